package unnamed;

/**
 * Signs a monthly plan agreement.
 * <p>POST api/v2/user/agreement/{agreementId}/sign.
 */
public final class AgreementSignRequest extends ApiRequest2<RawContent> {

    public AgreementSignRequest(String agreementId) {
        super(POST, "api/v2/user/agreement/{agreementId}/sign", RawContent.class);
        addParam("agreementId", agreementId);
    }
}
