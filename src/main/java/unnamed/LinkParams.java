package unnamed;

import java.util.Map;

/**
 * The page of a Link deep link: a path on the www server and its title.
 */
public final class LinkParams {
    private final String path;
    private final String title;

    public LinkParams(Map<String, String> params) {
        path = params.get("path");
        title = params.get("title");
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }
}
