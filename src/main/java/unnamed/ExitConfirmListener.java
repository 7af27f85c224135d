/*
 * Confirms leaving either of two binding screens. Each constructor sets exactly one activity field
 * and leaves the other null. onClick uses whichever is non-null to choose how to leave: the
 * dispatch screen through its super back-press, the update screen by finishing.
 */
package unnamed;

import android.content.DialogInterface;

import com.solmero.lender.ui.account.thirdpartlogin.BindTypeDispatchActivity;
import com.solmero.lender.ui.account.thirdpartlogin.BindUpdateActivity;

/**
 * The "leave this step?" question of the third-party binding: confirming leaves the screen.
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {

    private final BindTypeDispatchActivity dispatch;
    private final BindUpdateActivity bindUpdate;

    public ExitConfirmListener(BindTypeDispatchActivity activity) {
        this.dispatch = activity;
        this.bindUpdate = null;
    }

    public ExitConfirmListener(BindUpdateActivity activity) {
        this.dispatch = null;
        this.bindUpdate = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        // If dispatch is null, the update-screen constructor was used, so bindUpdate is set. Any
        // non-positive button has already returned above.
        if (dispatch != null) {
            BindTypeDispatchActivity.callSuperOnBackPressed(dispatch);
        } else {
            bindUpdate.finish();
        }
    }
}
