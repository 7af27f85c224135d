package unnamed;

import com.solmero.lender.net.api.content.GetAccountBankDetailContent;

/**
 * The account details of the user (bank account and balances).
 * <p>GET api/v2/user/accountprofile/detail.
 */
public final class AccountDetailRequest extends ApiRequest2<GetAccountBankDetailContent> {

    public AccountDetailRequest() {
        super(GET, "api/v2/user/accountprofile/detail", GetAccountBankDetailContent.class);
    }
}
