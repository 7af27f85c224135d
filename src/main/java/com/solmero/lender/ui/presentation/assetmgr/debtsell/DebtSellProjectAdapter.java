/*
 * Shows a RecyclerView list in which position 0 is always a "select all" header row and every
 * later position is a loan row with its own selection toggle. The selection state lives on the
 * loan entities in the shared `loans` list, so entry 0 of that list is never drawn as a loan row.
 * Only entries from index 1 onward decide whether everything counts as selected. The header toggle
 * sets every entry and rebinds the whole list. A loan toggle rebinds the header and its own row.
 * Both paths report the all-selected state through SelectionListener.
 */
package com.solmero.lender.ui.presentation.assetmgr.debtsell;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.lender.data.entity.DebtSellProjectListEntity;
import com.solmero.lender.format.amount.AmountFormatter;
import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.solmero.lender.ui.util.RiskLevels;

import solmero.com.R;

import java.util.ArrayList;

/**
 * 债转项目列表适配器
 */

public final class DebtSellProjectAdapter extends RecyclerView.Adapter {
    /**
     * View types: getItemViewType returns ITEM_TYPE_TITLE for position 0 only and ITEM_TYPE_LOAN
     * for every other position.
     */
    private static final int ITEM_TYPE_TITLE = 1;
    private static final int ITEM_TYPE_LOAN = 2;

    /**
     * Receives whether every loan row (indexes 1 and up) is selected. It is called whenever the
     * header binds and whenever a single loan is toggled.
     */
    interface SelectionListener {
        void onAllLoanSelected(boolean isAllSelected);
    }

    SelectionListener listener;
    /**
     * Adapter positions map one to one onto this list. A list of 4 entries gives a header plus
     * loan rows for indexes 1 to 3.
     */
    ArrayList<DebtSellProjectListEntity.UserRedeemLoans> loans;

    public DebtSellProjectAdapter(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // The header is not added on top of the list size, so a one-entry list shows only the
        // header and a null list shows nothing.
        return loans == null ? 0 : loans.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh;
        if (viewType == ITEM_TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_debtsell_project_title_item, parent, false);
            vh = new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_debtsell_project_content_item, parent, false);
            vh = new LoanViewHolder(view);
        }

        return vh;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder vh = (BaseViewHolder) holder;
        vh.bind(position);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_TITLE;
        } else {
            return ITEM_TYPE_LOAN;
        }
    }

    protected abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Index 0 is skipped because that position is the header. A null list, or a list of only
         * one entry, has nothing to check and returns true. For example, with entries [x,
         * selected, unselected] the loop stops at index 2 and returns false.
         */
        protected final boolean hasAllSelected() {
            if (loans != null) {
                for (int i = 0; i < loans.size(); i++) {
                    if (i == 0) {
                        continue;
                    }
                    if (!loans.get(i).isSelected()) {
                        return false;
                    }
                }
            }

            return true;
        }
        abstract void bind(int position);
    }

    final class TitleViewHolder extends BaseViewHolder {
        @Res(R.id.imgChoice)
        private ImageView imgChoice;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ViewBinder.bind(this, itemView);
        }

        @Override
        final void bind(int position) {
            // Each header bind recomputes the state from the entities and reports it, so a rebind
            // caused by notifyItemChanged(0) or notifyDataSetChanged keeps the listener in step.
            boolean selectedAll = hasAllSelected();
            if (listener != null) {
                listener.onAllLoanSelected(selectedAll);
            }
            imgChoice.setSelected(selectedAll);

            // The click handler is set again on every bind because view holders are recycled
            // between binds.
            imgChoice.setOnClickListener(view -> toggleAll(view));
        }

        @SuppressWarnings("UnusedParameters")
        private void toggleAll(View view) {
            // The new state is the inverse of the icon's current state, not of hasAllSelected. The
            // loop then sets it on every entry, including index 0.
            boolean isSelectedAll = imgChoice.isSelected();
            imgChoice.setSelected(!isSelectedAll);
            boolean isSelect = !isSelectedAll;

            if (loans != null) {
                for (DebtSellProjectListEntity.UserRedeemLoans loan : loans) {
                    loan.setSelected(isSelect);
                }

                // Rebinding every row redraws each loan icon, and the header bind then reports the
                // new state to the listener.
                notifyDataSetChanged();
            }
        }
    }

    final class LoanViewHolder extends BaseViewHolder {
        @Res(R.id.txtLoanClass) private TextView txtLoanClass;
        @Res(R.id.tvLoanNum) private TextView tvLoanNum;
        @Res(R.id.txtLoansType) private TextView txtLoansType;
        @Res(R.id.tvInvestAmt) private TextView tvInvestAmt;
        @Res(R.id.tvRate) private TextView tvRate;
        @Res(R.id.tvStatus) private TextView tvStatus;
        @Res(R.id.imgChoice) private ImageView imgChoice;

        /**
         * Holds the entity bound most recently, so toggleLoan changes the loan this row is
         * currently showing.
         */
        private DebtSellProjectListEntity.UserRedeemLoans loan;

        public LoanViewHolder(View itemView) {
            super(itemView);
            ViewBinder.bind(this, itemView);
        }

        @Override
        final void bind(int payload) {
            // The adapter position indexes `loans` directly, because the header occupies index 0.
            // A null entry leaves the row's views as they were.
            loan = loans.get(payload);
            if (loan == null) {
                return;
            }
            Resources res = itemView.getResources();

            RiskLevels.bindRiskLevel(txtLoanClass, loan.getLoanClass());

            tvLoanNum.setText(res.getString(R.string.loanId, String.valueOf(loan.getLoanId())));

            txtLoansType.setText(loan.getSubType());

            // A null amount or rate is formatted as 0.0 instead of failing.
            tvInvestAmt.setText(AmountFormatter.getInstance().formatDisplay(tvInvestAmt.getContext(), loan.getAmount() != null ? loan.getAmount().doubleValue() : 0.0));

            tvRate.setText(FormatBuilderFactory.create(false).format(tvRate.getContext(), loan.getIntRate() != null ? loan.getIntRate().doubleValue() : 0.0));

            tvStatus.setText(loan.getLoanStatus());

            imgChoice.setSelected(loan.isSelected());

            // The position captured at bind time is the one later passed to notifyItemChanged.
            imgChoice.setOnClickListener(view -> toggleLoan(payload, view));
        }

        @SuppressWarnings("UnusedParameters")
        private void toggleLoan(int position, View view) {
            // Flips the icon and the entity together, then recomputes the overall state. Notifying
            // position 0 rebinds the header so its icon matches, and notifying this position
            // redraws the row.
            boolean isSelected = imgChoice.isSelected();
            imgChoice.setSelected(!isSelected);
            boolean isSelect = !isSelected;
            loan.setSelected(isSelect);
            boolean isAllSelected = hasAllSelected();

            if (listener != null) {
                listener.onAllLoanSelected(isAllSelected);
            }
            notifyItemChanged(0);
            notifyItemChanged(position);
        }
    }
}
