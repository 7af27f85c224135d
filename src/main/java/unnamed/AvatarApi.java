/*
 * Builds the avatar requests and reads their answers. avatarRequest and getAvatar give the same
 * plain GET. upload gives a POST whose execute sends the file itself over the OkHttp client from
 * RetrofitProvider. urlOf pulls the url out of an answer's content, and load fetches that picture
 * through the shared Volley image loader and hands the bitmap to a listener.
 */
package unnamed;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.RetrofitProvider;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The user's avatar: its url ({"url"} in the answer's content) and the upload of a new picture
 * (a multipart form whose "attachment" part is the JPEG file).
 * <p>GET feapi/user/avatar, POST feapi/user/avatar.
 */
public final class AvatarApi {
    public static final String PATH = "feapi/user/avatar";

    /** Hears an avatar picture that was loaded. */
    public interface AvatarListener {
        void onAvatar(Bitmap bitmap);
    }

    private AvatarApi() {
    }

    public static ApiRequest2<RawContent> avatarRequest() {
        return new ApiRequest2<>(ApiRequest.GET, PATH, RawContent.class);
    }

    public static ApiRequest2<RawContent> getAvatar() {
        return avatarRequest();
    }

    public static ApiRequest2<RawContent> upload(final String filePath) {
        return new ApiRequest2<RawContent>(ApiRequest.POST, PATH, RawContent.class) {
            @Override
            public APIResponse<RawContent> execute() {
                // The response is created first so that both the parsed body and any failure end
                // up in the one value returned.
                APIResponse<RawContent> response = createResponse();
                RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("attachment", "SolmeRoAvatar.jpg",
                                RequestBody.create(MediaType.parse("image/jpeg"), new File(filePath)))
                        .build();
                Request request = new Request.Builder().url(buildUrl()).header("Accept", "application/json")
                        .post(body).build();
                // The call is synchronous and blocks the calling thread; try-with-resources closes
                // the HTTP response once its body is read.
                try (Response http = RetrofitProvider.getClient().newCall(request).execute()) {
                    response.setStatusCode(http.code());
                    response.parse(http.body() != null ? http.body().string() : "");
                } catch (IOException | JSONException e) {
                    // Network and parse failures are stored on the response as a VolleyError, not
                    // thrown, so callers must check the response.
                    response.setError(new VolleyError(e));
                }
                return response;
            }
        };
    }

    /** The avatar url of an answer, or null. */
    public static String urlOf(APIResponse<RawContent> response) {
        RawContent content = response.getData();
        // optString with a null fallback gives null when the content has no "url" key.
        return content == null || content.getJson() == null ? null : content.getJson().optString("url", null);
    }

    /** Loads the avatar picture of an answer and hands it to the listener (nothing without one). */
    public static void load(APIResponse<RawContent> response, final AvatarListener listener) {
        String url = urlOf(response);
        if (url == null || url.isEmpty()) {
            return;
        }
        RequestManager.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
                // Volley's ImageLoader can call back first with a null bitmap before the picture
                // arrives, so only a real bitmap reaches the listener.
                if (container.getBitmap() != null) {
                    listener.onAvatar(container.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Load errors are only logged, and the listener is not called.
                Logger.log("AvatarApi", String.valueOf(error));
            }
        });
    }
}
