/*
 * Editor for search-match conditions: province, age range and height range, held in one
 * MatcherInfo that comes from the "name" intent extra or starts empty. Picker dialogs write
 * straight into that MatcherInfo and into the matching label, so both stay in step. Saving uploads
 * the conditions, copies them onto the current user and redraws the labels. On success the current
 * user is replaced with the server's copy, a RefreshEvent is posted for the search list and the
 * screen closes. A value of 0 in MatcherInfo means no limit, and pleaseWrite is the label text
 * used for that case.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.api.RequestManager;
import com.app.data.DictionaryPool;
import com.app.event.RefreshEvent;
import com.app.helper.EventBus;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.MatcherInfo;
import com.app.model.User;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.ALWBaseActivity;
import com.app.widget.dialog.ChangeResidenceDialog;
import com.app.widget.dialog.MatcherCompleteListener;
import com.app.widget.dialog.MatcherDialog;
import com.app.widget.dialog.ResidenceCompleteListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

public class SearchMatcherActivity extends ALWBaseActivity implements View.OnClickListener,
        ApiListener {
    private RelativeLayout area;
    private RelativeLayout age;
    private RelativeLayout height;
    TextView areaSelect;
    TextView ageSelect;
    TextView heightSelect;
    private Button conditionSave;

    /**
     * 数据字典
     */
    private DictionaryPool aahlDataPool;

    /**
     * The shared condition object; every picker callback and the save request read and write this
     * same instance.
     */
    MatcherInfo matcher;

    /**
     * Current province choice, passed to the residence dialog as its starting selection.
     */
    IdNamePair matcherProvincePair;

    private MatcherDialog matchDialog;

    /**
     * Last parsed range bounds; an empty dialog value leaves the previous bound in place.
     */
    int minAge, maxAge;
    int minHeigh, maxHeigh;
    /**
     * Label and dialog value meaning "no limit"; it maps to 0 when parsed.
     */
    String pleaseWrite = MatcherConditionActivity.CONDITION_NO_LIMIT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.search_fragment_condition_layout);

        aahlDataPool = DictionaryPool.getInstance(mContext);
        if (getIntent().hasExtra("name")) {
            matcher = (MatcherInfo) getIntent().getSerializableExtra("name");
        } else {
            matcher = new MatcherInfo();
        }

        matcherProvincePair = new IdNamePair();
        // Seeds the province pair from the existing area so the area dialog opens on it.
        if (matcher != null) {
            Area area = matcher.getArea();
            if (area != null) {
                matcherProvincePair.setName(area.getProvinceName());
                matcherProvincePair.setId(String.valueOf(area.getProvinceId()));
            }
        }

        ActionBarFragment fragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(AppResourceIds.serach_matcher_action_bar_fragment);
        fragment.setLeftButton(DrawableResources.btn_back_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        fragment.setTitle(ResourceIds.search_matcher_name);

        area = (RelativeLayout) findViewById(AppResourceIds.search_condition_area);
        age = (RelativeLayout) findViewById(AppResourceIds.search_condition_age);
        height = (RelativeLayout) findViewById(AppResourceIds.search_condition_height);
        areaSelect = (TextView) findViewById(AppResourceIds.search_condition_area_select);
        ageSelect = (TextView) findViewById(AppResourceIds.search_condition_age_select);
        heightSelect = (TextView) findViewById(AppResourceIds.search_condition_height_select);
        conditionSave = (Button) findViewById(AppResourceIds.search_fragment_condition_save_btn);

        area.setOnClickListener(this);
        age.setOnClickListener(this);
        height.setOnClickListener(this);
        conditionSave.setOnClickListener(this);

        initConditions();
    }

    @Override
    public void onClick(View view) {
        if (AppResourceIds.search_condition_area == view.getId()) {
            showAreaPicker();
        } else if (AppResourceIds.search_condition_age == view.getId()) {
            showAgePicker();
        } else if (AppResourceIds.search_condition_height == view.getId()) {
            showHeightPicker();
        } else if (AppResourceIds.search_fragment_condition_save_btn == view.getId()) {
            // The upload is sent first; the local user gets the conditions at once, whatever the
            // server later returns.
            UploadMyInfoRequest req = new UploadMyInfoRequest();
            req.setMatcherInfo(matcher);
            RequestManager.getInstance().send(req, UploadMyInfoResponse.class,
                    SearchMatcherActivity.this);

            User user = ALWApplication.getInstance().getCurrentUser();
            if (user != null) {
                user.setMatcherInfo(matcher);
            }
            // Redraws all three labels from matcher, replacing the text the callbacks wrote.
            initConditions();
        }
    }

    private void initConditions() {

        if (matcher != null) {
            String provinceName = "";
            // A missing area or province id 0 is shown as no limit.
            if (matcher.getArea() == null || matcher.getArea().getProvinceId() == 0) {
                areaSelect.setText("不限制");
            } else {
                int provinceId = matcher.getArea().getProvinceId();
                if (provinceId != 0) {
                    // Looks up the name by comparing the numeric id as a string; if nothing
                    // matches, the label is left empty.
                    ArrayList<IdNamePair> mProvinceData = aahlDataPool.getProvinces();
                    if (mProvinceData != null) {
                        for (int i = 0; i < mProvinceData.size(); i++) {
                            if (String.valueOf(provinceId).equals(
                                    mProvinceData.get(i).getId())) {
                                provinceName = mProvinceData.get(i).getName();
                                break;
                            }
                        }
                    }
                }
                areaSelect.setText(provinceName);
            }

            if (matcher != null
                    && (matcher.getMinAge() != 0 || matcher.getMaxAge() != 0)) {
                minAge = matcher.getMinAge();
                maxAge = matcher.getMaxAge();
                // Example: min 20, max 0 gives "20~" + pleaseWrite + "岁"; both zero shows
                // pleaseWrite alone.
                String strAge = (matcher.getMinAge() != 0 ? matcher.getMinAge()
                        : pleaseWrite)
                        + "~"
                        + (matcher.getMaxAge() != 0 ? matcher.getMaxAge()
                        : pleaseWrite) + "岁";
                ageSelect.setText(strAge);
            } else {
                ageSelect.setText(pleaseWrite);
            }

            if (matcher != null
                    && (matcher.getMaxHeight() != 0 || matcher.getMinHeight() != 0)) {
                minHeigh = matcher.getMinHeight();
                maxHeigh = matcher.getMaxHeight();
                // Same rule for height, with a "cm" suffix.
                String strAge = (matcher.getMinHeight() != 0 ? matcher.getMinHeight()
                        : pleaseWrite)
                        + "~"
                        + (matcher.getMaxHeight() != 0 ? matcher.getMaxHeight()
                        : pleaseWrite) + "cm";
                heightSelect.setText(strAge);
            } else {
                heightSelect.setText(pleaseWrite);
            }

        }
    }

    private void showAreaPicker() {
        ChangeResidenceDialog changeMatcherHomeDialog = ChangeResidenceDialog
                .newInstance("change_matcher_home_range", matcherProvincePair, null);
        changeMatcherHomeDialog.show(getSupportFragmentManager(), "dialog");
        changeMatcherHomeDialog.setOnCompleteListener(new ResidenceCompleteListener() {
            @Override
            public void onComplete(Object province, Object city, Object district) {
                // Only a province result is used; city and district from the dialog are ignored.
                if (province != null && province instanceof IdNamePair) {

                    matcherProvincePair = (IdNamePair) province;

                    if (matcherProvincePair != null) {
                        // Builds an area that holds only the province and clears city and district
                        // to 0 and "", so any earlier finer choice is dropped; the pair id must be
                        // numeric for Integer.valueOf.
                        Area area = new Area();
                        area.setProvinceName(matcherProvincePair.getName());
                        area.setProvinceId(Integer.valueOf(matcherProvincePair.getId()));
                        area.setCityId(0);
                        area.setCityName("");
                        area.setAreaId(0);
                        area.setAreaName("");
                        matcher.setArea(area);
                        String provinceName = matcherProvincePair.getName();
                        // An empty province name is shown as no limit.
                        if (StringUtils.isEmpty(provinceName)) {
                            provinceName = "不限制";
                        }
                        areaSelect.setText(provinceName);
                    }
                }
            }
        });
    }

    private void showAgePicker() {

        // Opens the range dialog on the current bounds as strings; 0 is passed as "0".
        matchDialog = MatcherDialog.newInstance("change_age_range", matcher != null ? String
                .valueOf(matcher.getMinAge()) : "", matcher != null ? String.valueOf(matcher
                .getMaxAge()) : "");
        matchDialog.show(getSupportFragmentManager(), "dialog");
        matchDialog.setOnCompleteListener(onCompletMatcher);
    }

    private void showHeightPicker() {
        matchDialog = MatcherDialog.newInstance("change_height_range",
                matcher != null ? String.valueOf(matcher.getMinHeight()) : "",
                matcher != null ? String.valueOf(matcher.getMaxHeight()) : "");
        matchDialog.show(getSupportFragmentManager(), "dialog");
        // Age and height share one listener and tell themselves apart by the dialog tag.
        matchDialog.setOnCompleteListener(onCompletMatcher);

    }

    private MatcherCompleteListener onCompletMatcher = new MatcherCompleteListener() {

        @Override
        public void onComplete(String tag, Object start, Object end) {

            if ("change_height_range".equals(tag)) {
                // Example: "160" and "170" give min 160, max 170 and the label "160~170cm";
                // pleaseWrite maps to 0, and an empty string keeps the old bound.
                String startHeigh = (String) start;
                if (!StringUtils.isEmpty(startHeigh)) {
                    if (!pleaseWrite.equals(startHeigh)) {
                        minHeigh = Integer.parseInt((String) start);
                    } else {
                        minHeigh = 0;
                    }
                }

                String endHeigh = (String) end;
                if (!StringUtils.isEmpty(endHeigh)) {
                    if (!pleaseWrite.equals(endHeigh)) {
                        maxHeigh = Integer.parseInt((String) end);
                    } else {
                        maxHeigh = 0;
                    }
                }

                // Equal bounds show one value, for example "165cm"; when both are 0, the label is
                // the raw end value without a unit.
                if (minHeigh == maxHeigh) {
                    if (minHeigh == 0 && maxHeigh == 0) {
                        heightSelect.setText(endHeigh);
                    } else {
                        heightSelect.setText(endHeigh + "cm");
                    }
                } else {
                    heightSelect.setText(start + "~" + end + "cm");
                }

                // Written back only after the label is set, so the next save sends these bounds.
                matcher.setMinHeight(minHeigh);
                matcher.setMaxHeight(maxHeigh);

            } else if ("change_age_range".equals(tag)) {
                // Same parsing and labelling as height, with the "岁" suffix.
                String startAge = (String) start;
                if (!StringUtils.isEmpty(startAge)) {
                    if (!pleaseWrite.equals(startAge)) {
                        minAge = Integer.parseInt((String) start);
                    } else {
                        minAge = 0;
                    }
                }

                String endAge = (String) end;
                if (!StringUtils.isEmpty(endAge)) {
                    if (!pleaseWrite.equals(endAge)) {
                        maxAge = Integer.parseInt((String) end);
                    } else {
                        maxAge = 0;
                    }
                }
                if (minAge == maxAge) {
                    if (minAge == 0 && maxAge == 0) {
                        ageSelect.setText(endAge);
                    } else {
                        ageSelect.setText(endAge + "岁");
                    }
                } else {
                    ageSelect.setText(start + "~" + end + "岁");
                }

                matcher.setMinAge(minAge);
                matcher.setMaxAge(maxAge);
            }
        }

    };

    @Override
    public void onResponeStart(String apiName) {
        // Any request started here shows the saving dialog.
        showLoadingDialog("保存信息中...");
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object t) {
        dismissLoadingDialog();
        // Only the upload reply is handled; the server's user replaces the current one, and the
        // posted event tells the search list to reload before this screen closes.
        if ("/setting/uploadMyInfo".equals(apiName)) {
            if (t != null && t instanceof UploadMyInfoResponse) {
                UploadMyInfoResponse response = (UploadMyInfoResponse) t;
                if (response != null) {
                    User user = response.getUser();
                    ALWApplication.getInstance().setCurrentUser(user);
                    //搜索列表界面刷新数据
                    EventBus.getInstance().post(new RefreshEvent(true));
                    finish();
                }
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
        // On failure only the dialog is closed; the screen stays open and the edits already copied
        // to the current user remain.
        dismissLoadingDialog();
    }
}
