package unnamed;

/**
 * Checks the code that confirms a setting change.
 * <p>POST api/v2/users/verifycode/setting.
 */
public final class VerifySettingCodeRequest extends ApiRequest2<RawContent> {

    public VerifySettingCodeRequest(String code) {
        super(POST, "api/v2/users/verifycode/setting", RawContent.class);
        addParam("code", code);
    }
}
