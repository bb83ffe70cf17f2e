package com.app.ui.activity;

import static com.app.receiver.BackgroundJobsTest.app;
import static com.app.receiver.BackgroundJobsTest.fire;
import static com.app.receiver.BackgroundJobsTest.me;
import static com.app.receiver.BackgroundJobsTest.nextStarted;
import static com.app.receiver.BackgroundJobsTest.registerAndOpenHome;
import static com.app.receiver.BackgroundJobsTest.server;
import static com.app.receiver.BackgroundJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.avatar.AppPreferences;
import com.app.model.UserBase;
import com.app.receiver.BackgroundJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The incoming video call (from the video poll) and the outgoing one, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    private final BackgroundJobsTest base = new BackgroundJobsTest();

    @Before
    public void setUp() throws Exception {
        base.setUp();
    }

    @After
    public void tearDown() {
        base.tearDown();
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Intent callWith(Class<?> screen, String id, String nickName) {
        UserBase user = new UserBase();
        user.setId(id);
        user.setNickName(nickName);
        return new Intent(app, screen).putExtra("userBase", user);
    }

    @Test
    public void videoPollOpensTheRingingCallThatTimesOutAndIsCancelled() throws Exception {
        registerAndOpenHome();
        String caller = server.addMember("小美", 1, 24, 0, 0);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        server.addMessage(caller, me(), 12, "视频通话");
        fire("com.base.VIDEO_MSG_LOOP");
        ActivityController<CallChatActivity> call = Robolectric.buildActivity(CallChatActivity.class,
                nextStarted(CallChatActivity.class)).setup();
        assertEquals("小美", ((TextView) call.get().findViewById(AppResourceIds.nick_name)).getText().toString());
        idleFor(15);
        assertTrue(call.get().isFinishing());
        assertEquals("连接超时，已挂断", ShadowToast.getTextOfLatestToast());
        call.pause().stop().destroy();
        // The cancel reached the server: polling the calls again from the start finds none.
        AppPreferences.getInstance().setVideoMessageBoxId("0");
        AppPreferences.getInstance().setVideoMessageTime("");
        fire("com.base.VIDEO_MSG_LOOP");
        waitFor(() -> !AppPreferences.getInstance().getVideoMessageTime().isEmpty());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void answeringAsksToPayOrWithNoMemberOpensTheWelcomeScreen() throws Exception {
        registerAndOpenHome();
        CallChatActivity call = Robolectric.buildActivity(CallChatActivity.class, callWith(CallChatActivity.class, "1", "小美")).setup().get();
        call.findViewById(AppResourceIds.tv_listen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(call.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertFalse(call.isSendMsg);

        ALWApplication.getInstance().setCurrentUser(null);
        call = Robolectric.buildActivity(CallChatActivity.class, callWith(CallChatActivity.class, "1", "小美")).setup().get();
        call.findViewById(AppResourceIds.tv_listen).performClick();
        assertEquals("callChatMessage", shadowOf(call).getNextStartedActivity().getStringExtra("from"));
        assertTrue(call.isFinishing());
    }

    private CallChatCameraActivity callOut() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        String callee = server.addMember("小美", 1, 24, 0, 0);
        CallChatCameraActivity call = Robolectric.buildActivity(CallChatCameraActivity.class,
                callWith(CallChatCameraActivity.class, callee, "小美")).setup().get();
        // The preview starts once the camera view's surface exists.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(
                call.findViewById(AppResourceIds.cameraview))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        assertTrue(shadowOf(call.camera).isPreviewing());
        return call;
    }

    @Test
    public void unpaidOutgoingCallIsAcceptedThenOffersToWaitOrPay() throws Exception {
        registerAndOpenHome();
        CallChatCameraActivity call = callOut();
        idleFor(3);
        assertEquals("对方已接受,正在等待中...", call.tv_des.getText().toString());
        idleFor(2);
        waitFor(() -> call.getSupportFragmentManager().findFragmentByTag("videoWaitDialog") != null);
        call.getSupportFragmentManager().findFragmentByTag("videoWaitDialog").getView()
                .findViewById(AppResourceIds.tv_video_wait_dialog_cancel).performClick();
        assertTrue(call.isFinishing());
    }

    @Test
    public void paidOutgoingCallEndsAsBusy() throws Exception {
        registerAndOpenHome();
        server.setPaid(me(), true);
        CallChatCameraActivity call = callOut();
        waitFor(() -> call.isPay);
        idleFor(5);
        assertTrue(call.isFinishing());
        assertEquals("通话中，请稍后再拨打", ShadowToast.getTextOfLatestToast());
    }
}
