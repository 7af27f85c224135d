/*
 * Shows a loading spinner with a cancel button, both taken from the inflated loading layout. The
 * spinner drawable is built in code, given a stroke width from a dimension resource and set on the
 * image view. It animates only while the view is attached: it starts in onAttachedToWindow and
 * stops in onDetachedFromWindow. A click on the cancel button is passed to the listener set
 * through setOnCancelListener.
 */
package com.solmero.lender.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import unnamed.LoadingCancelListener;
import com.solmero.android.loading.spinner.SpinnerDrawable;

/**
 * This class customizes a loading view with an optional cancel button.
 */
public class Loading extends FrameLayout implements View.OnClickListener {

    private SpinnerDrawable loadingDrawable;
    private LoadingCancelListener cancelListener;

    public Loading(Context context) {
        this(context, null, 0);
    }

    public Loading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public Loading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.loading, this);

        // The cancel button is wired at construction, so it responds to clicks by default until
        // setCancelable(false) turns it off.
        this.findViewById(R.id.cancel).setOnClickListener(this);

        loadingDrawable = new SpinnerDrawable();
        loadingDrawable.setStrokeWidth((float) getResources().getDimensionPixelSize(R.dimen.loadingProgressSize));

        ImageView loadingImage = (ImageView)this.findViewById(R.id.loading_image);
        loadingImage.setImageDrawable(loadingDrawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        loadingDrawable.start();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the cancel button's id is handled, and a click does nothing while no cancel
        // listener is set.
        switch (v.getId()) {
            case R.id.cancel:
                if(null != this.cancelListener) {
                    this.cancelListener.onCancel();
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        loadingDrawable.stop();
    }

    /**
     * Set the loading widget cancellable or not.
     *
     * @param cancellable the cancellable flag
     */
    public void setCancelable(boolean cancellable) {

        View cancel = this.findViewById(R.id.cancel);

        // When turned off, the button is both hidden with GONE, so it takes no layout space, and
        // stripped of its click listener.
        if(cancellable) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(this);
        } else {
            cancel.setVisibility(View.GONE);
            cancel.setOnClickListener(null);
        }
    }

    /**
     * Sets loading cancel listener.
     *
     * @param cancelListener the cancel listener
     */
    public void setOnCancelListener(LoadingCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
