package unnamed;

/**
 * Binds a new card to the depository account, with the code sent to its phone.
 * <p>POST api/v2/payment/hfbank/newCard.
 */
public final class NewCardRequest extends ApiRequest2<RawContent> {

    public NewCardRequest(String bankName, String cardNumber, String phone, String verifyCode) {
        super(POST, "api/v2/payment/hfbank/newCard", RawContent.class);
        addParam("bankName", bankName);
        addParam("cardNumber", cardNumber);
        addParam("phone", phone);
        addParam("verifyCode", verifyCode);
    }
}
