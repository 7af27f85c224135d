/*
 * Shows a transaction status answer on whichever of two screens built this callback; the
 * constructor used sets one field and leaves the other null. The recharge screen gets the content
 * only if it is a PayStatusContent; the LianLian result screen fills its rows from an LLPayStatus
 * and then asks for the balance.
 */
package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.net.api_v2.content.LLPayStatus;
import com.solmero.lender.net.api_v2.content.PayStatusContent;
import com.solmero.lender.ui.account.payment.LLPayResultActivity;
import com.solmero.lender.ui.account.payment.RechargeResultActivity;

import solmero.com.R;

/**
 * The state of a recharge transaction: the recharge result screen shows it (as a payment state);
 * the LianLian result screen fills its rows (name, id, date, amount, bank) and asks for the
 * balance next.
 */
public class TransactionStatusCallback<T extends JSONDeserializable> implements ResponseCallback<T> {

    private final RechargeResultActivity recharge;
    private final LLPayResultActivity llPay;

    public TransactionStatusCallback(RechargeResultActivity activity) {
        this.recharge = activity;
        this.llPay = null;
    }

    public TransactionStatusCallback(LLPayResultActivity activity) {
        this.recharge = null;
        this.llPay = activity;
    }

    @Override
    public void onResponse(APIResponse<T> response) {
        Object content = response.getData();
        if (recharge != null) {
            // Content of any other class is passed as null rather than cast, so a mismatched
            // answer cannot throw here.
            PaymentStatusCallback.showPayStatus(recharge, content instanceof PayStatusContent ? (PayStatusContent) content : null);
            return;
        }
        llPay.dismissLoading(true);
        LLPayStatus.Data data = content instanceof LLPayStatus ? ((LLPayStatus) content).getData() : null;
        // With no data the rows keep their earlier text and no balance query is sent.
        if (data == null) {
            return;
        }
        llPay.txtName.setText(R.string.activity_title_recharge);
        llPay.txtTranId.setText(data.getTranId());
        llPay.txtTranDate.setText(data.getTranDate());
        // The status row shows the formatted amount, not a status.
        llPay.txtTranStatus.setText(MoneyFormatter.format(data.getTranAmount()));
        llPay.txtBankName.setText(data.getBankName());
        llPay.txtBalance.setText(MoneyFormatter.format(data.getActorBalance()));
        llPay.findViewById(R.id.llpay_result_divider_1).setVisibility(View.VISIBLE);
        llPay.findViewById(R.id.llpay_result_divider_3).setVisibility(View.VISIBLE);
        llPay.queryBalance();
    }
}
