package unnamed;

import com.solmero.lender.v3.net.api_nb.content.AccountSummary;

/**
 * The overview of the user's assets.
 * <p>GET nb/api/user/account/overview.
 */
public final class AssetOverviewRequest extends ApiRequest2<AccountSummary> {

    public AssetOverviewRequest() {
        super(GET, "nb/api/user/account/overview", AccountSummary.class);
    }
}
