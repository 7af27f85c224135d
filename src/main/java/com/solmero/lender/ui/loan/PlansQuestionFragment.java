/*
 * A paged list of common questions for the plan whose id is in the host activity's intent, shown
 * inside the activity's RefreshScrollView the same way as the investments list. Each page request
 * carries the plan id. The request callback reports through two static entries: loadListData for
 * the items and loadPageWithFlags for the load-finished state. The list becomes the scroll view's
 * child list once it is ready and whenever the fragment is shown, and is removed when the fragment
 * is hidden or detached.
 */
package com.solmero.lender.ui.loan;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_nb.content.PlanQuestion;
import com.solmero.lender.ui.widget.slidingview.RefreshScrollView;

import java.util.List;

import unnamed.PageTrack;
import unnamed.PlanQuestionViewHolder;
import unnamed.PlanQuestionsCallback;
import unnamed.PlanQuestionsRequest;

@PageTrack(value = "TZLC_TTZ_XQ_CJWT")
/**
 * 微理计划常疑问题
 */
public class PlansQuestionFragment extends BaseListFragment<PlanQuestion.Question> {
    private long loanId;

    @Override
    protected void loadData(int page, int size, long loadTime) {
        PlanQuestionsRequest request = new PlanQuestionsRequest(loanId);
        request.setCacheable(true);
        request.setPageInfo(page, size);
        sendRequest(request, new PlanQuestionsCallback(this, page, loadTime));

    }

    @Override
    protected void onListViewReady(ListView list) {
        // Runs the base implementation first, then reads the plan id. The id is 0 when the intent
        // has no "loanId" extra.
        super.onListViewReady(list);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            loanId = intent.getLongExtra("loanId", 0L);
        }
        RefreshScrollView refreshScrollView = (RefreshScrollView) getActivity().findViewById(R.id.plans_details_refresh_scrollview);
        // Hands this list to the outer scroll view so scrolling passes from the page into the
        // questions.
        refreshScrollView.setChildListView(list);
    }


    @Override
    public void bindItemView(Context context, View view, PlanQuestion.Question item, int position) {
        PlanQuestionViewHolder viewHolder = (PlanQuestionViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new PlanQuestionViewHolder(this, view);
            view.setTag(viewHolder);
        }
        // Unlike the other lists here, binding goes through the holder's own bindData method.
        viewHolder.bindData(item);

    }
    public PlansQuestionFragment() {
        super(true, "feapi/plans/{planId}", R.layout.plan_question);
        // Enabled in the constructor, so refresh is already on before any view is created.
        setRefreshEnabled(true);
    }

    public static void loadListData(PlansQuestionFragment plansQuestionFragment, long key, List data, int page, long loadTime, boolean canLoadMore) {
        plansQuestionFragment.onDataLoaded(key, data, page, loadTime, canLoadMore);
    }

    /**
     * Static entry that forwards the load-finished state to onLoadFinished: whether it was
     * initialized, which page loaded, and whether the first load had content.
     */
    public static void loadPageWithFlags(PlansQuestionFragment plansQuestionFragment, boolean initialized, int page, boolean firstTimeHasContent) {
        plansQuestionFragment.onLoadFinished(initialized, page, firstTimeHasContent);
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
        refreshScrollView.setChildListView(hidden ? null:getListView());
    }
}
