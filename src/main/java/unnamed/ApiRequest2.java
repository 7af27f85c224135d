package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request whose answer's content is read into a new instance of its content class (which fills
 * itself from the JSON object). The request is the parser of the responses it creates.
 */
public class ApiRequest2<T extends JSONDeserializable> extends ApiRequest<T> {

    private final Class<? extends T> contentType;

    public ApiRequest2(String method, String path, Class<? extends T> contentType) {
        super(method, path);
        this.contentType = contentType;
    }

    public Class<? extends T> getContentType() {
        return contentType;
    }

    /** Reads the "content" object of an answer. */
    public T parseContent(JSONObject content) throws JSONException {
        T result;
        try {
            result = contentType.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + contentType.getName(), e);
        }
        result.deserialize(content);
        return result;
    }

    @Override
    protected APIResponse<T> createResponse() {
        final ApiRequest2<T> request = this;
        return new APIResponse<T>(request) {
            @Override
            public Object parseContent(JSONObject content) throws JSONException {
                return request.parseContent(content);
            }
        };
    }
}
