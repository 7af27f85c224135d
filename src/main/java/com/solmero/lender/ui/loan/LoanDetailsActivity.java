/*
 * Shows one loan's detail screen: a header with rate, term, amount and funding progress above
 * tabbed sub-pages. initViews reads the loan id, sets up the pager and tabs, and may open the
 * gesture unlock screen. It also picks a title based on login state. onResume reloads the detail
 * each time the screen returns, and this activity handles the response itself. Other classes read
 * the loan id and title through static accessors. Going back clears a logged-in session unless the
 * task's base activity is the main screen.
 */
package com.solmero.lender.ui.loan;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.lender.DRApplication;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.main.MainActivity;
import com.solmero.lender.net.RequestUtils;
import com.solmero.lender.net.api_v2.content.LoanDetail;
import com.solmero.lender.ui.gesturelock.UnlockGesturePasswordActivity;
import com.solmero.lender.ui.widget.LoanProgress;

import java.util.List;

import unnamed.ActionClickListener;
import unnamed.AnalyticsTracker;
import unnamed.GesturePasswordManager;
import unnamed.LoanDetailRequest;
import unnamed.LoanDetailsPagerAdapter;
import unnamed.MoneyFormatter;
import unnamed.ResponseCallback;
import unnamed.SessionManager;

/**
 * 标的详情
 */
