/*
 * Lists the holdings of one plan page by page and lets the user act on each one. The actions are a
 * sell confirmation, a choice between two sale buttons, a cancel-trade confirmation and opening
 * PlanSellActivity for a chosen lpId. The plan id is read from the hosting activity's intent in
 * onListViewReady and is used by loadData and openSellPage; it stays zero until that has run.
 * Request callbacks, click listeners and the view holder are each given this fragment. The public
 * static methods at the end let them read and set its private fields, call its private methods and
 * pass loaded pages back to the base list.
 */
package com.solmero.lender.ui.myplans;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;
import com.solmero.lender.net.api_v2.content.MyPlansHoldDetailsContent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.ApiRequest;
import unnamed.AssignPlansCallback;
import unnamed.AssignPlansRequest;
import unnamed.CancelTradeCallback;
import unnamed.CancelTradeRequest;
import unnamed.ActionChoiceClickListener;
import unnamed.ChoiceDialog;
import unnamed.ConfirmDialog;
import unnamed.ConfirmSellClickListener;
import unnamed.CustomDialog;
import unnamed.DataListAdapter;
import unnamed.ListEventListener;
import unnamed.MyPlansHoldDetailsRequest;
import unnamed.SellCancelClickListener;
import unnamed.SellConfirmClickListener;
import unnamed.SellEventListener;
import unnamed.SellItemViewHolder;
import unnamed.SellPageLoadCallback;
import unnamed.ToastUtils2;

/**
 * 可转让的计划详情页 listFragment.
 *
 */
public class SellSingleTypePlanFragment extends BaseListFragment<MyPlansHoldDetailsContent.HoldItem> {
    //当前计划的id
    private volatile long loanId;
    //当前计划的title
    private String title;

    /**
     * Set and read through the static accessors. Being volatile, a write made on one thread is
     * visible to reads on another.
     */
    private volatile long selectedLoanId;

    /**
     * Stored and read through setHoldItem and getHoldItem on behalf of the callback classes.
     */
    private MyPlansHoldDetailsContent.HoldItem holdItem;

    private MyPlansHoldDetailsContent.HoldItem pendingItem;

    /**
     * Built once per fragment with a reference back to it, and registered for activity results in
     * onCreate.
     */
    private ListEventListener listener = new SellEventListener(this);

    public SellSingleTypePlanFragment() {
        // Hands the base list the endpoint path and the layout that each row view is inflated
        // from.
        super(true, "/feapi/plans", R.layout.list_item_plans_to_be_sell_user_choice);
    }

    @Override
    protected void loadData(int pageNo, int pageSize,
                            long activityCreatedTime) {
        // Uses the loanId read from the intent; if this ran before onListViewReady, the request
        // would carry 0.
        ApiRequest apiRequest = new MyPlansHoldDetailsRequest(loanId);
        apiRequest.setPage(pageNo, pageSize);
        apiRequest.setNeedLogin(true);
        // The callback gets the fragment, page number and creation time, and the static
        // onDataLoaded below lets it return a page's items to the base list.
        sendRequest(apiRequest, new SellPageLoadCallback(this, pageNo, activityCreatedTime));
    }

    /**
     * 请求转让记录.
     */
    private void loadAssignments(long requestLoanId, long requestLpId, boolean isRefreshAll) {
        // Reached from callback classes through the static loadAssignments; the request is built
        // for the given loan and lpId pair.
        AssignPlansRequest assignPlansRequest = new AssignPlansRequest(requestLoanId, requestLpId);
        // isRefreshAll and requestLpId are forwarded so the callback knows what the response was
        // for.
        sendRequest(assignPlansRequest, new AssignPlansCallback(this, isRefreshAll, requestLpId));
    }

