/*
 * Tests the video call screens: the incoming call opened by the video poll and the outgoing call
 * with the camera preview. The incoming call rings, times out after 15 s with a toast and cancels
 * on the server; answering needs payment, or, with no signed-in user, opens another screen. The
 * outgoing call is driven through a fake front camera and surface and shows the unpaid wait dialog
 * or, once paid, the busy result.
 */
package com.app.ui.activity;

import static com.app.AppResourceIds.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.view.SurfaceHolder;

import com.app.testsupport.JobsSupport;
import com.app.model.UserBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The incoming video call (from the video poll) and the outgoing one, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest extends JobsSupport {

    /**
     * Builds the "userBase" extra the call screens read, holding only an id and a nickname.
     */
    private Intent callWith(Class<?> screen, String id, String nickName) {
        UserBase user = new UserBase();
        user.setId(id);
        user.setNickName(nickName);
        return new Intent(app, screen).putExtra("userBase", user);
    }

    @Test
    public void videoPollOpensTheRingingCallThatTimesOutAndIsCancelled() throws Exception {
        register();
        String caller = server.addMember("小美", 1, 24, 0, 0);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        server.addMessage(caller, me, 12, "视频通话");
        fire("com.base.VIDEO_MSG_LOOP");
        ActivityController<CallChatActivity> call = buildActivity(CallChatActivity.class,
                next(CallChatActivity.class)).setup();
        assertEquals("小美", text(call.get(), nick_name));
        // Fifteen virtual seconds run out the ringing countdown.
        idleFor(Duration.ofSeconds(15));
        assertTrue(call.get().isFinishing());
        assertEquals("连接超时，已挂断", ShadowToast.getTextOfLatestToast());
        call.pause().stop().destroy();
        // the cancel reached the server: polling again from the start finds no call
        prefs().setVideoMessageBoxId("0");
        prefs().setVideoMessageTime("");
        fire("com.base.VIDEO_MSG_LOOP");
        // A non-empty time shows the poll came back; no screen started then means the server no
        // longer lists the call.
        waitFor(() -> !prefs().getVideoMessageTime().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void answeringAsksToPayOrWithNoMemberOpensTheWelcomeScreen() throws Exception {
        register();
        // The caller id here need not exist on the server; answering is refused before any call
        // connects.
        Intent intent = callWith(CallChatActivity.class, "1", "小美");
        CallChatActivity call = buildActivity(CallChatActivity.class, intent).setup().get();
        call.findViewById(tv_listen).performClick();
        idle();
        // Answering while signed in shows the pay dialog under the tag "dialog" instead of
        // connecting.
        assertNotNull(call.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertFalse(call.isSendMsg);
        idleFor(Duration.ofSeconds(15)); // the ring's countdown leaves the pay choice open
        assertFalse(call.isFinishing());

        // With no current user the same answer opens another screen and closes the call.
        app.setCurrentUser(null);
        call = buildActivity(CallChatActivity.class, intent).setup().get();
        call.findViewById(tv_listen).performClick();
        assertEquals("callChatMessage", shadowOf(call).getNextStartedActivity().getStringExtra("from"));
        assertTrue(call.isFinishing());
    }

    private CallChatCameraActivity callOut() throws Exception {
        // A front camera registered at index 0 gives the screen a camera to open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        String callee = server.addMember("小美", 1, 24, 0, 0);
        CallChatCameraActivity call = buildActivity(CallChatCameraActivity.class,
                callWith(CallChatCameraActivity.class, callee, "小美")).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(
                call.findViewById(cameraview))).getFakeSurfaceHolder();
        // Robolectric's fake holder calls no callbacks itself, so surfaceCreated is sent by hand
        // to start the preview.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        assertTrue(shadowOf(call.camera).isPreviewing());
        return call;
    }

    @Test
    public void outgoingCallOffersToWaitOrPayUnpaidAndIsBusyPaid() throws Exception {
        register();
        CallChatCameraActivity call = callOut();
        // After three virtual seconds the status text reports the callee accepted and waiting.
        idleFor(Duration.ofSeconds(3));
        assertEquals("对方已接受,正在等待中...", call.tv_des.getText().toString());
        idleFor(Duration.ofSeconds(2));
        // Two more seconds bring up the wait dialog the unpaid caller gets.
        waitFor(() -> call.getSupportFragmentManager().findFragmentByTag("videoWaitDialog") != null);
        call.getSupportFragmentManager().findFragmentByTag("videoWaitDialog").getView()
                .findViewById(tv_video_wait_dialog_cancel).performClick();
        assertTrue(call.isFinishing());

        // Marking me paid changes the outcome for the next call.
        server.setPaid(me, true);
        CallChatCameraActivity paid = callOut();
        // isPay turns true once the pay check comes back; five more seconds end the call with the
        // busy toast.
        waitFor(() -> paid.isPay);
        idleFor(Duration.ofSeconds(5));
        assertTrue(paid.isFinishing());
        assertEquals("通话中，请稍后再拨打", ShadowToast.getTextOfLatestToast());
    }
}
