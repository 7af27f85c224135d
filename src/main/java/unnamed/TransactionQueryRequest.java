package unnamed;

import com.solmero.lender.net.api_v2.content.LLPayStatus;

/**
 * The state of a quick-pay transaction.
 * <p>GET api/v2/payment/llpay/query.
 */
public final class TransactionQueryRequest extends ApiRequest2<LLPayStatus> {

    public TransactionQueryRequest(String transId) {
        super(GET, "api/v2/payment/llpay/query", LLPayStatus.class);
        addParam("transId", transId);
    }
}
