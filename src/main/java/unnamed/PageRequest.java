package unnamed;

import com.solmero.android.network.JSONDeserializable;

/**
 * A request for a window of a list: which page, from which record and how many.
 */
public abstract class PageRequest<T extends JSONDeserializable> extends ApiRequest2<T> {

    protected PageRequest(String method, String path, Class<? extends T> contentType) {
        super(method, path, contentType);
    }

    public PageRequest<T> setRange(int page, int offset, int limit) {
        setPaged(true);
        addParam("page", page);
        addParam("offset", offset);
        addParam("limit", limit);
        return this;
    }
}
