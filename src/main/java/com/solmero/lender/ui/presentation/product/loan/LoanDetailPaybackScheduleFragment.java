/*
 * Shows a loan's repayment schedule as aligned columns. newInstance stores the loan id in the
 * arguments, and createPresenter passes it to PaymentScheduleLoader as productId. The fragment
 * itself is the view that loader reports to. onViewCreated labels the header columns.
 * ScheduleAdapter fills each row with the period number, due date, principal and interest, and
 * adds a totals row only under the last item.
 */
package com.solmero.lender.ui.presentation.product.loan;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.lender.data.entity.ProductLoanPaymentScheduleItem;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.MvpView;
import com.solmero.lender.ui.presentation.ViewPresenter;
import com.solmero.lender.ui.presentation.base.BaseListFragment;
import com.solmero.lender.widget.AlignMultiColumnsText;
import com.solmero.lender.widget.adapter.SimpleListAdapter;

import solmero.com.R;

import java.util.ArrayList;

public class LoanDetailPaybackScheduleFragment extends BaseListFragment implements PaymentScheduleView {

    /**
     * The argument key is prefixed with the class's simple name.
     */
    public final static String EXTRA_LOAN_ID = LoanDetailPaybackScheduleFragment.class.getSimpleName() + "extra.key.loan_ida";

    public static LoanDetailPaybackScheduleFragment newInstance(long loanId) {
        final Bundle args = new Bundle();
        args.putLong(EXTRA_LOAN_ID, loanId);
        LoanDetailPaybackScheduleFragment fragment = new LoanDetailPaybackScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Header labels come from a string array. The first column gets the same width dimension
        // as the item rows, so header and rows line up.
        final AlignMultiColumnsText paybackScheduleTitle = (AlignMultiColumnsText) findView(R.id.head);
        paybackScheduleTitle.setColumn(getResources().getStringArray(R.array.product_loan_detail_repay_schedule_labels));
        paybackScheduleTitle.setWidth(0, getResources().getDimensionPixelOffset(R.dimen.loan_detail_repay_width));
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Loading callbacks from the presenter have no visible effect on this screen.
     */
    @Override
    public final void showActivityLoading() {
    }

    @Override
    public final void hideActivityLoading() {
    }

    @Override
    public final SimpleListAdapter createAdapter() {
        return new ScheduleAdapter();
    }

    public final class ScheduleAdapter extends SimpleListAdapter {
        public ScheduleAdapter() {
            super(new ArrayList<Object>(), R.layout.layout_loan_repay_schedule_item);
        }

        @Override
        public final void bindItem(CachedViewHolder holder, Object data, int position) {
            final ProductLoanPaymentScheduleItem item = (ProductLoanPaymentScheduleItem) data;
            final AlignMultiColumnsText columns = (AlignMultiColumnsText) holder.rootView.findViewById(R.id.alignColumns);
            // Columns, width and all four texts are set on every bind because holders are reused
            // across positions.
            columns.setColumn(4, R.style.Product_Loan_RepayItemValue);
            columns.setWidth(0, getResources().getDimensionPixelOffset(R.dimen.loan_detail_repay_width));
            columns.setText(0, getResources().getString(R.string.paymentDetails_number,
                    Integer.toString(item.getNumber())));
            long dueDate = item.getDueDate();
            // A due date of 0 or less is shown blank instead of as a formatted date.
            columns.setText(1, dueDate <= 0 ? "" : NumberFormatFactory.create(Long.valueOf(dueDate)).formatDate().toString());
            columns.setText(2, formatNumber(item.getToPrincipal()));
            columns.setText(3, formatNumber(item.getToInterest()));

            final AlignMultiColumnsText total = (AlignMultiColumnsText) holder.rootView.findViewById(R.id.total);
            // Only the last position shows totals, taken from that item's cumulative paid
            // principal and interest. With 12 items, only position 11 shows them.
            total.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
            if (total.getVisibility() == View.VISIBLE) {
                total.setColumn(4, R.style.Product_Loan_RepayItemValue);
                total.setWidth(0, getResources().getDimensionPixelOffset(R.dimen.loan_detail_repay_width));
                total.setText(0, total.getContext().getString(R.string.loan_pay_back_total));
                total.setText(1, "");
                total.setText(2, formatNumber(item.getTotalPrincipalPaid()));
                total.setText(3, formatNumber(item.getTotalInterestPaid()));
            } else {
                // Hidden totals rows also drop their child views, and the visible branch calls
                // setColumn again before filling in text.
                total.removeAllViews();
            }
        }

        private String formatNumber(Number number) {
            // Principal and interest use the shared amount formatter from SpanUtils.
            return SpanUtils.Formatters.getAmountFormatter().format(number);
        }
    }

    @Override
    public final ViewPresenter createPresenter() {
        PaymentScheduleLoader p = new PaymentScheduleLoader(getUiBinder(), appModule);
        // Falls back to 0 when the loan id argument is missing.
        p.productId = getArguments().getLong(EXTRA_LOAN_ID, 0);
        return p;
    }

    @Override
    public final MvpView createView() {
        return this;
    }

    @Override
    public final int getLayoutId() {
        // This layout provides the R.id.head and R.id.recyclerView views that onViewCreated looks
        // up.
        return R.layout.view_base_refresh_more_list_with_head;
    }


}
