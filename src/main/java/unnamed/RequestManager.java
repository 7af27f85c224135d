package unnamed;

import com.android.volley.toolbox.ImageLoader;
import com.solmero.android.network.NetworkClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests in flight, so that a newer request can drop older ones with the same tag; and the
 * image loader of the older screens.
 */
public final class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    private final List<ApiRequest<?>> running = new ArrayList<>();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(ApiRequest<?> request) {
        running.add(request);
    }

    public synchronized void remove(ApiRequest<?> request) {
        running.remove(request);
    }

    /** Cancels every running request carrying the tag. */
    public synchronized void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        for (ApiRequest<?> request : new ArrayList<>(running)) {
            if (tag.equals(request.getTag())) {
                request.cancel();
                running.remove(request);
            }
        }
    }

    public ImageLoader getClient() {
        return NetworkClient.getInstance().getImageLoader();
    }

    public ImageLoader getImageLoader() {
        return getClient();
    }
}
