/*
 * Dialog that shows the registration image captcha with an input field, two buttons and a message
 * taken from the "title" argument. onCreateDialog inflates the layout into an AlertDialog and
 * builds the inner view holder, whose constructor loads the captcha image at once. Tapping the
 * image reloads it and touching the input clears the tip text. The negative button dismisses; the
 * positive button stores the trimmed input in captcha and returns early when it is empty.
 */
package com.solmero.android.account.register.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.account.R;
import com.solmero.android.common.UrlHelper;
import com.solmero.android.common.viewholder.AutomaticViewHolder;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.NetImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CaptchaDialogFragment extends DialogFragment {
    /**
     * Captcha load listener
     */
    public interface CaptchaLoadListener extends NetImageView.ImageLoadSuccessListener {

    }

    private String captcha;
    private AlertDialog captchaDialog;
    /**
     * View Holder
     */
    private CaptchaViewHolder viewHolder;
    private CaptchaLoadListener listener;

    final class CaptchaViewHolder extends AutomaticViewHolder implements View.OnClickListener, View.OnTouchListener {

        @Res
        private Button btnNegative, btnPositive;

        @Res
        private MyEditText editCaptcha;

        @Res
        TextView tvMsg;

        @Res
        private TextView tvTip;

        @Res
        private NetImageView imgCaptcha;

        public CaptchaViewHolder(View rootView) {
            super(rootView);
            // The first image loads as soon as the holder is built, before the dialog is shown.
            refreshCaptcha();
            editCaptcha.getEditText().setOnTouchListener(this);
            imgCaptcha.setOnClickListener(this);
            btnNegative.setOnClickListener(this);
            btnPositive.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public final void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (CaptchaDialogFragment.this.listener == null) {
                CaptchaDialogFragment.class.getSimpleName();
            }
            if (v == imgCaptcha) refreshCaptcha();
            else if (v == btnPositive) {
                // The input is trimmed, so input made only of spaces counts as empty.
                CaptchaDialogFragment.this.captcha = editCaptcha.getText().toString().trim();
                if (TextUtils.isEmpty(CaptchaDialogFragment.this.captcha)) {
                    return;
                }

            } else if (v == btnNegative) {
                CaptchaDialogFragment.this.dismiss();
            }
        }

        private void refreshCaptcha() {
            // Uses the same captcha URL resource as ImageCaptchaController, and the load listener
            // is set again on every reload.
            imgCaptcha.setImageUrl(UrlHelper.resolveUrl(getString(R.string.drregister_captcha)), false, 0);
            imgCaptcha.setOnImageLoadSuccessListener(CaptchaDialogFragment.this.listener);
            // Clears any text left in the tip view once a new image is requested.
            clearTip();
        }

        private void clearTip() {
            tvTip.setText("");
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            clearTip();
            // Returning false lets the EditText still handle the touch, so focus and the cursor
            // behave as usual.
            return false;
        }


    }// end of CaptchaViewHolder

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs a "title" argument, whose text is shown in tvMsg.
        String msg = getArguments().getString("title");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because AlertDialog places the view itself through setView.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.drregister_dialog_captcha, null);
        viewHolder = new CaptchaViewHolder(contentView);
        viewHolder.tvMsg.setText(msg);
        builder.setView(contentView);
        captchaDialog = builder.create();
        Window window = captchaDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.DR_Anim_Dialog;
        // Shows the keyboard when the dialog opens and pans the window rather than resizing it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return captchaDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
