/*
 * Shows a form of profile rows for the User passed in the intent extra "userBase". Each row can be
 * edited through a ChangeInfomationDialog, and the edits are uploaded together as one
 * UploadMyInfoRequest. onCreate fills every InfomationItemView from the user's stored values,
 * turning ids into display names through DictionaryPool, and makes each row open a dialog keyed by
 * a tag string. The shared onComplete listener uses that tag to store the dialog result in a field
 * (a value string or an mIdNamePair field) and to redraw the row. uploadMyInfoRequest builds the
 * request from those fields alone, adds defaults for a missing height, disposition list or hobby
 * list, and sends it; onSuccess stores the returned user, posts events and finishes.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.app.ALWApplication;
import com.app.DrawableResources;
import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.ResourceIdStyles;
import com.app.ResourceIds;
import com.app.api.RequestManager;
import com.app.data.DictionaryPool;
import com.app.event.ToggleState;
import com.app.event.ProfileUpdateEvent;
import com.app.helper.EventBus;
import com.app.helper.ToastUtil;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.ALWBaseActivity;
import com.app.widget.dialog.ChangeInfomationDialog;
import com.app.widget.dialog.OnCompleteListener;
import com.app.widget.viewflow.InfomationItemView;
import com.base.ui.fragment.ActionBarFragment;
import com.app.helper.ToastUtil;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

/**
 * Implements ApiListener so RequestManager reports the upload's start, progress, success and
 * failure back to this activity. onResponeStart and onFailure react only to the
 * "/setting/uploadMyInfo" tag.
 */
public class PerfectInformationToLetter extends ALWBaseActivity implements ApiListener {

    /**
     * Gives the id/name lists that the setX methods use to turn stored ids into display names. It
     * is obtained in onCreate before any of those methods run.
     */
    private DictionaryPool pool;
    /**
     * Rows of the form, looked up in onCreate. workView shows either the role or the work value,
     * depending on the application's role mode. otherSpaceLove is the same kind of row even though
     * its name has no View suffix.
     */
    InfomationItemView nickNameView, heightView, weightView, educationView, workView, incomeView, houseStateView, sexView, bloodView, marriageView, likeOppisitionView, childView, otherSpaceLove, partentView, charmView;
    /**
     * Choices made in this session through dialogs. Each stays null until onComplete sets it.
     * uploadMyInfoRequest treats null as not edited and sends null for that field.
     * mIdNamePairFather backs the parent row, and mIdNamePairSex backs the sex row.
     */
    IdNamePair mIdNamePairXL, mIdNamePairWork, mIdNamePairIncome, mIdNamePairHousing, mIdNamePairOpposite, mIdNamePairSex, mIdNamePairFather, mIdNamePairChild, mIdNamePairOtherLove, mIdNamePairBlood, mIdNamePairMarriage, mIdNamePairCharm, mIdNamePairRole;
    /**
     * Free-text results from the nickname, height and weight dialogs. Null or empty means the
     * field is not sent as edited.
     */
    String valueHeight, valueWeight, valueNickName;
    /**
     * Becomes true in uploadMyInfoRequest as soon as any edited field is found. It is reset at the
     * start of each call, so every press is judged on its own.
     */
    private boolean isUpload = false;

    private Button saveButton;

    /**
     * The most recently opened dialog. Each row click replaces it with a new instance.
     */
    ChangeInfomationDialog changeInfomation;

    /**
     * Placeholder text for empty rows. It is read in onCreate before the setX calls.
     * isAddInfoComplete treats a row showing exactly this text as unfilled.
     */
    private String pleaseWrite;
    /**
     * The profile passed in by the caller. It prefills the rows and gives each dialog its starting
     * value. No shown code writes edits back into it, so reopening a dialog passes the stored
     * value rather than the one just picked.
     */
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        pool = DictionaryPool.getInstance(PerfectInformationToLetter.this);

        // The layout must be set before the findViewById calls below. Otherwise they would return
        // null and the casts and listener calls would fail.
        setContentView(LayoutIds.activity_perfect_information_letter);
        // When the "userBase" extra is absent, only a toast is shown. None of the rows, buttons or
        // listeners below are set up in that case.
        user = (User) getIntent().getSerializableExtra("userBase");