    @Override
    public void bindView(Context context, View view, MyPlansHoldDetailsContent.HoldItem item, int position) {

        // Recycled row views keep their holder in the tag, so a holder is created only the first
        // time a given view is bound.
        SellItemViewHolder holder = (SellItemViewHolder) view.getTag();
        if (holder == null) {
            holder = new SellItemViewHolder(this, view);
            view.setTag(holder);
        }

        // Binding runs on every call, so a recycled view always shows the item for its current
        // position.
        SellItemViewHolder.bind(holder, item);
    }

    @Override
    protected void onListViewReady(final ListView listView) {
        super.onListViewReady(listView);

        // Falls back to 0 when the extra "loanId" is absent.
        loanId = getActivity().getIntent().getLongExtra("loanId", 0);

        AnalyticsTracker.trackPage(this, "PlanAssignList", loanId);

        title = getActivity().getIntent().getStringExtra("title");

        //显示计划标题
        if (title != null && !title.isEmpty()) {
            // A non-empty title is joined directly to the suffix string; for example, title "A"
            // gives "A" followed by the suffix. A null or empty title shows the suffix alone.
            setTitle(new StringBuilder(title)
                    .append(getString(R.string.plans_single_type_sell_title)));
        } else {
            setTitle(getString(R.string.plans_single_type_sell_title));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sell_plan_my_plans;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, Android does not call onCreateOptionsMenu for this fragment, and the done
        // item would never appear.
        setHasOptionsMenu(true);
        addActivityResultListener(this, listener);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_sell_plan, menu);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports the selection to the GrowingIO agent before it is handled.
        VdsAgent.onOptionsItemSelected(this, item);
        boolean handled;
        // The done item simply acts like the back button; it triggers no request.
        if (item.getItemId() == R.id.menu_sell_done) {
            getActivity().onBackPressed();
            handled = true;
        } else {
            // Any other item goes to the default handling, and its result is returned.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Sell Confirm Dialog. *
     */
    private void showSellConfirm(InvestDetailContent content) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitle(R.string.common_text_hint);
        // Both button listeners receive the dialog itself; only the confirm listener also gets the
        // content it acts on.
        dialog.setPositiveButton(getString(R.string.common_text_confirm), new SellConfirmClickListener(this, dialog, content));
        dialog.setNegativeButton(getString(R.string.common_text_cancel), new SellCancelClickListener(this, dialog));
        dialog.show();
    }

    /**
     * 根据点击的item打开对应的转让页面. *
     */
    private void openSellPage(long clickedLpId, InvestDetailContent content) {
        // The intent is built with the application context and started from the fragment.
        Intent intent = new Intent(getActivity().getApplicationContext(), PlanSellActivity.class);
        // PlanSellActivity receives the detail, this page's loanId and the clicked lpId, under the
        // keys "extra_plan_note_detail", "loan_id" and "lpId" (not "loanId").
        intent.putExtra("extra_plan_note_detail", content);
        intent.putExtra("loan_id", loanId);
        intent.putExtra("lpId", clickedLpId);
        startActivity(intent);
    }

    /**
     * 取消交易. *
     */
    private void cancelTrade(InvestDetailContent investDetailContent) {
        // The toast is shown before the request is sent; the request identifies the trade only by
        // the content's tradeId.
        ToastUtils2.show(getActivity(), getString(R.string.finish_loading));
        //发送取消交易请求.
        sendRequest(new CancelTradeRequest(investDetailContent.getTradeId()), new CancelTradeCallback(this));
    }

    /**
     * 选择转让的方式的弹出菜单.
     */
    private void showActionChoice(final InvestDetailContent content) {
        ChoiceDialog dialog = new ChoiceDialog(getActivity());
        // Two buttons are set up, and setButtonOrder places the negative one (sell) before the
        // neutral one (sell without comment).
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.button_sell_without_comment));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.common_sell));
        dialog.setTitle(getString(R.string.button_sell_without_comment));
        dialog.setMessage(getString(R.string.detail_transfer_without_comment_alert));
        dialog.setButtonOrder(new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL});
        // A single listener handles both buttons and receives the content the user tapped.
        dialog.setOnButtonClickListener(new ActionChoiceClickListener(this, content));
        dialog.show();
    }

    /**
     * 展示是否取消转让的 confirm dialog
     */
    private void showConfirmDialog(final InvestDetailContent content) {
        // Inflated with a null parent because the view is handed to CustomDialog as its content.
        LinearLayout dialogView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout
                .dialog_choice_confirm_content, null);
        TextView messageTextView = (TextView) dialogView.findViewById(R.id.cancel_message);
        messageTextView.setText(R.string.product_quota_start_confirm);
        CustomDialog dialog = new CustomDialog(getActivity(), dialogView);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.common_text_cancel);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, R.string.product_quota_confirm_cancel);
        // The same listener gets both the cancel and the confirm-cancel button clicks, together
        // with the content.
        dialog.setOnButtonClickListener(new ConfirmSellClickListener(this, content));
        dialog.show();
    }

    // 以下静态方法供回调类访问本页面的状态与操作.

    public static long setSelectedLoanId(SellSingleTypePlanFragment fragment, long selectedLoanId) {
        // Returns the value it stored, so a caller can assign and use it in one expression.
        fragment.selectedLoanId = selectedLoanId;
        return selectedLoanId;
    }

    public static MyPlansHoldDetailsContent.HoldItem getPendingItem(SellSingleTypePlanFragment fragment) {
        return fragment.pendingItem;
    }

    public static MyPlansHoldDetailsContent.HoldItem setHoldItem(SellSingleTypePlanFragment fragment,
            MyPlansHoldDetailsContent.HoldItem holdItem) {
        fragment.holdItem = holdItem;
        return holdItem;
    }

    public static void loadAssignments(SellSingleTypePlanFragment fragment, long requestLoanId, long requestLpId,
            boolean isRefreshAll) {
        fragment.loadAssignments(requestLoanId, requestLpId, isRefreshAll);
    }

    public static void openSellPage(SellSingleTypePlanFragment fragment, long clickedLpId,
            InvestDetailContent content) {
        fragment.openSellPage(clickedLpId, content);
    }

    /**
     * The raw List is passed straight to the base class without checks.
     */
    public static void onDataLoaded(SellSingleTypePlanFragment fragment, long startTime, List items, int page,
            long totalCount, boolean refresh) {
        fragment.onDataLoaded(startTime, items, page, totalCount, refresh);
    }

    public static void showActionChoice(SellSingleTypePlanFragment fragment, InvestDetailContent content) {
        fragment.showActionChoice(content);
    }

    public static MyPlansHoldDetailsContent.HoldItem getHoldItem(SellSingleTypePlanFragment fragment) {
        return fragment.holdItem;
    }

    public static void cancelTrade(SellSingleTypePlanFragment fragment, InvestDetailContent content) {
        fragment.cancelTrade(content);
    }

    /**
     * Exposes the base class's adapter so callback classes can reach the list's items.
     */
    public static DataListAdapter getDataListAdapter(SellSingleTypePlanFragment fragment) {
        return fragment.getDataAdapter();
    }

    public static void showSellConfirm(SellSingleTypePlanFragment fragment, InvestDetailContent content) {
        fragment.showSellConfirm(content);
    }

    public static long getSelectedLoanId(SellSingleTypePlanFragment fragment) {
        return fragment.selectedLoanId;
    }

    public static void showConfirmDialog(SellSingleTypePlanFragment fragment, InvestDetailContent content) {
        fragment.showConfirmDialog(content);
    }

    public static long getLoanId(SellSingleTypePlanFragment fragment) {
        return fragment.loanId;
    }

    /**
     * Lets callback classes reload the list, for example after a trade has changed.
     */
    public static void reloadData(SellSingleTypePlanFragment fragment) {
        fragment.reloadData();
    }
}
