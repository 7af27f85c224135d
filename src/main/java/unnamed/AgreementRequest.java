package unnamed;

/**
 * The contract of a monthly plan agreement.
 * <p>GET api/v2/user/agreement/{agreementId}/contract.
 */
public final class AgreementRequest extends ApiRequest2<RawContent> {

    public AgreementRequest(long agreementId) {
        super(GET, "api/v2/user/agreement/{agreementId}/contract", RawContent.class);
        addParam("agreementId", agreementId);
    }
}
