package unnamed;

import com.solmero.lender.net.api.content.GetCollectionLogContent;

/**
 * The collection log of a loan.
 * <p>GET api/v2/loans/{loanId}/collectionlog.
 */
public final class CollectionLogRequest extends ApiRequest2<GetCollectionLogContent> {

    public CollectionLogRequest(long loanId) {
        super(GET, "api/v2/loans/{loanId}/collectionlog", GetCollectionLogContent.class);
        addParam("loanId", loanId);
    }
}
