/*
 * Shows a loading overlay inflated from a layout, with a cancel button and an ImageView that
 * displays a spinning CircularProgressDrawable. The spinner runs only while the view is attached:
 * attaching starts it and detaching stops it. setCancelable shows or hides the cancel button and,
 * with it, adds or removes this view as the button's click handler.
 */
package com.solmero.lender.widget.v3;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solmero.progress.CircularProgressDrawable;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

public class Loading extends FrameLayout implements View.OnClickListener {

    private CircularProgressDrawable progressDrawable;
    private OnCancelListener cancelListener;

    public Loading(Context context) {
        this(context, null);
    }

    public Loading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public Loading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view makes the layout's children searchable by findViewById below,
        // so the two ids must exist in that layout.
        inflate(context, R.layout.layout_lender_v3_loading, this);
        //cancel image button
        final View imageButton = findViewById(R.id.imgBtnLenderV3LoadingCancel);
        // The button starts out clickable, which matches setCancelable(true).
        imageButton.setOnClickListener(this);
        progressDrawable = new CircularProgressDrawable();
        // The stroke width is the dimension resource's value in whole pixels.
        progressDrawable.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.loadingProgressSize));
        final ImageView progressBarDr = (ImageView) findViewById(R.id.progressBarLenderV3Loading);
        progressBarDr.setImageDrawable(progressDrawable);
    }

    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setCancelable(boolean cancelable) {
        //cancel image button
        final View imageButton = findViewById(R.id.imgBtnLenderV3LoadingCancel);
        if (cancelable) {
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setOnClickListener(this);
        } else {
            imageButton.setVisibility(View.GONE);
            // Along with hiding the button, its click handler is removed, so the hidden button
            // cannot trigger this view's onClick.
            imageButton.setOnClickListener(null);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        final int i = v.getId();
        if (i != R.id.imgBtnLenderV3LoadingCancel) {
            //ignore
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //start rotate animation
        progressDrawable.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //stop rotate animation
        progressDrawable.stop();
    }

    public interface OnCancelListener {
        //no-op
    }
}
