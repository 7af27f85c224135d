/*
 * Plays one video from a URL passed in the launching Intent, showing a cover image and a fading-in
 * progress bar until the player is ready, then fading the cover away. onCreate wires the
 * VideoView, its MediaController and this activity as the prepared and error listener. onStart
 * binds the shared AutoRotateHelper to this activity, registers its accelerometer listener, loads
 * the cover and starts playback. onStop unregisters the helper's listeners and onDestroy unbinds
 * the activity. The helper turns device tilt into orientation requests, and onConfigurationChanged
 * resizes the video for the resulting landscape or portrait layout.
 */
package com.solmero.videoplayer.library.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.solmero.videoplayer.library.R;
import com.solmero.videoplayer.library.util.AutoRotateHelper;
import com.solmero.videoplayer.library.util.ScreenUtils;
import com.growingio.android.sdk.agent.VdsAgent;

public class VideoPlayerActivity extends AppCompatActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    VideoView videoView;
    ImageView coverImage;
    private ProgressBar progressBar;

    private MediaController mediaController;

    private String videoUrl;
    private String coverImageUrl;

    /**
     * Process-wide singleton that other instances of this activity share; onStart points its
     * activity field here so tilt rotates this screen.
     */
    private AutoRotateHelper orientationHelper;

    /**
     * The cover image extra is always put as null, so a player launched through this method reads
     * a null cover URL and onStart hands null to Glide.
     */
    public static Intent createIntent(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("extra_video_url", videoUrl);
        intent.putExtra("extra_video_img_url", (String) null);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);
        videoUrl = getIntent().getStringExtra("extra_video_url");
        coverImageUrl = getIntent().getStringExtra("extra_video_img_url");
        coverImage = (ImageView) findViewById(R.id.imgVideo);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        videoView = (VideoView) findViewById(R.id.videoview);
        // Places the video's surface above this window instead of behind it.
        videoView.setZOrderOnTop(true);

        mediaController = new MediaController(this);

        videoView.setMediaController(mediaController);
        videoView.setOnErrorListener(this);

        videoView.setOnPreparedListener(this);

        // The singleton outlives this activity, so it is given the application context; only the
        // first call in the process creates it.
        orientationHelper = AutoRotateHelper.getInstance(getApplicationContext());

    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinding on every start means the most recently started instance is the one the helper
        // rotates.
        orientationHelper.activity = this;
        // Sensor events post to the helper's handler, which calls setRequestedOrientation on
        // activity, so activity must be set before registering, as the previous line does.
        orientationHelper.sensorManager.registerListener(orientationHelper.sensorListener,
                orientationHelper.accelerometer, SensorManager.SENSOR_DELAY_UI);
        Glide.with(this).load(coverImageUrl).into(coverImage);
        // Playback starts only for a non-empty URL; an exception from parsing or setting the URI
        // is only logged.
        if (!TextUtils.isEmpty(videoUrl)) {
            try {
                videoView.setVideoURI(Uri.parse(videoUrl));
                videoView.start();
            } catch (Exception e) {
                Log.e("VideoPlayerActivity", e.getMessage());
            }
        }
        // The progress bar starts fully transparent and fades in over 500 ms; onPrepared hides it
        // once the player is ready.
        progressBar.setAlpha(0f);
        progressBar.setVisibility(View.VISIBLE);
        ObjectAnimator colorAnim = ObjectAnimator.ofFloat(progressBar, ProgressBar.ALPHA, 0f, 1f);
        colorAnim.setDuration(500);
        colorAnim.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both helper listeners are unregistered, so tilt stops driving orientation while this
        // screen is stopped.
        orientationHelper.sensorManager.unregisterListener(orientationHelper.sensorListener);
        orientationHelper.orientationSensorManager.unregisterListener(orientationHelper.orientationListener);
    }

    @Override
    protected void onDestroy() {
        // Clears the helper's reference only when it still points here; if a newer instance has
        // already bound itself in its onStart, that binding is left alone.
        if (orientationHelper != null && orientationHelper.activity == this) {
            orientationHelper.activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (videoView == null) {
            return;
        }

        // Reads the orientation from the activity's current resources rather than from newConfig;
        // any orientation other than landscape or portrait leaves the layout unchanged.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // Hides the status bar, then sizes the video to the screen width and display height in
            // pixels, so a 1920 by 1080 landscape display gives a 1920 by 1080 view.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().invalidate();
            float width = ScreenUtils.getScreenWidth(VideoPlayerActivity.this);
            float height = getResources().getDisplayMetrics().heightPixels;
            videoView.getLayoutParams().height = (int) height;
            videoView.getLayoutParams().width = (int) width;

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Clearing the fullscreen and no-limits flags brings the system bars back, and the
            // video returns to full width with the fixed height from video_view_height.
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            float width = ScreenUtils.getScreenWidth(VideoPlayerActivity.this);
            float height = getResources().getDimensionPixelSize(R.dimen.video_view_height);
            videoView.getLayoutParams().height = (int) height;
            videoView.getLayoutParams().width = (int) width;
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        String errorMessage = "";
        // Only MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_SERVER_DIED get a message; for any other code
        // errorMessage stays empty and no toast is shown.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                errorMessage = getString(R.string.video_player_error_unknow);//未知错误
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                errorMessage = getString(R.string.video_player_error_serverdie);//媒体服务器死掉了
                break;
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast toast = Toast.makeText(VideoPlayerActivity.this, errorMessage, Toast.LENGTH_LONG);
            toast.show();
            // The shown toast is also passed to VdsAgent.showToast when VdsAgent.isRightClass
            // matches the Toast.show signature.
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
        }
        // Returning true reports the error as handled, so the player does not go on to call a
        // completion listener and VideoView shows no error dialog of its own.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The spinner is removed at once, and the cover fades from opaque to transparent over one
        // second.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (coverImage != null) {
            ObjectAnimator colorAnim = ObjectAnimator.ofFloat(coverImage, ImageView.ALPHA, 1f, 0f);
            colorAnim.setDuration(1000);
            colorAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // After the fade the cover is removed from layout and the video background is
                    // switched to the video_transparent color.
                    coverImage.setVisibility(View.GONE);
                    videoView.setBackgroundColor(getResources().getColor(R.color.video_transparent));
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            colorAnim.start();
        }
    }
}
