/*
 * One tab of the transaction history: a pull-to-refresh list of account-history entries for a
 * single category, driven by TransactionHistoryPresenter. The category arrives in the arguments
 * from newInstance and is copied into the presenter before any request. The first page loads only
 * when the page is visible, its adapter is empty and loaded is false. That check is made in both
 * onActivityCreated and setUserVisibleHint, because either may come first. The presenter answers
 * through showHistory, which replaces or appends rows, and onDismiss, which ends the refresh;
 * tapping a row opens TransactionDetailActivity with that entry.
 */
package com.solmero.lender.ui.presentation.wmc.transaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.utils.FormatUtils;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.entity.GetAccountHistoryContent.GetAccountHistoryContentItem;
import com.solmero.lender.format.Formatters;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;
import com.solmero.lender.widget.EmptyView;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.List;

/**
 * 交易历史ViewPager中的一页.
 */
public class TransactionHistoryPagerFragment extends AppFragment implements TransactionHistoryView,
        LenderRefreshLayout.PullListener {

    /**
     * Built in onCreate, so it exists before onViewCreated sets its selectType.
     */
    private TransactionHistoryPresenter presenter;

    /**
     * Set true once any page has been shown and reset only in onDestroy. Together with the
     * empty-adapter check, it keeps a repeated visibility hint from loading the first page twice.
     */
    private boolean loaded = false;

    @Res(R.id.transaction_list)
    private TransactionRecyclerView mTransactionList;

    @Res(R.id.transaction_refreshLayout)
    private LenderRefreshLayout refreshLayout;

    @Res(R.id.transaction_list_footer)
    private LoadMoreFooterView mLoadMoreFooterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TransactionHistoryPresenter(getParentUiBinder(), appModule, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.transaction_page_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout.setOnRefreshListener(this);
        Bundle arguments = getArguments();
        // The category must reach the presenter here, before the first load in onActivityCreated
        // or setUserVisibleHint, or the request would use the presenter's default ALL.
        String type = arguments.getString(EXTRA_CATEGORY);
        presenter.selectType = type;

        EmptyView emptyView = (EmptyView) findView(R.id.transaction_empty);
        // The empty view is set before setAdapter, because TransactionRecyclerView checks the
        // empty state in setAdapter and not in setEmptyView.
        mTransactionList.setEmptyView(emptyView);
        Context context = getContext();
        adapter = new TransactionHistoryAdapter(context);
        layoutManager = new LinearLayoutManager(context);
        mTransactionList.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(skin.support.content.res.SkinCompatResources.getDrawable(context, R.drawable.divider_line_inset_15dp));
        mTransactionList.addItemDecoration(itemDecoration);
        mTransactionList.setAdapter(adapter);
    }

    private RecyclerView.LayoutManager layoutManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a page that is already visible when it is created; onActivityCreated comes after
        // onViewCreated, so the adapter exists here.
        if (getUserVisibleHint() && adapter.getItemCount() <= 0 && !loaded) {
            presenter.loadFirstPage(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view is created, when the adapter is still null;
        // onActivityCreated makes the same check later instead.
        if (adapter == null) {
            return;
        }

        if (isVisibleToUser && adapter.getItemCount() <= 0 && !loaded) {
            presenter.loadFirstPage(false);
        }
    }

    /**
     * Created in onViewCreated and null before that, which setUserVisibleHint guards against.
     */
    private TransactionHistoryAdapter adapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        loaded = false;
    }

    /**
     * Left empty; the presenter is created directly in onCreate instead.
     */
    @Override
    public final void attachPresenter(TransactionHistoryPresenter presenter) {
    }

    @Override
    public final void showHistory(
            List<GetAccountHistoryContentItem> items, boolean more, boolean hasMore) {
        // more is true for any page after the first, as the presenter computes it, so page 0
        // replaces the list and later pages are appended. hasMore drives the footer.
        if (more) {
            adapter.addData(items);
        } else {
            adapter.setData(items);
        }
        mLoadMoreFooterView.setHasMore(hasMore);
        loaded = true;
    }

    @Override
    public final void onDismiss() {
        // Reached from the presenter's finish callback; stops the pull-to-refresh indicator.
        refreshLayout.finishRefresh();
    }

    private static final String EXTRA_CATEGORY = "extra_category";

    /**
     * Stores the category in the arguments so onViewCreated can read it after the fragment is
     * created.
     */
    public static TransactionHistoryPagerFragment newInstance(String category) {
        TransactionHistoryPagerFragment tabFragment
                = new TransactionHistoryPagerFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_CATEGORY, category);
        tabFragment.setArguments(args);
        return tabFragment;
    }

    @Override
    public final void onRefresh(boolean restart) {
        // restart reloads page 0 silently. Otherwise the page after the last one that loaded is
        // requested, e.g. page 2 after page 1.
        if (restart) {
            presenter.loadFirstPage(true);
        } else {
            presenter.loadPage(presenter.page + 1, true);
        }
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
        return false;
    }

    /**
     * 交易记录列表的Adapter.
     */
    static final class TransactionHistoryAdapter extends BaseRecyclerAdapter {

        TransactionHistoryAdapter(Context context) {
            super(context);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(
                final ViewGroup parent, int viewType) {
            // Every row uses the same item layout; viewType is not used.
            return new TransactionViewHolder(context,
                    LayoutInflater.from(context)
                            .inflate(R.layout.transaction_list_item, parent, false));
        }
    }

    /**
     * 交易记录列表项.
     */
    static final class TransactionViewHolder
            extends BaseRecyclerAdapter.BaseViewHolder<GetAccountHistoryContentItem>
            implements View.OnClickListener {

        /**
         * The entry bound last; onClick sends it, so it follows the holder as the holder is
         * recycled.
         */
        private GetAccountHistoryContentItem currentItem;

        TransactionViewHolder(Context context, View itemView) {
            super(context, itemView);
            itemView.setOnClickListener(this);
            nameView = itemView.findViewById(R.id.transaction_item_name);
            amountView = itemView.findViewById(R.id.transaction_item_amount);
            dateView = itemView.findViewById(R.id.transaction_item_date);
            statusView = itemView.findViewById(R.id.transaction_item_status);
            tagHolder = itemView.findViewById(R.id.tag_holder);
            //GrowingIO 忽略列表项中的这些字段
            GrowingIO.ignoredView(nameView);
            GrowingIO.ignoredView(amountView);
            GrowingIO.ignoredView(dateView);
            GrowingIO.ignoredView(statusView);
        }

        private TextView nameView;

        private TextView amountView;

        private TextView dateView;

        private TextView statusView;

        private final LinearLayout tagHolder;

        @Override
        @SuppressLint("InflateParams")
        public final void bind() {
            // data is the item supplied by the base adapter; it is kept so the click handler opens
            // the entry now on screen.
            currentItem = data;
            nameView.setText(currentItem.getTransTypeName());
            dateView.setText(FormatUtils.formatDateTime(currentItem.getCompletionTimeStamp()));
            //交易中间状态
            String middleStatus = currentItem.getMiddleStatus();
            String amount =
                    Formatters.Companion.getAmountFormatter().format(currentItem.getAmount());
            // Same sign rule as the detail screen: only a positive sign gets the plus format, with
            // its own colour while middleStatus is the recharging text.
            if (currentItem.getSign() > 0) {
                //充值中的金额使用单独的字体颜色
                if ("充值中".equals(middleStatus)) {
                    amountView.setText(context.getString(R.string.xmlTransactionHistory_pluse, amount));
                    amountView.setTextColor(skin.support.content.res.SkinCompatResources.getColor(context,R.color.dr4_0_c3));
                } else {
                    amountView.setText(context.getString(R.string.xmlTransactionHistory_pluse, amount));
                    amountView.setTextColor(skin.support.content.res.SkinCompatResources.getColor(context,R.color.dr4_0_c6));
                }
            } else {
                amountView.setText(context.getString(R.string.xmlTransactionHistory_reduce, amount));
                amountView.setTextColor(skin.support.content.res.SkinCompatResources.getColor(context,R.color.dr4_0_c8));
            }
            //中间状态 --如果middleStatus为空 则用description对应表示状态
            if (TextUtils.isEmpty(middleStatus) || "null".equals(middleStatus)) {
                // The literal text "null" is treated like an empty value. An entry with neither
                // status nor description therefore shows a blank status, not the word null.
                String description = currentItem.getDescription();
                if (TextUtils.isEmpty(description) || "null".equals(description)) {
                    statusView.setText(null);
                } else {
                    statusView.setText(description);
                }
            } else {
                statusView.setText(middleStatus);
            }
            List<String> transactionTags = currentItem.getTransactionTags();
            // Holders are recycled, so tags from the previously bound entry are removed before the
            // current ones are added; an entry with no tags ends with an empty holder.
            tagHolder.removeAllViews();
            if (CollectionUtils.isNotEmpty(transactionTags)) {
                LayoutInflater inflater = LayoutInflater.from(context);
                for (String tagText : transactionTags) {
                    // Inflated without a parent, so the tag layout root's layout_ attributes are
                    // not applied and tagHolder gives the view default layout params.
                    TextView textView = (TextView)
                            inflater.inflate(R.layout.view_transaction_tag, null);
                    textView.setText(tagText);
                    tagHolder.addView(textView);
                }
            }
        }

        @Override
        @Instrumented
        public final void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The key "item" must match what TransactionDetailActivity reads; the entry travels as
            // a serializable extra.
            Intent intent = new Intent(context, TransactionDetailActivity.class);
            intent.putExtra("item", currentItem);
            context.startActivity(intent);
        }
    }

}
