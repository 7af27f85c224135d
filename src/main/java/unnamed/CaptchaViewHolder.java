package unnamed;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.common.viewholder.AutomaticViewHolder;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.ui.account.CaptchaDialogFragment;

/**
 * The views of the captcha dialog: the title, the captcha image (tap for a new one), the input,
 * a tip line for the server's message, and the buttons. Confirming hands the trimmed input to the
 * dialog's CaptchaCallback; the dialog stays open until the screen dismisses it.
 */
public final class CaptchaViewHolder extends AutomaticViewHolder implements View.OnClickListener, View.OnTouchListener {

    @Res
    private Button btnNegative, btnPositive;
    @Res
    private MyEditText editCaptcha;
    @Res
    private TextView tvMsg;
    @Res
    private TextView tvTip;
    @Res
    private NetImageView imgCaptcha;

    private final CaptchaDialogFragment fragment;

    public CaptchaViewHolder(CaptchaDialogFragment fragment, View rootView) {
        super(rootView);
        this.fragment = fragment;
        refresh();
        editCaptcha.getEditText().setOnTouchListener(this);
        imgCaptcha.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
    }

    /** Loads a new captcha and empties the input and the tip. */
    public static void reset(CaptchaViewHolder holder) {
        holder.editCaptcha.setText("");
        holder.refresh();
    }

    public void setTitle(String title) {
        tvMsg.setText(title);
    }

    public void showMessage(String message) {
        tvTip.setText(message);
    }

    private void refresh() {
        imgCaptcha.setImageUrl(CaptchaUrls.getUrl(), false);
        tvTip.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v == imgCaptcha) {
            refresh();
        } else if (v == btnNegative) {
            fragment.dismiss();
        } else if (v == btnPositive) {
            String captcha = editCaptcha.getText().toString().trim();
            CaptchaCallback callback = CaptchaDialogFragment.getListener(fragment);
            if (!TextUtils.isEmpty(captcha) && callback != null) {
                callback.onCaptchaEntered(captcha);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        tvTip.setText("");
        return false;
    }
}
