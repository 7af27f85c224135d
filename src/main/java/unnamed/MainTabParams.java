package unnamed;

import java.util.Map;

/**
 * The tab a MainTab deep link opens (pageName): home, financing, discovery or mine.
 */
public final class MainTabParams {
    public static final String TAB_HOME = "home";
    public static final String TAB_FINANCING = "financing";
    public static final String TAB_DISCOVERY = "discovery";
    public static final String TAB_MINE = "mine";

    private final String tab;

    public MainTabParams(Map<String, String> params) {
        tab = params.get("pageName");
    }

    public String getTab() {
        return tab;
    }

    public String getTabName() {
        return tab;
    }
}
