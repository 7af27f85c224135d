package unnamed;

import com.solmero.lender.net.URLChooser;

/**
 * Full urls of the older screens' web pages: a path is taken on the current www server, a full
 * url (with a scheme) is kept as it is, except one on the app's own hosts (*.example), whose path
 * is taken on the current server too.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String build(String path) {
        if (path == null) {
            return URLChooser.getBaseUrl();
        }
        if (path.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            android.net.Uri uri = android.net.Uri.parse(path);
            if (uri.getHost() == null || !uri.getHost().endsWith(".example")) {
                return path;
            }
            path = (uri.getEncodedPath() == null ? "" : uri.getEncodedPath()) + (uri.getEncodedQuery() != null ? "?" + uri.getEncodedQuery() : "");
        }
        String base = URLChooser.getBaseUrl();
        String relative = path.startsWith("/") ? path.substring(1) : path;
        return base.endsWith("/") ? base + relative : base + "/" + relative;
    }

    public static String buildUrl(String path) {
        return build(path);
    }
}
