/*
 * Transfer settings screen for a plan holding, opened with lpId and a serialized
 * PlanTransferCheckContent in the activity intent. Whether the holding's due days exceed the limit
 * picks the path: if they do, the list starts with a placeholder entry and one detail request is
 * sent per plan id in the content's plan list; if not, only the target plan is fetched and the
 * ensure button reads next. Public static helpers expose its fields, loading indicator and adapter
 * to code outside the class, and the fragment itself acts as the ItemBinder that fills each list
 * row.
 */
package com.solmero.lender.ui.invest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.v3.net.api_nb.content.PlanTransferCheckContent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppMsgAdapter;
import unnamed.EnsureClickListener;
import unnamed.ItemBinder;
import unnamed.PlanDetailRequest;
import unnamed.PlanItemClickListener;
import unnamed.PlanLoadCallback;
import unnamed.PlanViewHolder;
import unnamed.RequestCodes;
import unnamed.TargetPlanCallback;

/**
 * 债转设置.
 */
@SuppressLint("ValidFragment")
public class PlanTransferSetFragment
  extends BaseFragment
  implements ItemBinder {
  /**
   * 页面请求码.
   */
  public static final int REQUEST_CODE = RequestCodes.requestCode();
  @Res(R.id.list)
  private ListView listView;
  @Res(R.id.txt_transfer_prompt)
  private TextView txtTransferPrompt;
  @Res(R.id.btn_ensure)
  private Button btnEnsure;

  /**
   * Read from the intent; when it is null the screen stays with the prompt and button hidden and
   * nothing is loaded.
   */
  private PlanTransferCheckContent transferContent;
  private List<PlanDetail> planItems;
  private long lpId;
  /**
   * True only when due days are strictly greater than limit days, so 40 against 30 is true and 30
   * against 30 is false.
   */
  private boolean dueExceedsLimit;
  private AppMsgAdapter adapter;
  private long targetPlanId;
  private boolean transferFlag;

  /**
   * Placeholder entry with loan id 0 that always leads the list when the limit is exceeded.
   */
  private PlanDetail placeholderPlan;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_plan_transfer_set;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    getBaseActivity().getTitleBar().setTitle(R.string.transfer_settings);
    final Intent intent = getActivity().getIntent();
    lpId = intent.getLongExtra("lpId", -1);
    transferContent = (PlanTransferCheckContent) intent.getSerializableExtra("planTransferContent");
    txtTransferPrompt.setVisibility(View.GONE);
    btnEnsure.setVisibility(View.GONE);
    btnEnsure.setOnClickListener(new EnsureClickListener(this));
    // Views and the ensure listener are set up before this check, so a missing content object
    // still leaves them in a consistent hidden state.
    if (transferContent == null) {
      return;
    }
    dueExceedsLimit = (transferContent.getDueDays() > transferContent.getLimitDays());
    if (!dueExceedsLimit) {
      // Within the limit, the ensure button is relabelled as a next step.
      btnEnsure.setText(getText(R.string.next));
    }
    targetPlanId = transferContent.getTargetPlan();
    // The prompt embeds the limit day count as text in an HTML string.
    txtTransferPrompt.setText(Html.fromHtml(getString(R.string.transfer_diable_prompt,
        "" + transferContent.getLimitDays())));
    targetPlanId = transferContent.getTargetPlan();
    loadPlans();

  }

  /**
   * 加载项目.
   */
  private void loadPlans() {
    // Each load starts from a fresh list, so planItems holds only the entries from this pass.
    planItems = new ArrayList<PlanDetail>();
    if (dueExceedsLimit) {

      placeholderPlan = new PlanDetail();
      placeholderPlan.setLoanId(0L);
      planItems.add(placeholderPlan);

      // With no plans to fetch, the adapter is built right away over the placeholder alone, and
      // the prompt and ensure button are shown.
      if (transferContent.getPlanList().size() == 0) {
        setupAdapter();
        txtTransferPrompt.setVisibility(View.VISIBLE);
        btnEnsure.setVisibility(View.VISIBLE);

      } else {
        showLoading();
        for (int idx = 0; idx < transferContent.getPlanList().size(); idx++) {
          // Plan list entries are read as Number and narrowed to int before being used as request
          // ids.
          int cursor = ((Number) transferContent.getPlanList().get(idx)).intValue();
          // One request is sent per plan id, each with its own callback, so responses may come
          // back in any order.
          sendRequest(new PlanDetailRequest(cursor), new PlanLoadCallback(this));
        }
      }
    } else {
      showLoading();
      // Within the limit, only the target plan's detail is requested.
      sendRequest(new PlanDetailRequest(transferContent.getTargetPlan()), new TargetPlanCallback(
          this));
    }
  }

  private void setupAdapter() {
    // A new adapter is built on each call over the current planItems, and this fragment is passed
    // as its row binder.
    adapter =
        new AppMsgAdapter(getActivity(), planItems, this,
            R.layout.item_plan_can_transfer);
    adapter.notifyDataSetChanged();
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new PlanItemClickListener((this)));
  }

  public static long setTargetPlanId(PlanTransferSetFragment fragment, long targetPlanId) {
    fragment.targetPlanId = targetPlanId;
    return targetPlanId;
  }

  public static boolean isDueExceedsLimit(PlanTransferSetFragment fragment) {
    return fragment.dueExceedsLimit;
  }

  public static boolean setTransferFlag(PlanTransferSetFragment fragment, boolean transferFlag) {
    fragment.transferFlag = transferFlag;
    return transferFlag;
  }

  public static boolean isTransferFlag(PlanTransferSetFragment fragment) {
    return fragment.transferFlag;
  }

  public static void startLoading(PlanTransferSetFragment fragment) {
    fragment.showLoading();
  }

  public static long getLpId(PlanTransferSetFragment fragment) {
    return fragment.lpId;
  }

  public static long getTargetPlanId(PlanTransferSetFragment fragment) {
    return fragment.targetPlanId;
  }

  public static void finishLoading(PlanTransferSetFragment fragment) {
    fragment.dismissLoading();
  }

  public static List getPlanItems(PlanTransferSetFragment fragment) {
    return fragment.planItems;
  }

  public static PlanTransferCheckContent getTransferContent(PlanTransferSetFragment fragment) {
    return fragment.transferContent;
  }

  /**
   * hideLoading, finishLoading and stopLoading all call dismissLoading.
   */
  public static void hideLoading(PlanTransferSetFragment fragment) {
    fragment.dismissLoading();
  }

  public static void refreshAdapter(PlanTransferSetFragment fragment) {
    fragment.setupAdapter();
  }

  public static TextView getTxtTransferPrompt(PlanTransferSetFragment fragment) {
    return fragment.txtTransferPrompt;
  }

  public static Button getBtnEnsure(PlanTransferSetFragment fragment) {
    return fragment.btnEnsure;
  }

  public static void stopLoading(PlanTransferSetFragment fragment) {
    fragment.dismissLoading();
  }

  public static AppMsgAdapter getAdapter(PlanTransferSetFragment fragment) {
    return fragment.adapter;
  }

  @Override
  public void bindView(Context context, View view, Object data, int position) {
    // The row's holder is cached in the view tag, so a recycled view reuses it instead of building
    // a new one.
    PlanViewHolder holder = (PlanViewHolder) view.getTag();
    if (holder == null) {
      holder = new PlanViewHolder(this, view, null);
      view.setTag(holder);
    }
    // Rows are expected to hold PlanDetail objects, including the placeholder entry.
    PlanViewHolder.bind(holder, (PlanDetail) data);
  }

}
