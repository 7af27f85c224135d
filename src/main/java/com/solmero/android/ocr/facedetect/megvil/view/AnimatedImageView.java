/*
 * A circular image view that cycles image resources on the main thread: each handled message 111
 * moves frameIndex on, shows that frame and posts another 111 a second later, so a single posted
 * message keeps the cycle going until detach removes the pending one.
 */
package com.solmero.android.ocr.facedetect.megvil.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shows the images of frameResources in turn, one per second, while message 111 keeps being posted.
 */

public class AnimatedImageView extends CircleImageView {
    public int[] frameResources;

    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 111) {
                // Advancing before showing means the first message shows frame 1; with three
                // frames starting from index 0 the order is 1, 2, 0, 1. frameResources must be set
                // and non-empty by then, or the array access throws.
                frameIndex++;
                if (frameIndex >= frameResources.length) {
                    frameIndex = 0;
                }
                setImageResource(frameResources[frameIndex]);
                sendEmptyMessageDelayed(111, 1000);
            }
        }
    };

    public int frameIndex = 0;

    public AnimatedImageView(Context context) {
        this(context,null);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public AnimatedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(111);
        handler = null;
    }
}
