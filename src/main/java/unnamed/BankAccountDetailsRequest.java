package unnamed;

import com.solmero.lender.net.api_v2.content.BankAccountDetails;

/**
 * The bank account bound for quick payment.
 * <p>GET api/v2/payment/fastpay/bankAccountDetails.
 */
public final class BankAccountDetailsRequest extends ApiRequest2<BankAccountDetails> {

    public BankAccountDetailsRequest() {
        super(GET, "api/v2/payment/fastpay/bankAccountDetails", BankAccountDetails.class);
    }
}
