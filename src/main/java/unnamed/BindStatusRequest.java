package unnamed;

import com.solmero.lender.net.api.content.GetBankInfoRequestContent;

/**
 * The bind state of the user's bank card.
 * <p>GET api/v2/payment/fastpay/bindStatus.
 */
public final class BindStatusRequest extends ApiRequest2<GetBankInfoRequestContent> {

    public BindStatusRequest() {
        super(GET, "api/v2/payment/fastpay/bindStatus", GetBankInfoRequestContent.class);
    }
}
