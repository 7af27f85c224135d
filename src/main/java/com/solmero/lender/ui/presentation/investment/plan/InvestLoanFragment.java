/*
 * Lists, page by page, the loans a plan would be matched to for a given amount and risk class, and
 * lets the user tick single loans or all matchable ones at once. Arguments from newInstance are
 * read in onCreate; onViewCreated wires the views and asks LoanMatchPresenter for page 0, and
 * refresh events request further pages. The presenter calls back through MatchView to deliver
 * items and set the header check box, whose checked-change events reach the SelectionListener with
 * the loan class. Per-row ticks are kept on the item models and also in the presenter's
 * selectionStates, keyed by loan id.
 */
package com.solmero.lender.ui.presentation.investment.plan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.domain.model.loan.MatchItemModel;
import com.solmero.lender.format.MoneyFormatter;
import com.solmero.lender.format.NumberFormats;
import com.solmero.lender.popup.PopupBackground;
import com.solmero.lender.ui.presentation.investment.plan.presenter.LoanMatchPresenter;
import com.solmero.lender.ui.presentation.investment.plan.view.MatchView;
import com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing.ProductFinancingDetailActivity;
import com.solmero.lender.ui.util.RiskLevels;
import com.solmero.lender.widget.EmptyView;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.lender.widget.adapter.SimpleListAdapter;
import com.solmero.lender.widget.v3.DividerItemDecoration;
import com.solmero.presentation.mvp.MVPFragment;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

import java.util.List;

