package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;

/**
 * Receives the answer of a request sent through a RequestPresenter: a successful response (also a
 * cached one, marked fromCache) whose data is the request's content.
 */
public interface ResponseCallback<T extends JSONDeserializable> {

    void onResponse(APIResponse<T> response);
}
