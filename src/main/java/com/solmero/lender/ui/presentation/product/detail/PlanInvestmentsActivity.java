/*
 * Shows a pull-to-refresh list of the investment records for one loan, whose id arrives as the
 * "loanId" intent extra. onCreate wires the list, adapter and refresh layout, then asks
 * JoinedRecordsPresenter for the first load. The presenter answers through showRecords, which
 * replaces or appends rows, updates the footer's has-more state and ends any running refresh. Pull
 * gestures come back through onRefresh, which asks either for a fresh load or for the next page.
 * RecordAdapter inflates one row layout per item, and JoinedRecordHolder fills it from a single
 * record.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;
import com.solmero.lender.v3.net.api_v2.content.PlanJoinedRecordsContent;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.lender.widget.v3.DividerItemDecoration;
import com.solmero.android.common.utils.FormatUtils;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

import java.util.List;

public class PlanInvestmentsActivity extends AppActivity implements JoinedRecordsView, LenderRefreshLayout.PullListener {

  private RecordAdapter recordAdapter;
  private JoinedRecordsPresenter presenter;
  private RecyclerView recordList;
  private RecyclerView.LayoutManager layoutManager;
  private LoadMoreFooterView loadMoreFooter;
  private LenderRefreshLayout refreshLayout;
  /**
   * Stays -1 when there is no intent or no "loanId" extra, and is then passed to the presenter
   * unchanged.
   */
  private long loanId = -1L;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(getString(R.string.planDetail_joins));
    setContentView(R.layout.plan_investments_activity);

    Intent intent = getIntent();
    if (intent != null) {
      loanId = intent.getLongExtra("loanId", -1L);
    }

    // All views and the adapter are set up before the presenter exists, because its callbacks
    // write straight into recordAdapter, loadMoreFooter and refreshLayout.
    loadMoreFooter = (LoadMoreFooterView) findViewById(R.id.plan_investments_list_footer);
    recordList = (RecyclerView) findViewById(R.id.plan_investments_list);
    recordAdapter = new RecordAdapter(this);
    layoutManager = new LinearLayoutManager(this);
    recordList.setLayoutManager(layoutManager);
    recordList.addItemDecoration(new DividerItemDecoration(this,
        R.drawable.lender4_divider_horizontal));
    recordList.setAdapter(recordAdapter);
    refreshLayout = (LenderRefreshLayout) findViewById(R.id.plan_investments_refresh_layout);
    refreshLayout.setOnRefreshListener(this);

    presenter = new JoinedRecordsPresenter(getUiBinder(), getAppComponent(), this);
    // The first load passes false, while a pull-to-refresh passes true for the same flag.
    presenter.loadRecords(loanId, false);
  }

  @Override
  public final void showRecords(List<PlanJoinedRecordsContent.JoinedRecords> records,
                                boolean append, boolean hasMoreRecords) {
    // When append is true the new records go after the existing rows (next page); otherwise the
    // whole list is replaced, as on the first load or a refresh.
    if (append) {
      recordAdapter.addData(records);
    } else {
      recordAdapter.setData(records);
    }

    loadMoreFooter.setHasMore(hasMoreRecords);

    // Called on both paths so that the refresh indicator stops after either a refresh or a page
    // load.
    refreshLayout.finishRefresh();
  }

  @Override
  public final void onRefresh(boolean refresh) {
    // A pull with refresh true reloads from the start; any other pull asks for the next page of
    // the same loan.
    if (refresh) {
      presenter.loadRecords(loanId, true);
    } else {
      presenter.loadMoreRecords(loanId);
    }
  }

  /**
   * Left empty because the presenter is created and held directly in onCreate.
   */
  @Override
  public final void attachPresenter(BasePresenter presenter) {
  }

  @Override
  public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback refreshCallback) {
    // Returns false for every callback, whatever the footer's has-more state is.
    return false;
  }

  final class RecordAdapter extends BaseRecyclerAdapter {

    /**
     * Default constructor of RecordAdapter.
     *
     * @param context android context.
     */
    public RecordAdapter(Context context) {
      super(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The row is inflated against the parent for its layout params but not attached, since
      // RecyclerView attaches holder views itself.
      View layout = LayoutInflater.from(context).
          inflate(R.layout.layout_plan_investments_item, parent, false);

      return new JoinedRecordHolder(context, layout);
    }
  }

  final class JoinedRecordHolder extends
      BaseRecyclerAdapter.BaseViewHolder<PlanJoinedRecordsContent.JoinedRecords> {

    private TextView userNameView;
    private TextView amountView;
    private TextView dateView;

    /**
     * Initialize the view holder.
     *
     * @param context android context.
     * @param view    view to be controlled.
     */
    public JoinedRecordHolder(Context context, View view) {
      super(context, view);

      userNameView = (TextView) view.findViewById(R.id.tvUserName);
      amountView = (TextView) view.findViewById(R.id.tvAmount);
      dateView = (TextView) view.findViewById(R.id.tvInvestDate);
    }

    @Override
    public final void bind() {
      // data is the record currently bound to this holder; each call rewrites all three text
      // views, so a recycled row keeps nothing from its earlier record.
      PlanJoinedRecordsContent.JoinedRecords joinedRecords = data;

      userNameView.setText(joinedRecords.getUsername());
      // The amount goes through the shared amount formatter, and the buy date is shown to minute
      // precision.
      amountView.setText(SpanUtils.Formatters.getAmountFormatter()
          .format(joinedRecords.getAmount()));
      dateView.setText(FormatUtils.formatMinute(joinedRecords.getBuyDate()));
    }
  }
}
