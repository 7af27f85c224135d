package unnamed;

/**
 * Submits the real name and ID number during registration.
 * <p>POST api/v2/user/realname/submit.
 */
public final class RealNameSubmitRequest extends ApiRequest2<RawContent> {

    public RealNameSubmitRequest(String name, String idNumber) {
        super(POST, "api/v2/user/realname/submit", RawContent.class);
        addParam("name", name);
        addParam("idNumber", idNumber);
    }
}
