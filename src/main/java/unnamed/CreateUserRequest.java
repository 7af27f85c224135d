package unnamed;

import com.solmero.lender.net.api_v2.content.CaptchaInitContent;

/**
 * Starts a registration: the captcha mode to use.
 * <p>GET api/v2/captcha/init.
 */
public final class CreateUserRequest extends ApiRequest2<CaptchaInitContent> {

    public CreateUserRequest() {
        super(GET, "api/v2/captcha/init", CaptchaInitContent.class);
    }
}
