package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.solmero.lender.R;
import com.solmero.lender.net.api_nb.content.UpgradeInfoContent;

/**
 * Offers an app update: its version and what it brings; "upgrade" and, unless the update is
 * forced, "later".
 */
public class UpgradeDialog extends AlertDialog {

    public UpgradeDialog(Context context, UpgradeInfoContent info, UpgradeDialogListener listener) {
        super(context);
        setTitle(context.getString(R.string.upgrade_dialog_title, info.getVersion()));
        setMessage(info.getRecommendation());
        setButton(BUTTON_POSITIVE, context.getString(R.string.upgrade_dialog_upgrade), listener);
        boolean forced = "true".equalsIgnoreCase(info.getForcing()) || "1".equals(info.getForcing());
        if (forced) {
            setCancelable(false);
        } else {
            setButton(BUTTON_NEGATIVE, context.getString(R.string.upgrade_dialog_later), listener);
        }
    }
}
