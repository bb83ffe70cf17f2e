/*
 * Covers the home screen's popups and the ringing call screen, all fed by data added to the stub
 * server before the screen loads it. The greeting popup asks a register question and sends the
 * answer as a message; the video popup offers a waiting call and calls back. The ringing call
 * screen downloads the caller's video and plays it, so the call ends when playback completes
 * rather than on the countdown.
 */
package com.app.receiver;

import static com.app.AppResourceIds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.VideoView;

import com.app.model.UserBase;
import com.app.testsupport.JobsSupport;
import com.app.testsupport.JobsSupport;
import com.app.ui.activity.CallChatActivity;
import com.app.ui.activity.CallChatCameraActivity;
import com.app.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

/** The home screen's greeting and video popups, and the ringing call that plays the caller's video. */
@RunWith(RobolectricTestRunner.class)
public class PopupJobsTest extends JobsSupport {

    /**
     * Every media source gets a 1000 ms length ready at once, so the downloaded video below can be
     * prepared by ShadowMediaPlayer.
     */
    @Before
    public void anyMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void newMemberIsAskedTheRegisterQuestionsAndAnswerGreets() throws Exception {
        // The member is added before register() so home's first load finds her for the greeting
        // popup.
        String other = server.addMember("小兰", 1, 22, 0, 0);
        View popup = register().get().findViewById(popup_say_hello_view);
        waitFor(() -> popup.getVisibility() == View.VISIBLE);
        assertEquals("小兰", text(popup, tv_pop_name));
        assertEquals("你的婚姻状况是？", text(popup, sayhello_question));
        popup.findViewById(question_btn_1).performClick();
        // Answering the question sends a message to that member; the popup is gone once the server
        // holds it.
        waitFor(() -> !server.messages(me, other).isEmpty());
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void videoCallWaitingAtHomeIsOfferedAndCalledBack() throws Exception {
        // The first home is destroyed so a new one, built after the call message exists, offers
        // the call on loading.
        register().pause().stop().destroy();
        String caller = server.addMember("小美", 1, 24, 0, 0);
        server.addMessage(caller, me, 12, "视频通话");
        View popup = home(new Intent(app, HomeActivity.class)).get().findViewById(popup_video_view);
        waitFor(() -> popup.getVisibility() == View.VISIBLE);
        assertEquals("小美", text(popup, tv_pop_video_name));
        popup.findViewById(tv_pop_video_two).performClick();
        // The callback starts the outgoing camera call with the caller's id.
        assertEquals(caller, ((UserBase) next(CallChatCameraActivity.class).getSerializableExtra("userBase")).getId());
    }

    @Test
    public void ringingCallPlaysTheCallersDownloadedVideoInsteadOfTheCountdown() throws Exception {
        register();
        String caller = server.addMember("小美", 1, 24, 0, 0);
        // The server serves 64 zero bytes as the caller's video file; only its download and local
        // path are checked, not its content.
        String url = server.file(new byte[64], "ring.mp4");
        server.edit(caller, "{\"videoViews\":[{\"videoUrl\":\"" + url + "\"}]}");
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        server.addMessage(caller, me, 12, "视频通话");
        fire("com.base.VIDEO_MSG_LOOP");
        CallChatActivity call = open(CallChatActivity.class);
        ShadowVideoView video = shadowOf((VideoView) call.findViewById(videoview_chat));
        waitFor(() -> video.getVideoPath() != null);
        assertTrue(new File(video.getVideoPath()).isFile());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Sixteen seconds is past the 15 s timeout CallJobsTest shows for a ringing call with no
        // video, yet this call stays open while the video plays.
        idleFor(Duration.ofSeconds(16));
        assertFalse(call.isFinishing());
        // Completing the video is what hangs up, with the same timeout toast the countdown gives.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(call.isFinishing());
        assertEquals("连接超时，已挂断", toast());
    }
}
