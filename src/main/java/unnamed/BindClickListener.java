/*
 * On a click, builds a password dialog for changing the bound phone: the dialog's edit field is
 * handed to the screen and the dialog stored as its bind helper, so the success callback can close
 * it. Confirm with a non-empty password submits the current number, read from the launching
 * intent's callNumber extra, with the password; cancel or an empty field just closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.ui.settings.SettingBindCallActivity;

/**
 * Changing the bound phone: the login password is asked for in a dialog and sent with the
 * current number; once it is right the new number can be given.
 */
public final class BindClickListener implements View.OnClickListener {
    private final SettingBindCallActivity activity;

    public BindClickListener(SettingBindCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.password_dialog_layout, null);
        final MyEditText password = (MyEditText) layout.findViewById(R.id.dialog_edit);
        // The password field is handed to the screen through setCallNumberInput.
        SettingBindCallActivity.setCallNumberInput(activity, password);
        CustomDialog dialog = new CustomDialog(activity, layout);
        // Stored so BindCallCallback can find and dismiss this dialog once the password is
        // accepted.
        SettingBindCallActivity.setBindHelper(activity, dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.dialog_btn_text_onbutton_cancel)
                .setButton(DialogInterface.BUTTON_POSITIVE, R.string.dialog_btn_text_onbutton_confirm)
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String text = password.getText().toString();
                        // Either the negative button or an empty password closes the dialog
                        // without any request.
                        if (which != DialogInterface.BUTTON_POSITIVE || TextUtils.isEmpty(text)) {
                            d.dismiss();
                            return;
                        }
                        String number = activity.getIntent().getStringExtra("callNumber");
                        // The dialog is not dismissed here; on success BindCallCallback closes it.
                        SettingBindCallActivity.submitBindCall(activity, number, text);
                    }
                }).show();
    }
}
