package unnamed;

import com.solmero.lender.ui.account.payment.RechargeActivity;

import org.json.JSONObject;

/**
 * A LianLian order answered by the server ({"transId", "data": the form to post, "url_return"}):
 * the recharge screen opens the LianLian page with it.
 */
public final class LLPayOrders {

    private LLPayOrders() {
    }

    public static void open(RechargeActivity activity, RawContent order) {
        JSONObject json = order == null ? null : order.getJson();
        if (json == null) {
            return;
        }
        String data = json.optString("data");
        String postData = data;
        String callbackUrl = json.optString("url_return", null);
        try {
            JSONObject form = new JSONObject(data);
            if (callbackUrl == null) {
                callbackUrl = form.optString("url_return", null);
            }
            postData = "req_data=" + java.net.URLEncoder.encode(form.toString(), "utf-8");
        } catch (org.json.JSONException | java.io.UnsupportedEncodingException e) {
            // the form is sent as the server gave it
        }
        activity.launchLianlianPage(postData, json.optString("transId"), callbackUrl);
    }
}
