package unnamed;

/**
 * A request a screen may still drop (its answer is then not delivered).
 */
public final class RequestHandle {
    private final ApiRequest<?> request;

    public RequestHandle(ApiRequest<?> request) {
        this.request = request;
    }

    public void cancel() {
        request.cancel();
    }

    public boolean isCancelled() {
        return request.isCancelled();
    }
}
