/*
 * Lists the loans an investment in a plan would be matched to, with one tab for each grade from A
 * to F, and submits the investment when every grade is selected and the counts are recent.
 * onCreate reads the plan, coupon and amount, may replace the thirty-second freshness window with
 * a value from breaker config, and asks MatchCountPresenter for the match list. showMatchCounts
 * builds the six grade fragments, and setCount records when the counts were last loaded.
 * onInvestClicked either asks the user to refresh stale counts or requests the invest entity.
 * setInvestParams then starts the signature helper and launches InvestSuccessActivity.
 */
package com.solmero.lender.ui.presentation.investment.plan;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.domain.model.loan.MatchCountModel;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.electricsignature.ESignatureHelper;
import com.solmero.lender.ui.presentation.investment.plan.presenter.MatchCountPresenter;
import com.solmero.lender.ui.presentation.investment.plan.view.MatchCountView;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

import java.util.List;

/**
 * 匹配项目列表.
 *
 */
public class LoanListActivity extends MVPActivity implements InvestLoanFragment.SelectionListener, MatchCountView {
    private ViewPager viewPager;

    private long planId;
    private long couponId;
    private double amount;
    /**
     * Freshness window in milliseconds, default 30,000; onCreate may replace it with the
     * refreshRate config value, which is in seconds.
     */
    private long refreshIntervalMs = 30 * 1000L;
    /**
     * Stays zero until setCount runs, so a tap on invest before any counts arrive always finds the
     * data stale.
     */
    private long lastRefreshTime = 0;
    /**
     * Keyed by grade char code ('A' is 65). showMatchCounts sets all six grades to true, and
     * onSelectionChanged updates them afterwards.
     */
    SparseBooleanArray gradeSelected = new SparseBooleanArray();

    /**
     * One slot for each grade A to F, filled at index ch - 'A'.
     */
    private Fragment[] fragments = new Fragment[6];

    /**
     * 构造一个启动类型为 {@link LoanListActivity} 的Intent.
     *
     * @param context     Context
     * @param planId      理财计划Id
     * @param couponId    优惠券Id
     * @param amount      投资金额
     * @param planName    理财计划名称
     * @param planType    理财计划类型
     * @param firstInvest 是否首投
     * @return Intent
     */
    public static Intent createIntent(Context context, long planId, long couponId, double amount,
                                      String planName, String planType, boolean firstInvest) {
        // These keys must match the ones read in onCreate and in setInvestParams (planName,
        // planType, planFirstInvest).
        Intent intent = new Intent(context, LoanListActivity.class);
        intent.putExtra("planId", planId);
        intent.putExtra("couponId", couponId);
        intent.putExtra("amount", amount);
        intent.putExtra("planName", planName);
        intent.putExtra("planType", planType);
        intent.putExtra("planFirstInvest", firstInvest);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, and getPresenters uses planId when it creates
        // MatchCountPresenter.
        final Intent startingIntent = getIntent();
        if (startingIntent != null) {
            planId = startingIntent.getLongExtra("planId", -1);
            couponId = startingIntent.getLongExtra("couponId", -1);
            amount = startingIntent.getDoubleExtra("amount", -1d);
        }

        BreakerEntity.ExtendedData extendedData = BreakerConfigManager.InstanceHolder.INSTANCE.getBreakerExtendedData("enableToInvestmentList");
        if (extendedData != null) {
            String refreshRate = extendedData.getRefreshRate();
            if (!TextUtils.isEmpty(refreshRate)) {
                try {
                    // The config value is in seconds, so "45" gives 45,000 ms; a value that is not
                    // a number is ignored and the default stays.
                    refreshIntervalMs = Long.parseLong(refreshRate) * 1000L;
                } catch (NumberFormatException e) {
                }
            }
        }
        super.onCreate(savedInstanceState);

        // Without an account the activity finishes before any layout is set or request is sent.
        if (!AccountStore.ensureAccount(this)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_loan_item_layout);

        viewPager = (ViewPager) findViewById(R.id.loanClassPager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        CollapsingToolbarLayout layout = (CollapsingToolbarLayout)findViewById(R.id.collapsingToolbar);
        // The collapsing layout's title is cleared and the toolbar carries the page title.
        layout.setTitle("");
        toolbar.setTitle(R.string.invest_loan_item_title);

        // The results come back through showMatchCounts and setCount.
        getPresenter(MatchCountPresenter.class).loadMatchList(planId, amount);
        findViewById(R.id.invest).setOnClickListener(v -> onInvestClicked(v));
    }

    private void onInvestClicked(View v) {
        // The counts are stale when more than refreshIntervalMs has passed since setCount: with
        // 30,000 ms, a tap 31 s after the last count shows the refresh dialog and does not invest.
        if (System.currentTimeMillis() - lastRefreshTime > refreshIntervalMs) {
            AlertDialog2 dialog = new AlertDialog2.Builder(this)
                    .setCancelable(true)
                    .setTitle(getString(R.string.invest_refresh_title))
                    .setMessage(R.string.invest_refresh_content)
                    .setPositiveButton(R.string.invest_refresh_check, (dialog1, which) -> onRefreshConfirmed(dialog1, which))
                    .build();
            dialog.show();
            // The dialog goes to the GrowingIO hook of the first type that matches; the shown flag
            // stops the later checks.
            boolean shown = false;
            if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                shown = true;
            }
            if (!shown
                    && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
            }
            // Returning here keeps stale counts from being submitted; confirming the dialog
            // reloads them.
            return;
        }
        getPresenter(MatchCountPresenter.class).loadInvestEntity(planId, couponId, amount);
    }

