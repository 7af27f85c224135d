package unnamed;

import com.solmero.lender.net.URLChooser;

/**
 * Full urls of the older screens' web pages: a path is taken on the current www server, a full
 * url (with a scheme) is kept as it is.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String build(String path) {
        if (path == null) {
            return URLChooser.getBaseUrl();
        }
        if (path.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            return path;
        }
        String base = URLChooser.getBaseUrl();
        String relative = path.startsWith("/") ? path.substring(1) : path;
        return base.endsWith("/") ? base + relative : base + "/" + relative;
    }

    public static String buildUrl(String path) {
        return build(path);
    }
}
