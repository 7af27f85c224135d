/*
 * Each click calls the OnSendListener and starts a countdown that disables the button and shows
 * the seconds left, ticking once per second on a Handler bound to the thread that created the
 * view. With the default of 60 the first tick runs at once and shows 59, the text reaches 0 after
 * 59 seconds, and the tick at 60 seconds re-enables the button with the refetch text.
 */
package com.solmero.android.widgets;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 已废弃不用。
 */
@Deprecated
public class VerifyCodeButton extends AppCompatButton implements View.OnClickListener {


    private Handler handler = new Handler();
    private OnSendListener sendListener;
    private int countDownDuration = 60;
    private int countDown;
    private Runnable countDownRunnable;

    public VerifyCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    public VerifyCodeButton(Context context) {
        this(context, null);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes any pending tick so none runs after the view is detached.
        resetState();
        super.onDetachedFromWindow();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (sendListener != null) {
            sendListener.onSend(this);
        }
        startCountDown();
    }

    public void setCountDownDuration(int countDownDuration) {
        // Read only by startCountDown, so it applies from the next countdown on.
        this.countDownDuration = countDownDuration;
    }

    public final void resetState() {
        if (countDownRunnable != null) {
            handler.removeCallbacks(countDownRunnable);
        }
        setText(R.string.drw_refetch);
        setEnabled(true);
    }

    public final void startCountDown() {
        // Removing the pending tick first keeps repeated starts from running two tick chains at
        // once.
        if (countDownRunnable != null) {
            handler.removeCallbacks(countDownRunnable);
        }
        countDown = countDownDuration;
        setEnabled(false);
        countDownRunnable = VerifyCodeButton.this::tick;
        handler.postDelayed(countDownRunnable,0);
    }

    private void tick() {
        if (countDown > 0) {
            countDown--;
            setText(getContext().getString(R.string.drw_countdown, countDown));
            // Reposts the same runnable object, which startCountDown and resetState remove by
            // identity.
            handler.postDelayed(countDownRunnable,1000);
        } else {
            setEnabled(true);
            setText(R.string.drw_refetch);
        }
    }

    public void setOnSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public interface OnSendListener {
        void onSend(VerifyCodeButton button);
    }
}
