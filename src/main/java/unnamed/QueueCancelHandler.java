/*
 * Wraps the clicks of the cancel-queue dialog in a listener. It passes the dialog and the pressed
 * button to the details activity's handleQueueCancelChoice, which decides what each button does.
 */
package unnamed;

import android.content.DialogInterface;

import com.solmero.lender.ui.myplans.quota.MyPlansQueueDetailsActivity;

/**
 * The buttons of the "cancel the queue place?" dialog.
 */
public final class QueueCancelHandler {

    /**
     * Private, so the class is used only through create.
     */
    private QueueCancelHandler() {
    }

    public static DialogInterface.OnClickListener create(final MyPlansQueueDetailsActivity activity) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyPlansQueueDetailsActivity.handleQueueCancelChoice(activity, dialog, which);
            }
        };
    }
}
