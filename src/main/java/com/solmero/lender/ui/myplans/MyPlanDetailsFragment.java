/*
 * Detail page for one plan holding: a paged list of HoldItem rows plus the plan's rate, dispersed
 * amount and fee text. loanId comes from the activity intent in onListViewReady and keys every
 * hold-list page; each page load also requests plan detail, whose result enters through
 * showPlanDetail, fills the header views and starts a transfer check keyed by planId.
 * setTransferCheck adds a transfer footer when the holding can be transferred and an iftransfer
 * response removes it, so footerHolder is non-null exactly while a footer is attached. A
 * successful return from PlanTransferSetFragment runs the check again.
 */
package com.solmero.lender.ui.myplans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.v3.net.api_nb.content.PlanTransferCheckContent;
import com.solmero.lender.net.api_v2.content.MyPlansHoldDetailsContent;
import com.solmero.lender.net.api_v2.content.MyPlansHoldDetailsContent.HoldItem;
import com.solmero.lender.ui.invest.PlanTransferSetFragment;
import com.solmero.lender.ui.widget.webview.WebViewActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.ApiRequest;
import unnamed.FooterHolder;
import unnamed.HoldDetailsCallback;
import unnamed.HoldItemViewHolder;
import unnamed.ListEventListener;
import unnamed.MoneyFormatter;
import unnamed.MyPlansHoldDetailsRequest;
import unnamed.PageTrack;
import unnamed.PlanDetailCallback;
import unnamed.PlanDetailRequest;
import unnamed.PlanDetailsListEventListener;
import unnamed.RequestCodes;
import unnamed.TransferCheckCallback;
import unnamed.TransferCheckRequest;
import unnamed.UrlBuilder;

/**
 * 投资计划持有中-详情
 */
@PageTrack(name = "CYT")
public class MyPlanDetailsFragment extends BaseListFragment<HoldItem> {

  /**
   * Read from the "loanId" extra, 0 when absent; also the fallback for planId.
   */
  private long loanId;

  /**
   * Assigned in showPlanDetail; until then it is 0, which is what a transfer check started from
   * onActivityResult would send.
   */
  private long planId;

  private PlanDetail planDetail;
  /**
   * 查询债券转让申请的条件页面判断类.
   */
  private PlanTransferCheckContent transferCheck;
  /**
   * Relabelled for JIEJIEFA plans in onListViewReady.
   */
  @Res(R.id.txtFirstTabLayout)
  private TextView txtFirstTabLayout;

  /**
   * 标的详情
   */
  private MyPlansHoldDetailsContent.HoldItem holdItem;

  /**
   * 列表的footer holder
   */
  private FooterHolder footerHolder;

  /**
   * 底部dock
   */
  @Res(R.id.layoutBottonDock)
  private View layoutBottonDock;
  /**
   * 组成计划
   */
  @Res(R.id.layoutPlanRate)
  private LinearLayout layoutPlanRate;
  @Res(R.id.lyDisperseLoans)
  private LinearLayout lyDisperseLoans;
  /**
   * The rate and dispersed-amount views are filled by showPlanDetail through MoneyFormatter.
   */
  @Res(R.id.tvPlanRate)
  private TextView tvPlanRate;
  @Res(R.id.tvDisperseAmt)
  private TextView tvDisperseAmt;

  @Res(R.id.tvFeeInfo)
  private TextView tvFeeInfo;

  /**
   * 债券转让
   */
  @Res(R.id.btnSellBond)
  private Button btnSellBond;

  @Res(R.id.btnContinueInvest)
  private Button btnContinueInvest;

  /**
   * Fixed once at class initialisation by RequestCodes.next().
   */
  public static final int PLAN_REQUEST_CODE = RequestCodes.next();

  /**
   * 计划类型
   */
  private String planType;

  public MyPlanDetailsFragment() {
    // Rows inflate my_plan_details; the fragment's own layout is fragment_plan_details from
    // getLayoutId.
    super(true, "/feapi/plans", R.layout.my_plan_details);
  }

  @Override
  protected void loadData(final int pageNo, final int pageSize, final long lastUserTipStamp) {
    final ApiRequest request = new MyPlansHoldDetailsRequest(loanId);
    request.setPaging(pageNo, pageSize);
    request.setForceRefresh(true);
    request(request, new HoldDetailsCallback(this, pageNo, lastUserTipStamp));
    // Every page load, later pages included, also re-requests plan detail, which once it reaches
    // showPlanDetail re-runs the transfer check as well.
    refreshIfNeeded();
  }

  @Override
  public void bindItemView(Context context, View view, HoldItem value, int position) {
    HoldItemViewHolder holder = (HoldItemViewHolder) view.getTag();
    if (holder == null) {
      holder = new HoldItemViewHolder(this, view);
      view.setTag(holder);
    }
    holder.bind(value);
  }

