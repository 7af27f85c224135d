/*
 * Shows the loan list in a pull-to-refresh RecyclerView, with an empty view in its place when
 * there are no loans. onCreate builds the adapter and a ProductLoanPresenter, which hands itself
 * back through attachPresenter. The first full load starts in onActivityCreated, but only while
 * the adapter holds nothing but its footer. The presenter answers through onLoanListLoaded, which
 * replaces the rows, and onLoanPageLoaded, which appends them; both set the footer's has-more
 * state from the first loan's total record count and end the refresh. A reset pull, an account
 * becoming present or a password change reloads the whole list.
 */
package com.solmero.lender.ui.presentation.product.loan.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.domain.model.product.ProductLoanListModel;
import com.solmero.lender.domain.model.product.ProductLoanModel;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.ui.presentation.product.lenderloan.LoanListLoanDetailActivity;
import com.solmero.lender.uibinder.ext.RecyclerIndicatorView;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.lender.widget.ViewUtils;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

import java.util.ArrayList;

/**
 * 散标列表界面.
 */
public class ProductLoanFragment extends AppFragment implements ProductLoanAdapter.LoanClickListener, ProductLoanView, AccountStore.AccountStoreListener, LenderRefreshLayout.PullListener {
    /**
     * The recycler view to display product list.
     */
    private RecyclerView recyclerView;
    /**
     * Shown in place of the list when a load returns no loans.
     */
    private View emptyView;
    private LenderRefreshLayout refreshLayout;
    private LoadMoreFooterView loadMoreFooter;
    private ProductLoanPresenter loanPresenter;
    private ProductLoanAdapter adapter;
    private DividerItemDecoration itemDecoration;
    /**
     * Root view cached across view re-creation, so the same layout and RecyclerView are returned
     * again.
     */
    private View rootView11;

    @Override
    public final void attachPresenter(ProductLoanPresenter presenter) {
        loanPresenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and removed in onDetach, so account and password callbacks only reach an
        // attached fragment.
        AccountStore.addListener(getContext(), this);
    }

    private void updateLoadMore(long count) {
        long totalNumber = count;
        int currentNumber = adapter.getDataCount();
        // More pages exist while fewer loans are held than the total: 20 held out of 45 turns the
        // footer's has-more on, and 45 of 45 turns it off.
        boolean more = currentNumber < totalNumber;
        loadMoreFooter.setHasMore(more);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsTracker.logDisplay("B1184", "P1031");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not kept here; its constructor calls attachPresenter on this fragment,
        // which fills loanPresenter.
        new ProductLoanPresenter(getUiBinder(), appModule, this, this, new RecyclerIndicatorView(getActivity()));
        itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(skin.support.content.res.SkinCompatResources.getDrawable(getContext(), R.drawable.space_vertical));
        // Created once per fragment, so loaded rows outlive view re-creation.
        adapter = new ProductLoanAdapter(this);
        GrowingIoUtils.trackFragment2(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView11 == null) {
            rootView11 = inflater.inflate(R.layout.fragment_product_loan, container, false);
        }
        return rootView11;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.loan_list);
        // Removing first keeps the decoration from stacking when the cached root view brings back
        // the same RecyclerView.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

        this.recyclerView = recyclerView;
        emptyView = view.findViewById(R.id.emptyView);
        refreshLayout = (LenderRefreshLayout) view.findViewById(R.id.productLoanRefreshLayout);
        loadMoreFooter = (LoadMoreFooterView) view.findViewById(R.id.footerView);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A count of 1 means only the footer, so no loans are loaded yet; this first load passes
        // the flag that makes the presenter cover the content with its indicator.
        if (1 == adapter.getItemCount()) {
            loanPresenter.showLoanList(100663296);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AccountStore.removeListener(getContext(), this);
    }

    @Override
    public final void openLoanDetail(long loanId) {
        startActivity(LoanListLoanDetailActivity.createIntent(getContext(), loanId));
    }

    @Override
    public final void onRefresh(boolean reset) {
        if (reset) {
            // A reset reloads the full list with a flag that gets no covering indicator.
            loanPresenter.showLoanList(2013265920);
            return;
        }
        // Page index from the loans held, counting 20 per page: 40 loans give offset 2, and a null
        // adapter gives 0.
        int offset = adapter == null ? 0 : adapter.getDataCount() / 20;
        loanPresenter.loadPage(offset);
    }

    @Override
    public final void onLoanListLoaded(ProductLoanListModel productLoanListModel) {
        // Results that arrive when the UI is not ready are dropped.
        if (!isReadyForUi()) {
            return;
        }
        boolean visible = productLoanListModel != null && !CollectionUtils.isEmpty(productLoanListModel.getLoanList());
        if (visible) {
            setListVisibility(View.VISIBLE);
            if (adapter != null) {
                // Replaces the rows wholesale; the first loan of the list carries the total record
                // count used for has-more.
                adapter.items = productLoanListModel.getLoanList();
                adapter.notifyDataSetChanged();
                updateLoadMore(productLoanListModel.getLoanList().get(0).getTotalRecords());
            }
        } else {
            setListVisibility(View.GONE);
        }
        onDismiss();
    }

    @Override
    public final void onLoanPageLoaded(ArrayList<ProductLoanModel> loans) {
        if (!isReadyForUi()) {
            return;
        }
        if (!CollectionUtils.isEmpty(loans) && adapter != null) {
            // An empty or missing item list is replaced by the page instead of being appended to.
            if (CollectionUtils.isEmpty(adapter.items)) {
                adapter.items = loans;
            } else {
                adapter.items.addAll(loans);
            }
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
            updateLoadMore(loans.get(0).getTotalRecords());
        }
        // The refresh is ended even when the page came back empty.
        onDismiss();
    }

    private void setListVisibility(int value) {
        final RecyclerView listView = recyclerView;
        final View emptyView = this.emptyView;
        // Any value other than VISIBLE shows the empty view instead of the list.
        if (value == View.VISIBLE) {
            ViewUtils.setVisibility(listView, View.VISIBLE);
            ViewUtils.setVisibility(emptyView, View.GONE);
        } else {
            ViewUtils.setVisibility(listView, View.GONE);
            ViewUtils.setVisibility(emptyView, View.VISIBLE);
        }
    }

    private void onDismiss() {
        // refreshLayout is only set in onViewCreated, so it can be null before then.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public final void onAccountsPresent() {
        // An account becoming present reloads the list the same way as a password change.
        onPasswordChanged();
    }

    @Override
    public final void onPasswordChanged() {
        loanPresenter.showLoanList(2013265920);
    }

    @Override
    public final View getView2() {
        return refreshLayout;
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback cb) {
        // Always answers false to the refresh layout's load-more query.
        return false;
    }
}
