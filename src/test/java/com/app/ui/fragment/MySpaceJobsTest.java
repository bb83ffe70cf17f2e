/*
 * Tests take my space, the profile screens it opens and identity checks through registration and
 * compare what the screens show with what the server saved. Each test registers first; mySpace()
 * opens the tab. open() and next() pick up the activity the last click started. pick() on the
 * profile screens takes either a list index or a text value. Stored fields are read back through
 * server.user(me).
 */
package com.app.ui.fragment;

import static com.app.AppResourceIds.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.DictionaryPool;
import com.app.model.Image;
import com.app.ui.activity.*;
import com.google.gson.JsonObject;

import com.app.testsupport.JobsSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** My space, complete my profile, full profile before letters: from the launcher against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MySpaceJobsTest extends JobsSupport {

    @Test
    @SuppressWarnings("unchecked")
    public void mySpaceShowsSummaryUploadsAvatarAndOpensRows() throws Exception {
        register();
        // A second user, gender 1, follows me and views my space, giving the follower and visitor
        // counts of 1 checked below.
        String fan = post("/user/register", "{\"gender\":1}", null).get("sessionId").getAsString();
        post("/space/follow", "{\"userId\":\"" + me + "\"}", fan);
        post("/space/userInfo", "{\"userId\":\"" + me + "\"}", fan);
        mySpace();
        // Completion, followers and visitors are joined into one string: 0%, 1, 1.
        assertEquals("0% 1 1", text(home, body_item_0_txt) + " " + text(home, body_item_5_text)
                + " " + text(home, body_item_7_text));
        click(home, header_view);
        pickPicture(home);
        waitToast("上传成功");
        // The header's tag must equal the thumbnail URL the server stored after upload.
        String url = server.user(me).getAsJsonObject("image").get("thumbnailUrl").getAsString();
        assertEquals(url, home.findViewById(header_view).getTag());

        // rows, screens and labels are parallel arrays: each row's first child shows the label,
        // and clicking the row opens the screen at the same index.
        int[] rows = {body_item_0, body_item_1, body_item_2,
                body_item_my_gift, body_item_5, body_item_7, body_item_6};
        Class<?>[] screens = {CompleteInfoActivity.class, MatcherConditionActivity.class, IntegrityAuthActivity.class,
                GiftMeActivity.class, AttentionMeActivity.class, VisitorMeActivity.class, SettingActivity.class};
        String[] labels = {"完善资料", "征友条件", "诚信等级", "我的礼物", "关注我的", "最近访客", "设置"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(labels[i], ((TextView) ((ViewGroup) home.findViewById(rows[i])).getChildAt(0)).getText().toString());
            home.findViewById(rows[i]).performClick();
            next(screens[i]);
        }
        RecyclerView strip = (RecyclerView) home.findViewById(recycler);
        // Measuring and laying out makes the strip create its child views; without this
        // getChildAt(0) is null.
        strip.measure(0, 0);
        strip.layout(0, 0, 800, 200);
        strip.getChildAt(0).performClick();
        Intent preview = next(ImagePreviewActivity.class);
        assertEquals(url, ((List<Image>) preview.getSerializableExtra("listImage")).get(0).getImageUrl());
    }

    @Test
    public void registerAsksForProfileWhichMySpaceThenShows() throws Exception {
        register();
        // Registration goes on to this profile screen.
        PerfectInfoActivity info = open(PerfectInfoActivity.class);
        click(info, iv_header_perfect);
        pickPicture(info);
        waitToast("上传成功");
        pick(info, rv_record_perfect, 0);
        // The height list starts at 140, so position 30 gives 170cm, as asserted; position 40
        // below gives 180.
        pick(info, rv_height_perfect, 30);
        assertEquals("170cm", text(info, tv_height_perfect_value));
        click(info, btn_finish_perfect);
        waitFor(info::isFinishing);
        LinearLayout rows = (LinearLayout) Robolectric.buildActivity(CompleteInfoActivity.class).setup().get().findViewById(container);
        assertEquals("170cm", text(rows.getChildAt(2), info_content));
        JsonObject u = server.user(me);
        String[] keys = {"diploma", "work", "income", "height", "maritalStatus"};
        // The education value is read from the dictionary's first entry, since index 0 was picked;
        // the others are fixed values.
        String[] want = {DictionaryPool.getInstance(info).getDiplomaList().get(0).getId(), "4", "4", "170", "1"};
        for (int i = 0; i < keys.length; i++) assertEquals(want[i], u.get(keys[i]).getAsString());
        mySpace();
        // Completion stands at 37% after photo, education and height.
        assertEquals("37%", text(home, body_item_0_txt));
        assertEquals(u.getAsJsonObject("image").get("thumbnailUrl").getAsString(), home.findViewById(header_view).getTag());
    }

    @Test
    public void integrityRowVerifiesIdentityAndPhone() throws Exception {
        register();
        mySpace();
        click(home, body_item_2);
        IntegrityAuthActivity integrity = open(IntegrityAuthActivity.class);
        click(integrity, identity_auth_button);
        IdentityAuthActivity identity = open(IdentityAuthActivity.class);
        type(identity, sreal_name_edittext, "张三");
        // Each card number is paired with the toast it should bring; the name stays typed across
        // both tries.
        for (String[] card : new String[][]{{"110105194912310021", "身份证号码有误"}, {"11010519491231002X", "认证成功"}}) {
            type(identity, id_card_edittext, card[0]);
            click(identity, submit_button);
            waitToast(card[1]);
        }
        assertEquals(1, server.user(me).get("isVerifyIdentity").getAsInt());
        click(integrity, phone_auth_button);
        PhoneVerificationActivity phone = open(PhoneVerificationActivity.class);
        type(phone, id_edittext_phone, "13800000000");
        click(phone, id_button_obtain);
        waitToast("验证码已发送");
        // mobileCode returns the code the server issued for this number.
        for (String[] code : new String[][]{{"x", "验证码错误"}, {server.mobileCode("13800000000"), "手机验证成功"}}) {
            type(phone, id_edittext_verification, code[0]);
            click(phone, id_button_next);
            waitToast(code[1]);
        }
        assertEquals(1, server.user(me).get("isVerifyMobile").getAsInt());
    }

    PerfectInformationToLetter fullProfile() throws Exception {
        // Path: register → my space → completion row → bottom button → full profile screen.
        register();
        mySpace();
        click(home, body_item_0);
        CompleteInfoActivity complete = open(CompleteInfoActivity.class);
        click(complete, bottom_layout);
        return open(PerfectInformationToLetter.class);
    }

    @Test
    public void fullProfileFromMySpaceSavesOnlyWhenEdited() throws Exception {
        PerfectInformationToLetter full = fullProfile();
        // Saving with nothing edited only shows a toast and stores nothing.
        click(full, save);
        assertEquals("没有编辑任何资料", toast());
        assertFalse(server.user(me).has("nickName"));
        // The text form of pick sets the nickname; the number form picks a list position.
        pick(full, nick_name_item_view, "小明");
        pick(full, blood_item_view, 1);
        pick(full, height_item_view, 40);
        click(full, save);
        waitFor(full::isFinishing);
        assertEquals("修改资料成功", toast());
        JsonObject u = server.user(me);
        assertEquals("小明 180", u.get("nickName").getAsString() + " " + u.get("height").getAsString());
        LinearLayout rows = (LinearLayout) Robolectric.buildActivity(CompleteInfoActivity.class).setup().get().findViewById(container);
        assertEquals("小明 180cm", text(rows.getChildAt(0), info_content) + " " + text(rows.getChildAt(2), info_content));
        assertEquals(DictionaryPool.getInstance(full).getBloodTypeList().get(1).getId(), u.get("bloodType").getAsString());
        // Completion reaches 18% after nickname, blood type and height.
        waitFor(() -> "18%".equals(text(home, body_item_0_txt)));
    }

    @Test
    public void fullProfileSaveFailureIsToldAndScreenStays() throws Exception {
        PerfectInformationToLetter full = fullProfile();
        pick(full, nick_name_item_view, "小明");
        // The server is stopped before saving, so the request fails and the screen must stay open.
        server.stop();
        click(full, save);
        waitToast("修改资料失败");
        assertFalse(full.isFinishing());
    }
}
