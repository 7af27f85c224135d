/*
 * Lays out a toast-style message box whose width is capped at 60% of the screen. After inflation
 * it waits for the first layout to measure the outer box, narrows and centers it when it is too
 * wide, then copies the outer box's size onto the inner group so both match.
 */
package com.solmero.android.loading.normal.view;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmero.android.loading.R;

/**
 * Toast Layout
 */
public class ToastRelativeLayout extends RelativeLayout
{
    RelativeLayout toastParent;
    RelativeLayout toastGroup;

    private TextView messageView;
    private Context  context;

    public ToastRelativeLayout(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        messageView = (TextView) this.findViewById(R.id.toast_tv);
        toastGroup = (RelativeLayout) this.findViewById(R.id.toast_group);
        toastParent = (RelativeLayout) this.findViewById(R.id.toast_parent);
        // On a 1080 px wide screen the cap is 648 px; narrower boxes keep their own width.
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final float maxWidth = metrics.widthPixels * 0.6f;
        toastParent.post(new Runnable()
        {
            @Override
            public final void run()
            {
                // Runs after layout so getWidth returns the measured size; toastParent's parent
                // must give it FrameLayout.LayoutParams or this cast fails.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) toastParent.getLayoutParams();
                Log.i("ToastRelativeLayout", "parent " + toastParent.getWidth() + ":" + toastParent.getHeight());
                if (toastParent.getWidth() > maxWidth)
                {
                    lp.width = (int) maxWidth;
                    lp.gravity = Gravity.CENTER;
                    toastParent.setLayoutParams(lp);
                }
                // Posted again so the group is sized from the parent's width and height as read at
                // that later point, after the new params have been set.
                toastGroup.post(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        LayoutParams lp = (LayoutParams) toastGroup.getLayoutParams();

                        Log.i("ToastRelativeLayout", "group "+ toastGroup.getWidth() + ":" + toastGroup.getHeight() +" " + toastParent.getWidth() + " " + toastParent.getHeight());
                        lp.width = toastParent.getWidth();
                        lp.height = toastParent.getHeight();
                        toastGroup.setLayoutParams(lp);
                    }
                });
            }
        });

    }

    public void setMessage(final String message)
    {
        messageView.setText(message);
    }

    /**
     * Takes a color resource id and resolves it, unlike DialogLoadingFrameLayout.setTextColor,
     * which takes a color value.
     */
    public void setTextColor(final int color)
    {
        messageView.setTextColor(getResources().getColor(color));
    }

    public void setHTMLMessage(final Spanned message)
    {
        messageView.setText(message);
    }

}
