/*
 * Builds a themed message popup from an inflated layout and shows it either as a Toast or, when
 * duration is 2, as a non-cancelable dialog. The static factories wrap the context in the style's
 * theme and set the text, duration and style. The constructor reads the toastIcon attribute (a
 * drawable, or a raw Lottie animation) and the toastGravity attribute. show() detaches the reused
 * view, picks which content container is visible, displays the view, schedules the icon animation
 * and reports non-empty messages to WidgetTracker. cancel() closes whichever of the toast and the
 * dialog exists.
 */
package com.solmero.widget.toast;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.solmero.lender.widget.tracker.WidgetTracker;
import com.growingio.android.sdk.agent.VdsAgent;

public class CustomToast {

    /**
     * Sent with each tracked show: type is 1 for a toast and 2 for a dialog.
     */
    public static final class ToastTrackInfo {
        public int style;
        public int type;

        ToastTrackInfo(int style, int type) {
            this.style = style;
            this.type = type;
        }
    }

    private Context context;

    private Toast toast;
    private Dialog dialog;
    private View view;
    private ImageView icon;
    private TextView messageView;
    private LottieAnimationView iconAnimation;
    private float marginX;
    private float marginY;
    private int gravity;
    private int offsetX;
    private int offsetY;
    private int style;

    /**
     * Only the value 2 changes behaviour; every other value shows a toast created with
     * LENGTH_LONG, and this field is never passed to the toast.
     */
    public int duration;

    private View contentContainer;
    /**
     * Public so callers can add their own views; any child makes show() hide the default icon and
     * text container.
     */
    public ViewGroup viewContainer;

    private boolean shown;

    public final static int
            THEME_TOAST = R.style.Theme_Lender4_Toast,
            THEME_TOAST_SUCCESS = R.style.Theme_Lender4_Toast_Success,
            THEME_TOAST_FAIL = R.style.Theme_Lender4_Toast_Fail;

    public static CustomToast makeTextById(Context context, int duration) {
        String message = context.getString(solmero.com.R.string.protocol_bind_failed);
        return makeText(context, message, duration);
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        return makeStyledText(context, text, duration, THEME_TOAST);
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration, int style) {
        return makeStyledText(context, text, duration, style);
    }

    /**
     * A style of 0 skips wrapping, so theme attributes then come from the caller's own theme.
     */
    public static CustomToast makeStyledText(Context context, CharSequence text, int duration, int style) {
        Context c = context;
        if (style != 0) {
            c = new ContextThemeWrapper(context, style);
        }
        CustomToast t = new CustomToast(c);

        t.setMessage(text);
        t.duration = duration;
        t.style = style;

        return t;
    }

    private CustomToast(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; the same view is reused on every show().
        this.view = inflater.inflate(R.layout.lender4_layout_toast, null, false);

        this.icon = (ImageView) view.findViewById(android.R.id.icon);
        this.messageView = (TextView) view.findViewById(android.R.id.text1);
        this.iconAnimation = (LottieAnimationView) view.findViewById(R.id.animationIcon);
        this.contentContainer = view.findViewById(R.id.contentContainer);
        this.viewContainer = (ViewGroup) view.findViewById(R.id.viewContainer);

        // initialize the icon with theme attributes icon
        TypedValue typedValue = new TypedValue();

        // resourceId is 0 when the theme has no resource for the attribute, and then no icon is
        // shown.
        context.getTheme().resolveAttribute(R.attr.toastIcon, typedValue, true);
        int iconRes = typedValue.resourceId;
        if (iconRes != 0) {
            String type = this.context.getResources().getResourceTypeName(iconRes);

            if ("drawable".equals(type)) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(iconRes);
            } else if ("raw".equals(type)) {
                // Loading is asynchronous, and playAnimation only schedules playback once show()
                // has set shown and none is pending.
                LottieComposition.Factory.fromInputStream(this.context.getResources().openRawResource(iconRes),
                        new OnCompositionLoadedListener() {
                            @Override
                            public void onCompositionLoaded(final LottieComposition composition) {
                                iconAnimation.setVisibility(View.VISIBLE);
                                iconAnimation.setComposition(composition);
                                playAnimation();
                            }
                        }
                );
            }
        }

        // With no gravity in the theme, gravity and offsets keep their default of 0.
        context.getTheme().resolveAttribute(R.attr.toastGravity, typedValue, true);
        if (typedValue.data != 0) {
            gravity = typedValue.data;
            offsetX = 0;
            offsetY = 0;
        }
    }


    /**
     * Close the view if it's showing, or don't show it if it isn't showing yet.
     */
    public final void cancel() {
        if (toast != null) {
            toast.cancel();
        }
        if (dialog != null) {
            dialog.cancel();
        }
        shown = false;
    }

    private void setMessage(CharSequence s) {
        messageView.setText(s);
    }

    private boolean hasContent() {
        return viewContainer.getChildCount() != 0;
    }

    public final void show() {
        // A view that was attached to the dialog or toast on an earlier show() must be removed
        // before it can be set as content again.
        if (view.getParent() != null && view.getParent() instanceof ViewManager) {
            ((ViewManager) view.getParent()).removeView(view);
        }

        boolean hasContent = hasContent();
        // Exactly one of the two containers is visible: the custom views if any were added,
        // otherwise the default content.
        viewContainer.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        contentContainer.setVisibility(!hasContent ? View.VISIBLE : View.GONE);

        int type = 1;
        // a duration of 2 shows the message in a non-cancelable dialog instead of a toast
        if (duration == 2) {
            type = 2;

            if(dialog == null){
                //noinspection ConstantConditions
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Lender4_Dialog_Toast);
                builder.setCancelable(false);
                dialog = builder.create();
            }
            // The reused dialog is cancelled first, so a repeat show() restarts it rather than
            // stacking a second one.
            dialog.cancel();
            dialog.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(dialog);
            }
            // The content is set after show().
            dialog.setContentView(view);
        } else {
            if (toast == null) {
                //noinspection ConstantConditions
                toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
            }

            toast.setView(view);
            toast.setGravity(gravity, offsetX, offsetY);
            toast.setMargin(marginX, marginY);
            toast.show();
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
        }
        shown = true;
        playAnimation();

        CharSequence text = messageView.getText();
        // Empty messages are not tracked; the text is the event name.
        if (text != null && text.length() > 0) {
            WidgetTracker.forClass(getClass())
                    .withName(text.toString())
                    .withData(new ToastTrackInfo(style, type))
                    .send(context);
        }
    }

    private boolean animationScheduled;

    /**
     * The animationScheduled flag is never cleared, so playback is scheduled at most once per
     * instance, 350 ms after the first call that finds shown true.
     */
    private void playAnimation() {
        if (shown && !animationScheduled) {
            iconAnimation.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Resets the range to the whole animation, 0 to 1, before playing.
                    iconAnimation.setMinAndMaxProgress(0, 1);
                    iconAnimation.playAnimation();
                }
            }, 350);
            animationScheduled = true;
        }
    }

}
