/*
 * RecyclerView adapter for a held project's loans, driven entirely by the items list. Tag entries
 * become header rows; the first tag shows newLoanCount and any later tag shows an end label. All
 * other entries become loan rows, which open a loan detail screen for projectId when tapped. View
 * holders share a base class, so binding only forwards the position.
 */
package com.solmero.lender.ui.presentation.product.loan;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.lender.data.entity.LoansEntity;
import com.solmero.lender.format.NumberFormats;
import com.solmero.lender.format.amount.AmountFormatter;
import com.solmero.lender.ui.presentation.product.lenderloan.HoldProjectDetailLoanDetailActivity;
import com.solmero.lender.ui.util.RiskLevels;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;

public final class LoanListAdapter extends RecyclerView.Adapter {
  ArrayList<LoansEntity.UserHoldLoanItem> pendingItems = new ArrayList<>();
  ArrayList<LoansEntity.UserHoldLoanItem> historyItems = new ArrayList<>();
  /**
   * Only list read by count, view type and bind; callers fill it and must notify the adapter
   * themselves.
   */
  ArrayList<LoansEntity.UserHoldLoanItem> items = new ArrayList<>();

  /**
   * Shown only in a tag row at position 0.
   */
  int newLoanCount;
  /**
   * Given at construction and forwarded to the detail screen on each loan click.
   */
  long projectId;

  public LoanListAdapter(long projectId) {
    this.projectId = projectId;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType comes from getItemViewType below, so TAG gets the tag layout and LOAN_ITEM gets the
    // loan row layout.
    BaseLoanViewHolder vh = null;
    switch (viewType) {
      case ViewType.LOAN_ITEM:
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.layout_loan_listitem_out, parent, false);
        vh = new LoanItemViewHolder(itemView);
        break;

      case ViewType.TAG:
        inflater = LayoutInflater.from(parent.getContext());
        itemView = inflater.inflate(R.layout.layout_holdproject_detail_tagitem, parent, false);
        vh = new TagViewHolder(itemView);
        break;
    }

    return vh;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Cast holds because onCreateViewHolder builds only BaseLoanViewHolder subclasses.
    BaseLoanViewHolder vh = (BaseLoanViewHolder) holder;
    vh.bind(position);
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so no position is ever requested.
    if (items == null) {
      return 0;
    }

    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // A null entry is treated as a loan row; that holder's bind then returns early.
    LoansEntity.UserHoldLoanItem item = items.get(position);
    if (item != null && item.isTag()) {
      return ViewType.TAG;
    }

    return ViewType.LOAN_ITEM;
  }

  public final class LoanItemViewHolder extends BaseLoanViewHolder
      implements View.OnClickListener {
    @Res(R.id.tvLoanNum)
    private TextView tvLoanNum;
    @Res(R.id.txtLoanClass)
    private TextView txtLoanClass;
    @Res(R.id.txtLoansType)
    private TextView txtLoansType;
    @Res(R.id.tvRate)
    private TextView tvRate;
    @Res(R.id.tvInvestAmt)
    private TextView tvInvestAmt;
    @Res(R.id.tvInvestAmtDec)
    private TextView tvInvestAmtDec;

    private LoansEntity.UserHoldLoanItem loan;

    public LoanItemViewHolder(View v) {
      super(v);
      ViewBinder.bind(this, v);
      v.setOnClickListener(this);
    }

    @Override
    void bind(int position) {
      // Bound item is stored for onClick; with a null entry the views are not updated.
      loan = items.get(position);
      if (loan == null) {
        return;
      }

      Resources resources = itemView.getResources();
      RiskLevels.bindRiskLevel(txtLoanClass, loan.getLoanClass());
      // Risk helper may hide the label; INVISIBLE keeps its layout space reserved, unlike GONE.
      if (txtLoanClass.getVisibility() == View.GONE) {
        txtLoanClass.setVisibility(View.INVISIBLE);
      }

      tvLoanNum.setText(
          resources.getString(R.string.loanId, String.valueOf(loan.getLoanId())));
      txtLoansType.setText(loan.getSubType());


      // Amount text is set only when a holding amount exists.
      if (loan.getHoldingAmount() != null) {
        tvInvestAmt.setText(AmountFormatter.getInstance().format(tvInvestAmt.getContext(),
            loan.getHoldingAmount().doubleValue()));
      }

      // Missing rate is formatted as 0.
      tvRate.setText(NumberFormats.formatSignedAmount(tvRate.getContext(),
          loan.getIntRate() != null ? loan.getIntRate().doubleValue() : 0d));
      tvInvestAmtDec.setText(resources.getString(R.string.mPlans_userInvestAmount));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
      VdsAgent.onClick(this, v);
      // Taps are ignored without a context, a bound loan or a holding amount, because the detail
      // intent needs the amount as a double.
      if (v.getContext() != null && loan != null && loan.getHoldingAmount() != null) {
        Intent intent = HoldProjectDetailLoanDetailActivity
            .createIntent(v.getContext(), loan.getLoanId(), LoanListAdapter.this.projectId,
                loan.getHoldingAmount().doubleValue(), loan.getEnumLoanStatus());
        v.getContext().startActivity(intent);
      }
    }
  }

  public final class TagViewHolder extends BaseLoanViewHolder {
    private TextView tagText;

    public TagViewHolder(View v) {
      super(v);
      tagText = (TextView) v.findViewById(R.id.txtTag);
    }

    @Override
    void bind(int position) {
      // Only the tag at position 0 carries the count; for example, newLoanCount 3 passes "3" into
      // the new-loans string, and any other tag shows the end text.
      if (position == 0) {
        tagText.setText(itemView.getContext()
            .getString(R.string.hold_project_detail_newloans, String.valueOf(newLoanCount)));
      } else {
        tagText.setText(itemView.getContext()
            .getString(R.string.hold_project_detail_newloans_end));
      }
    }
  }

  /**
   * Lets onBindViewHolder call bind(position) without knowing which row type it holds.
   */
  public abstract class BaseLoanViewHolder extends RecyclerView.ViewHolder {
    public BaseLoanViewHolder(View v) {
      super(v);
    }

    abstract void bind(int position);
  }

  /**
   * View type ids returned by getItemViewType and matched in onCreateViewHolder.
   */
  private static class ViewType {
    public static final int LOAN_ITEM = 2;
    public static final int TAG = 1;

    private ViewType() {
    }
  }
}
