package unnamed;

import com.solmero.lender.net.api_v2.content.PayStatusContent;

/**
 * The state of a recharge transaction.
 * <p>GET api/v2/payment/status.
 */
public final class PaymentStatusRequest extends ApiRequest2<PayStatusContent> {

    public PaymentStatusRequest(String transId) {
        super(GET, "api/v2/payment/status", PayStatusContent.class);
        addParam("transId", transId);
    }
}
