package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;

/**
 * The screen side of a RequestPresenter: it is told of every unsuccessful answer (and returns true
 * when it has dealt with it) and of requests that failed with an exception.
 */
public interface ApiCallback {

    boolean onRequestResponse(ApiRequest<? extends JSONDeserializable> request,
            APIResponse<? extends JSONDeserializable> response);

    void onRequestFailed(ApiRequest<? extends JSONDeserializable> request, Exception exception);
}
