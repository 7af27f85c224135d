/*
 * A Runnable that opens the activity's context menu anchored on txtCity, unless the activity is
 * finishing.
 */
package unnamed;

import com.solmero.lender.ui.account.payment.WithdrawActivity;

/**
 * Opens the city menu of the chosen province.
 */
public class ShowCityMenuTask implements Runnable {

    private final WithdrawActivity activity;

    public ShowCityMenuTask(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This keeps the menu from opening on a screen that is going away.
        if (!activity.isFinishing()) {
            activity.openContextMenu(activity.txtCity);
        }
    }
}
