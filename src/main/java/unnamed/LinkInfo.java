package unnamed;

import java.util.Map;

/**
 * What an older deep link asks for (its action) and who sent it (from; OWNER_APP for the app).
 */
public final class LinkInfo {
    public static final String OWNER_APP = "app";

    private final String target;
    private final String owner;

    public LinkInfo(Map<String, String> params) {
        target = params.get("action");
        owner = params.get("from");
    }

    public String getTarget() {
        return target;
    }

    public String getOwner() {
        return owner;
    }
}
