/*
 * Dialog button handler for the changed registration agreement. Any button closes the dialog, and
 * only the positive one opens the agreement page, titled with the agreement_update string.
 */
package unnamed;

import android.content.DialogInterface;

import com.solmero.lender.R;
import com.solmero.lender.main.MainActivity;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

/**
 * "The registration agreement has changed": confirming opens the new agreement to read.
 */
public class AgreementListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public AgreementListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Negative or neutral buttons only dismiss, leaving the user where they were on the main
        // screen.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            WebViewActivity.startWebPageSimple(activity, UrlBuilder.build("public/registration-agreement"),
                    activity.getString(R.string.agreement_update), false);
        }
    }
}
