/*
 * A paged list of investment records for the plan whose id is in the host activity's intent, shown
 * inside the activity's RefreshScrollView. The fragment makes its list that scroll view's child
 * list when the list is ready and whenever the fragment is shown. It clears the child list when
 * the fragment is hidden or detached. Page requests carry the plan id, and results come back
 * through loadListData. The list is reset and loaded again each time the fragment becomes visible
 * to the user.
 */
package com.solmero.lender.ui.loan;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.v3.net.api_v2.content.PlanJoinedRecordsContent;
import com.solmero.lender.ui.widget.slidingview.RefreshScrollView;

import java.util.List;

import unnamed.ApiRequest;
import unnamed.InvestmentsLayoutListener;
import unnamed.PlanInvestmentViewHolder;
import unnamed.PlanInvestmentsCallback;
import unnamed.PlanInvestmentsRequest;

public class PlanInvestmentsFragment extends BaseListFragment<PlanJoinedRecordsContent.JoinedRecords> {

    /**
     * Plan id read from the activity's "loanId" extra. It stays 0 if the activity has no intent.
     */
    private long loanId;

    @Override
    protected void loadData(int page, int size, long loadTime) {
        ApiRequest request = new PlanInvestmentsRequest(loanId);
        request.setPageInfo(page, size);
        request.setCacheable(true);
        sendRequest(request, new PlanInvestmentsCallback(this, page, loadTime));

    }

    @Override
    protected void onListViewReady(ListView list) {
        Intent intent = getActivity().getIntent();
        if(intent != null){
            loanId = intent.getLongExtra("loanId", 0L);
            // The layout listener is registered only when the intent, and so the plan id, is
            // available.
            ViewTreeObserver vto = this.getView().getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new InvestmentsLayoutListener(this));
        }

        RefreshScrollView refreshScrollView = (RefreshScrollView) getActivity().findViewById(R.id.plans_details_refresh_scrollview);
        // Hands the list to the outer scroll view so the two scroll together as one screen.
        refreshScrollView.setChildListView(list);

    }

    @Override
    public void bindItemView(Context context, View view, PlanJoinedRecordsContent.JoinedRecords item, int position) {
        PlanInvestmentViewHolder viewHolder = (PlanInvestmentViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new PlanInvestmentViewHolder(this, view);
            view.setTag(viewHolder);
        }
        PlanInvestmentViewHolder.bindData(viewHolder, item);
    }
    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }

    /**
     * Static entry that the request callback uses to pass a loaded page, with its paging flags, to
     * onDataLoaded.
     */
    public static void loadListData(PlanInvestmentsFragment planInvestmentsFragment, long key, List data, int page, long loadTime, boolean canLoadMore) {
        planInvestmentsFragment.onDataLoaded(key, data, page, loadTime, canLoadMore);
    }

    public PlanInvestmentsFragment() {
        super(true, "api/v2/plans/{planId}/investments", R.layout.plan_invest);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getListView is null before the list view exists, so a visibility change that arrives
        // earlier starts no load.
        if (isVisibleToUser && getListView() != null) {
            resetList();
            startRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plan_investments;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RefreshScrollView refreshScrollView = (RefreshScrollView) getActivity().findViewById(R.id.plans_details_refresh_scrollview);
        refreshScrollView.setChildListView(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        RefreshScrollView refreshScrollView = (RefreshScrollView) getActivity().findViewById(R.id.plans_details_refresh_scrollview);
        refreshScrollView.setChildListView(hidden ? null : getListView());
    }

    /** Lets the layout listener load the first page once the list has a size. */
    public static void refresh(PlanInvestmentsFragment fragment) {
        fragment.resetList();
        fragment.startRefresh();
    }
}
