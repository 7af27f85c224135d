/*
 * Empty state for gift plan orders with two buttons: one opens the investment URL from the store
 * environment, and the other asks the hosting activity's navigator for the expired order list.
 * GiftPlanOrderManagerActivity sets the navigator, including after recreation.
 */
package com.solmero.lender.ui.presentation.order.giftplan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

public class GiftPlanOrderNoneFragment extends AppFragment implements View.OnClickListener {

    GiftPlanOrderManagerActivity.PlanNavigator navigationListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_management_gift_plan_empty, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both buttons share this fragment's onClick, which switches on the view id.
        findView(R.id.button_investment).setOnClickListener(this);
        findView(R.id.button_history).setOnClickListener(this);
    }


    @Override
    public final void onPostResume() {
        super.onPostResume();
        if (getActivity() != null && getActivity() instanceof AppCompatActivity && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.order_manager_gift_plan_title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.button_investment:
                // Navigation needs a context, so a click after detach does nothing.
                if (getContext() != null) {
                    String url = AppConfigurator.getStoreEnvironment().getInvestUrl();
                    RouteNavigator.navigate(getContext(), url, null);
                }
                break;
            case R.id.button_history:
                if (navigationListener != null) {
                    // Plan id 0 opens the expired list without a known plan, which keeps its
                    // composition menu hidden until an id arrives.
                    navigationListener.showExpiredOrders(0);
                }
                break;
            default:
                break;
        }
    }
}
