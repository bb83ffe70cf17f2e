package com.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.avatar.AppPreferences;
import com.app.event.RefreshEvent;
import com.app.helper.EventBus;
import com.app.model.UserBase;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.GiftListDialog;
import com.app.widget.dialog.ManUploadPortrait;
import com.app.widget.dialog.SignDialog;
import com.app.widget.dialog.SignScuessDialog;
import com.app.event.TopEvent;
import com.app.data.DictionaryPool;
import com.app.ui.activity.SearchMatcherActivity;
import com.app.widget.dialog.ChangeResidenceDialog;
import com.app.widget.dialog.MatcherDialog;
import com.app.widget.pickerView.PickerView;
import com.app.ui.activity.BuyServiceActivity;
import com.app.ui.activity.SpaceNewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.RegisterActivity;
import com.app.ui.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** The home tabs' jobs, from the launcher through register to home, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsJobsTest {
    private StubServer server;
    private HomeActivity home;
    private final Map<String, String> sessions = new HashMap<>();

    @Before
    public void setUp() {
        server = StubServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(ALWApplication.getInstance()).edit()
                .putString("server_url", server.url()).commit();
        AppPreferences.getInstance().setShowWelcomeVideoGuide(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(ok);
    }

    /** Launcher → register (a man) → home; returns home on tab 1000. */
    private HomeActivity start() throws InterruptedException {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        register.findViewById(AppResourceIds.btn_register).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(register).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().visible().get();
        return home;
    }

    private Fragment tab(int id) {
        if (id != home.getCurrentTabId() || id == 1000) home.setCurrentTab(id);
        return shown();
    }

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f.isVisible() && f.getClass().getName().startsWith("com.app.ui.fragment")) return f;
        return null;
    }

    private JsonObject post(String path, String json, String session) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (session != null) c.setRequestProperty("sessionId", session);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), JsonObject.class);
    }

    /** A woman registered elsewhere at (lat, lng) in {@code province}, with her nickname and height. */
    private String woman(String nick, int age, int height, double lat, double lng, String province) throws Exception {
        JsonObject r = post("/user/register", String.format("{gender:1,age:%d,locationInfo:{latitude:%s,longitude:%s,province:'%s'}}",
                age, lat, lng, province), null);
        String id = r.getAsJsonObject("user").get("id").getAsString();
        sessions.put(id, r.get("sessionId").getAsString());
        post("/setting/uploadMyInfo", String.format("{nickName:'%s',height:%d}", nick, height), sessions.get(id));
        return id;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private String me() {
        return ALWApplication.getInstance().getCurrentUser().getId();
    }

    /** Message types the stand-in holds from me to {@code to}. */
    private List<Integer> sent(String to) {
        List<Integer> types = new ArrayList<>();
        for (JsonObject m : server.messages(me(), to)) if (m.get("sendType").getAsInt() == 1) types.add(m.get("msgType").getAsInt());
        return types;
    }

    /** Whether I follow {@code id}: am I among that member's followers on the stand-in. */
    private int followState(String id) throws Exception {
        for (JsonElement r : post("/space/getFollowList", "{pageNum:1,pageSize:100}", sessions.get(id)).getAsJsonArray("listFollow"))
            if (me().equals(r.getAsJsonObject().getAsJsonObject("userBase").get("id").getAsString())) return 1;
        return 0;
    }

    private <T> T dialog(Class<T> type) throws InterruptedException {
        return dialog(home, type);
    }

    private static <T> T dialog(FragmentActivity a, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void recommendedCardsGiftGreetPassOpenAndReload() throws Exception {
        String a = server.addMember("小红", 1, 22, 30, 120), b = server.addMember("小芳", 1, 23, 30, 120),
                c = server.addMember("小丽", 1, 24, 30, 120);
        server.addMember("小美", 1, 25, 30, 120); // rows hold pairs: an odd last member waits for the next page
        start();
        YuanFenFragment f = (YuanFenFragment) shown();
        waitFor(() -> f.adapter.getCount() == 4);
        assertEquals("小红", text(f.flingContainer.getSelectedView(), AppResourceIds.tv_yuanfen_item_name));

        f.flingContainer.getSelectedView().findViewById(AppResourceIds.ll_yuanfen_item_gift_btn).performClick();
        dialog(GiftListDialog.class).getView().findViewById(AppResourceIds.tv_give).performClick();
        waitFor(() -> sent(a).contains(35));

        home.findViewById(AppResourceIds.btn_love).performClick();
        waitFor(() -> sent(a).contains(1) && f.adapter.getCount() == 3);
        home.findViewById(AppResourceIds.btn_pass).performClick();
        waitFor(() -> f.adapter.getCount() == 2);
        assertTrue(sent(b).isEmpty());

        tap(f.flingContainer.getSelectedView());
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(SpaceNewActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(c, ((UserBase) profile.getSerializableExtra("userBase")).getId());

        EventBus.getInstance().post(new RefreshEvent(true));
        tab(2000);
        tab(1000);
        waitFor(() -> f.adapter.getCount() == 4);
        assertNotNull(dialog(ManUploadPortrait.class)); // a man without a photo is asked for one
    }

    /** The device's position fix (with Baidu's address) as the location stand-in hands it on. */
    static void locate(double lat, double lng, String province) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        Bundle address = new Bundle();
        address.putString("province", province);
        l.setExtras(address);
        ALWApplication app = ALWApplication.getInstance();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        app.registerCallback(location -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void movedToAnotherProvinceOffersItAndSavesItWhenAccepted() throws Exception {
        locate(23.1, 113.3, "广东");
        woman("小京", 22, 160, 39.9, 116.4, "北京");
        woman("小粤", 22, 160, 23.1, 113.3, "广东");
        start();
        assertEquals("广东", ALWApplication.getInstance().getCurrentUser().getArea().getProvinceName());
        YuanFenFragment f = (YuanFenFragment) shown();
        waitFor(() -> f.adapter.getCount() == 2 && "小粤".equals(text(f.flingContainer.getSelectedView(), AppResourceIds.tv_yuanfen_item_name)));
        locate(39.9, 116.4, "北京");
        CommonDiaLog prompt = dialog(CommonDiaLog.class);
        assertTrue(text(prompt.getView(), AppResourceIds.aahl_dialog_textview_middle).contains("广东"));
        prompt.getView().findViewById(AppResourceIds.aahl_dialog_button_right).performClick();
        waitFor(() -> "北京".equals(server.user(me()).getAsJsonObject("area").get("provinceName").getAsString()));
        waitFor(() -> "小京".equals(text(f.flingContainer.getSelectedView(), AppResourceIds.tv_yuanfen_item_name)));
    }

    /** Names shown in a list's rows under {@code ids} (cells of the row views). */
    private static List<String> names(ListView list, int... ids) {
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : ids) out.add(text(row, id));
        }
        return out;
    }

    @Test
    public void recommendedGridGreetsOpensSignsInAndPages() throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 202; i++) ids.add(server.addMember("女" + i, 1, 22, 30, 120));
        start();
        ALWApplication.getInstance().setSignPosition(2);
        YuanFenGridFragment g = (YuanFenGridFragment) tab(1000);
        ListView list = g.mListView;
        waitFor(() -> names(list, AppResourceIds.yf_grid_say_name_1).size() > 0);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("女0", text(row, AppResourceIds.yf_grid_say_name_1));
        assertEquals("女1", text(row, AppResourceIds.yf_grid_say_name_2));
        row.findViewById(AppResourceIds.yf_grid_say_hello_2_tv).performClick();
        waitFor(() -> sent(ids.get(1)).contains(1));
        row.findViewById(AppResourceIds.yf_grid_item_layout_1).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(ids.get(0), ((UserBase) profile.getSerializableExtra("userBase")).getId());
        g.getView().findViewById(AppResourceIds.img_vip).performClick();
        assertEquals(BuyServiceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        dialog(SignDialog.class).getView().findViewById(AppResourceIds.btnSign).performClick();
        dialog(SignScuessDialog.class);
        assertTrue(server.user(me()).has("signDate"));

        for (int i = 0; i < 15 && !names(list, AppResourceIds.yf_grid_say_name_1).contains("女200"); i++) {
            g.onLoadMore();
            for (int j = 0; j < 60; j++, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).idle(); // paging is throttled to 500 ms
        }
        assertTrue(names(list, AppResourceIds.yf_grid_say_name_2).contains("女201"));
        list.setSelection(40);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getFirstVisiblePosition() > 30);
        EventBus.getInstance().post(new TopEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getFirstVisiblePosition() <= list.getHeaderViewsCount());
    }

    /** Row {@code i} of a list's own rows. */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    @Test
    public void searchListsMatchesGreetsFollowsAndOpens() throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 12; i++) ids.add(woman("搜" + i, 22, 160, 23.1, 113.3, "广东"));
        start();
        SearchTabFragment s = (SearchTabFragment) tab(2000);
        ListView list = (ListView) s.getView().findViewById(AppResourceIds.search_fragment_layout_result);
        waitFor(() -> names(list, AppResourceIds.search_list_item_user_nickname).size() == 10);
        assertEquals("搜0", text(row(list, 0), AppResourceIds.search_list_item_user_nickname));
        Thread.sleep(1000); // load-more is throttled to once a second
        s.onLoadMore();
        waitFor(() -> names(list, AppResourceIds.search_list_item_user_nickname).size() == 12);

        row(list, 1).findViewById(AppResourceIds.ll_search_list_item_user_hello).performClick();
        waitFor(() -> sent(ids.get(1)).contains(1));
        row(list, 2).findViewById(AppResourceIds.ll_search_list_item_user_attention).performClick();
        waitFor(() -> "取消关注".equals(text(row(list, 2), AppResourceIds.tv_attention_icon_search)));
        assertEquals(1, followState(ids.get(2)));
        row(list, 2).findViewById(AppResourceIds.ll_search_list_item_user_attention).performClick();
        waitFor(() -> "关注".equals(text(row(list, 2), AppResourceIds.tv_attention_icon_search)));
        assertEquals(0, followState(ids.get(2)));

        list.performItemClick(row(list, 3), list.getHeaderViewsCount() + 3, 0);
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(SpaceNewActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ids.get(3), ((UserBase) profile.getSerializableExtra("userBase")).getId());
    }

    /** Opens a range/province picker of the conditions screen, turns its wheels to the given values, confirms. */
    private static void pick(SearchMatcherActivity m, int row, Class<?> type, int[] pickers, int... values) throws Exception {
        m.findViewById(row).performClick();
        View v = ((Fragment) dialog(m, type)).getView();
        for (int i = 0; i < pickers.length; i++) ((PickerView) v.findViewById(pickers[i])).setValue(values[i]);
        v.findViewById(AppResourceIds.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchConditionsAreSavedAndTheListThenShowsOnlyMatches() throws Exception {
        woman("合适", 22, 165, 23.1, 113.3, "广东");
        woman("太大", 30, 165, 23.1, 113.3, "广东");
        woman("北方", 22, 165, 39.9, 116.4, "北京");
        woman("太高", 22, 180, 23.1, 113.3, "广东");
        start();
        SearchTabFragment s = (SearchTabFragment) tab(2000);
        ListView list = (ListView) s.getView().findViewById(AppResourceIds.search_fragment_layout_result);
        waitFor(() -> names(list, AppResourceIds.search_list_item_user_nickname).size() == 4);
        s.getView().findViewById(AppResourceIds.search_right_button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        SearchMatcherActivity m = Robolectric.buildActivity(SearchMatcherActivity.class, intent).setup().get();
        int province = 1;
        while (!"广东".equals(DictionaryPool.getInstance(m).getProvinces().get(province - 1).getName())) province++;
        int[] two = {AppResourceIds.number_picker_1, com.app.R.id.number_picker_2};
        pick(m, AppResourceIds.search_condition_area, ChangeResidenceDialog.class, new int[]{AppResourceIds.number_picker_province}, province);
        pick(m, AppResourceIds.search_condition_age, MatcherDialog.class, two, 1 + 20 - 18, 1 + 25 - 18);
        pick(m, AppResourceIds.search_condition_height, MatcherDialog.class, two, 1 + 160 - 140, 1 + 170 - 140);
        assertEquals("20~25岁", text(m.getWindow().getDecorView(), AppResourceIds.search_condition_age_select));
        m.findViewById(AppResourceIds.search_fragment_condition_save_btn).performClick();
        waitFor(m::isFinishing);
        JsonObject saved = server.user(me()).getAsJsonObject("matcherInfo");
        assertEquals("广东 20 25 160 170", saved.getAsJsonObject("area").get("provinceName").getAsString() + " " + saved.get("minAge")
                + " " + saved.get("maxAge") + " " + saved.get("minHeight") + " " + saved.get("maxHeight"));
        waitFor(() -> names(list, AppResourceIds.search_list_item_user_nickname).equals(Collections.singletonList("合适")));
    }

    @Test
    public void nearbyListsByDistanceGreetsWithDistanceFollowsAndPages() throws Exception {
        locate(23.10, 113.30, "广东");
        String near = woman("近", 22, 160, 23.11, 113.30, "广东"), next = woman("次", 22, 160, 23.12, 113.30, "广东");
        for (int i = 0; i < 20; i++) server.addMember("远" + i, 1, 22, 24 + i / 10.0, 113.30);
        start();
        NearbyFragment n = (NearbyFragment) tab(4000);
        ListView list = (ListView) n.getView().findViewById(AppResourceIds.lv_nearby_person_list);
        waitFor(() -> names(list, AppResourceIds.tv_nearby_person_item_nickname).size() == 20);
        assertEquals("近", text(row(list, 0), AppResourceIds.tv_nearby_person_item_nickname));
        assertEquals("1.1km", text(row(list, 0), AppResourceIds.tv_nearby_person_item_distance));

        row(list, 0).findViewById(AppResourceIds.ll_nearby_list_item_user_hello).performClick();
        waitFor(() -> sent(near).contains(1));
        assertEquals("1.1km", server.messages(me(), near).get(0).get("distance").getAsString());
        row(list, 1).findViewById(AppResourceIds.ll_nearby_list_item_user_attention).performClick();
        waitFor(() -> "取消关注".equals(text(row(list, 1), AppResourceIds.tv_attention_icon)));
        assertEquals(1, followState(next));
        row(list, 1).findViewById(AppResourceIds.ll_nearby_list_item_user_attention).performClick();
        waitFor(() -> "关注".equals(text(row(list, 1), AppResourceIds.tv_attention_icon)));
        assertEquals(0, followState(next));

        n.onLoadMore();
        waitFor(() -> names(list, AppResourceIds.tv_nearby_person_item_nickname).size() == 22);
        n.getView().findViewById(AppResourceIds.img_vip_nearby).performClick();
        assertEquals(BuyServiceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyHomeTabOpensItsScreen() throws Exception {
        start();
        Class<?>[] screens = {YuanFenFragment.class, SearchTabFragment.class, PersonalLetterTabFragment.class,
                NearbyFragment.class, MySpaceTabFragment.class, ReadFragment.class};
        for (int i = 0; i < 6; i++) {
            Fragment f = i == 0 ? shown() : tab(1000 * (i + 1));
            assertNotNull(f);
            assertEquals(screens[i], f.getClass());
            assertEquals(View.VISIBLE, f.getView().getVisibility());
            assertEquals(1000 * (i + 1), home.getCurrentTabId());
        }
        tab(1000);
        assertEquals(YuanFenGridFragment.class, tab(1000).getClass());
    }
}