    @Override
    public final Presenter[] getPresenters() {
        // The presenter is built with the planId already read in onCreate.
        return new Presenter[]{new MatchCountPresenter(this, planId)};
    }

    @Override
    public final void setCount(int count) {
        ((TextView) findViewById(R.id.txt_loan_count)).setText(String.valueOf(count));
        // Restarts the freshness window that onInvestClicked checks.
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public final void setInvestParams(long lpId, double investAmount, long submitAt) {
        // 电子签名
        new ESignatureHelper(this, getBinder(), SingletonHolder.getInstance()).invest(planId);
        // The plan name and type come from this activity's own Intent, as set by createIntent.
        String planName = getIntent().getStringExtra("planName");
        String planType = getIntent().getStringExtra("planType");
        // The keys match the ones InvestSuccessActivity reads, with loanName carrying the plan
        // name.
        Intent intent = new Intent(this, InvestSuccessActivity.class);
        intent.putExtra("investPlanType", planType);
        intent.putExtra("extra_plan_firstInvest", getIntent().getBooleanExtra("planFirstInvest", false));
        intent.putExtra("planId", planId);
        intent.putExtra("investDate", submitAt);
        intent.putExtra("lpId", lpId);
        intent.putExtra("lpId", lpId);
        intent.putExtra("loanName", planName);
        intent.putExtra("investAmount", investAmount);
        intent.putExtra("submitAt", System.currentTimeMillis());
        intent.putExtra("isQueueplan", false);
        startActivity(intent);
    }

    @Override
    public final void showMatchCounts(List<MatchCountModel> matchList) {
        int count;
        // The loop runs over 'A' to 'F' ('G' is excluded), one for each fragment slot. A grade
        // missing from matchList, or a null or empty list, gets count 0, and the first matching
        // entry wins.
        for (char ch = 'A'; ch < 'G'; ch++) {
            count = 0;
            if (matchList != null && !matchList.isEmpty()) {
                for (MatchCountModel mcModel : matchList) {
                    if (TextUtils.equals(String.valueOf(ch), mcModel.getGrade())) {
                        count = mcModel.getCount();
                        break;
                    }
                }
            }
            fragments[ch - 'A'] = InvestLoanFragment.newInstance(planId, amount, count, String.valueOf(ch), this);
            // Every grade starts selected, so the invest button is enabled as soon as the list
            // loads.
            gradeSelected.put(ch, true);
        }
        LoanClassAdapter adapter = new LoanClassAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.loanClass), fragments);
        // Page titles come from the loanClass array, which needs at least six entries for
        // getPageTitle.
        viewPager.setAdapter(adapter);
        ((Button) findViewById(R.id.invest)).setEnabled(allGradesSelected());
    }

    private boolean allGradesSelected() {
        // ANDs all the stored values: if grade C was deselected, the result is false until C is
        // selected again.
        final int len = gradeSelected.size();
        boolean all = true;
        for (int i = 0; i < len; i++) {
            all &= gradeSelected.valueAt(i);
        }
        return all;
    }

    @Override
    public final void onSelectionChanged(String grade, boolean selected) {
        Button investButton = (Button) findViewById(R.id.invest);
        // Only the first character of the grade is used as the key, matching the char keys written
        // in showMatchCounts.
        char gradeChar = grade.charAt(0);
        gradeSelected.put(gradeChar, selected);
        investButton.setEnabled(allGradesSelected());
    }

    /**
     * Serves the fixed fragment array directly, so the pages are those built once in
     * showMatchCounts.
     */
    final class LoanClassAdapter extends FragmentPagerAdapter {
        private CharSequence[] titles;
        private Fragment[] pages;

        private LoanClassAdapter(FragmentManager fm, CharSequence[] titles, Fragment[] pages) {
            super(fm);
            this.titles = titles;
            this.pages = pages;
        }

        @Override
        public final Fragment getItem(int position) {
            return pages[position];
        }

        @Override
        public final int getCount() {
            // A null page array gives zero pages.
            return pages == null ? 0 : pages.length;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onRefreshConfirmed(DialogInterface dialog, int which) {
        // The reload ends in setCount, which resets lastRefreshTime, so the next invest tap goes
        // ahead.
        getPresenter(MatchCountPresenter.class).loadMatchList(planId, amount);
    }
}
