package unnamed;

/**
 * Urls of the www server's h5 pages.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    public static String getWebUrl(String path) {
        return UrlBuilder.build(path);
    }
}