  @Override
  protected void onListViewReady(ListView listView) {

    Intent intent = getActivity().getIntent();
    // A missing extra leaves loanId at 0, which every later request then uses.
    loanId = intent.getLongExtra("loanId", 0L);
    // 埋点
    AnalyticsTracker.track(this, "PlanManageDetail", loanId);
    planType = intent.getStringExtra("planType");
    // Comparisons start from the enum side, so a null planType matches neither case and changes
    // nothing.
    if (PlanDetail.PlanType.JIEJIEFA.getName().equals(planType)) {
      txtFirstTabLayout.setText(R.string.planMsg);
      // 新手计划
    } else if (PlanDetail.PlanType.NEW_BEGINNER.getName().equals(planType)) {
      layoutBottonDock.setVisibility(View.GONE);
    }
  }

  /*
   * 添加 footer listener
   */
  private ListEventListener dataCallback = new PlanDetailsListEventListener(this);

  private void refreshIfNeeded() {
    // load plan detail
    request(new PlanDetailRequest(loanId), new PlanDetailCallback(this));
  }

  @Override
  public boolean onApiResponse(APIResponse<? extends JSONDeserializable> response) {
    // Any response on the iftransfer path drops a showing footer and clears footerHolder, letting
    // a later transferable check add a new one; every response still goes on to the base handler.
    if (response.getParser().getPath().equals("/api/v2/user/plans/{lpId}/iftransfer")
        && footerHolder != null) {
      // 移除 footer view
      listView.removeFooterView(footerHolder.getRootView());
      this.footerHolder = null;
    }
    return super.onApiResponse(response);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_plan_details;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Turning on the options menu here adds the blog item; dataCallback is registered for activity
    // results at the same point.
    setHasOptionsMenu(true);
    addActivityResultListener(this, dataCallback);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_blog_action_bar, menu);
  }

  @Override
  @Instrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);

    boolean ret;
    int itemId = item.getItemId();

    // The blog item opens a simple web page built by UrlBuilder, titled with the group clause
    // string, and reports the item handled.
    if (itemId == R.id.blog) {
      WebViewActivity.startWebPageSimple(getActivity(), UrlBuilder.build("blog/tuan-tuan-zhuan-xie-yi"),
          getString(R.string.string_world_group_clause), false);
      ret = true;
    } else {
      ret = super.onOptionsItemSelected(item);
    }

    return ret;
  }

  /**
   * 查询债转申请的请求
   */
  private void adapterCount() {
    // Runs the transfer check for the current planId; TransferCheckCallback receives the result.
    request(new TransferCheckRequest(planId), new TransferCheckCallback(this));
  }

  private void addFooter(ListView listView) {
      // Setting footerHolder here is what the later null tests rely on to know a footer is
      // attached.
      this.footerHolder = new FooterHolder(this, LayoutInflater.from(getContext()), R.layout.plan_details_list_footer);
      listView.addFooterView(footerHolder.getRootView());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result from the transfer settings screen re-runs the check; any other code or
    // result does nothing beyond the base class.
    if (requestCode == PlanTransferSetFragment.REQUEST_CODE
        && resultCode == Activity.RESULT_OK) {
      adapterCount();
    }
  }

  /** Lets the page callback hand a loaded page to the list. */
  public static void onDataLoaded(MyPlanDetailsFragment fragment, long total, List list, int page, long tag, boolean hasMore) {
    fragment.onDataLoaded(total, list, page, tag, hasMore);
  }

  /** Shows the plan the holding belongs to, then checks whether the holding can be transferred. */
  public static void showPlanDetail(MyPlanDetailsFragment fragment, PlanDetail planDetail) {
    fragment.planDetail = planDetail;
    // Example: with no "lpId" extra and loanId 42, planId becomes 42.
    fragment.planId = fragment.getActivity().getIntent().getLongExtra("lpId", fragment.loanId);
    fragment.tvPlanRate.setText(MoneyFormatter.formatPercent(planDetail.getIntRate()));
    fragment.tvDisperseAmt.setText(MoneyFormatter.formatMoney(planDetail.getDisperseLoanAmount()));
    fragment.tvFeeInfo.setText(planDetail.getFeeExplain());
    // The transfer check starts only after the header views are filled and planId is set.
    fragment.adapterCount();
  }

  /** A transferable holding gets the transfer settings below its list. */
  public static void setTransferCheck(MyPlanDetailsFragment fragment, PlanTransferCheckContent transferCheck) {
    fragment.transferCheck = transferCheck;
    // The footer is added only for a transferable result while none is attached and the list
    // exists, so repeated checks never stack footers; otherwise the result is just stored for
    // getTransferCheck.
    if (transferCheck != null && transferCheck.isTransFlag() && fragment.footerHolder == null
        && fragment.listView != null) {
      fragment.addFooter(fragment.listView);
    }
  }

  public static PlanTransferCheckContent getTransferCheck(MyPlanDetailsFragment fragment) {
    return fragment.transferCheck;
  }

  public static long getPlanId(MyPlanDetailsFragment fragment) {
    return fragment.planId;
  }

  /** Loads the holding's list again from its first page. */
  public static void reload(MyPlanDetailsFragment fragment) {
    fragment.resetList();
    fragment.startRefresh();
  }

  public static long getLoanId(MyPlanDetailsFragment fragment) {
    return fragment.loanId;
  }

  public static void setHoldItem(MyPlanDetailsFragment fragment, MyPlansHoldDetailsContent.HoldItem holdItem) {
    fragment.holdItem = holdItem;
  }
}
