/*
 * Shows one floating animation from a URL. Type json plays it as a Lottie composition; gif and png
 * load it with Glide into an image view. Click listeners and keyed tags set on this view are
 * passed to the inner container, so callers use them as if on the view itself. setMediaVisibility
 * keeps the Lottie view, the image view and their container in step, and every failure path uses
 * it to hide all three.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solmero.android.glideext.GifDrawableTranscoder;
import com.solmero.android.util.common.Strings;
import com.solmero.lender.ui.presentation.homepage.header.userguide.CompositionCache;

import solmero.com.R;

import java.util.Map;

public class FloatingAnimationView extends LackDrawView {
    private View animationContainer;
    private LottieAnimationView lottieView;
    private ImageView gifView;

    public FloatingAnimationView(Context context) {
        this(context, null);
    }

    public FloatingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_floating_animation, this);

        animationContainer = findViewById(R.id.animationViewContainer);
        lottieView = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        gifView = (ImageView) findViewById(R.id.gifAnimationView);
    }

    /**
     * Redirected so clicks register on the inner container, which is hidden whenever nothing is
     * shown.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        animationContainer.setOnClickListener(l);
    }

    /**
     * Keyed tags are stored on the container, and getTag(int) reads them back from there, so the
     * two overrides must stay paired.
     */
    @Override
    public void setTag(int key, final Object tag) {
        animationContainer.setTag(key, tag);
    }

    @Override
    public Object getTag(int key) {
        return animationContainer.getTag(key);
    }

    public final void showFloatingAnimation(final String url, String type) {
        if (Strings.isBlank(url)) {
            setMediaVisibility(false, false);
            return;
        }
        Context context = getContext();
        // The type match ignores case, and an unrecognised type hides everything.
        if (Strings.equalsIgnoreCase(type, "json")) {
            setMediaVisibility(true, false);
            // The Lottie view is shown while the cache loads; the callback gets a map and shows
            // the composition stored under this URL.
            CompositionCache.getInstance(context).loadAll(map -> showJsonAnimation(url, map), url);
        } else if (Strings.equalsIgnoreCase(type, "gif")) {
            setMediaVisibility(false, true);
            // Gifs are cached from source on disk and converted by GifDrawableTranscoder; pngs
            // load plainly. Both report to loadListener.
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transcoder(GifDrawableTranscoder.getInstance(context))
                    .listener(loadListener)
                    .into(gifView);
        } else if (Strings.equalsIgnoreCase(type, "png")) {
            setMediaVisibility(false, true);
            Glide.with(context).load(url).listener(loadListener).into(gifView);
        } else {
            setMediaVisibility(false, false);
        }
    }

    /**
     * Both callbacks return false, which keeps Glide's normal handling so the target still gets
     * the resource or the failure; on a failure the whole animation is also hidden.
     */
    private com.bumptech.glide.request.RequestListener loadListener = new com.bumptech.glide.request.RequestListener() {
        @Override
        public final boolean onException(Exception e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
            setMediaVisibility(false, false);
            return false;
        }

        @Override
        public final boolean onResourceReady(Object o, Object model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };

    private void showJsonAnimation(String url, Map map) {
        // A URL missing from the loaded map hides the animation rather than leaving an empty
        // Lottie view.
        if (map.get(url) != null) {
            lottieView.setComposition((LottieComposition) map.get(url));
        } else {
            setMediaVisibility(false, false);
        }
    }

    private void setMediaVisibility(boolean lottieVisible, boolean gifVisible) {
        lottieView.setVisibility(lottieVisible ? View.VISIBLE : View.GONE);
        gifView.setVisibility(gifVisible ? View.VISIBLE : View.GONE);
        // The container is visible whenever either media view is.
        animationContainer.setVisibility(lottieVisible || gifVisible ? View.VISIBLE : View.GONE);
    }
}
