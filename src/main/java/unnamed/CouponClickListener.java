/*
 * Serves three kinds of click, chosen by which constructor built it: the coupon row of the
 * purchase screen, a row of the interest coupon list, or a row of the coupon list. Only one of the
 * three screen fields is set, so onClick tests them in turn. In a list, a click toggles the row in
 * that fragment's selection, redraws the rows so the check mark follows, and then rebuilds the
 * menu.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.net.api_v2.content.CouponContent;
import com.solmero.lender.net.api_v2.content.InterestCouponContent;
import com.solmero.lender.ui.invest.InterestRateCouponFragment;
import com.solmero.lender.ui.invest.InvestmentActivity;
import com.solmero.lender.ui.invest.InvestmentCouponFragment;

/**
 * Coupons: on the purchase screen the coupon row opens the coupon list; in a coupon list a usable
 * coupon is picked (or unpicked), and the menu then offers to use it.
 */
public class CouponClickListener implements View.OnClickListener {

    private InvestmentActivity investment;
    private InterestRateCouponFragment interestList;
    private InvestmentCouponFragment couponList;
    /**
     * Held as Object because it is one of two coupon types, and onClick tells them apart with
     * instanceof.
     */
    private Object coupon;
    private int position;

    public CouponClickListener(InvestmentActivity activity) {
        this.investment = activity;
    }

    public CouponClickListener(InterestRateCouponFragment fragment, InterestCouponContent.Coupon coupon, int position) {
        this.interestList = fragment;
        this.coupon = coupon;
        this.position = position;
    }

    public CouponClickListener(InvestmentCouponFragment fragment, CouponContent.Coupon coupon, int position) {
        this.couponList = fragment;
        this.coupon = coupon;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (investment != null) {
            investment.openCouponPage();
        } else if (interestList != null && coupon instanceof InterestCouponContent.CouponAvailable) {
            InterestRateCouponFragment.getSelection(interestList).toggle(position);
            interestList.notifyDataSetChanged();
            InterestRateCouponFragment.refreshMenu(interestList);
        } else if (couponList != null && coupon instanceof CouponContent.CouponAvailable) {
            InvestmentCouponFragment.getSelection(couponList).toggle(position);
            couponList.notifyDataSetChanged();
            InvestmentCouponFragment.updateOptionsMenu(couponList);
        }
    }
}
