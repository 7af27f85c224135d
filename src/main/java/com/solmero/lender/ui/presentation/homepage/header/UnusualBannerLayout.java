/*
 * Shows a full-size Lottie animation read from a file under the skin resource directory;
 * HeaderFragment uses it as its second banner. A missing file sets alwaysHide, which turns every
 * later setVisibility call into GONE. After the first layout, touches in the top 42dp strip are
 * not dispatched. Looping, the tap link and video mode come from LinkConfig.linkJson, and a tap
 * opens the video player or routes the link.
 */
package com.solmero.lender.ui.presentation.homepage.header;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.skin.service.resource.ResourceManager;
import com.solmero.lender.util.LinkConfig;
import com.solmero.lender.widget.LenderLottieAnimationView;
import com.solmero.videoplayer.library.activity.VideoPlayerActivity;

import solmero.com.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class UnusualBannerLayout extends LinearLayout implements View.OnClickListener {

    /**
     * HeaderFragment reads this field directly to start playback.
     */
    LenderLottieAnimationView animationView;
    /**
     * Stays null until the posted updateBounds runs after layout.
     */
    private Rect bannerBounds;
    private boolean alwaysHide = false;

    public UnusualBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public UnusualBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        animationView = new LenderLottieAnimationView(context);
        animationView.setClickable(true);
        animationView.setOnClickListener(this);
        animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 42dp, the same amount HeaderFragment pulls this view up by with its negative top margin.
        final int ACTION_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42,
                getResources().getDisplayMetrics());


        addView(animationView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        loadBannerAnimation();
        // Posted so getWidth and getHeight return laid-out sizes.
        post(() -> updateBounds(ACTION_SIZE));
    }

    /**
     * Touches are accepted from 42dp below the top; for example, at density 3 a 1080 by 403 view
     * accepts y from 126 to 402.
     */
    private void updateBounds(int ACTION_SIZE) {
        bannerBounds = new Rect(0, ACTION_SIZE, getWidth(), getHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Until the bounds exist, every touch is passed on.
        if (bannerBounds == null) {
            return super.dispatchTouchEvent(ev);
        }
        if (bannerBounds.contains((int) ev.getX(), (int) ev.getY())) {
            return super.dispatchTouchEvent(ev);
        }
        // Returning false leaves the event unconsumed, so the animation gets no click from the top
        // strip.
        return false;
    }

    public boolean getIsAwaysHide() {
        return alwaysHide;
    }

    /**
     * Once alwaysHide is set, no caller can make the view visible again.
     */
    @Override
    public void setVisibility(int visibility) {
        if (alwaysHide) {
            super.setVisibility(GONE);
        } else {
            super.setVisibility(visibility);
        }
    }

    /**
     * The composition loads asynchronously. The listener binds it and sets the image folder to the
     * JSON file's directory, so images stored beside it are found. Looping defaults to false
     * unless the config holder exists and bannerIsLoop is present.
     */
    private void loadBannerAnimation() {
        final File bannerFile = getBannerFile(getContext());
        if (!bannerFile.exists()) {
            alwaysHide = true;
            return;
        }

        try {
            FileInputStream fileInputStream = new FileInputStream(bannerFile);
            LottieCompositionFactory.fromJsonInputStream(fileInputStream, bannerFile.getAbsolutePath())
                    .addListener(new LottieListener() {
                        @Override
                        public final void onResult(Object composition) {
                            LottieComposition lottieComposition = (LottieComposition) composition;
                            animationView.setComposition(lottieComposition);
                            animationView.setImageFolder(bannerFile.getParent());
                            boolean isLoop = false;
                            if (LinkConfig.LinkConfigHolder.instance != null && LinkConfig.linkJson != null
                                    && LinkConfig.linkJson.has("bannerIsLoop")) {
                                isLoop = LinkConfig.linkJson.optBoolean("bannerIsLoop");
                            }
                            animationView.loop(isLoop);
                        }
                    });
        } catch (FileNotFoundException e) {
            // A file that cannot be opened hides the view for good, the same as a missing one.
            alwaysHide = true;
        }
    }

    /**
     * The path is the resource dir, then banner, then the file name from
     * home_animation_unusualbanner.
     */
    private static File getBannerFile(Context context) {
        ResourceManager resourceManager = new ResourceManager(context);
        Resources resources = context.getResources();
        String bannerPath = new StringBuffer(ResourceManager.getResourceDir(context))
                .append(File.separator).append("banner")
                .append(File.separator)
                .append(resources.getString(R.string.home_animation_unusualbanner)).toString();
        return new File(bannerPath);
    }

    @Override
    public void onClick(View v) {
        // Without a loaded config a tap does nothing; without bannerLink the link is empty.
        if (LinkConfig.LinkConfigHolder.instance == null) {
            return;
        }
        String link;
        if (LinkConfig.linkJson != null && LinkConfig.linkJson.has("bannerLink")) {
            link = LinkConfig.linkJson.optString("bannerLink");
        } else {
            link = "";
        }
        boolean isVideo = LinkConfig.linkJson != null && LinkConfig.linkJson.has("bannerIsVideo")
                && LinkConfig.linkJson.optBoolean("bannerIsVideo");
        // The video path casts the context to Activity, so this view must live in an Activity
        // context, or ClassCastException is thrown.
        if (isVideo) {
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation((Activity) getContext(), this, "videoShare");
            Intent intent = VideoPlayerActivity.createIntent(getContext(), link);
            getContext().startActivity(intent, options.toBundle());
        } else {
            RouteNavigator.navigate(getContext(), link, null);
        }
    }
}
