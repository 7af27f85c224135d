/*
 * Hosts the unused coupon list for an account that passes AccountStore.ensureAccount, and adds a
 * menu item that opens a coupon help page. When the check fails, the activity finishes before
 * adding anything.
 */
package com.solmero.lender.ui.presentation.coupon.packagecoupon.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.util.account.AccountStore;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

public class CouponPackageActivity extends AppActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AccountStore.ensureAccount(this)) {
            finish();
        } else {
            CouponListFragment couponListFragment = CouponListFragment.newInstance("unuse");
            // The fragment is put straight into the window's content area and committed
            // synchronously, so it is attached before onCreate returns; state loss is allowed if
            // the commit comes too late.
            getSupportFragmentManager().beginTransaction()
                                       .add(android.R.id.content, couponListFragment)
                                       .commitNowAllowingStateLoss();
            // The page-start event is logged only when the account check passes.
            AnalyticsTracker.pageStart("P1090");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.coupon_package_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.actionbar_menu_instruction) {
            // The help page address is built by AppConfigurator from a host and a path with a
            // fragment.
            String url = AppConfigurator.resolveUrl("www.lender.example",
                                                    "/mkt/ldm/lender-legacy-page-h5/index.html#/coupon-help");
            RouteNavigator.navigate(this, url, null);
            // The GrowingIO agent is told whether the item was handled on both paths; returning
            // true marks the help item as consumed.
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }
}
