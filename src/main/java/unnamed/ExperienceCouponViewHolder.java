/*
 * Binds one experience coupon row, and the coupon's class decides its look. A CouponTitle shows
 * only the title text and hides the coupon layout. Any other coupon fills in its name, amount and
 * validity dates. Only a CouponAvailable shows the use button, whose click asks the fragment to
 * apply that coupon.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.CouponPackageExperienceCouponContent;
import com.solmero.lender.ui.personalcenter.CouponPackageExperienceCouponFragment;

/**
 * A row of the experience coupons: the title row before the unusable ones, or a coupon with its
 * name, amount, days and validity; a usable one can be applied from its row.
 */
public final class ExperienceCouponViewHolder {
    private final CouponPackageExperienceCouponFragment fragment;
    private final View view;

    public ExperienceCouponViewHolder(CouponPackageExperienceCouponFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void bind(final CouponPackageExperienceCouponContent.Coupon coupon) {
        boolean title = coupon instanceof CouponPackageExperienceCouponContent.CouponTitle;
        boolean usable = coupon instanceof CouponPackageExperienceCouponContent.CouponAvailable;
        view.findViewById(R.id.txt_coupon_title).setVisibility(title ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.layout_coupon).setVisibility(title ? View.GONE : View.VISIBLE);
        // Title rows return here; the hidden coupon views keep whatever an earlier bind put in
        // them.
        if (title) {
            return;
        }
        ((TextView) view.findViewById(R.id.txt_coupon_name)).setText(coupon.getCouponName());
        ((TextView) view.findViewById(R.id.txt_coupon_amount)).setText(MoneyFormatter.formatPlain(coupon.getAmount()));
        ((TextView) view.findViewById(R.id.txt_coupon_date)).setText(view.getContext().getString(
                R.string.coupon_valid_period, DateFormatter.format(coupon.getStartDay()), DateFormatter.format(coupon.getEndDay())));
        View use = view.findViewById(R.id.btn_coupon_use);
        // The listener below is attached even when the button is GONE. A GONE view takes no
        // clicks, so only usable coupons can be applied.
        use.setVisibility(usable ? View.VISIBLE : View.GONE);
        // A new listener on each bind replaces the old one, so a recycled row always applies the
        // coupon it currently shows.
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponPackageExperienceCouponFragment.exchangeCouponOf(fragment, coupon);
            }
        });
    }
}
