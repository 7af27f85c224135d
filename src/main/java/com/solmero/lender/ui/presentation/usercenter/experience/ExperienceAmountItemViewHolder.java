/*
 * Binds an experience-amount record into the older list row: the amount, how many days it has
 * earned, the end date, the status, the yield rate and the accumulated earnings. The day count
 * comes from the gap between the last pay date and the start date. The status switch then adjusts
 * the status text and end-date visibility, and for an INACTIVE record whose last pay date is 0 it
 * also replaces the summary and shows an expiry date.
 */
package com.solmero.lender.ui.presentation.usercenter.experience;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.utils.FormatUtils;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.styled.StyledFormatter;
import com.solmero.android.format.styled.StyledFormatterFactory;
import com.solmero.lender.data.entity.ExperienceAmounts;
import com.solmero.lender.format.NumberFormats;
import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;

import solmero.com.R;

public final class ExperienceAmountItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder<ExperienceAmounts.Record> {

    @Res(R.id.amount)
    private TextView mAmount;
    @Res(R.id.summary)
    private TextView mSummary;
    @Res(R.id.status)
    private TextView mStatus;
    @Res(R.id.endDate)
    private TextView mEndDate;
    @Res(R.id.yieldRate)
    private TextView mYieldRate;
    @Res(R.id.earnings)
    private TextView mEarnings;

    public ExperienceAmountItemViewHolder(Context context, View itemView) {
        super(context, itemView);
        ViewBinder.bind(this, itemView);
    }

    @Override
    public void bind() {
        final ExperienceAmounts.Record item = data;

        mAmount.setText(SpanUtils.getAmountFormatter().format(item.getAmount()));

        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000; the l suffix makes the
        // product a long.
        long f1Day = 24 * 60 * 60 * 1000l;

        // Integer division drops partial days and Math.max turns a negative gap into 0; e.g. a
        // last pay date 3.5 days after the start gives 302,400,000 / 86,400,000 = 3.
        int days = (int) Math.max((item.getLastPayDate() - item.getStartDate()) / f1Day, 0);
        // A last pay date of 0 forces the count to 0 whatever the start date; the INACTIVE branch
        // below gives the same value its own handling.
        if(item.getLastPayDate() == 0){
            days = 0;
        }
        mSummary.setText(context.getString(R.string.experience_amount_rate_days, days));

        mEndDate.setText(
                context.getString(R.string.experience_amount_end_date, FormatUtils.formatDate(item.getEndDate())));

        // getStatus() must be non-null, since a String switch on null throws NullPointerException;
        // an unmatched status keeps the texts set above and the end date's earlier visibility.
        switch (item.getStatus()) {
            case "VALID":
                mStatus.setText(context.getString(R.string.experience_amount_status_valid,
                        NumberFormats.formatPlainAmount(mStatus.getContext(), item.getRate())));
                mEndDate.setVisibility(View.VISIBLE);
                mEndDate.setText(
                        context.getString(R.string.experience_amount_end_date, FormatUtils.formatDate(item.getEndDate())));
                break;
            case "INACTIVE":
                mStatus.setText(R.string.experience_amount_status_inactive);
                mEndDate.setVisibility(View.GONE);
                // When the last pay date is 0, the status and summary set above are overwritten,
                // and the end-date view hidden just before is shown again with an expiry-date
                // line.
                if (item.getLastPayDate() == 0) {
                    mStatus.setText(R.string.experience_amount_status_not_active);
                    mSummary.setText(R.string.experience_amount_not_start_benefit);
                    FormatConfig.ConfigBuilder config = StyledFormatterFactory.create(context, item.getEndDate()).newBuilder();
                    // dateFlags is set to 7 on the builder before build, and the built formatter
                    // is cast to StyledFormatter so formatDate can be called.
                    config.dateFlags = 7;
                    final String date = ((StyledFormatter) config.build()).formatDate().toString();
                    mEndDate.setText(context.getString(R.string.experience_amount_expire_date, date));
                    mEndDate.setVisibility(View.VISIBLE);
                }
                break;
            case "EXPIRED":
                // Expired rows keep the end-date text set before the switch.
                mEndDate.setVisibility(View.VISIBLE);
                mStatus.setText(R.string.experience_amount_status_expired);
                break;
            default:
                break;
        }

        // The yield rate is formatted by a builder created with false, the same way for every
        // status.
        mYieldRate.setText(FormatBuilderFactory.create(false).format(context, item.getRate()));
        mEarnings.setText(SpanUtils.getAmountFormatter().format(item.getAccumulatedIncome()));
    }
}
