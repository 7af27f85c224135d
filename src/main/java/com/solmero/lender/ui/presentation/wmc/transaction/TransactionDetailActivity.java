/*
 * Shows one account-history entry in full, taking the GetAccountHistoryContentItem passed as the
 * serializable "item" extra and filling the injected views in onCreate. The plus or minus sign and
 * the amount colour come from the item's sign and middle status. The description row depends on
 * the transaction type code. The related-loan and balance rows are hidden when their values are
 * absent. Views passed to GrowingIO.ignoredView are excluded from that SDK's view tracking.
 */
package com.solmero.lender.ui.presentation.wmc.transaction;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.utils.FormatUtils;
import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.data.entity.GetAccountHistoryContent.GetAccountHistoryContentItem;
import com.solmero.lender.format.Formatters;
import com.solmero.lender.ui.presentation.AppActivity;
import com.growingio.android.sdk.collection.GrowingIO;

import solmero.com.R;

public class TransactionDetailActivity extends AppActivity {

    // 交易金额
    @Res(R.id.tvAmount)
    private TextView tvAmount;
    // 符号
    @Res(R.id.tvSign)
    private TextView tvSign;
    // 交易类型
    @Res(R.id.tvTransType)
    private TextView tvTransType;
    /**
     * Row holding the transaction description; only the T41, T43 and T60 branches below change its
     * visibility.
     */
    @Res(R.id.layTransDecription)
    private View layTransDecription;
    // 交易说明
    @Res(R.id.tvTransDesc)
    private TextView tvTransDesc;
    // 相关标的
    @Res(R.id.tvLoanId)
    private TextView tvLoanId;
    // 时间
    @Res(R.id.tvData)
    private TextView tvData;
    // 交易号
    @Res(R.id.tvTransId)
    private TextView tvTransId;
    // 交易后余额
    @Res(R.id.tvBlaance)
    private TextView tvBlaance;
    // 充值状态
    @Res(R.id.txtCharging)
    private TextView txtCharging;
    // 交易后余额标题部分
    @Res(R.id.layoutBalance)
    private View layoutBalance;
    // 交易后余额内容部分
    @Res(R.id.layoutContentBalance)
    private View layoutContentBalance;
    /**
     * Made visible only for a T28_PLAN entry paid with a DEDUCT_COUPON coupon.
     */
    @Res(R.id.transSummaryTv)
    private TextView transSummaryTv;

    /**
     * The entry being shown, read from the intent extra; the views are filled only after it is
     * known to be non-null.
     */
    private GetAccountHistoryContentItem item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        setTitle(R.string.transactionDetail_title);
        // 交易金额
        GrowingIO.ignoredView(tvAmount);
        // 交易类型
        GrowingIO.ignoredView(tvTransType);
        // 交易说明
        GrowingIO.ignoredView(tvTransDesc);
        // 相关标的
        GrowingIO.ignoredView(tvLoanId);
        // 时间
        GrowingIO.ignoredView(tvData);
        // 交易号
        GrowingIO.ignoredView(tvTransId);
        // 交易后余额
        GrowingIO.ignoredView(tvBlaance);
        // Same key that TransactionViewHolder.onClick uses when it starts this activity; the cast
        // requires the extra to be this entity type.
        item = (GetAccountHistoryContentItem)
                getIntent().getSerializableExtra("item");
        // Without an entry there is nothing to show, so the screen closes at once and the rest of
        // onCreate is skipped.
        if (item == null) {
            onBackPressed();
            return;
        }
        tvAmount.setText(Formatters.Companion.getAmountFormatter().format(item.getAmount()));
        // Only a positive sign counts as money in and gets a plus; zero or a negative sign falls
        // into the minus branch, so a sign of 0 shows as minus.
        int sign = item.getSign();
        if (sign > 0) {
            //充值中的金额使用单独的字体颜色
            if ("充值中".equals(item.getMiddleStatus())) {
                tvSign.setTextColor(skin.support.content.res.SkinCompatResources.getColor(this,R.color.dr4_0_c3));
                tvAmount.setTextColor(skin.support.content.res.SkinCompatResources.getColor(this,R.color.dr4_0_c3));
                tvSign.setText(getResources().getString(R.string.app_plus));
            } else {
                tvSign.setText(getResources().getString(R.string.app_plus));
                tvSign.setTextColor(skin.support.content.res.SkinCompatResources.getColor(this,R.color.dr4_0_c6));
                tvAmount.setTextColor(skin.support.content.res.SkinCompatResources.getColor(this,R.color.dr4_0_c6));
            }
        } else {
            tvSign.setText(getResources().getString(R.string.app_minus));
            tvSign.setTextColor(skin.support.content.res.SkinCompatResources.getColor(this,R.color.dr4_0_c8));
            tvAmount.setTextColor(skin.support.content.res.SkinCompatResources.getColor(this,R.color.dr4_0_c8));
        }
        String transType = item.getTransType();
        item.getTransTypeText();
        tvTransType.setText(item.getTransTypeName());
        boolean tmp;
        // T41 and T43 hide the description row, and T60 shows it with the fixed withdrawal-fee
        // text. Any other type keeps the row's layout visibility and fills the text from the item:
        // the type name when there is no loan (loanId 0), the type text otherwise.
        tmp = "T41".equals(transType);
        tmp = tmp || "T43".equals(transType);
        if (tmp) {
            layTransDecription.setVisibility(View.GONE);
        } else if ("T60".equals(transType)) {
            layTransDecription.setVisibility(View.VISIBLE);
            tvTransDesc.setText(getString(R.string.withdrawFee));
        } else {
            if (item.getLoanId() == 0) {
                tvTransDesc.setText(item.getTransTypeName());
            } else {
                tvTransDesc.setText(item.getTransTypeText());
            }
        }

        // A loanId of 0 means no related loan, so the whole parent row of tvLoanId is hidden
        // rather than showing 0.
        if (item.getLoanId() == 0) {
            View view = (View) tvLoanId.getParent();
            view.setVisibility(View.GONE);
        } else {
            tvLoanId.setText(String.valueOf(item.getLoanId()));
        }
        tvData.setText(FormatUtils.formatDateTime(item.getCompletionTimeStamp()));
        tvTransId.setText(String.valueOf(item.getTransId()));
        // While the entry is still recharging, only the balance content is hidden. Otherwise a
        // balance of 0 or less hides the whole balance section, and a positive one such as 1250.5
        // is formatted and the charging label is hidden.
        double balance = item.getBalance();
        if (getString(R.string.xmlHfPay_rechargeing).equals(item.getMiddleStatus())) {
            layoutContentBalance.setVisibility(View.GONE);
        } else {
            if (balance <= 0) {
                layoutBalance.setVisibility(View.GONE);
            } else {
                tvBlaance.setText(Formatters.Companion.getAmountFormatter().format(
                        balance));
                txtCharging.setVisibility(View.GONE);
            }
        }
        //T28_PLAN 使用抵扣券时显示抵扣金额
        if (item.getUsedCouponVo() != null
                && "T28_PLAN".equals(item.getTransType())
                && "DEDUCT_COUPON".equals(item.getUsedCouponVo().getCouponType())) {
            // The null check on getUsedCouponVo comes first so the coupon type and deduct amount
            // are read only when a coupon exists.
            transSummaryTv.setVisibility(View.VISIBLE);
            transSummaryTv.setText(getString(R.string.transactionDetail_deduct, Formatters.Companion.getAmountFormatter().format(item.getUsedCouponVo().getDeductAmount())));
        }
    }
}
