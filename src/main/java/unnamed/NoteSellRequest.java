package unnamed;

/**
 * Offers a note for sale: amount, days on sale and the verification id.
 * <p>POST api/v2/user/loans/{loanId}/notes/{lpId}/sell.
 */
public final class NoteSellRequest extends ApiRequest2<RawContent> {

    public NoteSellRequest(long loanId, long orderId, double amount, int days, String verifyId) {
        super(POST, "api/v2/user/loans/{loanId}/notes/{lpId}/sell", RawContent.class);
        addParam("loanId", loanId);
        addParam("lpId", orderId);
        addParam("amount", amount);
        addParam("days", days);
        addParam("verifyId", verifyId);
    }
}
