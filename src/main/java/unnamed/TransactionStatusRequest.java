package unnamed;

import com.solmero.lender.net.api_v2.content.PayStatusContent;

/**
 * The state of a payment transaction.
 * <p>GET api/v2/payment/transaction/status.
 */
public final class TransactionStatusRequest extends ApiRequest2<PayStatusContent> {

    public TransactionStatusRequest(String transId) {
        super(GET, "api/v2/payment/transaction/status", PayStatusContent.class);
        addParam("transId", transId);
    }
}
