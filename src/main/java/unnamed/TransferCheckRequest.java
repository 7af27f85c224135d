package unnamed;

import com.solmero.lender.v3.net.api_nb.content.PlanTransferCheckContent;

/**
 * Whether a plan holding can be transferred.
 * <p>GET /api/v2/user/plans/{lpId}/iftransfer.
 */
public final class TransferCheckRequest extends ApiRequest2<PlanTransferCheckContent> {

    public TransferCheckRequest(long lpId) {
        super(GET, "/api/v2/user/plans/{lpId}/iftransfer", PlanTransferCheckContent.class);
        addParam("lpId", lpId);
    }
}
