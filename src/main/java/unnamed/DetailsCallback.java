/*
 * Fills the holding detail screen from the invest-detail answer. The screen first keeps the
 * detail, then amounts and dates are formatted into their views, and the optional rows are shown
 * or hidden. The transfer button is set by whether a transfer is under way. Partial trades are
 * requested only when the holding has them, after the detail is in place.
 */
package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;
import com.solmero.lender.ui.myplans.MyPlansDetailsActivity;

/**
 * Shows one holding of a plan: the amounts, dates, any interest coupon in use, and the transfer
 * button (to cancel a transfer under way, or to start one when the holding can be traded); then
 * its past partial transfers are loaded.
 */
public class DetailsCallback implements ResponseCallback<InvestDetailContent> {

    private final MyPlansDetailsActivity activity;

    public DetailsCallback(MyPlansDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<InvestDetailContent> response) {
        // The loading indicator is dismissed before the null check, so it goes away even when the
        // answer has no data and the views keep their old text.
        activity.dismissLoading(true);
        InvestDetailContent detail = response.getData();
        if (detail == null) {
            return;
        }
        activity.setInvestDetail(detail);
        activity.getCommittedAmountView().setText(MoneyFormatter.formatMoney(detail.getCommittedAmount()));
        activity.getHoldingDaysView().setText(String.valueOf(detail.getHoldingDays()));
        activity.getInvestmentDateView().setText(MoneyFormatter.formatDate(detail.getInvestmentDate()));
        activity.getInvestmentView().setText(MoneyFormatter.formatMoney(detail.getInvestment()));
        activity.getInterestReceivedView().setText(MoneyFormatter.formatMoney(detail.getInterestReceived()));
        // An end date of zero or less means there is none; e.g. 0 hides the whole end-date row
        // rather than formatting it.
        if (detail.getInvestmentEndDate() > 0) {
            activity.getEndDateLayout().setVisibility(View.VISIBLE);
            activity.getEndDateView().setText(MoneyFormatter.formatDate(detail.getInvestmentEndDate()));
        } else {
            activity.getEndDateLayout().setVisibility(View.GONE);
        }
        if (detail.isInterestCouponInUse()) {
            activity.getInterestCouponLayout().setVisibility(View.VISIBLE);
            activity.getCouponAmountView().setText(MoneyFormatter.formatMoney(detail.getInterestCouponInUseProfit()));
            activity.getInterestCouponEndDayView().setText(MoneyFormatter.formatDate(detail.getEndDay()));
        } else {
            activity.getInterestCouponLayout().setVisibility(View.GONE);
        }
        // A positive trade id means a transfer is already open, so the button becomes a cancel and
        // is always enabled. Otherwise it offers a transfer, enabled if the holding is tradeable
        // in full or in part.
        if (detail.getTradeId() > 0) {
            activity.getTransferButton().setText(R.string.myplans_cancel_transfer);
            activity.getTransferButton().setEnabled(true);
        } else {
            activity.getTransferButton().setText(R.string.myplans_transfer);
            activity.getTransferButton().setEnabled(detail.isTradeable() || detail.isPartialTradeable());
        }
        if (detail.isHasPartialTradeHistory()) {
            activity.requestTrades();
        }
    }
}
