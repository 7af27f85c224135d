/*
 * Loads and presents the asset for one common popup, trying a Lottie animation first, then a
 * bitmap icon, then a plain popup. showPopup picks the branch from which config fields are
 * non-empty. The animation and icon paths load asynchronously through CompositionCache and Glide
 * and report through PopupCommonCallback, which does the actual display. The last loaded
 * animation, and a bitmap that arrived while the home page was not on top, are kept in fields so a
 * later showPopup reuses them without reloading. Each asynchronous result rechecks the context,
 * because a load can finish after the screen is gone.
 */
package com.solmero.lender.ui.presentation.homedialog.services;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.airbnb.lottie.LottieComposition;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.ui.presentation.homedialog.services.popupconfig.PopupConfig;
import com.solmero.lender.ui.presentation.homepage.header.userguide.CompositionCache;
import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.util.v3.AppInfoUtils;

/**
 * 负责单个普通弹窗(Popupcommon)素材的加载与展示
 */
public final class PopupCommonManager {

    /** 缓存动画 */
    private LottieComposition cachedAnimation;
    /** 缓存图片 */
    Bitmap cachedBitmap;
    /**
     * Used both for the liveness check and for the CompositionCache and Glide loads; only an
     * Activity here lets isContextGone detect destruction.
     */
    Context context;

    PopupCommonCallback callback;
    private final String tag = "PopupPoolManager";

    public PopupCommonManager(Context context, PopupCommonCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Neither cache records which config it came from, so a cached asset is reused for whatever
     * config is shown next until this resets both.
     */
    public final void clearCache() {
        cachedAnimation = null;
        cachedBitmap = null;
    }

    /**
     * A null context, or an Activity that is destroyed or finishing, counts as gone; any other
     * non-null Context, such as an application context, always counts as alive.
     */
    static boolean isContextGone(Context context) {
        if (context == null) {
            return true;
        } else {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity.isDestroyed() || activity.isFinishing();
            } else {
                return false;
            }
        }
    }

    /**
     * 给定config,尝试显示动画->图片->文字
     *
     * @param config 弹窗配置
     */
    public final void showPopup(PopupConfig config) {
        // 首先判断context
        if (isContextGone(context)) {
            // On this path no callback method is called, so the caller gets no signal at all.
            Log.e(tag, "showPopupCommon return, context == null");
            return;
        }
        // Animation wins over icon: a config with both set never loads the icon, and a config with
        // neither goes straight to the plain popup.
        if (StringUtils.isNotEmpty(config.animation)) {
            showAnimation(config);
        } else if (StringUtils.isNotEmpty(config.icon)) {
            showIcon(config);
        } else {
            callback.showPlainPopup(config);
        }
    }

    /**
     * 展示动画效果
     * @param config config
     */
    private void showAnimation(PopupConfig config) {
        // A cached composition is shown at once, whatever animation string this config carries.
        if (cachedAnimation != null) {
            Log.i(tag, "showIcon with animation cache");
            callback.showAnimationPopup(cachedAnimation, config);
            return;
        }
        Log.i(tag, "popupcommon loading lottie");
        String animation = config.animation;
        try {
            // The result may arrive later through the lambda; onAnimationReady handles every
            // outcome, including a null composition.
            CompositionCache.getInstance(context).load(animation, (key, composition) -> {
                onAnimationReady(config, key, composition);
            });
        } catch (IllegalArgumentException e) {
            // 动画加载失败时退回普通弹窗
            Log.e(tag, "showAnimation: ", e);
            // An IllegalArgumentException from load degrades to the plain popup for this config.
            cachedAnimation = null;
            callback.showPlainPopup(config);
        }
    }

    /**
     * The context check comes first, so a late result for a closed screen is not cached and falls
     * back to the plain popup.
     */
    private void onAnimationReady(PopupConfig config, String key, LottieComposition composition) {
        // 因为Glide和Lottie可能延迟回调，因此回调中需要检测
        if (isContextGone(context)) {
            cachedAnimation = null;
            callback.showPlainPopup(config);
            return;
        }
        // A null composition is not cached, so the next showPopup tries the load again.
        if (composition == null) {
            Log.i(tag, "showAnimation: composition == null");
            callback.showPlainPopup(config);
            return;
        }
        cachedAnimation = composition;
        Log.i(tag, "onResourceReady: cache the animation");
        callback.showAnimationPopup(cachedAnimation, config);
    }

    /**
     * 展示图片弹窗，优先使用缓存的图片
     *
     * @param config config
     */
    private void showIcon(PopupConfig config) {
        // A cached bitmap skips Glide and the home-page check and is shown at once.
        if (cachedBitmap != null) {
            Log.i(tag, "showIcon with icon cache");
            callback.showBitmapPopup(cachedBitmap, config);
            return;
        }
        Log.i(tag, "popupcommon loading icon");
        // 图片加载完成后的处理
        com.bumptech.glide.request.target.SimpleTarget target = new com.bumptech.glide.request.target.SimpleTarget() {
            @Override
            public final void onResourceReady(Object resource, GlideAnimation transition) {
                // Glide加载完毕
                Bitmap bitmap = ((Bitmap) resource);
                // 因为Glide可能延迟回调，因此回调中需要检测
                if (isContextGone(context)) {
                    callback.showPlainPopup(config);
                    return;
                }
                // The bitmap is shown only when PortalActivity.isFinishingNow() returns 0 and the
                // portal activity is on top.
                boolean isHomePage = PortalActivity.isFinishingNow() == 0 && AppInfoUtils.isPortalActivityTop(context);
                Log.i(tag, "PopupCommonManager isHomePage: " + isHomePage);
                if (isHomePage && bitmap != null) {
                    callback.showBitmapPopup(bitmap, config);
                } else {
                    // Off the home page, a non-null bitmap is cached and onBitmapCached fires, but
                    // the plain popup is still requested for this config; a null bitmap only
                    // yields the plain popup.
                    if (bitmap != null) {
                        cachedBitmap = bitmap;
                        Log.i(tag, "onResourceReady: cache the bitmap");
                        callback.onBitmapCached();
                    }
                    Log.i(tag, "onResourceReady: not show common");
                    callback.showPlainPopup(config);
                }
            }

            @Override
            public final void onLoadFailed(Exception exception, Drawable drawable) {
                // Any load failure ends in the plain popup, so every started Glide request
                // produces one display callback.
                super.onLoadFailed(exception, drawable);
                Log.e(tag, "onLoadFailed: ", exception);
                callback.showPlainPopup(config);
            }
        };
        // 加载图片
        if (!isContextGone(context)) {
            Glide.with(context).load(config.icon).asBitmap().into(target);
        }
    }

    /**
     * 回调接口，由调用方负责展示弹窗
     */
    public interface PopupCommonCallback {

        /**
         * 展示纯文本
         * @param config config
         */
        void showPlainPopup(PopupConfig config);

        /**
         * 展示动画
         * @param composition 动画数据
         * @param config config
         */
        void showAnimationPopup(LottieComposition composition, PopupConfig config);


        /**
         * 展示图片
         * @param bitmap 位图
         * @param config config
         */
        void showBitmapPopup(Bitmap bitmap, PopupConfig config);

        /**
         * 图片已经被缓存时回调
         */
        void onBitmapCached();
    }


}
