package unnamed;

import com.solmero.lender.net.api_v2.content.UnionPayBindInfo;

/**
 * Starts binding a card for automatic deduction; answers the bind page.
 * <p>POST api/v2/payment/gnete/bindAccount.
 */
public final class BindCardRequest extends ApiRequest2<UnionPayBindInfo> {

    public BindCardRequest(long aid, String bankName, String cardNumber, String phone) {
        super(POST, "api/v2/payment/gnete/bindAccount", UnionPayBindInfo.class);
        addParam("aid", aid);
        addParam("bankName", bankName);
        addParam("cardNumber", cardNumber);
        addParam("phone", phone);
    }
}
