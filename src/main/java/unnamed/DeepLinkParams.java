package unnamed;

import java.util.Map;

/**
 * The header of an older in-app deep link: only links sent from the app itself
 * (from=HANDLED_TYPE) are acted on.
 */
public final class DeepLinkParams {
    public static final String HANDLED_TYPE = "app";

    private final String type;
    private final String action;

    public DeepLinkParams(Map<String, String> params) {
        type = params.get("from");
        action = params.get("action");
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }
}
