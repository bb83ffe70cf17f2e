/*
 * Drives the app from registration through the settings screens, the reading tab's web page and
 * its script bridge, and the say-hello butler dialog. It checks both what the UI shows and what
 * the server holds afterwards. Screens are reached either by clicking through home or by building
 * an activity with the intent that settingsRow returns, and record is shared by the two voice
 * tests. Asynchronous answers are awaited with waitFor and waitToast rather than asserted at once.
 */
package com.app.ui.fragment;

import static org.junit.Assert.*;
import static com.app.AppResourceIds.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.ListView;

import com.app.ALWApplication;
import com.app.model.UserBase;
import com.app.ui.activity.*;
import com.app.widget.dialog.ButlerDialog;
import com.base.SessionManager;

import com.app.testsupport.JobsSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;

/** Settings, change password, voice auto-reply, reading tab, say-hello butler: from the launcher against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsReadJobsTest extends JobsSupport {

    @Test
    public void settingsListScrollsOnAShortScreen() throws Exception {
        register();
        mySpace();
        click(home, body_item_6);
        ListView list = (ListView) open(SettingActivity.class).findViewById(setting_listview);
        list.layout(0, 0, list.getWidth(), 100); // rows and dividers scroll out and their views are reused
        // Twenty steps of 20 px down (400 px, four times the 100 px height) and then twenty steps
        // back up leave a net offset of zero. Row 0 must therefore be on top again, and its reused
        // view must show the user-info title.
        for (int i = 0; i < 40; i++) list.scrollListBy(i < 20 ? 20 : -20);
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(app.getString(com.app.ResourceIds.setting_user_info), text(list.getChildAt(0), setting_item_name));
    }

    @Test
    public void changePasswordFromSettingsThenLogInWithTheNewOne() throws Exception {
        ModifyPasswordActivity pwd = Robolectric.buildActivity(ModifyPasswordActivity.class,
                settingsRow("17", ModifyPasswordActivity.class)).setup().get();
        String old = server.user(me).get("password").getAsString();
        // Each row holds the old password, the new password and the expected toast. The first
        // three rows are refused at once. The last sends a wrong old password, whose refusal
        // arrives later and is awaited below, so null skips the immediate check.
        String[][] tries = {{"", "", "请填写原密码"}, {old, "", "请填写新密码"}, {old, old, "新密码与旧密码一样"}, {"x" + old, "abc123", null}};
        for (String[] t : tries) {
            type(pwd, account_manage_current_password, t[0]);
            type(pwd, account_manage_confirm_password, t[1]);
            click(pwd, account_manage_btn_submit);
            if (t[2] != null) assertEquals(t[2], toast());
        }
        waitToast("原密码错误");
        // The second field still holds abc123 from the last try, so only the old password is
        // retyped.
        type(pwd, account_manage_current_password, old);
        click(pwd, account_manage_btn_submit);
        // A successful change ends on the login screen. There the old password must fail and the
        // new one must lead home as the same member.
        LoginActivity login = open(LoginActivity.class);
        assertEquals("密码修改成功!请重新登录!", toast());
        assertEquals("abc123", server.user(me).get("password").getAsString());
        type(login, input_account, server.user(me).get("account").getAsString());
        type(login, input_password, old);
        click(login, btn_login);
        waitToast("密码错误");
        type(login, input_password, "abc123");
        click(login, btn_login);
        next(HomeActivity.class);
        assertEquals(me, ALWApplication.getInstance().getCurrentUser().getId());
    }

    /** Settings → auto reply, shown again after being hidden; holds record, the mic writes clip, releases. */
    TrialRecordingMakeFriendView record(byte[] clip) throws Exception {
        TrialRecordingMakeFriendView rec = Robolectric.buildActivity(TrialRecordingMakeFriendView.class,
                settingsRow("6", TrialRecordingMakeFriendView.class)).setup().pause().stop().restart().start().resume().get();
        // Later checks read this config's reply settings, so the long press waits until it has
        // loaded.
        waitFor(() -> ALWApplication.getInstance().getConfigInfo() != null);
        View hold = rec.findViewById(record);
        assertTrue(hold.performLongClick());
        // The clip is written at files/voice/<me> while the button is held, which is the path the
        // playback test plays from. With null no file is written, the case
        // voiceReplyWithoutAClipFailsAndClearsTheReply checks.
        if (clip != null) Files.write(new File(rec.getFilesDir(), "voice/" + me).toPath(), clip);
        // An ACTION_UP at time 0 and point (0, 0) ends the long press.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        return rec;
    }

    @Test
    public void voiceReplyIsUploadedAndPlaysBack() throws Exception {
        // The bytes begin with the AMR file header, and the download below must return them byte
        // for byte.
        byte[] clip = "#!AMR\n0123".getBytes("UTF-8");
        TrialRecordingMakeFriendView rec = record(clip);
        waitToast("上传成功");
        assertArrayEquals(clip, get(server.user(me).get("audioUrl").getAsString()));
        String path = new File(rec.getFilesDir(), "voice/" + me).getPath();
        playable(path);
        click(rec, voice_play);
        idle();
        assertEquals(ALWApplication.VoiceState.VOICE_PLAYING, ALWApplication.getInstance().getVoiceState());
    }

    @Test
    public void voiceReplyWithoutAClipFailsAndClearsTheReply() throws Exception {
        record(null);
        waitToast("上传失败");
        // After the failed upload, the app's reply voice URL is null and the server stores no
        // audioUrl for me.
        assertNull(ALWApplication.getInstance().getConfigInfo().getReplyCfg().getVoiceUrl());
        assertFalse(server.user(me).has("audioUrl"));
    }

    @Test
    public void readingTabServesPageAndItsBridgeWorks() throws Exception {
        org.robolectric.android.controller.ActivityController<HomeActivity> h = register();
        // A second member with gender 1 is registered straight through the API with no session,
        // and the reading page must offer a hello link to it.
        String other = post("/user/register", "{\"gender\":1}", null).getAsJsonObject("user").get("id").getAsString();
        home.setCurrentTab(HomeActivity.TAB_READ);
        ReadFragment read = (ReadFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReadFragment).findFirst().get();
        ShadowWebView web = shadowOf(read.webview);
        String sid = SessionManager.getInstance().getSessionId();
        // The session id travels both in the page path, between parentheses, and in a sessionId
        // header.
        assertTrue(web.getLastLoadedUrl().startsWith(server.url() + "/(" + sid + ")/book/bookIndex"));
        assertEquals(sid, web.getLastAdditionalHttpHeaders().get("sessionId"));
        assertTrue(new String(get(web.getLastLoadedUrl()), "UTF-8").contains("alw.sayHello('" + other + "')"));

        // Each bridge method the page's script can call is driven directly, and its effect is
        // checked: a new screen, a server message or an upload.
        read.enterUserSpace(other, "小美", "", false);
        assertEquals(other, ((UserBase) next(SpaceNewActivity.class).getSerializableExtra("userBase")).getId());
        read.enterMessageList();
        assertEquals("showMsgTab", next(HomeActivity.class).getStringExtra("from"));
        read.sayHello(other);
        waitFor(() -> server.messages(me, other).size() == 1);
        // Picking a picture completes the upload, and the loading dialog must be gone once the
        // answer has arrived.
        read.uploadImg(0);
        pickPicture(home);
        waitToast("上传图片成功");
        assertEquals(1, server.user(me).getAsJsonArray("listImage").size());
        assertFalse(home.getLoadingDialog().isShowing());

        read.recordVoice();
        idle();
        // Writing the recording before stopRecordVoice gives the stop a file to upload. Its path
        // and an http URL are then passed to the page's uploadVoice.
        File clip = new File(home.getFilesDir(), "voice/" + me + "activity520");
        Files.write(clip.toPath(), "#!AMR\n42".getBytes("UTF-8"));
        read.stopRecordVoice();
        waitFor(() -> web.getLastLoadedUrl().startsWith("javascript:uploadVoice('" + clip.getPath() + "','http"));
        playable(clip.getPath());
        read.playVoice();
        idle();
        assertEquals("javascript:startPlay()", web.getLastLoadedUrl());
        read.alipay("service_id=1", "ALI1");
        idle();
        assertEquals("未安装支付宝，支付未完成", toast());

        shadowOf(app).checkActivities(true); // no SMS app: a notice with the text and number, kept on rotation
        read.startSmsActivity("TD", "10086");
        idle();
        // Recreating the activity stands in for a rotation. The notice must come back under the
        // tag dialog in the new ReadFragment's child manager.
        h.recreate();
        Fragment notice = h.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ReadFragment)
                .findFirst().get().getChildFragmentManager().findFragmentByTag("dialog");
        assertTrue(text(notice.getView(), dialog_message).contains("10086"));
    }

    /**
     * Runs pending work first so that a dialog shown after setup has been added, then returns the
     * first ButlerDialog among the activity's fragments, or null.
     */
    static ButlerDialog butler(HomeActivity h) {
        idle();
        for (Fragment f : h.getSupportFragmentManager().getFragments()) if (f instanceof ButlerDialog) return (ButlerDialog) f;
        return null;
    }

    @Test
    public void butlerShownOnceOnHomeAndSwitchingItOffIsSaved() throws Exception {
        register();
        ButlerDialog dialog = butler(home);
        // A second home screen built afresh for the same member must not show the dialog again.
        assertNull(butler(Robolectric.buildActivity(HomeActivity.class).setup().get()));
        dialog.getView().findViewById(msg_manager_cancel).performClick();
        waitFor(() -> ALWApplication.getInstance().getButlerState() == 0);
        waitFor(() -> { // the server's copy follows once the request has gone
            try {
                return 0 == post("/setting/getConfigInfo", "{}", SessionManager.getInstance().getSessionId())
                        .getAsJsonObject("butlerCfg").get("sayHelloButler").getAsInt();
            } catch (Exception e) {
                // Any failure of the request is rethrown as an AssertionError, so the test fails
                // with its cause.
                throw new AssertionError(e);
            }
        });
    }
}
