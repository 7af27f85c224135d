/*
 * Hosts the plan pages as three radio tabs, each a child fragment placed in ly_content and tagged
 * with the checked radio id as a string. Each tab fragment is created once and then hidden and
 * shown instead of replaced, so it keeps its state. TabsRequest fills the totals at the top
 * through showTotals, which also enables the earnings-report links. The options menu opens
 * MyPlansSettingActivity.
 */
package com.solmero.lender.ui.myplans;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.ui.account.assets.EarningsReportTTZActivity;
import com.solmero.lender.ui.myplans.quota.MyPlansQueuingListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.MoneyFormatter;
import unnamed.PageTrack;
import unnamed.TabsCallback;
import unnamed.TabsRequest;

@PageTrack(value = "TTZGL")
public class MyPlansPageFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @Res(R.id.tv_hold_amount)
    private TextView tvHoldAmount;
    @Res(R.id.tv_acc_earnings)
    private TextView tvAccEarnings;
    /**
     * The radio id of the tab now shown; 0 means no tab has been shown yet.
     */
    private int selectedTab;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleBarEnabled(true);
        RadioButton radioButton = (RadioButton) findView(R.id.tab_invest);
        RadioGroup group = (RadioGroup) findView(R.id.rg_tab);
        // The listener must be set before performClick so the first tab is shown through
        // onCheckedChanged.
        group.setOnCheckedChangeListener(this);
        radioButton.performClick();
        loadTabs();
        setHasOptionsMenu(true);
        GrowingIO.ignoredView(tvHoldAmount);
        GrowingIO.ignoredView(tvAccEarnings);
    }


    private void loadTabs() {
        sendRequest(new TabsRequest(), new TabsCallback(this));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myplans_home;
    }

    @Override
    protected int getTitleId() {
        return R.string.navi_title_myplans;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Hides the previous tab's fragment, found under the same string tag that showTab gave it,
        // before showing the new one; the first selection has nothing to hide.
        if (selectedTab != 0) {
            String fragmentId = "" + selectedTab;
            Fragment hideFragment = findChildFragment(fragmentId);
            getChildFragmentManager().beginTransaction().hide(hideFragment).commit();
        }
        showTab(checkedId);
        selectedTab = checkedId;
    }

    private void showTab(int tab) {
        String fragmentId = tab + "";
        Fragment fragment = findChildFragment(fragmentId);
        // A tab's fragment is created only the first time; afterwards the instance found under its
        // tag is reused.
        if (fragment == null) {
            fragment = createTabFragment(tab);
        }
        fragment.setRetainInstance(false);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Adds the fragment only once; every later selection just shows it.
        if (!fragment.isAdded()) {
            transaction.add(R.id.ly_content, fragment, fragmentId);
        }
        transaction.show(fragment).commit();
    }

    private Fragment createTabFragment(int tab) {
        BaseFragment currFragment;
        switch (tab) {
            case R.id.tab_invest:
            // Any id other than the queue or record tab falls through to the invest list.
            default:
                currFragment = new MyPlansInvestFragmentNew();
                break;
            case R.id.tab_queue:
                currFragment = new MyPlansQueuingListFragment();
                break;
            case R.id.tab_record:
                currFragment = new MyPlansTradeHistoryFragment();
                break;
        }
        return currFragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Both hint views open the same earnings report with 0.
            case R.id.earnings_hint:
            case R.id.acc_hint:
                EarningsReportTTZActivity.start(getActivity(), 0);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_myplans, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Instrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.action_ttz_setting) {
            startActivity(new Intent(getActivity(), MyPlansSettingActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Removes the click listeners that showTotals set on the hint views, which point back to
        // this fragment.
        super.onDestroy();
        View hint = findView(R.id.earnings_hint);
        hint.setOnClickListener(null);
        hint = findView(R.id.acc_hint);
        hint.setOnClickListener(null);
    }

    /** Lets the tabs callback show what the user holds and has earned, and open the reports. */
    public static void showTotals(MyPlansPageFragment fragment, double holdAmount, double accEarnings) {
        fragment.tvHoldAmount.setText(MoneyFormatter.formatMoney(holdAmount));
        fragment.tvAccEarnings.setText(MoneyFormatter.formatMoney(accEarnings));
        // The report links become active only after the totals arrive; until then the hints have
        // no listener.
        fragment.findView(R.id.earnings_hint).setOnClickListener(fragment);
        fragment.findView(R.id.acc_hint).setOnClickListener(fragment);
    }
}
