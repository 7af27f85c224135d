package unnamed;

import com.solmero.lender.net.api_v2.content.BankBranchContent;

/**
 * The branches of a bank in a city, matching a keyword.
 * <p>GET api/v2/payment/gateway/getBranchNames.
 */
public final class BankBranchRequest extends ApiRequest2<BankBranchContent> {

    public BankBranchRequest(String bankName, String city, String keyword) {
        super(GET, "api/v2/payment/gateway/getBranchNames", BankBranchContent.class);
        addParam("bankName", bankName);
        addParam("city", city);
        addParam("keyword", keyword);
    }
}
