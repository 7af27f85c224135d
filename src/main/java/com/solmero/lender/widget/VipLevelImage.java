/*
 * Frame holding a VIP level image with a Lottie subscript animation over it. Tapping anywhere on
 * it stops and hides the subscript, records the click for userId in the vip_level_space
 * preferences, and then forwards the click to the VipClickListener. Setting a new drawable also
 * hides the subscript.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * VIP等级图标
 */
public class VipLevelImage extends FrameLayout implements View.OnClickListener {
    public ImageView levelImage;
    public LottieAnimationView subScriptAnimation;
    /**
     * Used to build the preference key on click. The default 0 gives the key 0click_suffix.
     */
    public long userId;
    private VipClickListener clickListener;
    private Context context;

    public VipLevelImage(Context context) {
        super(context);
        initView(context);
    }

    public VipLevelImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VipLevelImage(Context context, AttributeSet attrs, int deStyleAttr) {
        super(context, attrs, deStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.vip_level_layout, this);
        levelImage = (ImageView) view.findViewById(R.id.vipLevel);
        subScriptAnimation = (LottieAnimationView) view.findViewById(R.id.vipLevelSubScript);
        // Lottie loads the animation's image assets from the images/ asset folder.
        subScriptAnimation.setImageAssetsFolder("images/");
        setOnClickListener(this);
    }

    public Drawable getDrawable() {
        return levelImage.getDrawable();
    }

    public void setImageDrawable(Drawable drawable) {
        subScriptAnimation.setVisibility(GONE);
        levelImage.setImageDrawable(drawable);
    }

    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("vip_level_space", Context.MODE_PRIVATE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        subScriptAnimation.cancelAnimation();
        subScriptAnimation.setVisibility(GONE);
        // The key is the user id followed by click_suffix, for example 42click_suffix. commit
        // writes synchronously, before the listener runs.
        getSharedPreferences().edit().putBoolean(Long.toString(userId) + "click_suffix", true).commit();
        if (null != clickListener) {
            clickListener.onClik(this);
        }
    }

    public void setOnVipClickListener(VipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface VipClickListener {
        void onClik(View view);
    }
}
