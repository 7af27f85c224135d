/*
 * Frame holding a button and a hidden overlay with a progress bar and a seconds countdown, both
 * driven by one ValueAnimator. The animator runs linearly from 0 to 100000 over duration
 * milliseconds, and each frame sets the progress and the remaining whole seconds. When the
 * animator ends, resetState hides the overlay and shows the enabled button again. The listener
 * setters only store their callbacks.
 */
package com.solmero.android.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CountDownButton extends FrameLayout {
    private Button button;
    private ValueAnimator animator;
    private ProgressBar progressBar;
    private TextView countDownText;
    private FrameLayout countDownLayout;

    private long duration = 1000L;
    private OnStartListener onStartListener;
    private OnStopListener onStopListener;
    private OnUpdateListener onUpdateListener;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (getChildCount() > 0) {
            removeAllViews();
        }

        // Attributes fall back to the DR_CountDown style, and buttonText sets the button label.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton, defStyleAttr, R.style.DR_CountDown);
        View contextView = LayoutInflater.from(context).inflate(R.layout.drw_layout_countdown_button, this, false);
        addView(contextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        button = (Button) contextView.findViewById(R.id.button);
        button.setText(typedArray.getString(R.styleable.CountDownButton_buttonText));

        countDownLayout = (FrameLayout) contextView.findViewById(R.id.flCountDown);
        countDownLayout.setVisibility(View.GONE);
        progressBar = (ProgressBar) countDownLayout.findViewById(R.id.progressBar);
        // The bar is rotated -90 degrees, and its max equals the animator's end value of 100000,
        // so each animated value is used directly as progress.
        progressBar.setRotation(-90);
        progressBar.setMax(100000);
        countDownText = (TextView) countDownLayout.findViewById(R.id.tvCountDown);
        typedArray.recycle();

        this.animator = ValueAnimator.ofInt(0, 100000).setDuration(duration);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int timeElapsed = (int) animation.getAnimatedValue();
                progressBar.setProgress(timeElapsed);

                // Remaining seconds, truncated: with a 60000 ms duration at value 50000 this is
                // 60000 * 50000 / 100000 / 1000 = 30. The long duration keeps the product from
                // overflowing int.
                int value = (int) (duration * (100000 - timeElapsed) * 1.0F / 100000 / 1000);
                countDownText.setText(String.valueOf(value));
            }
        });

        this.animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores the button when the countdown runs to its end.
                resetState();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running countdown when the view leaves the window.
        resetState();
    }

    public void setDuration(long duration) {
        // The field feeds the seconds formula and the animator drives the progress, so both take
        // the new duration; resetting first stops a countdown that is running under the old one.
        this.duration = duration;

        resetState();
        this.animator.setDuration(duration);
    }

    /**
     * Cancels the animator and returns to the idle state: overlay hidden, button visible, view
     * enabled. Calling it while idle only re-applies that state.
     */
    public final void resetState() {
        this.animator.cancel();
        countDownLayout.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        setEnabled(true);
    }

    public void setOnStartListener(OnStartListener onStartListener) {
        this.onStartListener = onStartListener;
    }

    public void setOnStopListener(OnStopListener onStopListener) {
        this.onStopListener = onStopListener;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    public interface OnStartListener {
    }

    public interface OnStopListener {
    }

    public interface OnUpdateListener {
    }
}
