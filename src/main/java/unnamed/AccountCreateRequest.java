package unnamed;

/**
 * Opens the depository (bank) account, with the first recharge amount.
 * <p>POST api/v2/payment/hfbank/createAccount.
 */
public final class AccountCreateRequest extends ApiRequest2<RawContent> {

    public AccountCreateRequest(double amount, String accountId) {
        super(POST, "api/v2/payment/hfbank/createAccount", RawContent.class);
        addParam("amount", amount);
        addParam("accountId", accountId);
    }
}
