/*
 * Builds the POST that cancels one transfer trade, identified by its trade id, and expects a raw
 * answer.
 */
package unnamed;

/**
 * Cancels a transfer trade.
 * <p>POST api/v2/user/trades/{tradeId}/cancel.
 */
public final class CancelTradeRequest extends ApiRequest2<RawContent> {

    public CancelTradeRequest(long tradeId) {
        super(POST, "api/v2/user/trades/{tradeId}/cancel", RawContent.class);
        addParam("tradeId", tradeId);
    }
}
