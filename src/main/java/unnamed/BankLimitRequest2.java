package unnamed;

/**
 * Submits the bank account (bank and card number) for quick payment.
 * <p>POST api/v2/payment/fastpay/submitAccount.
 */
public final class BankLimitRequest2 extends ApiRequest2<RawContent> {

    public BankLimitRequest2(String bankName, String cardNumber) {
        super(POST, "api/v2/payment/fastpay/submitAccount", RawContent.class);
        addParam("bankName", bankName);
        addParam("cardNumber", cardNumber);
    }
}