        if (user == null) {
            ToastUtil.show("获取会员信息失败");
        } else {
            // The action bar's right button and the in-layout save button both call
            // uploadMyInfoRequest, so either one submits the same set of edits.
            ActionBarFragment actionBar = (ActionBarFragment) (getSupportFragmentManager().findFragmentById(AppResourceIds.action_bar_fragment));
            actionBar.setTitle("完善信息");
            actionBar.setLeftButton(DrawableResources.btn_back_selector, new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    PerfectInformationToLetter.this.finish();
                }
            });
            actionBar.setRightButton(ResourceIds.str_save, new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    uploadMyInfoRequest();
                }
            });
            actionBar.setRightButtonStyle(ResourceIdStyles.title_bar_right_btn_style);
            actionBar.setTitleSize(ToastUtil.dpToPx(13.33F));
            actionBar.setTitleSpacing(0);

            nickNameView = (InfomationItemView) findViewById(AppResourceIds.nick_name_item_view);
            heightView = (InfomationItemView) findViewById(AppResourceIds.height_item_view);
            weightView = (InfomationItemView) findViewById(AppResourceIds.weight_item_view);
            educationView = (InfomationItemView) findViewById(AppResourceIds.education_item_view);
            workView = (InfomationItemView) findViewById(AppResourceIds.work_item_view);
            incomeView = (InfomationItemView) findViewById(AppResourceIds.income_item_view);
            houseStateView = (InfomationItemView) findViewById(AppResourceIds.house_state_item_view);
            sexView = (InfomationItemView) findViewById(AppResourceIds.sex_item_view);
            bloodView = (InfomationItemView) findViewById(AppResourceIds.blood_item_view);
            marriageView = (InfomationItemView) findViewById(AppResourceIds.marriage_item_view);
            likeOppisitionView = (InfomationItemView) findViewById(AppResourceIds.like_oppisition_item_view);
            childView = (InfomationItemView) findViewById(AppResourceIds.child_item_view);
            otherSpaceLove = (InfomationItemView) findViewById(AppResourceIds.other_space_live_item_view);
            partentView = (InfomationItemView) findViewById(AppResourceIds.partent_item_view);
            charmView = (InfomationItemView) findViewById(AppResourceIds.charm_item_view);
            saveButton = (Button) findViewById(AppResourceIds.save);
            // A second path to the same upload as the action bar button. Pressing both sends two
            // requests built from the same fields.
            saveButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    uploadMyInfoRequest();
                }
            });
            // Reached only with a non-null user, so the setX calls below can read its getters
            // directly.
            if (user != null) {
                // pleaseWrite has to be loaded before the setX calls. They fall back to it
                // whenever a stored value is empty or has no dictionary name.
                pleaseWrite = getString(ResourceIds.please_write);
                setHeight();
                setWeight();
                setEducation();
                setIncome();
                setBlood();
                setCharm();
                setMarriageState();
                setLoveOtherSpace();
                setHouseState();
                setLikeType();
                setNickName();
                setChild();
                setParent();
                setSex();
                // In role mode the work row is filled from the role list; otherwise it is filled
                // from the work list. The workView click listener checks the mode again when it
                // opens a dialog, so the label and the dialog agree as long as the mode does not
                // change while the screen is open.
                if(ALWApplication.getInstance().isRoleMode()){
                    setRole();
                }else {
                    setWork();
                }

            }
            // Each row click builds a new dialog from three things: a tag, the pair last chosen
            // for that row (null until one is picked), and the user's stored value. It then shows
            // the dialog and attaches the shared onComplete. The tag must match a branch in
            // onComplete, or the result is dropped.
            charmView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeInfomation = ChangeInfomationDialog.newInstance("change_charm_flag", mIdNamePairCharm, user.getCharm());
                    changeInfomation.show(getSupportFragmentManager(), "dialog");
                    changeInfomation.setOnCompleteListener(onComplete);
                }
            });

            partentView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The parent row passes the stored parents-live-with value and stores its
                    // result in mIdNamePairFather through the "change_liverel_flag" branch.
                    changeInfomation = ChangeInfomationDialog.newInstance("change_liverel_flag", mIdNamePairFather, user.getParentsLiveWith());
                    changeInfomation.show(getSupportFragmentManager(), "dialog");
                    changeInfomation.setOnCompleteListener(onComplete);
                }
            });
            otherSpaceLove.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The otherSpaceLove row uses the stored YiDiLian value and the
                    // "change_other_love_flag" tag, whose result goes to mIdNamePairOtherLove.
                    changeInfomation = ChangeInfomationDialog.newInstance("change_other_love_flag", mIdNamePairOtherLove, user.getYiDiLian());
                    changeInfomation.show(getSupportFragmentManager(), "dialog");
                    changeInfomation.setOnCompleteListener(onComplete);
                }
            });
            childView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeInfomation = ChangeInfomationDialog.newInstance("change_ch_flag", mIdNamePairChild, user.getChildStatus());
                    changeInfomation.show(getSupportFragmentManager(), "dialog");
                    changeInfomation.setOnCompleteListener(onComplete);
                }
            });
            likeOppisitionView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeInfomation = ChangeInfomationDialog.newInstance("change_love_opposite_flag", mIdNamePairOpposite, user.getiLikeType());
                    changeInfomation.show(getSupportFragmentManager(), "dialog");
                    changeInfomation.setOnCompleteListener(onComplete);
                }
            });
            marriageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeInfomation = ChangeInfomationDialog.newInstance("change_marr_flag", mIdNamePairMarriage, user.getMaritalStatus());
                    changeInfomation.show(getSupportFragmentManager(), "dialog");
                    changeInfomation.setOnCompleteListener(onComplete);
                }
            });
            bloodView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Blood type is joined with "" to pass it as a String, the same conversion
                    // setBlood uses for its lookup.
                    changeInfomation = ChangeInfomationDialog.newInstance("change_blood_flag", mIdNamePairBlood, user.getBloodType() + "");
                    changeInfomation.show(getSupportFragmentManager(), "dialog");
                    changeInfomation.setOnCompleteListener(onComplete);
                }
            });
            nickNameView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The free-text rows (nickname, height and weight) pass null instead of a
                    // pair. Their results come back to onComplete as a String.
                    changeInfomation = ChangeInfomationDialog.newInstance("change_nick_flag", null, user.getNickName());
                    changeInfomation.show(getSupportFragmentManager(), "dialog");
                    changeInfomation.setOnCompleteListener(onComplete);

                }
            });
            heightView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeInfomation = ChangeInfomationDialog.newInstance("change_height_flag", null, user.getHeight());
                    changeInfomation.show(getSupportFragmentManager(), "dialog");
                    changeInfomation.setOnCompleteListener(onComplete);

                }
            });
            weightView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeInfomation = ChangeInfomationDialog.newInstance("change_weight_flag", null, user.getWeight());
                    changeInfomation.show(getSupportFragmentManager(), "dialog");
                    changeInfomation.setOnCompleteListener(onComplete);

                }
            });
            educationView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeInfomation = ChangeInfomationDialog.newInstance("change_xl_flag", mIdNamePairXL, user.getDiploma());
                    changeInfomation.show(getSupportFragmentManager(), "dialog");
                    changeInfomation.setOnCompleteListener(onComplete);

                }
            });
            workView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Role mode is read again at click time. The tag chosen here decides whether
                    // onComplete fills mIdNamePairRole or mIdNamePairWork.
                    if(ALWApplication.getInstance().isRoleMode()){
                        changeInfomation = ChangeInfomationDialog.newInstance("change_role_flag", mIdNamePairRole, user.getRole());
                        changeInfomation.show(getSupportFragmentManager(), "dialog");
                        changeInfomation.setOnCompleteListener(onComplete);
                    }else{
                        changeInfomation = ChangeInfomationDialog.newInstance("change_work_flag", mIdNamePairWork, user.getWork());
                        changeInfomation.show(getSupportFragmentManager(), "dialog");
                        changeInfomation.setOnCompleteListener(onComplete);
                    }
                }
            });
            incomeView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeInfomation = ChangeInfomationDialog.newInstance("change_income_flag", mIdNamePairIncome, user.getIncome());
                    changeInfomation.show(getSupportFragmentManager(), "dialog");
                    changeInfomation.setOnCompleteListener(onComplete);

                }
            });
            houseStateView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeInfomation = ChangeInfomationDialog.newInstance("change_housing_situation_flag", mIdNamePairHousing, user.getHouseStatus());
                    changeInfomation.show(getSupportFragmentManager(), "dialog");
                    changeInfomation.setOnCompleteListener(onComplete);

                }
            });
            sexView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The sex row's starting value is the stored premarital-sex value, and its
                    // result fills mIdNamePairSex.
                    changeInfomation = ChangeInfomationDialog.newInstance("change_sex_flag", mIdNamePairSex, user.getPremaritalSex());
                    changeInfomation.show(getSupportFragmentManager(), "dialog");
                    changeInfomation.setOnCompleteListener(onComplete);

                }
            });
        }

    }

    /**
     * Shared callback for every dialog. It dispatches on the tag given to newInstance, stores the
     * result in the matching field, and rewrites that row's label and value. Tags it does not know
     * are ignored. For the three text tags, extra is cast directly to String. For the other tags,
     * any extra that is not an IdNamePair is ignored, which keeps the earlier choice.
     */
    OnCompleteListener onComplete = new OnCompleteListener() {

        @Override
        public void onComplete(String tag, Object extra) {
            if ("change_nick_flag".equals(tag)) {
                if (extra != null) {
                    valueNickName = (String) extra;
                    if (valueNickName != null) {
                        // The nickname row is relabelled with an input hint string, not the
                        // key_nick_name label that setNickName uses at start-up.
                        nickNameView.setData(getString(ResourceIds.intercept_woman_info_fragment_step1_input_hint), valueNickName);
                    }
                }
            } else if ("change_height_flag".equals(tag)) {
                if (extra != null) {
                    valueHeight = (String) extra;
                    if (valueHeight != null) {
                        // The height row shows the new value as typed, with no unit added.
                        heightView.setData(getString(ResourceIds.key_height), valueHeight);
                    }
                }
            } else if ("change_weight_flag".equals(tag)) {
                if (extra != null) {
                    valueWeight = (String) extra;
                    if (valueWeight != null) {
                        // Unlike setWeight, no "斤" suffix is added here, so a freshly edited
                        // weight shows the bare value.
                        weightView.setData(getString(ResourceIds.key_weight), valueWeight);
                    }
                }
            } else if ("change_xl_flag".equals(tag)) {
                // The instanceof test already rules out null, so the inner null check that follows
                // can never fail. The same holds for every pair branch below.
                if (extra != null && extra instanceof IdNamePair) {
                    mIdNamePairXL = (IdNamePair) extra;
                    if (mIdNamePairXL != null) {
                        educationView.setData(getString(ResourceIds.key_education), mIdNamePairXL.getName());
                    }
                }
            } else if ("change_work_flag".equals(tag)) {
                if (extra != null && extra instanceof IdNamePair) {
                    mIdNamePairWork = (IdNamePair) extra;
                    if (mIdNamePairWork != null) {
                        workView.setData(getString(ResourceIds.key_work), mIdNamePairWork.getName());
                    }
                }
            } else if ("change_role_flag".equals(tag)) {
                if (extra != null && extra instanceof IdNamePair) {
                    mIdNamePairRole = (IdNamePair) extra;
                    if (mIdNamePairRole != null) {
                        // Role results are written into workView, the same row that setRole fills
                        // in role mode.
                        workView.setData(getString(ResourceIds.key_role), mIdNamePairRole.getName());
                    }
                }
            } else if ("change_income_flag".equals(tag)) {
                if (extra != null && extra instanceof IdNamePair) {
                    mIdNamePairIncome = (IdNamePair) extra;
                    if (mIdNamePairIncome != null) {
                        incomeView.setData(getString(ResourceIds.key_income), mIdNamePairIncome.getName());
                    }
                }
            } else if ("change_housing_situation_flag".equals(tag)) {
                if (extra != null && extra instanceof IdNamePair) {
                    mIdNamePairHousing = (IdNamePair) extra;
                    if (mIdNamePairHousing != null) {
                        houseStateView.setData(getString(ResourceIds.key_house_state), mIdNamePairHousing.getName());
                    }
                }
            } else if ("change_sex_flag".equals(tag)) {
                if (extra != null && extra instanceof IdNamePair) {
                    mIdNamePairSex = (IdNamePair) extra;
                    if (mIdNamePairSex != null) {
                        sexView.setData(getString(ResourceIds.key_sex), mIdNamePairSex.getName());
                    }
                }
            } else if ("change_blood_flag".equals(tag)) {
                if (extra != null && extra instanceof IdNamePair) {
                    mIdNamePairBlood = (IdNamePair) extra;
                    if (mIdNamePairBlood != null) {
                        bloodView.setData(getString(ResourceIds.key_blood), mIdNamePairBlood.getName());
                    }
                }
            } else if ("change_marr_flag".equals(tag)) {
                if (extra != null && extra instanceof IdNamePair) {
                    mIdNamePairMarriage = (IdNamePair) extra;
                    if (mIdNamePairMarriage != null) {
                        marriageView.setData(getString(ResourceIds.key_marriage), mIdNamePairMarriage.getName());
                    }
                }
            } else if ("change_love_opposite_flag".equals(tag)) {
                if (extra != null && extra instanceof IdNamePair) {
                    mIdNamePairOpposite = (IdNamePair) extra;
                    if (mIdNamePairOpposite != null) {
                        likeOppisitionView.setData(getString(ResourceIds.key_like_oppisition), mIdNamePairOpposite.getName());
                    }
                }
            } else if ("change_ch_flag".equals(tag)) {
                if (extra != null && extra instanceof IdNamePair) {
                    mIdNamePairChild = (IdNamePair) extra;
                    if (mIdNamePairChild != null) {
                        childView.setData(getString(ResourceIds.key_child), mIdNamePairChild.getName());
                    }
                }
            } else if ("change_other_love_flag".equals(tag)) {
                if (extra != null && extra instanceof IdNamePair) {
                    mIdNamePairOtherLove = (IdNamePair) extra;
                    if (mIdNamePairOtherLove != null) {
                        otherSpaceLove.setData(getString(ResourceIds.key_other_space_love), mIdNamePairOtherLove.getName());
                    }
                }
            } else if ("change_liverel_flag".equals(tag)) {
                if (extra != null && extra instanceof IdNamePair) {
                    mIdNamePairFather = (IdNamePair) extra;
                    if (mIdNamePairFather != null) {
                        partentView.setData(getString(ResourceIds.key_partent), mIdNamePairFather.getName());
                    }
                }
            } else if ("change_charm_flag".equals(tag)) {
                if (extra != null && extra instanceof IdNamePair) {
                    mIdNamePairCharm = (IdNamePair) extra;
                    if (mIdNamePairCharm != null) {
                        charmView.setData(getString(ResourceIds.key_charm), mIdNamePairCharm.getName());
                    }
                }
            }

        }
    };

    /**
     * Builds the request from this session's edits only. Each text field is sent when non-empty,
     * and each pair is sent by its id parsed with Integer.valueOf; otherwise the field is null.
     * Stored values the user did not touch are not copied in, apart from the defaults added below.
     * For example, picking only an income pair with id "3" sends income 3, null for the other pair
     * fields, and possibly a default height.
     */
    protected void uploadMyInfoRequest() {
        isUpload = false;
        UploadMyInfoRequest uploadMyInfoRequest = new UploadMyInfoRequest();
        if (!TextUtils.isEmpty(valueNickName)) {
            isUpload = true;
            uploadMyInfoRequest.setNickName(valueNickName);
        } else {
            uploadMyInfoRequest.setNickName(null);
        }

        // A height typed here is sent, and the height default below is then skipped because
        // valueHeight is non-empty.
        if (!TextUtils.isEmpty(valueHeight)) {
            isUpload = true;
            uploadMyInfoRequest.setHeight(valueHeight);
        } else {
            uploadMyInfoRequest.setWeight(null);
        }
        if (!TextUtils.isEmpty(valueWeight)) {
            isUpload = true;
            uploadMyInfoRequest.setWeight(valueWeight);
        } else {
            uploadMyInfoRequest.setWeight(null);
        }
        if (mIdNamePairBlood != null) {
            isUpload = true;
            // Integer.valueOf throws NumberFormatException if a pair's id is not a decimal
            // integer. The same parse is used for every pair field below.
            uploadMyInfoRequest.setBloodType(Integer.valueOf(mIdNamePairBlood.getId()));
        } else {
            uploadMyInfoRequest.setBloodType(null);
        }
        if (mIdNamePairXL != null) {
            isUpload = true;
            uploadMyInfoRequest.setDiploma(Integer.valueOf(mIdNamePairXL.getId()));
        } else {
            uploadMyInfoRequest.setDiploma(null);
        }
        if (mIdNamePairWork != null) {
            isUpload = true;
            uploadMyInfoRequest.setWork(Integer.valueOf(mIdNamePairWork.getId()));
        } else {
            uploadMyInfoRequest.setWork(null);
        }
        // Role and work are checked separately. If the mode changed between picks, both may be set
        // on the same request.
        if (mIdNamePairRole != null) {
            isUpload = true;
            uploadMyInfoRequest.setRole(Integer.valueOf(mIdNamePairRole.getId()));
        } else {
            uploadMyInfoRequest.setRole(null);
        }
        if (mIdNamePairIncome != null) {
            isUpload = true;
            uploadMyInfoRequest.setIncome(Integer.valueOf(mIdNamePairIncome.getId()));
        } else {
            uploadMyInfoRequest.setIncome(null);
        }
        if (mIdNamePairCharm != null) {
            isUpload = true;
            uploadMyInfoRequest.setCharm(Integer.valueOf(mIdNamePairCharm.getId()));
        } else {
            uploadMyInfoRequest.setCharm(null);
        }
        if (mIdNamePairMarriage != null) {
            isUpload = true;
            uploadMyInfoRequest.setMaritalStatus(Integer.valueOf(mIdNamePairMarriage.getId()));
        } else {
            uploadMyInfoRequest.setMaritalStatus(null);
        }
        if (mIdNamePairHousing != null) {
            isUpload = true;
            uploadMyInfoRequest.setHouseStatus(Integer.valueOf(mIdNamePairHousing.getId()));
        } else {
            uploadMyInfoRequest.setHouseStatus(null);
        }

        if (mIdNamePairOtherLove != null) {
            isUpload = true;
            uploadMyInfoRequest.setYiDiLian(Integer.valueOf(mIdNamePairOtherLove.getId()));
        } else {
            uploadMyInfoRequest.setYiDiLian(null);
        }
        if (mIdNamePairOpposite != null) {
            isUpload = true;
            uploadMyInfoRequest.setiLikeType(Integer.valueOf(mIdNamePairOpposite.getId()));
        } else {
            uploadMyInfoRequest.setiLikeType(null);
        }
        if (mIdNamePairSex != null) {
            isUpload = true;
            uploadMyInfoRequest.setPremaritalSex(Integer.valueOf(mIdNamePairSex.getId()));
        } else {
            uploadMyInfoRequest.setPremaritalSex(null);
        }
        if (mIdNamePairFather != null) {
            isUpload = true;
            uploadMyInfoRequest.setParentsLiveWith(Integer.valueOf(mIdNamePairFather.getId()));
        } else {
            uploadMyInfoRequest.setParentsLiveWith(null);
        }

        if (mIdNamePairChild != null) {
            isUpload = true;
            uploadMyInfoRequest.setChildStatus(Integer.valueOf(mIdNamePairChild.getId()));
        } else {
            uploadMyInfoRequest.setChildStatus(null);
        }

        // With nothing edited, the request is dropped and only a toast is shown. The defaults
        // below can never cause an upload on their own.
        if (!isUpload) {
            ToastUtil.show("没有编辑任何资料");
            return;
        }

        // Defaults for fields the current user has not filled in yet
        User user = ALWApplication.getInstance().getCurrentUser();
        // The defaults come from the application's current user, not from the intent's user, and
        // this local variable hides the field for the rest of the method. Gender 1 gets height
        // "165" and disposition [19]; any other gender value gets height "175" and disposition
        // [1]; both get hobby [1].
        if (user != null) {
            if (user.getGender() == 1) {
                // A stored height of "0" counts as unset, the same rule setHeight uses. The
                // default applies only when no height was picked in this session.
                if (TextUtils.isEmpty(valueHeight) && (TextUtils
                        .isEmpty(user.getHeight()) || user.getHeight().equals("0"))) {
                    uploadMyInfoRequest.setHeight("165");
                }
                // A null or empty stored disposition list is replaced on the request by a
                // one-element list. A non-empty stored list leaves the request's list unset.
                if (user.getListDisposition() == null || user.getListDisposition().size() == 0) {
                    ArrayList<Integer> listDisposition = new ArrayList<Integer>();
                    listDisposition.add(19);
                    uploadMyInfoRequest.setListDisposition(listDisposition);
                }

                // Same rule for hobbies: only a null or empty stored list triggers the default
                // [1].
                if (user.getListHobby() == null || user.getListHobby().size() == 0) {
                    ArrayList<Integer> listHobby = new ArrayList<Integer>();
                    listHobby.add(1);
                    uploadMyInfoRequest.setListHobby(listHobby);
                }
            } else {
                if (TextUtils.isEmpty(valueHeight) && (TextUtils
                        .isEmpty(user.getHeight()) || user.getHeight().equals("0"))) {
                    uploadMyInfoRequest.setHeight("175");
                }

                if (user.getListDisposition() == null || user.getListDisposition().size() == 0) {
                    ArrayList<Integer> listDisposition = new ArrayList<Integer>();
                    listDisposition.add(1);
                    uploadMyInfoRequest.setListDisposition(listDisposition);
                }

                if (user.getListHobby() == null || user.getListHobby().size() == 0) {
                    ArrayList<Integer> listHobby = new ArrayList<Integer>();
                    listHobby.add(1);
                    uploadMyInfoRequest.setListHobby(listHobby);
                }
            }
        }
        // The outcome comes back through this activity's onResponeStart, onSuccess and onFailure.
        RequestManager.getInstance().send(uploadMyInfoRequest, UploadMyInfoResponse.class, this);
    }

    /**
     * Returns true only when every checked row shows a value that is neither empty nor the
     * pleaseWrite placeholder. It reads the displayed text, so both stored values and this
     * session's edits count. The height row is not checked. A null reference to any checked row
     * gives false.
     */
    private boolean isAddInfoComplete() {
        boolean flag = false;
        if (nickNameView == null || weightView == null || educationView == null || workView == null || incomeView == null || houseStateView == null || sexView == null || bloodView == null || marriageView == null || likeOppisitionView == null || childView == null || otherSpaceLove == null || partentView == null || charmView == null) {
            return flag;
        } else {
            String value = nickNameView.getValue();
            if (StringUtils.isEmpty(value) || value.equals(pleaseWrite)) {
                return false;
            }
            value = weightView.getValue();
            if (StringUtils.isEmpty(value) || value.equals(pleaseWrite)) {
                return false;
            }
            value = educationView.getValue();
            if (StringUtils.isEmpty(value) || value.equals(pleaseWrite)) {
                return false;
            }
            value = workView.getValue();
            // The work row acts as a gate. If it is empty or shows the placeholder, the method
            // returns false at the end without checking the rows after it.
            if (!StringUtils.isEmpty(value) && !value.equals(pleaseWrite)) {
                value = incomeView.getValue();
                if (StringUtils.isEmpty(value) || value.equals(pleaseWrite)) {
                    return false;
                }
                value = houseStateView.getValue();
                if (StringUtils.isEmpty(value) || value.equals(pleaseWrite)) {
                    return false;
                }
                value = sexView.getValue();
                if (StringUtils.isEmpty(value) || value.equals(pleaseWrite)) {
                    return false;
                }
                value = bloodView.getValue();
                if (StringUtils.isEmpty(value) || value.equals(pleaseWrite)) {
                    return false;
                }
                value = marriageView.getValue();
                if (StringUtils.isEmpty(value) || value.equals(pleaseWrite)) {
                    return false;
                }
                value = likeOppisitionView.getValue();
                if (StringUtils.isEmpty(value) || value.equals(pleaseWrite)) {
                    return false;
                }
                value = childView.getValue();
                if (StringUtils.isEmpty(value) || value.equals(pleaseWrite)) {
                    return false;
                }
                value = otherSpaceLove.getValue();
                if (StringUtils.isEmpty(value) || value.equals(pleaseWrite)) {
                    return false;
                }
                value = partentView.getValue();
                if (StringUtils.isEmpty(value) || value.equals(pleaseWrite)) {
                    return false;
                }
                value = charmView.getValue();
                if (StringUtils.isEmpty(value) || value.equals(pleaseWrite)) {
                    return false;
                }
                return true;
            }
            return false;
        }
    }

    /**
     * A stored height that is empty or "0" shows the placeholder. Any other value is shown as
     * stored, with no unit added.
     */
    private void setHeight() {
        String text = getString(ResourceIds.key_height);
        String text2 = user.getHeight();
        if (TextUtils.isEmpty(text2) || text2.equals("0")) {
            heightView.setData(text, pleaseWrite);
        } else {
            heightView.setData(text, text2);
        }
    }

    /**
     * Weight shows the placeholder when it is empty. Otherwise it shows the stored value with "斤"
     * appended, so "110" is shown as "110斤".
     */
    private void setWeight() {
        String text = getString(ResourceIds.key_weight);
        // The "0" test comes first, so "0" shows the placeholder.
        if ("0".equals(user.getWeight())) {
            weightView.setData(text, pleaseWrite);
        } else {
            String text2 = null;
            if (TextUtils.isEmpty(user.getWeight())) {
                text2 = pleaseWrite;
            } else {
                text2 = user.getWeight() + "斤";
            }
            // text2 is either pleaseWrite or a suffixed weight here, so it is non-empty whenever
            // pleaseWrite is.
            if (!TextUtils.isEmpty(text2)) {
                weightView.setData(text, text2);
            } else {
                weightView.setData(text, pleaseWrite);
            }
        }

    }

    /**
     * Looks up the stored diploma id in the dictionary's diploma list. When findName gives null or
     * an empty name, the placeholder is shown instead.
     */
    private void setEducation() {
        String text = getString(ResourceIds.key_education);
        String text2 = pool.findName(pool.getDiplomaList(), user.getDiploma());
        if (!TextUtils.isEmpty(text2)) {
            educationView.setData(text, text2);
        } else {
            educationView.setData(text, pleaseWrite);
        }
    }

    /**
     * Same lookup-then-placeholder pattern, over the income list.
     */
    private void setIncome() {
        String text = getString(ResourceIds.key_income);
        String text2 = pool.findName(pool.getIncomeList(), user.getIncome());
        if (!TextUtils.isEmpty(text2)) {
            incomeView.setData(text, text2);
        } else {
            incomeView.setData(text, pleaseWrite);

        }
    }

    private void setBlood() {
        String text = getString(ResourceIds.key_blood);
        // The blood type is turned into its string form before the lookup, matching what the click
        // listener passes to the dialog.
        String text2 = pool.findName(pool.getBloodTypeList(), user.getBloodType() + "");
        if (!TextUtils.isEmpty(text2)) {
            bloodView.setData(text, text2);
        } else {
            bloodView.setData(text, pleaseWrite);
        }
    }

    /**
     * Charm id looked up in the charm list; the placeholder is shown when no name is found.
     */
    private void setCharm() {
        String text = getString(ResourceIds.key_charm);
        String text2 = pool.findName(pool.getCharmList(), user.getCharm());
        if (!TextUtils.isEmpty(text2)) {
            charmView.setData(text, text2);
        } else {
            charmView.setData(text, pleaseWrite);
        }
    }

    private void setMarriageState() {
        String text = getString(ResourceIds.key_marriage);
        // The marital status id is looked up in the marital status list. The emptiness test here
        // uses StringUtils rather than TextUtils.
        String text2 = pool.findName(pool.getMaritalStatusList(), user.getMaritalStatus());
        if (!StringUtils.isEmpty(text2)) {
            marriageView.setData(text, text2);
        } else {
            marriageView.setData(text, pleaseWrite);
        }
    }

    private void setHouseState() {
        String text = getString(ResourceIds.key_house_state);
        // Housing status id looked up in the housing list.
        String text2 = pool.findName(pool.getHousingList(), user.getHouseStatus());

        if (!TextUtils.isEmpty(text2)) {
            houseStateView.setData(text, text2);
        } else {
            houseStateView.setData(text, pleaseWrite);
        }
    }

    private void setLikeType() {
        String text = getString(ResourceIds.key_like_oppisition);
        // The like-type id is looked up in the ILikeType list and shown on likeOppisitionView.
        String text2 = pool.findName(pool.getILikeTypeList(), user.getiLikeType());
        if (!TextUtils.isEmpty(text2)) {
            likeOppisitionView.setData(text, text2);
        } else {
            likeOppisitionView.setData(text, pleaseWrite);
        }
    }

    private void setLoveOtherSpace() {
        String text = getString(ResourceIds.key_other_space_love);
        // YiDiLian id looked up in its list and shown on otherSpaceLove.
        String text2 = pool.findName(pool.getYiDiLianList(), user.getYiDiLian());
        if (!TextUtils.isEmpty(text2)) {
            otherSpaceLove.setData(text, text2);
        } else {
            otherSpaceLove.setData(text, pleaseWrite);
        }
    }

    private void setSex() {
        String text = getString(ResourceIds.key_sex);
        // The sex row is filled from the premarital-sex value looked up in the sex list.
        String text2 = pool.findName(pool.getSexList(), user.getPremaritalSex());
        if (!TextUtils.isEmpty(text2)) {
            sexView.setData(text, text2);
        } else {
            sexView.setData(text, pleaseWrite);
        }
    }

    /**
     * Nickname is shown as stored, with no dictionary lookup; an empty value shows the
     * placeholder.
     */
    private void setNickName() {
        String text = getString(ResourceIds.key_nick_name);
        String text2 = user.getNickName();
        if (StringUtils.isEmpty(text2)) {
            nickNameView.setData(text, pleaseWrite);
        } else {
            nickNameView.setData(text, text2);
        }
    }

    private void setParent() {
        String text = getString(ResourceIds.key_partent);
        // The parents-live-with id is looked up in its list and shown on partentView.
        String text2 = pool.findName(pool.getParentsLiveWithList(), user.getParentsLiveWith());
        if (!TextUtils.isEmpty(text2)) {
            partentView.setData(text, text2);
        } else {
            partentView.setData(text, pleaseWrite);
        }
    }

    private void setChild() {
        String text = getString(ResourceIds.key_child);
        // Child status id looked up in the child status list.
        String text2 = pool.findName(pool.getChildStatusList(), user.getChildStatus());

        if (!TextUtils.isEmpty(text2)) {
            childView.setData(text, text2);
        } else {
            childView.setData(text, pleaseWrite);
        }
    }

    /**
     * Writes to workView, the same row setWork uses. onCreate calls only one of the two, depending
     * on role mode.
     */
    private void setRole() {
        String text = getString(ResourceIds.key_role);
        String text2 = pool.findName(pool.getRoleList(), user.getRole());
        if (!TextUtils.isEmpty(text2)) {
            workView.setData(text, text2);
        } else {
            workView.setData(text, pleaseWrite);
        }
    }

    private void setWork() {
        String text = getString(ResourceIds.key_work);
        String text2 = pool.findName(pool.getWorkList(), user.getWork());
        if (!TextUtils.isEmpty(text2)) {
            workView.setData(text, text2);
        } else {
            workView.setData(text, pleaseWrite);
        }

    }

    @Override
    public void onResponeStart(String tag) {
        // The loading dialog is shown only for the upload tag; other tags start with no dialog.
        if ("/setting/uploadMyInfo".equals(tag)) {
            showLoadingDialog("正在修改资料");
        }
    }

    @Override
    public void onLoading(String tag, long count, long current) {

    }

    @Override
    public void onSuccess(String tag, Object obj) {
        // The activity finishes only when the response carries a user. The isSucceed check below
        // runs independently, so a response with a user and isSucceed 0 shows both toasts. A
        // response with no user only closes the loading dialog.
        if (obj != null && obj instanceof UploadMyInfoResponse) {
            // Non-UploadMyInfoResponse results, including null, are ignored, and the loading
            // dialog stays open.
            UploadMyInfoResponse uploadMyInfoResponse = (UploadMyInfoResponse) obj;
            if (uploadMyInfoResponse.getUser() != null) {
                // The returned user is stored as the application's current user before the events
                // are posted, so any subscriber reading the current user sees the updated profile.
                ALWApplication.getInstance().setCurrentUser(uploadMyInfoResponse.getUser());
                ToastUtil.show("修改资料成功");
                if (isAddInfoComplete()) {
                }
                EventBus.getInstance().post(new ToggleState(true));
                EventBus.getInstance().post(new ProfileUpdateEvent());
                dismissLoadingDialog();
                PerfectInformationToLetter.this.finish();
            } else {
                dismissLoadingDialog();
            }
            if (uploadMyInfoResponse.getIsSucceed() == 0) {
                ToastUtil.show(uploadMyInfoResponse.getMsg());
            }

        }
    }

    @Override
    public void onFailure(String tag, Throwable t, int errorNo, String strMsg) {
        // A non-empty strMsg is always shown. The generic failure toast appears only when strMsg
        // is empty and the tag is the upload tag. The loading dialog is dismissed in every case.
        if (!StringUtils.isEmpty(strMsg)) {
            ToastUtil.show(strMsg);
        } else {
            if ("/setting/uploadMyInfo".equals(tag)) {
                ToastUtil.show("修改资料失败");
            }
        }
        dismissLoadingDialog();

    }

}
