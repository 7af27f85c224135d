package unnamed;

import com.solmero.lender.net.api.content.GetAccountHistoryContent;

/**
 * The user's transactions of a status filter.
 * <p>GET api/v2/user/assetprofile/transactions.
 */
public final class TransactionHistoryRequest extends ApiRequest2<GetAccountHistoryContent> {

    public TransactionHistoryRequest(String status) {
        super(GET, "api/v2/user/assetprofile/transactions", GetAccountHistoryContent.class);
        addParam("status", status);
    }
}
