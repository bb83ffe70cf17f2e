/*
 * Loads one JSON asset once per process into two maps of id/name lists. The file's top-level keys
 * become the named lists served by the getters, and its nested careAboutOption object becomes
 * per-type option lists. Each list entry in the file is a two-element array of id and name.
 * findName looks a value up in any of these lists.
 */
package com.app.data;

import android.content.Context;

import com.app.model.IdNamePair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The id → name lists of the profile fields (income, education, marriage, province, ...), read
 * once from assets/dictionary.json. Each list keeps the file's order.
 */
public class DictionaryPool {
    private static DictionaryPool instance;

    /**
     * Keyed by the file's top-level names; a getter whose key the file lacks returns null.
     */
    private final HashMap<String, ArrayList<IdNamePair>> lists = new HashMap<String, ArrayList<IdNamePair>>();
    /**
     * Keyed by the care-about type as a string, which getCareAboutOptionList builds from its int.
     */
    private final HashMap<String, ArrayList<IdNamePair>> careAboutOptions = new HashMap<String, ArrayList<IdNamePair>>();

    public static synchronized DictionaryPool getInstance(Context context) {
        if (instance == null) {
            // Uses the application context when there is one; the file is read in the constructor,
            // so the first caller pays for the read.
            instance = new DictionaryPool(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private DictionaryPool(Context context) {
        try {
            InputStream in = context.getAssets().open("dictionary.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads the whole asset into memory before parsing.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONObject root = new JSONObject(out.toString("UTF-8"));
            // careAboutOption is required; if it is missing, getJSONObject throws and construction
            // fails.
            JSONObject options = root.getJSONObject("careAboutOption");
            // Removed so the loop below does not treat it as a list.
            root.remove("careAboutOption");
            for (java.util.Iterator<String> it = root.keys(); it.hasNext(); ) {
                String key = it.next();
                lists.put(key, toList(root.getJSONArray(key)));
            }
            for (java.util.Iterator<String> it = options.keys(); it.hasNext(); ) {
                String key = it.next();
                careAboutOptions.put(key, toList(options.getJSONArray(key)));
            }
        } catch (Exception e) {
            // Any read or format error is fatal: getInstance throws, and instance stays null, so
            // the next call tries again.
            throw new IllegalStateException("dictionary.json unreadable", e);
        }
    }

    private static ArrayList<IdNamePair> toList(JSONArray array) throws Exception {
        ArrayList<IdNamePair> list = new ArrayList<IdNamePair>();
        for (int i = 0; i < array.length(); i++) {
            // Each entry must be an array holding at least two values; ids are read as strings, so
            // a numeric id 3 becomes "3".
            JSONArray row = array.getJSONArray(i);
            IdNamePair pair = new IdNamePair();
            pair.setId(row.getString(0));
            pair.setName(row.getString(1));
            list.add(pair);
        }
        return list;
    }

    /**
     * The name whose id equals String.valueOf(id), or null when the list holds no such id.
     */
    public String findName(List<IdNamePair> list, Object id) {
        if (list == null || id == null) {
            return null;
        }
        // Ids are compared as strings, so an Integer 3 and the string "3" both match a pair with
        // id "3"; the first matching pair wins.
        String key = String.valueOf(id);
        for (IdNamePair pair : list) {
            if (pair != null && key.equals(pair.getId())) {
                return pair.getName();
            }
        }
        return null;
    }

    public ArrayList<IdNamePair> getProvinces() {
        return lists.get("province");
    }

    public ArrayList<IdNamePair> getIncomeList() {
        return lists.get("income");
    }

    public ArrayList<IdNamePair> getDiplomaList() {
        return lists.get("diploma");
    }

    public ArrayList<IdNamePair> getMaritalStatusList() {
        return lists.get("maritalStatus");
    }

    public ArrayList<IdNamePair> getWorkList() {
        return lists.get("work");
    }

    public ArrayList<IdNamePair> getRoleList() {
        return lists.get("role");
    }

    public ArrayList<IdNamePair> getConstellations() {
        return lists.get("constellation");
    }

    public ArrayList<IdNamePair> getBloodTypeList() {
        return lists.get("bloodType");
    }

    public ArrayList<IdNamePair> getParentsLiveWithList() {
        return lists.get("parentsLiveWith");
    }

    public ArrayList<IdNamePair> getChildStatusList() {
        return lists.get("childStatus");
    }

    public ArrayList<IdNamePair> getYiDiLianList() {
        return lists.get("yiDiLian");
    }

    public ArrayList<IdNamePair> getCharmList() {
        return lists.get("charm");
    }

    public ArrayList<IdNamePair> getILikeTypeList() {
        return lists.get("iLikeType");
    }

    public ArrayList<IdNamePair> getHousingList() {
        return lists.get("housing");
    }

    public ArrayList<IdNamePair> getSexList() {
        return lists.get("sex");
    }

    public ArrayList<IdNamePair> getHobbyList() {
        return lists.get("hobby");
    }

    public ArrayList<IdNamePair> getCharacterList() {
        return lists.get("character");
    }

    public ArrayList<IdNamePair> getCareAboutTypeList() {
        return lists.get("careAboutType");
    }

    /**
     * The options of one care-about type; null for a type the file does not hold.
     */
    public ArrayList<IdNamePair> getCareAboutOptionList(int type) {
        // Example: type 2 looks up the key "2".
        return careAboutOptions.get(String.valueOf(type));
    }
}
