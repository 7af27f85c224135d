package unnamed;

/**
 * The real-name state of an account; or submits a name and ID number.
 * <p>GET api/v2/user/realname, POST api/v2/user/realname.
 */
public final class RealNameRequest extends ApiRequest2<RawContent> {

    public RealNameRequest(long aid) {
        super(GET, "api/v2/user/realname", RawContent.class);
        addParam("aid", aid);
    }

    public RealNameRequest(String name, String idNumber) {
        super(POST, "api/v2/user/realname", RawContent.class);
        addParam("name", name);
        addParam("idNumber", idNumber);
    }
}
