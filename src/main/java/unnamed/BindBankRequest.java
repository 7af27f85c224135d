/*
 * Sends a POST that binds a withdrawal card, carrying the card number, bank name, holder name and
 * the branch's province, city and name as request parameters.
 */
package unnamed;

/**
 * Binds a bank card for withdrawal.
 * <p>POST api/v2/user/bankcard/bind.
 */
public final class BindBankRequest extends ApiRequest2<RawContent> {

    public BindBankRequest(String cardNumber, String bankName, String holderName, String province, String city, String branch) {
        super(POST, "api/v2/user/bankcard/bind", RawContent.class);
        addParam("cardNumber", cardNumber);
        addParam("bankName", bankName);
        addParam("holderName", holderName);
        addParam("province", province);
        addParam("city", city);
        addParam("branch", branch);
    }
}
