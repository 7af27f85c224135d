/*
 * ImageView that loads its picture by URL through the shared NetworkClient image loader. The
 * loader gets a NetImageListener built with this view. Static accessors expose the private state:
 * the requested URL, the last recorded URL, the clear flag, and a fade from transparent to opaque
 * that lasts 1000 ms by default.
 */
package com.solmero.lender.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import unnamed.NetImageListener;
import com.solmero.android.network.NetworkClient;

import solmero.com.R;

/**
 * 从网络加载图片
 */
public class NetImageView extends ImageView {

    private AlphaAnimation fadeAnimation;

    // 由加载回调记录的图片地址
    private String lastUrl;

    // 当前请求的图片地址
    private String imageUrl;

    /**
     * 加载图片前是否清除动画
     */
    private boolean clearBeforeLoad = true;

    public NetImageView(Context context) {
        super(context);
        initAnimation();
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimation();
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    // 以下静态方法供图片加载回调访问字段
    public static String getImageUrl(NetImageView view) {
        return view.imageUrl;
    }

    /**
     * Returns its argument unchanged, so a caller can store the URL and use it in one expression.
     */
    public static String setLastUrl(NetImageView view, String lastUrl) {
        view.lastUrl = lastUrl;
        return lastUrl;
    }

    public static String getLastUrl(NetImageView view) {
        return view.lastUrl;
    }

    public static boolean isClearBeforeLoad(NetImageView view) {
        return view.clearBeforeLoad;
    }

    public static AlphaAnimation getFadeAnimation(NetImageView view) {
        return view.fadeAnimation;
    }

    private void initAnimation() {
        fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(1000);
    }

    public void setClearBeforeLoad(boolean clearBeforeLoad) {
        this.clearBeforeLoad = clearBeforeLoad;
    }

    public void setAnimationDuration(long time) {
        fadeAnimation.setDuration(time);
    }

    /**
     * 使用默认占位图加载网络图片
     * 
     * @param imageUrl 图片地址
     */
    public void setImageUrl(String imageUrl) {
        setImageUrl(imageUrl, R.drawable.drw_img_default);
    }

    public void setImageUrl(String imageUrl, int defaultImageResId) {
        setImageUrl(imageUrl, defaultImageResId, true);
    }

    public void setImageUrl(String imageUrl, int defaultImageResId, boolean override) {
        // Spaces become '+', so "a b.png" is requested as "a+b.png"; null stays null and is then
        // ignored.
        imageUrl = imageUrl == null ? null : imageUrl.replace(' ', '+');// 路径中的空格替换为+

        // Null or empty URLs do nothing and keep the current image. Otherwise a load starts when
        // the URL differs from the current request or from lastUrl, or when override is false. For
        // example, once "x" is requested and recorded in lastUrl, setImageUrl("x") is skipped but
        // setImageUrl("x", false) reloads it.
        if (imageUrl != null && !"".equals(imageUrl) && (!imageUrl.equals(this.imageUrl) || !imageUrl.equals(lastUrl) || !override)) {
            this.imageUrl = imageUrl;
            // The placeholder is set only for a new address, so reloading the picture already
            // shown does not flash it.
            if (!imageUrl.equals(lastUrl)) {
                setImageResource(defaultImageResId);
            }
            if (clearBeforeLoad) {
                clearAnimation();
            }

            NetworkClient.getInstance().getImageLoader().get(imageUrl, new NetImageListener(this, defaultImageResId, imageUrl, override));
        }
    }

    public void setImageUrl(String imageUrl, boolean override) {
        setImageUrl(imageUrl, R.drawable.drw_img_default, override);
    }
}