public class InvestLoanFragment extends MVPFragment implements CompoundButton.OnCheckedChangeListener,
  MatchView, LenderRefreshLayout.PullListener {
  private RecyclerView recyclerView;
  private LenderRefreshLayout refreshLayout;
  private LoadMoreFooterView footerView;
  private EmptyView emptyView;
  private long planId;
  private double amount;
  private String loanClass;
  /**
   * Page of the last request: 0 on first load and pull refresh, one more on each other refresh
   * event; showMatches uses it to decide between replacing and extending rows.
   */
  private int pageIndex;
  /**
   * Used only in the header check box label.
   */
  private int count;
  private CheckBox matchCheckBox;

  /**
   * Set directly instead of through the arguments Bundle, so only the instance built by
   * newInstance has it.
   */
  private SelectionListener listener;

  /**
   * Kept so onInfoClicked can avoid stacking a second popup over one still showing.
   */
  private PopupWindow popupWindow;

  public interface SelectionListener {
    void onSelectionChanged(String loanClass, boolean selected);
  }

  /**
   * 返回一个新的Instance.
   *
   * @param planId 计划Id
   * @param loanClass 风险等级
   * @param amount 投资金额
   * @param count 帮我投标的数量
   * @param listener 当是否选择发生变化时，通知外界进行处理
   * @return InvestLoanFragment
   */
  protected static InvestLoanFragment newInstance(long planId, double amount, int count, String loanClass,
                                               SelectionListener listener) {
    InvestLoanFragment fragment = new InvestLoanFragment();
    fragment.listener = listener;

    final Bundle args = new Bundle();
    args.putString("loanClass", loanClass);
    args.putLong("planId", planId);
    args.putDouble("amount", amount);
    args.putInt("count", count);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();
    // Without arguments the fields keep their defaults: null loanClass and zero amount, planId and
    // count.
    if (bundle != null) {
      this.loanClass = bundle.getString("loanClass");
      this.amount = bundle.getDouble("amount");
      this.planId = bundle.getLong("planId");
      this.count = bundle.getInt("count");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.invest_loan_match_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    emptyView = (EmptyView) findView(R.id.emptyView);
    emptyView.setImage(R.drawable.ic_no_transaction);
    emptyView.setTitle(getString(R.string.order_manager_no_record));
    // Starts visible; setLoading later shows it while loading and hides it otherwise.
    emptyView.setVisibility(View.VISIBLE);

    matchCheckBox = (CheckBox) findView(R.id.box_match);
    matchCheckBox.setText(getString(R.string.invest_system_match_count, String.valueOf(count)));
    // This listener fires for every state change, including setChecked calls from setEnabled and
    // onRetry, so those also reach the SelectionListener.
    matchCheckBox.setOnCheckedChangeListener(this);

    // The click listener fires only on user taps and is the one that applies select-all to the
    // presenter and rows.
    matchCheckBox.setOnClickListener((v) -> onMatchCheckClicked(v));

    this.recyclerView = (RecyclerView) findView(R.id.recyclerView);
    this.refreshLayout = (LenderRefreshLayout) findView(R.id.refresh);
    this.footerView = (LoadMoreFooterView) findView(R.id.footer);

    this.refreshLayout.setOnRefreshListener(this);

    this.recyclerView.setLayoutManager(new LinearLayoutManager(this.recyclerView.getContext()));
    this.recyclerView.addItemDecoration(new DividerItemDecoration(this.recyclerView.getContext(), R.drawable.shape_settings_divider));

    pageIndex = 0;
    this.getPresenter(LoanMatchPresenter.class).loadMatches(this.planId, this.amount, this.loanClass, pageIndex);
  }

  private void onMatchCheckClicked(View v) {
    // By the time the click listener runs the box has already toggled, so isChecked is the new
    // state.
    boolean checked = matchCheckBox.isChecked();
    this.getPresenter(LoanMatchPresenter.class).selectAll(checked);

    MatchAdapter adapter = (MatchAdapter) recyclerView.getAdapter();
    if (adapter != null) {
      adapter.selectAll(checked);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Hands the adapter's allSelected flag to the presenter's pendingInitialLoad; without an
    // adapter the value is false.
    boolean allSelected = false;
    if (recyclerView.getAdapter() != null) {
      allSelected = ((MatchAdapter) recyclerView.getAdapter()).allSelected;
    }

    this.getPresenter(LoanMatchPresenter.class).pendingInitialLoad = allSelected;
  }

  @Override
  public final Presenter[] getPresenters() {
    return new Presenter[] {new LoanMatchPresenter(this)};
  }

  @Override
  public final void showMatches(List<MatchItemModel> items) {
    // Pages hold up to 20 items: e.g. 15 or no items switch off the footer's more flag, while
    // exactly 20 leave it unchanged.
    if (CollectionUtils.isEmpty(items) || items.size() < 20) {
      footerView.setHasMore(false);
    }

    if (!CollectionUtils.isEmpty(items)) {
      MatchAdapter adapter = (MatchAdapter) recyclerView.getAdapter();
      if (adapter == null) {
        adapter = new MatchAdapter(items);
        recyclerView.setAdapter(adapter);
      } else {
        // The flag is true only for page 0, that is after the first load or a pull refresh.
        adapter.replaceItems(items, pageIndex == 0 ? true : false);
      }
    } else if (pageIndex == 0 && recyclerView.getAdapter() != null) {
      ((MatchAdapter) recyclerView.getAdapter()).clear();
    }

    // Runs on every path, so the refresh indicator stops even when nothing changed.
    refreshLayout.finishRefresh();
  }

  @Override
  public final void setLoading(boolean loading) {
    emptyView.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  @Override
  public final void setEnabled(boolean enabled) {
    // Despite the name, this sets the header box's checked state, which also triggers
    // onCheckedChanged and the SelectionListener.
    matchCheckBox.setChecked(enabled);
  }

  @Override
  public final void reset() {
    refreshLayout.finishRefresh();
  }

  @Override
  public final void onFinish() {
    // Redraws every row, picking up selection changes made directly on the models.
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public final void onRetry() {
    // Clears selection in three places, the header box, the presenter and the row models, which
    // must stay in step.
    matchCheckBox.setChecked(false);
    this.getPresenter(LoanMatchPresenter.class).selectAll(false);

    MatchAdapter adapter = (MatchAdapter) recyclerView.getAdapter();
    if (adapter != null) {
      adapter.selectAll(false);
    }
  }

  @Override
  public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
    // Always false, so no further pages are requested through this callback.
    return false;
  }

  @Override
  public final void onRefresh(boolean pullToRefresh) {
    // A pull resets to page 0; any other refresh moves on, e.g. after page 0 two such events
    // request page 2.
    if (pullToRefresh) {
      pageIndex = 0;
    } else {
      pageIndex = pageIndex + 1;
    }

    this.getPresenter(LoanMatchPresenter.class).loadMatches(this.planId, this.amount, this.loanClass, pageIndex);
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    SelectionListener listener = this.listener;
    if (listener != null) {
      listener.onSelectionChanged(loanClass, isChecked);
    }
  }

  /**
   * Binds MatchItemModel rows into loan_match_item views; its items come from showMatches and its
   * selection changes are mirrored into the presenter.
   */
  final class MatchAdapter extends SimpleListAdapter {

    private MatchAdapter(List<MatchItemModel> items) {
      super(items, R.layout.loan_match_item);
    }

    /**
     * Cleared by any per-row tap and set by selectAll to the opposite of its argument;
     * onDestroyView reads it.
     */
    boolean allSelected = false;

    @Override
    public final void bindItem(
      final CachedViewHolder holder,
      final Object item,
      final int pos) {
      final MatchItemModel matchItem = (MatchItemModel) item;

      TextView txtRiskLevel = (TextView) holder.rootView.findViewById(R.id.txtLoanClass);
      RiskLevels.bindRiskLevel(txtRiskLevel, matchItem.getLoanClass());

      holder.setText(R.id.txtLoanNumber, InvestLoanFragment.this.getString(R.string.xmlLoansItem_number,
          matchItem.getLoanId()));
      holder.setText(R.id.loanType, matchItem.getType());
      holder.setText(R.id.txtLoanAmount, InvestLoanFragment.this.getString(R.string.app_yuan,
          MoneyFormatter.Provider.get().format(matchItem.getLoanAmount())));
      holder.setText(R.id.txtRate, NumberFormats.formatSignedAmount(holder.rootView.getContext(),
          matchItem.getIntRate()));

      CheckBox matchCheck = (CheckBox) holder.rootView.findViewById(R.id.match_check);
      // The box state comes from the model, and the listener is replaced on every bind so a
      // recycled holder always acts on its current item.
      matchCheck.setChecked(matchItem.isSelected());
      matchCheck.setOnClickListener((v) -> onItemCheckChanged(matchItem, matchCheck, v));

      ImageView infoImg = (ImageView) holder.rootView.findViewById(R.id.img_invest_desc);
      // The info icon is shown only for loans that are not matchable.
      infoImg.setVisibility(matchItem.isLoanMatch() ? View.GONE : View.VISIBLE);
      infoImg.setOnClickListener((v) -> onInfoClicked(v));
      holder.rootView.setOnClickListener((v) -> openDetail(matchItem, v));
    }


    private void onItemCheckChanged(MatchItemModel item, CheckBox check, View v) {
      // Updates the model, then records a LoanSelection under the loan id, where a later tap on
      // the same loan overwrites the earlier entry, and finally sets the header box from
      // allMatchSelected over every item, which also notifies the SelectionListener.
      allSelected = false;
      item.setSelected(check.isChecked());
      LoanMatchPresenter presenter = InvestLoanFragment.this.getPresenter(LoanMatchPresenter.class);
      List<MatchItemModel> items = this.items;
      boolean selected = check.isChecked();
      presenter.selectionStates.put(item.getLoanId(), presenter.new LoanSelection(item.isLoanMatch(), selected));
      presenter.view.setEnabled(LoanMatchPresenter.allMatchSelected(items));
    }

    private void openDetail(MatchItemModel item, View v) {
      ProductFinancingDetailActivity.start(v.getContext(), item.getLoanId(), item.getLoanAmount());
    }

    void selectAll(boolean selected) {
      // Only the models change here; no notify call is made in this method.
      allSelected = !selected;

      if (items != null) {
        for (MatchItemModel item : (List<MatchItemModel>) items) {
          // Selecting all ticks only matchable loans and unticks the rest, e.g. one matchable and
          // one not give true and false; deselecting unticks every item.
          if (selected) {
            item.setSelected(item.isLoanMatch());
          } else {
            item.setSelected(false);
          }
        }
      }
    }

    private void onInfoClicked(View v) {
      // A new popup is built only when none exists or the previous one has been dismissed.
      if (popupWindow == null || !popupWindow.isShowing()) {
        View inflate = LayoutInflater.from(InvestLoanFragment.this.getContext())
            .inflate(R.layout.layout_loan_no_match_bonus, null);
        // Measuring with zero specs (unspecified size) gives the layout's natural size before it
        // is shown, which the offsets below need.
        inflate.measure(0, 0);
        int measuredHeight = inflate.getMeasuredHeight();
        int measuredWidth = inflate.getMeasuredWidth();

        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new PopupBackground());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Centres the popup over the icon and places it right above: e.g. icon at x=300 and width
        // 40 with popup width 200 gives xOff 300+20-100=220; icon at y=800 with popup height 120
        // gives yOff 680.
        int xOff = location[0] + (v.getWidth() / 2 - measuredWidth / 2);
        int yOff = location[1] - measuredHeight;
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, xOff, yOff);
      }
    }
  }
}
