package unnamed;

import com.solmero.lender.net.api_v2.content.SavingBank;

/**
 * The saving bank of the payment gateway.
 * <p>GET /api/v2/payment/gateway/getSavingBank.
 */
public final class SavingBankRequest extends ApiRequest2<SavingBank> {

    public SavingBankRequest() {
        super(GET, "/api/v2/payment/gateway/getSavingBank", SavingBank.class);
    }
}
