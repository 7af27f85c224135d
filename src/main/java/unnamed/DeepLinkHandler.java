package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solmero.android.deeplink.BaseDeepLinkActivity;
import com.solmero.android.deeplink.DeepLinkMapping;
import com.solmero.android.deeplink.DeepLinkResult;
import com.solmero.android.web.deeplink.DeepLinkParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Runs an older in-app deep link: the link's action picks the activity method marked
 * {@link DeepLinkMapping} with that name, and a child's result the method marked
 * {@link DeepLinkResult} with its codes. Methods are looked up from the activity's class up to
 * {@link BaseDeepLinkActivity}.
 */
public final class DeepLinkHandler {

    private DeepLinkHandler() {
    }

    /** @return false when no method handles the link's action. */
    public static boolean handleLink(Activity activity, String url) {
        Map<String, String> params = DeepLinkParser.parseParams(url);
        String action = params.get("action");
        for (Class<?> cls = activity.getClass(); cls != null && cls != BaseDeepLinkActivity.class; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                DeepLinkMapping mapping = method.getAnnotation(DeepLinkMapping.class);
                if (mapping != null && mapping.name().equalsIgnoreCase(action)) {
                    invoke(activity, method, params);
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean open(Activity activity, String url) {
        return handleLink(activity, url);
    }

    public static boolean handleResult(Activity activity, int requestCode, int resultCode) {
        for (Class<?> cls = activity.getClass(); cls != null && cls != BaseDeepLinkActivity.class; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                DeepLinkResult result = method.getAnnotation(DeepLinkResult.class);
                if (result != null && result.requestCode() == requestCode && result.resultCode() == resultCode) {
                    invoke(activity, method);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A link with the app's own scheme ("solmero") seen in a web page: it is opened in the app
     * (marked as sent from the app) and true is returned.
     */
    public static boolean handle(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        if (!"solmero".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        String link = url + (url.contains("?") ? "&" : "?") + "from=app";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, 1000);
        return true;
    }

    private static void invoke(Activity activity, Method method, Object... args) {
        try {
            method.setAccessible(true);
            method.invoke(activity, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
    }

    /** Opens a link with the app's own scheme in the app; false for any other link. */
    public static boolean tryOpen(Activity activity, String url) {
        return handle(activity, url);
    }
}
