/*
 * Shows the user's experience-money amounts above two record lists, current and past, switched by
 * a radio group. Each tab is a VirtualDetailsFragment tagged with its radio button id as a string.
 * A tab's fragment is created on first selection and after that is hidden and shown rather than
 * replaced. Amounts are loaded with a BalanceRequest whose callback receives this activity, and
 * the static getters expose the two amount views to it. The load runs again when an UPDATE_BALANCE
 * broadcast arrives, and a menu item opens the rules page in a WebViewActivity.
 */
package com.solmero.lender.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.ui.widget.webview.WebViewActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.BalanceCallback;
import unnamed.BalanceRequest;
import unnamed.BroadcastHandler;
import unnamed.UrlBuilder;

public class VirtualDetailsActivity2 extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, BroadcastHandler {
    /**
     * Holds the id of the checked radio button, which is also its fragment's tag; 0 means no tab
     * has been shown yet, so there is nothing to hide.
     */
    private int currentTab;

    @Res(R.id.tv_cur_exp_amount)
    private TextView curExpAmount;
    @Res(R.id.tv_total_exp_amount)
    private TextView totalExpAmount;
    @Res(R.id.rb_group)
    private RadioGroup radioGroup;

    // 供余额回调访问
    public static TextView getCurExpAmountView(VirtualDetailsActivity2 activity) {
        return activity.curExpAmount;
    }

    public static TextView getTotalExpAmountView(VirtualDetailsActivity2 activity) {
        return activity.totalExpAmount;
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle(R.string.exp_title);
        RadioButton defaultButton = (RadioButton) findView(R.id.rb_current_reward);
        // The listener is set before performClick so that clicking the current-reward button
        // checks it and fires onCheckedChanged, which shows the first tab.
        radioGroup.setOnCheckedChangeListener(this);
        defaultButton.performClick();

        loadBalance();

        // Registered with this activity as both context and handler, so onReceive gets the
        // broadcasts.
        registerBroadcastHandler(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virtual_details2;
    }

    private void showTab(int tab) {
        // The tag is the id in decimal, so the same button always maps back to the same fragment.
        String curTag = tab + "";
        Fragment curFragment = findFragmentByTag2(curTag);
        if (curFragment == null) {
            curFragment = createTabFragment(tab);
        }
        curFragment.setRetainInstance(false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A fragment is added only when it is not yet attached, which keeps one fragment per tag;
        // without this check, returning to a tab would add a duplicate.
        if (!curFragment.isAdded()) {//第一次加载
            fragmentTransaction.add(R.id.container, curFragment, curTag);
        }
        fragmentTransaction.show(curFragment).commit();
    }

    private Fragment createTabFragment(int tab) {
        Fragment fragment = null;
        Bundle b = new Bundle();

        // Both cases build the same fragment class and differ only in the "old" argument; the
        // current-reward id and any unknown id get false.
        switch (tab) {
            case R.id.rb_past_reward:
                fragment = new VirtualDetailsFragment();
                b.putBoolean("old", true);
                break;
            case R.id.rb_current_reward:
            default:
                fragment = new VirtualDetailsFragment();
                b.putBoolean("old", false);
                break;
        }

        fragment.setArguments(b);
        return fragment;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        VdsAgent.onCheckedChanged(this, radioGroup, i);
        // Hides the previous tab's fragment before showing the new one. For example, switching
        // from current to past hides the fragment tagged with the current-reward id, then shows or
        // creates the past one.
        if (currentTab != 0) {
            // 获取当前tab对应的fragment
            BaseFragment fragment = findFragmentByTag2(currentTab + "");
            // 隐藏掉
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
        showTab(i);
        // Updated after showTab, so the next change hides this tab.
        currentTab = i;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_virtual_details_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // 加载用户体验金余额
    private void loadBalance() {
        sendRequest(new BalanceRequest(), new BalanceCallback(this));
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // The rule item is reported as consumed; every other item is passed to the base class.
        boolean isConsumed = true;
        if (item.getItemId() == R.id.menu_item_exp_rule) {
            WebViewActivity.open(this, UrlBuilder.buildUrl("h5/experience-money"), getString(R.string.exp_title), false);
        } else {
            isConsumed = super.onOptionsItemSelected(item);
        }
        return isConsumed;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the balance-update action triggers a reload; any other action is ignored.
        if (intent.getAction().equals("solmero.com.action.UPDATE_BALANCE")) {
            loadBalance();
        }
    }
}
