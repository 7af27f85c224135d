/*
 * Builds a GET for one holding's partial transfers; planId and lpId are added under the names of
 * the {planId} and {lpId} placeholders in the path.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.MyPlansPartialTransferContent;

/**
 * The partial transfers of a plan holding.
 * <p>GET api/v2/user/plans/{planId}/notes/{lpId}/partialtransfers.
 */
public final class PartialTransferRequest extends ApiRequest2<MyPlansPartialTransferContent> {

    public PartialTransferRequest(long planId, long lpId) {
        super(GET, "api/v2/user/plans/{planId}/notes/{lpId}/partialtransfers", MyPlansPartialTransferContent.class);
        addParam("planId", planId);
        addParam("lpId", lpId);
    }
}
