package unnamed;

/**
 * The registration offers of the home page.
 * <p>GET nb/api/public/registration.
 */
public final class RegistrationRequest extends ApiRequest2<RawContent> {

    public RegistrationRequest() {
        super(GET, "nb/api/public/registration", RawContent.class);
    }
}
