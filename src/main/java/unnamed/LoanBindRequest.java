package unnamed;

/**
 * Binds a card for a loan with the verification code sent to the phone.
 * <p>POST api/v2/payment/hfbank/loanBind.
 */
public final class LoanBindRequest extends ApiRequest2<RawContent> {

    public LoanBindRequest(long id, String phone, String verifyCode) {
        super(POST, "api/v2/payment/hfbank/loanBind", RawContent.class);
        addParam("id", id);
        addParam("phone", phone);
        addParam("verifyCode", verifyCode);
    }
}
