/*
 * View whose background is a WaveDrawable that animates only while the view is attached to a
 * window. Its SkinHelper reads two color resource ids from the WaveView attributes. On each skin
 * application it resolves them through SkinCompatResources into the drawable's fill and stroke
 * paints, then invalidates the drawable so the new colors are drawn.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import solmero.com.R;

import skin.support.widget.SkinCompatView;

/**
 * 波浪动画
 */
public class WaveView extends SkinCompatView {

    /**
     * Shared with SkinHelper, which writes the paint colors directly.
     */
    private WaveDrawable waveDrawable = new WaveDrawable();
    private SkinHelper skinHelper = new SkinHelper(this);

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper.loadFromAttributes(context, attrs, defStyleAttr);
        setBackground(waveDrawable);
    }

    /**
     * Starting on attach and stopping on detach keeps the wave running only while the view is
     * attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (waveDrawable != null) {
            waveDrawable.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (waveDrawable != null) {
            waveDrawable.stop();
        }
    }

    @Override
    public final void applySkin() {
        super.applySkin();
        // Field initializers run only after the superclass constructor returns, so an applySkin() call
        // made during construction would see skinHelper as null.
        if (skinHelper != null) {
            skinHelper.apply();
        }
    }

    /**
     * 负责换肤
     */
    final class SkinHelper extends skin.support.widget.SkinCompatHelper {

        /**
         * 0 means no color was set, and applySkin then leaves that paint alone.
         */
        private int foregroundColorRes;
        private int translucentColorRes;
        private WaveView waveView;

        public SkinHelper(WaveView waveView) {
            this.waveView = waveView;
        }

        @Override
        public final void loadFromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
            super.loadFromAttributes(context, attrs, defStyleAttr);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveView, defStyleAttr, 0);
            // Index 1 is the fill color and index 0 the stroke color. Because hasValue is checked
            // first, the getResourceId defaults are never used, and an absent attribute leaves the
            // id at 0.
            if (a.hasValue(1)) {
                foregroundColorRes = a.getResourceId(1, R.color.dr4_0_c0);
            }
            if (a.hasValue(0)) {
                translucentColorRes = a.getResourceId(0, R.color.dr4_0_c0_translucence);
            }
            a.recycle();
            apply();
        }

        @Override
        public final void applySkin() {
            // After checkResourceId, an id of 0 leaves that paint's current color in place.
            foregroundColorRes = checkResourceId(foregroundColorRes);
            if (foregroundColorRes != 0) {
                WaveDrawable drawable = waveView.waveDrawable;
                int color = skin.support.content.res.SkinCompatResources.getColor(WaveView.this.getContext(), foregroundColorRes);
                drawable.fillPaint.setColor(color);
                drawable.invalidateSelf();
            }
            translucentColorRes = checkResourceId(translucentColorRes);
            if (translucentColorRes != 0) {
                WaveDrawable drawable = waveView.waveDrawable;
                int color = skin.support.content.res.SkinCompatResources.getColor(WaveView.this.getContext(), translucentColorRes);
                drawable.strokePaint.setColor(color);
                drawable.invalidateSelf();
            }
        }
    }

}
