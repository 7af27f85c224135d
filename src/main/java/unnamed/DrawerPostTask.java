package unnamed;

import com.solmero.lender.base.BaseDrawerFragmentActivity;

/**
 * Syncs the drawer indicator with the drawer's state once the drawer screen is laid out.
 */
public final class DrawerPostTask implements Runnable {
    private final BaseDrawerFragmentActivity activity;

    public DrawerPostTask(BaseDrawerFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseDrawerFragmentActivity.getDrawerToggle(activity).syncState();
    }
}
