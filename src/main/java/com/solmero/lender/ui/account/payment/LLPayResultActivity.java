/*
 * Shows the outcome of a recharge. Every result field starts as a dash, and the page then checks
 * the error message passed in: if it is empty or equals the success text, a transaction query is
 * sent to TransactionStatusCallback together with this activity; any other message skips the query
 * and only shows two dividers. queryBalance sends a bank-limit query the same way to
 * BalanceQueryCallback. A response on the llpay query path is caught in handleApiResponse and
 * shown in a dialog, and refresh sends the transaction query again. Taps lead to the Mine or
 * Financing tab, back to the recharge page, or to the guard settings page.
 */
package com.solmero.lender.ui.account.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.main.MainTab;
import com.solmero.lender.net.RequestUtils;
import com.solmero.lender.ui.settings.SettingsWeixinGuardVIP;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.BalanceQueryCallback;
import unnamed.BankLimitRequest;
import unnamed.LinkMovementHelper;
import unnamed.PaymentDialogListener;
import com.solmero.android.util.extra.StringUtils;
import unnamed.TabNavigator;
import unnamed.TransactionQueryRequest;
import unnamed.TransactionStatusCallback;

public class LLPayResultActivity extends BaseFragmentActivity {

    /**
     * 交易ID.
     */
    private String transId;

    /**
     * Passed in by the starting intent. Null, empty or equal to R.string.llpay_result_success_msg
     * starts the transaction query; any other text leaves the page showing placeholders.
     */
    private String errMsg;

    /**
     * 交易状态相关控件.
     */
    @Res(R.id.llpay_result_name)
    public TextView txtName;
    @Res(R.id.llpay_result_transId)
    public TextView txtTranId;
    @Res(R.id.llpay_result_date)
    public TextView txtTranDate;
    @Res(R.id.llpay_result_amount)
    public TextView txtTranStatus;

    /**
     * 银行相关控件.
     */
    @Res(R.id.llpay_result_bankname)
    public TextView txtBankName;
    @Res(R.id.llpay_result_balance)
    public TextView txtBalance;
    /**
     * 客服相关控件.
     */
    @Res(R.id.llpay_result_tel)
    private TextView txtPhoneNumber;

    @Res(R.id.llpay_result_email)
    private TextView txtEmail;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // 隐藏所有分割线.
        findView(R.id.llpay_result_divider_1).setVisibility(View.GONE);
        findView(R.id.llpay_result_divider_2).setVisibility(View.GONE);
        findView(R.id.llpay_result_divider_3).setVisibility(View.GONE);
        findView(R.id.llpay_result_divider_4).setVisibility(View.GONE);

        // Dashes stay visible until something sets real values on these public fields.
        txtName.setText("--");
        txtTranId.setText("--");
        txtTranDate.setText("--");
        txtTranStatus.setText("--");
        txtBankName.setText("--");
        txtBalance.setText("--");

        setTitle(getString(R.string.activity_title_recharge));
        // May be null if the launcher gave no transId; it is passed unchecked to
        // TransactionQueryRequest.
        transId = getIntent().getStringExtra("transId");
        errMsg = getIntent().getStringExtra("errMsg");
        // The anchors inside the HTML only respond to taps once a movement method is set; without
        // it the link text shows but does nothing.
        txtPhoneNumber.setMovementMethod(LinkMovementHelper.getInstance());
        txtPhoneNumber.setText(Html.fromHtml("<font color='#00BC8D'><a href='tel://400-000-0000'>400-000-0000</a></font>, "));
        txtEmail.setMovementMethod(LinkMovementHelper.getInstance());
        txtEmail.setText(Html.fromHtml("<font color='#00BC8D'><a href='mailto://support@service.example'>support@service.example</a></font>。"));


        // isEmpty is tested first, so equals is never called on a null errMsg. For example, errMsg
        // null leads to a query, while errMsg "Card expired" sends no request and only shows
        // dividers 2 and 4.
        if (StringUtils.isEmpty(errMsg) || errMsg.equals(getString(R.string.llpay_result_success_msg))) {
            queryTransaction();
        } else {
            findView(R.id.llpay_result_divider_2).setVisibility(View.VISIBLE);
            findView(R.id.llpay_result_divider_4).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求查询交易信息.
     */
    private void queryTransaction() {
        // The loading indicator is shown before sending; the response goes to
        // TransactionStatusCallback, which holds this activity.
        showLoading();
        sendRequest(new TransactionQueryRequest(transId), new TransactionStatusCallback(this));
    }

    /**
     * 请求查询余额信息.
     */
    public void queryBalance() {
        showLoading();
        sendRequest(new BankLimitRequest(), new BalanceQueryCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_llpay_result;
    }

    @Override
    protected boolean handleApiResponse(APIResponse<? extends JSONDeserializable> response) {
        // Responses whose parser path exactly equals the llpay query path show a dialog with
        // RequestUtils' error text, and returning true keeps the base class from handling them as
        // well. Null and every other path fall through to super.
        if (response != null && response.getParser().getPath().equals("api/v2/payment/llpay/query")) {
            showMessage(getString(R.string.txt_lpay_query_fail_msg, RequestUtils.getErrorMessage(response, this)));
            return true;
        }
        return super.handleApiResponse(response);
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Runs after the base refresh, so pulling to refresh always asks for the transaction
        // again.
        queryTransaction();
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // All three query buttons go to the same Mine tab.
        if (v.getId() == R.id.llpay_result_balance_query
                || v.getId() == R.id.llpay_result_contract_query
                || v.getId() == R.id.llpay_result_recharge_query) {
            // 跳转到我的tab.
            TabNavigator.navigateTo(this, MainTab.Mine);
        } else  if (v.getId() == R.id.widget_top_bar_button_left) {
            TabNavigator.navigateTo(this, MainTab.Financing);
        } else if (v.getId() == R.id.llpay_retry_button) {
            // The recharge page is opened first, then this page is left through onBackPressed, so
            // retrying takes its place.
            openActivity(RechargeActivity.class);
            onBackPressed();
        } else if (v.getId() == R.id.llpay_result_weixin_guard_vip) {
            Intent intent = new Intent(this, SettingsWeixinGuardVIP.class);
            startActivity(intent);
        }
    }

    private void showMessage(CharSequence message) {
        // Two-button dialog whose clicks are handled by PaymentDialogListener, which is given this
        // activity.
        buildDialog(getString(R.string.e_ho), message, getString(R.string.sure), getString(R.string.callme), new PaymentDialogListener(this));
    }
}
