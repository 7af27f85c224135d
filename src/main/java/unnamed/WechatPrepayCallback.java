/*
 * Turns the server's prepay order for a recharge into a WeChat PayReq and sends it through the
 * activity's WeChat API, keeping the transaction id on the activity. The loading indicator is
 * closed here only when no order came back or the request cannot be sent. Otherwise the payment
 * result arrives later.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.payment.RechargeActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

/**
 * The WeChat prepay order of a recharge: WeChat is asked to pay it (its answer comes back to the
 * screen's onNewIntent).
 */
public class WechatPrepayCallback implements ResponseCallback<RawContent> {

    private final RechargeActivity activity;

    public WechatPrepayCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        JSONObject json = response.getData() == null ? null : response.getData().getJson();
        if (json == null) {
            activity.dismissLoading(true);
            return;
        }
        activity.transId = json.optString("transId");
        PayReq req = new PayReq();
        req.appId = json.optString("appid");
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        // The package value falls back to Sign=WXPay when the answer has none.
        req.packageValue = json.optString("package", "Sign=WXPay");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        req.sign = json.optString("sign");
        if (!activity.wxApi.sendReq(req)) {
            activity.dismissLoading(true);
        }
    }
}
