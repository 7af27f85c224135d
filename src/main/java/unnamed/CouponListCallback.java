package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.CouponContent;
import com.solmero.lender.ui.invest.InvestmentCouponFragment;

/**
 * The coupons usable (and not usable) on the plan being bought, for the coupon list; a first page
 * clears the coupon picked before.
 */
public class CouponListCallback implements ResponseCallback<CouponContent> {

    private final InvestmentCouponFragment fragment;
    private final int page;
    private final long offset;

    public CouponListCallback(InvestmentCouponFragment fragment, int page, long offset) {
        this.fragment = fragment;
        this.page = page;
        this.offset = offset;
    }

    @Override
    public void onResponse(APIResponse<CouponContent> response) {
        InvestmentCouponFragment.setCouponContent(fragment, response.getData());
        if (page == 0) {
            InvestmentCouponFragment.resetSelection(fragment);
        }
        InvestmentCouponFragment.refreshList(fragment, page, offset, false);
        InvestmentCouponFragment.notifyRequestComplete(fragment, true);
        InvestmentCouponFragment.updateOptionsMenu(fragment);
    }
}
