/*
 * Opens VideoPlayerActivity from createIntent with a link and checks that the shadow video view
 * got that URI and is in the START state. It then fires the prepared callback by hand and advances
 * main-looper time by 1100 ms, after which the cover and the progress bar must be gone. Finally it
 * fires a server-died error and expects the matching error string as a toast. The RunningServer
 * rule wraps the test.
 */
package com.solmero.videoplayer.library.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.solmero.videoplayer.library.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import replacement.server.RunningServer;

/** Playing a banner's video: the player gets the link and starts; when it is ready the cover goes; its errors are told. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoPlayerActivityTest {
    @Rule
    public final RunningServer run = new RunningServer();

    @Test
    public void playsTheLinkAndDropsTheCoverWhenReady() {
        String link = "https://media.lendingsite.example/intro.mp4";
        VideoPlayerActivity screen = Robolectric.buildActivity(VideoPlayerActivity.class,
                VideoPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), link)).setup().get();
        ShadowVideoView video = shadowOf(screen.videoView);
        assertEquals(link, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Robolectric's player never prepares by itself, so onPrepared is called by hand; idleFor
        // then runs main-thread work due within 1100 ms, and the checks after it need that work to
        // have run.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, screen.coverImage.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());

        // MEDIA_ERROR_SERVER_DIED is expected to map to the video_player_error_serverdie string.
        video.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertEquals(screen.getString(R.string.video_player_error_serverdie), ShadowToast.getTextOfLatestToast());
    }
}
