/*
 * Builds modal dialogs for a loading, failure or success state, or a short toast-like message, and
 * can close them on their own after a delay. Each builder inflates its content view once, creates
 * a LoadingDialog around it and sets cancelability and auto-dismiss from the dialog type. show()
 * posts a delayed dismiss on the main looper. When that dismiss runs, the dialog's own onDismiss
 * listener, the dismissed flag and the show counter together decide whether it still applies.
 */
package com.solmero.android.loading.normal;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.solmero.android.loading.R;
import com.solmero.android.loading.normal.view.DialogLoadingFrameLayout;
import com.solmero.android.loading.normal.view.ToastRelativeLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Dialog with loading animation
 */
public final class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener
{

    /**
     * Used to find the main looper in show(); show() does nothing while it is null.
     */
    private Context       context;
    private boolean       autoDismiss  = true;
    /**
     * Delay in milliseconds before auto-dismiss; setAutoDismiss replaces any negative value with
     * 1600.
     */
    private long          dismissDelay = 1600L;
    /**
     * Set by onDismiss and cleared by show(), so a delayed dismiss skips a dialog that was already
     * closed.
     */
    private boolean       dismissed    = false;
    /**
     * Incremented on each show(), so a pending auto-dismiss acts only on the showing that posted it.
     */
    private int           showCount    = 0;

    private LoadingDialog(final Context context, final int theme)
    {
        super(context, theme);
        setupWindowAnimations();
        this.context = context;
        // Registers the dialog as its own dismiss listener so dismissed is kept current; Dialog
        // holds one such listener, so a later setOnDismissListener call replaces this one and
        // dismissed is then no longer set on close.
        super.setOnDismissListener(this);
    }

    public LoadingDialog(final Context context)
    {
        this(context, R.style.trancefer_dialog);
    }

    private void setupWindowAnimations()
    {
        final Window window = getWindow();
        window.setWindowAnimations(R.style.window_anim);
    }

    /**
     * Takes effect on the next show(); a delay of zero dismisses as soon as the main looper
     * reaches the task, and a negative delay such as -5 becomes 1600.
     */
    public final void setAutoDismiss(final boolean autoDismiss, final long dismissDelay)
    {
        this.autoDismiss = autoDismiss;
        this.dismissDelay = dismissDelay;
        if (this.dismissDelay < 0L)
        {
            this.dismissDelay = 1600L;
        }
    }

    public final void setAutoDismiss(final boolean autoDismiss)
    {
        setAutoDismiss(autoDismiss, 1600L);
    }

    @Override
    public final void show()
    {
        if (context == null)
        {
            return;
        }

        super.show();
        VdsAgent.showDialog(this);
        dismissed = false;
        // Token for this showing: show, dismiss and show again within the delay gives tokens 1
        // then 2, so the first posted check sees showCount 2, skips, and the second showing gets
        // its full delay.
        final int showToken = ++showCount;
        if (autoDismiss)
        {
            new Handler(context.getMainLooper()).postDelayed(new Runnable()
            {
                @Override
                public final void run()
                {
                    // All three must hold: still visible, not closed since this show, and no newer
                    // show has started.
                    if (isShowing() && !dismissed && showToken == showCount)
                    {
                        try
                        {
                            // Any exception thrown by dismiss is dropped here.
                            dismiss();
                        }
                        catch (final Exception e)
                        {
                            // ignored
                        }
                    }
                }
            }, dismissDelay);
        }
    }

    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        dismissed = true;
    }

    /**
     * Inflates one loading layout per builder and creates dialogs around it; the close icon in
     * that layout dismisses the dialog most recently created.
     */
    public final static class LoadingDialogBuilder implements View.OnClickListener
    {
        private boolean                     autoDismiss = true;
        /**
         * Auto-dismiss delay in milliseconds for fail and success dialogs, 1500 by default.
         */
        public long                         duration    = 1500L;
        private Context                     context;
        private LayoutInflater              inflater;
        private DialogLoadingFrameLayout    contentView;
        private LoadingDialog               dialog;

        public LoadingDialogBuilder(final Context context)
        {
            this.context = context;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = (DialogLoadingFrameLayout)inflater.inflate(R.layout.loading_parent, null);
            final ImageView imageClose = (ImageView)contentView.findViewById(R.id.loading_close);
            imageClose.setOnClickListener(this);
        }

        /**
         * The type sets both the view's look and the dialog's behaviour; a value other than the
         * three constants leaves the LoadingDialog defaults, which are cancelable with
         * auto-dismiss after 1600 ms.
         */
        public final LoadingDialog createDialog(final int dialogType)
        {
            this.dialog = new LoadingDialog(context);
            contentView.setDialogType(dialogType);
            // Passes the view's own layout params, which DialogLoadingFrameLayout sets to 60% of
            // screen width on inflate.
            dialog.setContentView(contentView, contentView.getLayoutParams());
            switch(dialogType)
            {
                case DialogLoadingFrameLayout.TYPE_LOADING:
                {
                    // A loading dialog stays until closed in code or through the close icon: no
                    // back-key or outside-touch cancel and no timer.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setAutoDismiss(false);
                    break;
                }
                case DialogLoadingFrameLayout.TYPE_FAIL:
                case DialogLoadingFrameLayout.TYPE_SUCCESS:
                {
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    // Reads the builder's current duration, so setDuration must come before
                    // createDialog.
                    dialog.setAutoDismiss(autoDismiss, duration);
                    break;
                }
            }

            return dialog;
        }

        /**
         * Also turns auto-dismiss back on; a negative duration becomes 1600 ms once passed to
         * setAutoDismiss.
         */
        public final LoadingDialogBuilder setDuration(long duration)
        {
            autoDismiss = true;
            this.duration = duration;
            return this;
        }

        public final LoadingDialogBuilder setMessage(final String message)
        {
            contentView.setMessage(message);
            return this;
        }

        @Override
        @Instrumented
        public final void onClick(final View v)
        {
            VdsAgent.onClick(this, v);
            // dialog is assigned only in createDialog, so the icon acts only after a dialog has
            // been created.
            dialog.dismiss();
        }
    }

    /**
     * Wraps the inflated toast layout in a LoadingDialog that always closes itself after 1500 ms,
     * as nothing here changes autoDismiss or duration.
     */
    public final static class ToastDialogBuilder
    {
        private boolean                     autoDismiss = true;
        private long                        duration    = 1500L;
        private Context                     context;
        private LayoutInflater              inflater;
        private ToastRelativeLayout         toastView;
        private LoadingDialog               dialog;

        public ToastDialogBuilder(final Context context)
        {
            this.context = context;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toastView = (ToastRelativeLayout)inflater.inflate(R.layout.toast_parent, null);
        }

        public final LoadingDialog build()
        {
            this.dialog = new LoadingDialog(context);
            dialog.setContentView(toastView);
            dialog.setAutoDismiss(autoDismiss, duration);
            return dialog;
        }

        public final ToastDialogBuilder setMessage(final String message)
        {
            // Writes to the shared view, so it also changes the text of a dialog already built.
            toastView.setMessage(message);
            return this;
        }
    }
}
