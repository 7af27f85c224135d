/*
 * Binds one row of the interest coupon list. A title marker row shows only the title text. Any
 * other coupon shows its name, its rate as a percent, its validity period and its joined plan
 * names, with the use button hidden.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.CouponPackageInterestCouponContent;
import com.solmero.lender.ui.personalcenter.CouponPackageInterestCouponFragment;

/**
 * A row of the interest coupons: the title row before the unusable ones, or a coupon with its
 * name, extra rate, validity and the plans it applies to.
 */
public final class InterestCouponViewHolder {
    private final CouponPackageInterestCouponFragment fragment;
    private final View view;

    public InterestCouponViewHolder(CouponPackageInterestCouponFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void bind(CouponPackageInterestCouponContent.Coupon coupon) {
        boolean title = coupon instanceof CouponPackageInterestCouponContent.CouponTitle;
        view.findViewById(R.id.txt_coupon_title).setVisibility(title ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.layout_coupon).setVisibility(title ? View.GONE : View.VISIBLE);
        // Title rows return here, so their coupon fields are never read.
        if (title) {
            return;
        }
        ((TextView) view.findViewById(R.id.txt_coupon_name)).setText(coupon.getCouponName());
        ((TextView) view.findViewById(R.id.txt_coupon_amount)).setText(MoneyFormatter.formatPercent(coupon.getRate()));
        // A null plan list gives an empty string. For example, plans A and B give "A, B", which
        // goes on its own line after the period; an empty list adds no newline.
        String plans = coupon.getPlanNameList() == null ? "" : TextUtils.join(", ", coupon.getPlanNameList());
        ((TextView) view.findViewById(R.id.txt_coupon_date)).setText(view.getContext().getString(
                R.string.coupon_valid_period, DateFormatter.format(coupon.getStartDay()), DateFormatter.format(coupon.getEndDay()))
                + (plans.isEmpty() ? "" : "\n" + plans));
        // The use button is hidden on every coupon row bound here.
        view.findViewById(R.id.btn_coupon_use).setVisibility(View.GONE);
    }
}
