package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the content of a successful answer as another content class, for a screen whose handler
 * takes the answer typed differently from the request that fetched it.
 */
public final class TypedResponses {

    private TypedResponses() {
    }

    public static <T extends JSONDeserializable> APIResponse<T> retype(APIResponse<?> response, String path,
            Class<T> type) {
        final ApiRequest2<T> typed = new ApiRequest2<>(ApiRequest.GET, path, type);
        APIResponse<T> result = new APIResponse<T>(typed) {
            @Override
            public Object parseContent(JSONObject content) throws JSONException {
                return typed.parseContent(content);
            }
        };
        JSONObject content = response.getJsonContent();
        try {
            result.parse(new JSONObject().put("result", "success")
                    .put("content", content == null ? new JSONObject() : content).toString());
        } catch (JSONException e) {
            result.setError(e);
        }
        return result;
    }
}
