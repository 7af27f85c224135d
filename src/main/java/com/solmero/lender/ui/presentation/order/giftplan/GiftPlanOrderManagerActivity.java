/*
 * Hosts the gift plan order screens in one container and switches between the current list, the
 * no-orders view and the expired list through a PlanNavigator it hands to its fragments. The
 * fragments' listener fields are plain fields, so after recreation the fragments found by tag are
 * given the new navigator again.
 */
package com.solmero.lender.ui.presentation.order.giftplan;

import android.os.Bundle;

import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.util.account.AccountStore;

import solmero.com.R;

public class GiftPlanOrderManagerActivity extends AppActivity {

    private GiftPlanOrderListFragment orderListFragment;

    private ExpiredGiftPlanOrderListFragment expiredOrderFragment;

    private GiftPlanOrderNoneFragment noneOrderFragment;

    private static final String TAG_ORDER_LIST = "order_list";

    private static final String TAG_NONE_ORDERS = "none_orders";

    @Override
    public final boolean handleHomeUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an account the activity closes before any layout or fragment is set up.
        if (!AccountStore.ensureAccount(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_test);

        orderListFragment = new GiftPlanOrderListFragment();
        final PlanNavigator navigator = new PlanNavigator() {
            @Override
            public final void showExpiredOrders(long planId) {
                expiredOrderFragment = new ExpiredGiftPlanOrderListFragment();
                Bundle data = new Bundle();
                data.putLong(ExpiredGiftPlanOrderListFragment.EXTRA_PLAN_ID, planId);
                expiredOrderFragment.setArguments(data);
                // The expired list is pushed onto the back stack, so back returns to the previous
                // fragment.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, expiredOrderFragment)
                        .addToBackStack(null)
                        .commit();
            }

            @Override
            public final void showNoneOrders() {
                noneOrderFragment = new GiftPlanOrderNoneFragment();
                // The none fragment reuses this navigator, so its history button opens expired
                // orders with plan id 0.
                noneOrderFragment.navigationListener = this;
                // No back stack entry is added here, so back does not return to the order list.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, noneOrderFragment, TAG_NONE_ORDERS)
                        .commit();
            }
        };
        orderListFragment.navigationListener = navigator;
        // A fresh list fragment is added only on first creation; on recreation the instance made
        // above is swapped for the restored one when it is found.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, orderListFragment, TAG_ORDER_LIST)
                    .commit();
        } else {
            Object restored = getSupportFragmentManager().findFragmentByTag(TAG_ORDER_LIST);
            if (restored instanceof GiftPlanOrderListFragment) {
                orderListFragment = (GiftPlanOrderListFragment) restored;
                orderListFragment.navigationListener = navigator;
            }
            restored = getSupportFragmentManager().findFragmentByTag(TAG_NONE_ORDERS);
            if (restored instanceof GiftPlanOrderNoneFragment) {
                noneOrderFragment = (GiftPlanOrderNoneFragment) restored;
                noneOrderFragment.navigationListener = navigator;
            }
        }
    }

    interface PlanNavigator {
        void showExpiredOrders(long planId);

        void showNoneOrders();
    }
}
