/*
 * Shows a server-configured popup in an AlertDialog, either as a bitmap image or as a Lottie
 * animation. The dialog is 70% of the screen wide, and its height keeps the content's aspect
 * ratio. PopupCommonManager fills the package-private fields (context, link, image or composition,
 * size, tracking data, listener) and then calls show. show builds the dialog or reuses it,
 * displays it, and only after that sets the content view and binds the views. A click on the
 * content logs analytics, navigates to link if there is one, and dismisses. The close button, back
 * and an outside touch all cancel, which reaches the listener as onPopupCancel.
 */
package com.solmero.lender.ui.presentation.homedialog.popup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bumptech.glide.Glide;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.util.ScreenUtils;
import com.solmero.lender.util.DialogUtils;

import solmero.com.R;

public final class PopupCommonDialog implements DialogInterface.OnCancelListener {
    /**
     * onPopupShown fires after the content is bound, onPopupNext only after navigating to a
     * non-empty link, and onPopupCancel on every cancel. onPopupFailed is raised by the manager,
     * not by this class.
     */
    public interface Listener {
        void onPopupShown();

        void onPopupNext();

        void onPopupFailed();

        void onPopupCancel();
    }

    /**
     * Created on the first show and reused after that.
     */
    AlertDialog dialog;
    Bitmap bitmap;
    String link;
    String imageUrl;
    private ImageView imageView;
    private ImageView closeButton;
    /**
     * Source size of the content, used only for the aspect ratio in show.
     */
    int width;
    int height;
    int popupId;
    String trackingId;
    Context context;
    Listener listener;
    LottieComposition composition;
    private LottieAnimationView animationView;

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onPopupCancel();
        }
    }

    /**
     * Null counts as gone. A context that is not an Activity counts as alive, since it has no
     * lifecycle to check.
     */
    static boolean isActivityGone(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isDestroyed() || activity.isFinishing();
        }
        return false;
    }

    final void show(Context context, boolean isPng) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
        }

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.drTransparent);
        // Shown before setContentView, because AlertDialog installs its own layout when it is
        // first created on show. A view set earlier would be replaced.
        if (!dialog.isShowing()) {
            DialogUtils.showDialogSafely(dialog);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 70% of the screen. On a 1080-wide screen sw is 756, so a 600x800 image gets
        // sh = 756/600 × 800 = 1008.
        float sw = ScreenUtils.getScreenWidth() * 0.7f;
        float sh = (sw / width) * height;
        // The casts truncate to whole pixels.
        lp.width = (int) sw;
        lp.height = (int) sh;
        window.setAttributes(lp);

        dialog.setContentView(R.layout.activity_newbiginner_home_dialog);
        // This object is the cancel listener, so every cancel is routed to onCancel.
        dialog.setOnCancelListener(this);
        dialog.setCanceledOnTouchOutside(true);
        // Must follow setContentView, because the views are looked up in the dialog's content.
        bindViews();
        if (isPng) {
            imageView.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.GONE);
            showImage();
        } else {
            imageView.setVisibility(View.GONE);
            animationView.setVisibility(View.VISIBLE);
            showAnimation();
        }
    }

    private void showAnimation() {
        animationView.setComposition(composition);
        animationView.setOnClickListener(this::onAnimClick);

        if (listener != null) {
            listener.onPopupShown();
        }
    }

    private void onAnimClick(View v) {
        AnalyticsTracker.logClickAtOrder("B1004", "P1001", popupId, trackingId);
        navigateAndDismiss();
    }

    private void bindViews() {
        imageView = (ImageView) dialog.findViewById(R.id.imgNewbeginner);
        animationView = (LottieAnimationView) dialog.findViewById(R.id.animationView);
        closeButton = (ImageView) dialog.findViewById(R.id.iconClose);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * Closing cancels the dialog, so the cancel listener calls onPopupCancel as back or an outside
     * touch does.
     */
    private void onCloseClick(View v) {
        dialog.cancel();
    }

    private void showImage() {
        if (bitmap == null) {
            // With no cached bitmap, Glide loads imageUrl into the view asynchronously, and
            // onPopupShown still fires right away.
            Glide.with(context).load(imageUrl).into(imageView);
        } else {
            imageView.setImageBitmap(bitmap);
        }
        imageView.setOnClickListener(PopupCommonDialog.this::onImageClick);

        if (listener != null) {
            listener.onPopupShown();
        }
    }

    private void onImageClick(View v) {
        AnalyticsTracker.logClickAtOrder("B1004", "P1001", popupId, trackingId);
        navigateAndDismiss();
    }

    /**
     * Without a link, a click only dismisses. The listener hears nothing, because dismiss does not
     * run the cancel listener.
     */
    private void navigateAndDismiss() {
        if (StringUtils.isNotEmpty(link)) {
            RouteNavigator.navigate(dialog.getContext(), link, null);
            if (listener != null) {
                listener.onPopupNext();
            }
        }
        dialog.dismiss();
    }
}
