package unnamed;

import com.solmero.lender.net.api_nb.content.UpgradeInfoContent;

/**
 * The latest upgrade the server offered, kept for when the main screen is asked to show it.
 */
public final class UpgradeInfoProvider {

    private static volatile UpgradeInfoContent upgradeInfo;

    private UpgradeInfoProvider() {
    }

    public static UpgradeInfoContent getUpgradeInfo() {
        return upgradeInfo;
    }

    public static void setUpgradeInfo(UpgradeInfoContent info) {
        upgradeInfo = info;
    }
}
