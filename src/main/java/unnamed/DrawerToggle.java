package unnamed;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.solmero.lender.base.BaseDrawerFragmentActivity;

/**
 * The drawer toggle of the older drawer screens: opening or closing the drawer rebuilds the
 * options menu, so it can show what fits the drawer's state.
 */
public final class DrawerToggle extends ActionBarDrawerToggle {
    private final BaseDrawerFragmentActivity host;

    public DrawerToggle(BaseDrawerFragmentActivity host, Activity activity, DrawerLayout drawerLayout,
            int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.host = host;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        host.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        host.supportInvalidateOptionsMenu();
    }
}
