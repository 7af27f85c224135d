/*
 * Binds one experience-amount record into a list row: the amount, a payment-mode tag, the creation
 * date, a status line and the accumulated earnings. Taps on the "how active" image or text are
 * passed to a listener the owner supplies. The status string chooses the layout: VALID shows the
 * rate, end date and earnings; INACTIVE shows the activation hint and a validity end date and
 * hides earnings; EXPIRED hides the hint and the end date. Views are bound once in the constructor
 * and refilled on each bind call, so a visibility set here stays until a later bind changes it.
 */
package com.solmero.lender.ui.presentation.usercenter.experience;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.utils.FormatUtils;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.lender.data.entity.ExperienceAmounts;
import com.solmero.lender.format.NumberFormats;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;

import solmero.com.R;

public final class ActiveExperienceViewHolder extends
        BaseRecyclerAdapter.BaseViewHolder<ExperienceAmounts.Record> {

    /**
     * Receives the record when either activation view is tapped; it may be null, and then taps do
     * nothing.
     */
    private OnHowActiveClickListener listener;

    @Res(R.id.experienceAmount)
    private TextView mExperienceAmount;
    @Res(R.id.txtEarningTag)
    private TextView mTxtEarningTag;
    @Res(R.id.date)
    private TextView mDate;
    @Res(R.id.status)
    private TextView mStatus;
    @Res(R.id.endDate)
    private TextView mEndDate;
    @Res(R.id.earnings)
    private TextView mEarnings;
    @Res(R.id.imgHowActive)
    private ImageView mImgHowActive;
    @Res(R.id.txtHowActive)
    private TextView mTxtHowActive;


    public ActiveExperienceViewHolder(Context context, View itemView,
            OnHowActiveClickListener listener) {
        super(context, itemView);
        // Fills the @Res-annotated view fields from itemView; bind relies on every one of them
        // being set.
        ViewBinder.bind(this, itemView);
        this.listener = listener;
    }

    @Override
    public void bind() {
        final Resources res = itemView.getResources();
        // data is the record the base holder carries for this row; it is held in a final local so
        // the click lambdas below can capture it.
        final ExperienceAmounts.Record item = data;

        mExperienceAmount.setText(SpanUtils.getAmountFormatter().format(item.getAmount()));
        // Putting the constant first sends a null payment mode to the GONE branch instead of
        // throwing.
        if ("WITHDRAW".equals(item.getPaymentMode())) {
            mTxtEarningTag.setVisibility(View.VISIBLE);
            mTxtEarningTag
                    .setText(res.getString(R.string.experience_amount_avaiable_withdraw));
        } else if ("INVESTMENT".equals(item.getPaymentMode())) {
            mTxtEarningTag.setVisibility(View.VISIBLE);
            mTxtEarningTag
                    .setText(res.getString(R.string.experience_amount_avaiable_invest));
        } else {
            mTxtEarningTag.setVisibility(View.GONE);
        }
        mDate.setText(FormatUtils.formatDate(item.getCreateDate()));

        // getStatus() must be non-null, since a switch on a null String throws
        // NullPointerException; an unmatched status changes no visibility and keeps what an
        // earlier bind set.
        switch (item.getStatus()) {
            case "VALID":
                mImgHowActive.setVisibility(View.GONE);
                mTxtHowActive.setVisibility(View.GONE);

                mStatus.setText(context.getString(R.string.experience_amount_status_valid,
                        NumberFormats.formatPlainAmount(mStatus.getContext(), item.getRate())));
                mEarnings.setVisibility(View.VISIBLE);
                mEndDate.setVisibility(View.VISIBLE);
                mEndDate.setText(
                        context.getString(R.string.experience_amount_end_date, FormatUtils.formatDate(item.getEndDate())));
                break;
            case "INACTIVE":
                mImgHowActive.setVisibility(View.VISIBLE);
                mTxtHowActive.setVisibility(View.VISIBLE);

                mStatus.setText(R.string.experience_amount_status_inactive);
                mEndDate.setVisibility(View.VISIBLE);
                mEndDate.setText(
                        res.getString(R.string.experience_amount_valid_end_date, FormatUtils.formatDate(item.getEndDate())));
                mEarnings.setVisibility(View.GONE);

                break;
            case "EXPIRED":
                mImgHowActive.setVisibility(View.GONE);
                mTxtHowActive.setVisibility(View.GONE);

                mEndDate.setVisibility(View.GONE);
                mStatus.setText(R.string.experience_amount_status_expired);
                mEarnings.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Earnings text is filled for every status, including INACTIVE, where the view is hidden.
        mEarnings.setText(SpanUtils.getAmountFormatter().format(item.getAccumulatedIncome()));

        // The listeners are replaced on each bind, so a tap always reports the record bound last.
        mImgHowActive.setOnClickListener(v -> onHowActiveImageClick(item, v));
        mTxtHowActive.setOnClickListener(v -> onHowActiveTextClick(item, v));
    }

    private void onHowActiveImageClick(ExperienceAmounts.Record record, View view) {
        notifyHowActiveClick(record);
    }

    private void onHowActiveTextClick(ExperienceAmounts.Record record, View view) {
        notifyHowActiveClick(record);
    }

    private void notifyHowActiveClick(ExperienceAmounts.Record record) {
        if (listener != null) {
            listener.onClickHowActive(record);
        }
    }

    public interface OnHowActiveClickListener {
        void onClickHowActive(ExperienceAmounts.Record record);
    }

}
