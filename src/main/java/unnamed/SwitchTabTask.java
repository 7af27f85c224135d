package unnamed;

import android.view.View;

import com.solmero.lender.main.MainTab;
import com.solmero.lender.main.MainTabFragment;

/**
 * Switches the main screen to a tab (as if its button were tapped).
 */
public class SwitchTabTask implements Runnable {

    private final MainTabFragment fragment;
    private final MainTab tab;

    public SwitchTabTask(MainTabFragment fragment, MainTab tab) {
        this.fragment = fragment;
        this.tab = tab;
    }

    @Override
    public void run() {
        if (fragment.getView() == null) {
            return;
        }
        View button = fragment.findView(tab.getId());
        if (button != null) {
            button.performClick();
        }
    }
}
