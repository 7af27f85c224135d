package unnamed;

/**
 * Offers a note for transfer at a price for a number of days.
 * <p>POST api/v2/user/loans/{loanId}/notes/{orderId}/transfer.
 */
public final class TransferRequest extends ApiRequest2<RawContent> {

    public TransferRequest(long loanId, long orderId, double price, int days, boolean agree) {
        super(POST, "api/v2/user/loans/{loanId}/notes/{orderId}/transfer", RawContent.class);
        addParam("loanId", loanId);
        addParam("orderId", orderId);
        addParam("price", price);
        addParam("days", days);
        addParam("agree", agree);
    }
}
