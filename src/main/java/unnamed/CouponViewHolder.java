package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.CouponContent;
import com.solmero.lender.net.api_v2.content.InterestCouponContent;
import com.solmero.lender.ui.invest.InterestRateCouponFragment;
import com.solmero.lender.ui.invest.InvestmentCouponFragment;

/**
 * One row of a coupon list: a section title, or a coupon with its name, value, validity and
 * whether it is the one picked (unusable coupons are dimmed).
 */
public class CouponViewHolder {

    private final View view;
    private final TextView name;
    private final TextView amount;
    private final TextView date;
    private final TextView status;

    public CouponViewHolder(InterestRateCouponFragment fragment, View view) {
        this(view);
    }

    public CouponViewHolder(InvestmentCouponFragment fragment, View view) {
        this(view);
    }

    private CouponViewHolder(View view) {
        this.view = view;
        name = (TextView) view.findViewById(R.id.tvName);
        amount = (TextView) view.findViewById(R.id.tvAmount);
        date = (TextView) view.findViewById(R.id.tvDate);
        status = (TextView) view.findViewById(R.id.tvStatus);
    }

    /** An interest coupon: the extra rate for a number of days. */
    public void bind(InterestCouponContent.Coupon coupon, boolean checked) {
        name.setText(coupon.getCouponName());
        amount.setText("+" + MoneyFormatter.formatPercent(coupon.getRate()));
        date.setText(MoneyFormatter.formatDate(coupon.getStartDay()) + " ~ " + MoneyFormatter.formatDate(coupon.getEndDay()));
        mark(checked, !(coupon instanceof InterestCouponContent.CouponUnAvailable));
    }

    /** A coupon of the purchase: a deduct coupon's amount, or a rate coupon's extra rate. */
    public void bind(CouponContent.Coupon coupon, boolean checked) {
        name.setText(coupon.getCouponDisplayName() != null ? coupon.getCouponDisplayName() : coupon.getCouponName());
        if (coupon instanceof CouponContent.CouponTitle) {
            amount.setText("");
            date.setText("");
            status.setText("");
            view.setAlpha(1f);
            return;
        }
        amount.setText(coupon.getType() == CouponContent.Coupon.CouponType.DEDUCT_COUPON
                ? MoneyFormatter.formatMoney(coupon.getDeductAmount()) : "+" + MoneyFormatter.formatPercent(coupon.getRate()));
        date.setText(MoneyFormatter.formatDate(coupon.getStartDate()) + " ~ " + MoneyFormatter.formatDate(coupon.getEndDate()));
        mark(checked, !(coupon instanceof CouponContent.CouponUnAvailable));
    }

    private void mark(boolean checked, boolean usable) {
        status.setText(checked ? "\u2713" : "");
        view.setAlpha(usable ? 1f : 0.5f);
    }
}
