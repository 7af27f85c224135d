/*
 * Screen that shows one account summary across nine text views, which the @Res annotations bind to
 * layout ids. While it starts, the screen shows progress and sends a summary request with force
 * refresh set. That request's SummaryCallback is given this activity. The static getters and
 * setSummary let code outside the class read and store the summary and reach each text view, since
 * those fields are private. onRequestError only hands off to the base class.
 */
package com.solmero.lender.ui.account;

import android.app.ActionBar;
import android.os.Bundle;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.LrSummaryContent;

import unnamed.ApiRequest;
import unnamed.SummaryCallback;
import unnamed.SummaryRequest;

public class AccountDetailsActivity extends BaseFragmentActivity {

	@Res(R.id.total_assets_textview)
	private TextView tvTotalAssets;
	
	@Res(R.id.total_fund_recharge_textview)
	private TextView tvAddedFunds;
	
	@Res(R.id.total_fund_withdrawal_textview)
	private TextView tvWithdrawFunds;
	
	@Res(R.id.in_funding_amount_textview)
	private TextView tvInFundingAmount;
	
	@Res(R.id.cashbalance_amount_textview)
	private TextView tvCashBalance;
	
	@Res(R.id.total_lend_amount_textview)
	private TextView tvTotalLentAmount;
	
	@Res(R.id.cumulative_collected_principal_textview)
	private TextView tvPrincipalReceived;
	
	@Res(R.id.cumulative_earned_interest_textview)
	private TextView tvInterestEarned;
	
	@Res(R.id.late_fee_pending_amount_textview)
	private TextView tvLateFeePending;
	
	/**
	 * Stays null until setSummary is called, so getSummary returns null before the first summary
	 * arrives.
	 */
	private LrSummaryContent summary;

	public static LrSummaryContent getSummary(AccountDetailsActivity activity) {
		return activity.summary;
	}

	/**
	 * Returns the summary it was given, so a caller can store it and keep using it in one
	 * expression.
	 */
	public static LrSummaryContent setSummary(AccountDetailsActivity activity, LrSummaryContent summary) {
		activity.summary = summary;
		return summary;
	}

	public static TextView getTotalAssetsView(AccountDetailsActivity activity) {
		return activity.tvTotalAssets;
	}

	public static TextView getAddedFundsView(AccountDetailsActivity activity) {
		return activity.tvAddedFunds;
	}

	public static TextView getWithdrawFundsView(AccountDetailsActivity activity) {
		return activity.tvWithdrawFunds;
	}

	public static TextView getInFundingAmountView(AccountDetailsActivity activity) {
		return activity.tvInFundingAmount;
	}

	public static TextView getCashBalanceView(AccountDetailsActivity activity) {
		return activity.tvCashBalance;
	}

	public static TextView getTotalLentAmountView(AccountDetailsActivity activity) {
		return activity.tvTotalLentAmount;
	}

	public static TextView getPrincipalReceivedView(AccountDetailsActivity activity) {
		return activity.tvPrincipalReceived;
	}

	public static TextView getInterestEarnedView(AccountDetailsActivity activity) {
		return activity.tvInterestEarned;
	}

	public static TextView getLateFeePendingView(AccountDetailsActivity activity) {
		return activity.tvLateFeePending;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.accountdetails_activity;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// The request goes out before the title is set. The callback holds this activity, so the
		// response can arrive any time after this point.
		requestSummary();
		ActionBar ab = getActionBar();
		ab.setTitle(getResources().getString(R.string.accountdetails_activity));		
	}
	
	private void requestSummary() {
		showProgress();
		SummaryCallback callback = new SummaryCallback(this);
        ApiRequest request = new SummaryRequest();
        // Force refresh is set on every screen start, so each opening asks for fresh figures.
        request.setForceRefresh(true);
        sendRequest(request, callback);
	}

	@Override
	public boolean onRequestError(APIResponse response) {
		// Only calls the base handling, so errors behave as they would without this override.
		return super.onRequestError(response);
	}
}
