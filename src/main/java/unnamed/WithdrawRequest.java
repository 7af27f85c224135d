package unnamed;

/**
 * Withdraws an amount to a bank card (bank, card number, province, city, branch).
 * <p>POST api/v2/payment/gateway/confirmWithdraw.
 */
public final class WithdrawRequest extends ApiRequest2<RawContent> {

    public WithdrawRequest(double amount, String bankCode, String cardNumber, String province, String city, String branch) {
        super(POST, "api/v2/payment/gateway/confirmWithdraw", RawContent.class);
        addParam("amount", amount);
        addParam("bankCode", bankCode);
        addParam("cardNumber", cardNumber);
        addParam("province", province);
        addParam("city", city);
        addParam("branch", branch);
    }
}