public class LoanDetailsActivity extends BaseFragmentActivity
        implements ResponseCallback<LoanDetail> {
    //-----注解引入的View---------------------------------

    // 显示标的的TabLayout标题栏
    @Res(R.id.tab_bar)
    private TabLayout layoutTabBar;

    @Res(R.id.viewpager)
    private ViewPager viewPager;

    @Res(R.id.txt_rate)
    private TextView txtRate;

    @Res(R.id.txt_maturity)
    private TextView txtMaturity; //  期限

    @Res(R.id.txt_amount)
    private TextView txtAmount; // 金额

    @Res(R.id.txt_loan_amount)
    private TextView txtLoanAmount; // 剩余可投

    @Res(R.id.progress)
    private LoanProgress loanProgress; //剩余可投Progress


    //--------- Data-----------------------------------------

    // 标的ID
    private long loanId;

    private String loanTitle;

    /**
     * Null until the first response arrives, and replaced on each reload.
     */
    public LoanDetail loanDetail;


    //-------------------------------------------------------

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A missing extra gives 0, which is then sent as the loan id in every detail request.
        loanId = getIntent().getLongExtra("loanId", 0);
        viewPager.setAdapter(new LoanDetailsPagerAdapter(this, getSupportFragmentManager()));
        layoutTabBar.setupWithViewPager(viewPager);
        findView(R.id.btn_help).setOnClickListener(new ActionClickListener(this));
        // The unlock screen opens only when the user is logged in, gesture lock is enabled, and
        // RequestUtils says it should show now.
        if (DRApplication.getInstance().isLoggedIn()
                && GesturePasswordManager.getInstance().isEnabled() && RequestUtils.shouldShowGestureLock(this)) {
            RequestUtils.startActivity(this, UnlockGesturePasswordActivity.class);
        }
        // For logged-out users this title is temporary: onResponse replaces it with the loan type
        // and number.
        if (DRApplication.getInstance().isLoggedIn()) {
            setTitle(R.string.title_loan_detail);
        } else {
            setTitle(R.string.coupon_loan_detail_title);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan_details;
    }

    /**
     * 加载标的详情
     */
    private void loadLoanDetail() {
        showLoading();
        LoanDetailRequest request = new LoanDetailRequest(loanId);
        sendRequest(request, this);
    }

    @Override
    public void onResponse(APIResponse<LoanDetail> response) {
        // Only responses for the loan detail template URL are handled. Any other response that
        // reaches this callback is ignored.
        if (response.getRequest().getUrl().equals("api/v2/loans/{loanId}")) {
            hideLoading();
            loanDetail = response.getData();
            loanTitle = loanDetail.getLoanInfo().getLoanTypeText() + " "
                    + getString(R.string.title_loan_detail_number, loanDetail.getLoanInfo().getLoanId());
            // Logged-in users keep the fixed title set in initViews.
            if (!DRApplication.getInstance().isLoggedIn()) {
                setTitle(loanTitle);
            }
            final LoanDetail.LoanInfo loanInfo = loanDetail.getLoanInfo();

            txtRate.setText(MoneyFormatter.formatRate(loanInfo.getRate(), false));
            txtMaturity.setText(getString(R.string.loan_details_maturity, loanInfo.getLoanLength()));
            txtAmount.setText(getString(R.string.loan_amount_format, MoneyFormatter.formatAmount(loanInfo.getAmount())));

            final Button btnTransfer = (Button) findView(R.id.btn_help);
            View loanBaseInfo = findView(R.id.layout_loan_details_basic);
            loanBaseInfo.setVisibility(View.VISIBLE);

            // There are three cases. A loan not in funding, and a loan in funding with nothing
            // unfunded, both show the completed state: disabled button and full progress. A loan
            // still in funding with money left shows the remaining amount and its percentage.
            if (loanInfo.getInFunding()) {
                // Double.compare is exact: only 0.0 counts as fully funded. -0.0 compares below
                // 0.0, so it takes the else branch.
                if (Double.compare(loanInfo.getLoanUnfundedAmount(), 0) == 0) {
                    btnTransfer.setText(getString(R.string.coupon_loan_not_outstand));
                    btnTransfer.setEnabled(false);
                    updateFundingState(true);
                    loanProgress.setProgress(1f);
                } else {
                    btnTransfer.setText(getString(R.string.see_coupon_loan));
                    updateFundingState(false);
                    // The full-funding branches pass 1f, so the percentage is expected on the same
                    // 0 to 1 scale.
                    loanProgress.setProgress((float) loanInfo.getFundingPercentage());
                    txtLoanAmount.setText(MoneyFormatter.formatAmount(loanInfo.getLoanUnfundedAmount()));
                }
            } else {
                btnTransfer.setText(getString(R.string.coupon_loan_not_outstand));
                btnTransfer.setEnabled(false);
                updateFundingState(true);
                loanProgress.setProgress(1f);
            }
        }
    }

    /**
     * true shows the completed label and hides the remaining-to-invest label. false does the
     * reverse, so exactly one of the two is visible.
     */
    private void updateFundingState(boolean ifFullFunding) {
        final View txtRemainingToInvestView = findView(R.id.txt_remaining_to_invest);
        txtRemainingToInvestView.setVisibility(ifFullFunding ? View.GONE : View.VISIBLE);
        final View txtFundingCompleted = findView(R.id.txt_funding_completed);
        txtFundingCompleted.setVisibility(ifFullFunding ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // If the task started from the main screen, going back only clears the refresh flag.
        // Otherwise, for a logged-in user, the session is cleared and analytics turned off before
        // leaving.
        if (isTaskRootMainActivity()) {
            DRApplication.getInstance().setNeedRefresh(false);
            super.onBackPressed();
        } else {
            if (DRApplication.getInstance().isLoggedIn()) {
                SessionManager.getInstance().clearSession();
                AnalyticsTracker.setEnabled(false);
            }
            super.onBackPressed();
        }
    }

    /*
     * 当前任务的根Activity是否为MainActivity
     */
    private boolean isTaskRootMainActivity() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Reads the current task, the first entry, and checks its base activity's class name.
        List<ActivityManager.RunningTaskInfo> rti = activityManager.getRunningTasks(1);
        ComponentName cn = rti.get(0).baseActivity;
        String cName = cn.getShortClassName();
        if (cName.equals(MainActivity.class.getName())) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in initViews refreshes the header each time the screen resumes,
        // for example after the unlock screen closes.
        loadLoanDetail();
    }

    /**
     * 获取标的id
     *
     * @param activity 活动实例
     * @return 标的id
     */
    public static long getLoanId2(LoanDetailsActivity activity) {
        return activity.loanId;
    }

    /**
     * 获取标的名称
     *
     * @param activity 活动实例
     * @return 标的名称
     */
    public static String getLoanTitle(LoanDetailsActivity activity) {
        return activity.loanTitle;
    }
}
