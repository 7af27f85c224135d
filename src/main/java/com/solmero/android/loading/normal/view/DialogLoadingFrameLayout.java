/*
 * Lays out the content of the loading dialog and switches it between a loading spinner, a failure
 * icon and a success animation. onFinishInflate looks up the child views and sizes the frame.
 * setDialogType then sets visibilities, colors and backgrounds for the chosen state, and
 * onAttachedToWindow starts that state's animation after a short delay. Detaching removes the
 * drawables again, so setDialogType has to run after inflation and before the view is attached for
 * the animation to start.
 */
package com.solmero.android.loading.normal.view;

import android.content.Context;
import android.os.Handler;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.solmero.android.loading.R;
import com.solmero.android.loading.spinner.SpinnerDrawable;

/**
 * Loading Framelayout
 */
public class DialogLoadingFrameLayout extends FrameLayout
{
    /**
     * The three states accepted by setDialogType; any other value changes nothing but the stored
     * type.
     */
    public final static int TYPE_LOADING = 1;
    public final static int TYPE_FAIL    = 2;
    public final static int TYPE_SUCCESS = 3;

    private Context         context;
    private ImageView       progressImage;
    private ImageView       closeButton;
    private RelativeLayout  loadingGroup;
    private TextView        tipsView;
    private LottieAnimationView lottieView;
    private int             dialogType;
    /**
     * -1 marks that no color was set, so setDialogType applies its per-state default; as -1 is
     * also opaque white in ARGB, setTextColor(-1) is treated as unset.
     */
    private int             textColor = -1;

    public DialogLoadingFrameLayout(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        progressImage = (ImageView)this.findViewById(R.id.loading_img);
        closeButton = (ImageView)this.findViewById(R.id.loading_close);
        loadingGroup = (RelativeLayout)this.findViewById(R.id.loading_grounp);
        tipsView = (TextView)this.findViewById(R.id.loading_tips);
        lottieView = (LottieAnimationView)this.findViewById(R.id.loading_img_lottie);
        // Width is 60% of screen width, e.g. 648 px on a 1080 px screen, with height wrapping the
        // content and the frame centered.
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final float width = metrics.widthPixels * 0.6f;
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        this.setLayoutParams(lp);
    }

    public void setMessage(final String message)
    {
        tipsView.setText(message);
    }

    public void setHTMLMessage(final Spanned message)
    {
        tipsView.setText(message);
    }

    /**
     * Takes a color value, not a resource id; once set, setDialogType keeps it instead of the
     * state's default.
     */
    public void setTextColor(final int color)
    {
        textColor = color;
        tipsView.setTextColor(textColor);
    }

    public void setDialogType(final int type)
    {
        dialogType = type;
        switch(type)
        {
            case TYPE_LOADING:
            {
                // Spinner image and close icon are shown and the animation view is hidden; the
                // spinner drawable itself is added in onAttachedToWindow.
                lottieView.setVisibility(INVISIBLE);
                progressImage.setVisibility(VISIBLE);
                closeButton.setVisibility(VISIBLE);
                if (textColor == -1)
                {
                    tipsView.setTextColor(getResources().getColor(R.color.dr4_0_c5));
                }
                loadingGroup.setBackgroundColor(getResources().getColor(R.color.loading_loading_bg));
                break;
            }
            case TYPE_FAIL:
            {
                lottieView.setVisibility(INVISIBLE);
                progressImage.setVisibility(VISIBLE);
                closeButton.setVisibility(INVISIBLE);
                if (textColor == -1)
                {
                    tipsView.setTextColor(getResources().getColor(R.color.dr4_0_c6));
                }
                // The failure icon is set as the image's background; no animation is started for
                // this state.
                progressImage.setBackgroundResource(R.drawable.ic_wancheng_faild);
                loadingGroup.setBackgroundColor(getResources().getColor(R.color.loading_failed_bg));
                break;
            }
            case TYPE_SUCCESS:
            {
                // Only the animation view is shown; the animation file is loaded on attach.
                lottieView.setVisibility(VISIBLE);
                progressImage.setVisibility(INVISIBLE);
                closeButton.setVisibility(INVISIBLE);
                if (textColor == -1)
                {
                    tipsView.setTextColor(getResources().getColor(R.color.dr4_0_c8));
                }
                break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Reads the type stored by setDialogType, so changing the type after the view is attached
        // does not start the new state's animation.
        switch (dialogType)
        {
            case TYPE_FAIL:
            {
                break;
            }
            case TYPE_SUCCESS:
            {
                // A Handler made here uses the looper of the thread attaching the view; the
                // success animation starts 350 ms after attach and plays once.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        lottieView.setAnimation("toastSuccess.json");
                        lottieView.loop(false);
                        lottieView.playAnimation();
                    }
                }, 350L);
                break;
            }
            case TYPE_LOADING:
            {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        // Built 200 ms after attach with the loading text color and the configured
                        // stroke width.
                        final SpinnerDrawable drawable = new SpinnerDrawable();
                        drawable.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.loadingProgressWidth));
                        drawable.setColor(context.getResources().getColor(R.color.dr4_0_c5));
                        progressImage.setImageDrawable(drawable);
                    }
                }, 200L);
                break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Drops the drawables on detach; a later attach in the loading state builds a new spinner.
        progressImage.setImageDrawable(null);
        lottieView.setImageDrawable(null);
    }
}
