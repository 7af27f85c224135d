/*
 * Lists plans page by page on the home tab. BaseListFragment drives the paging, and
 * PlansResponseCallback feeds results back through the static accessors. Each row reuses a
 * PlanViewHolder kept in the view's tag. A set of runnables, exposed through getPendingRunnables,
 * is posted with a one-second delay whenever the fragment is shown and withdrawn from the handler
 * on pause. The handler and the set exist only after onListViewReady.
 */
package com.solmero.lender.ui.browse;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_nb.content.Plans;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.PageTrack;
import unnamed.PlanListRequest;
import unnamed.PlanViewHolder;
import unnamed.PlansResponseCallback;

/**
 * 首页计划
 */
@PageTrack(pageName = "TZLC_TTZ")
public class PlansFragment extends BaseListFragment<Plans.Plan> {

    /**
     * Created in onListViewReady; onShow and onPause use it, so the list view must be ready before
     * either runs.
     */
    private Handler handler;

    /**
     * Runnables posted on show and withdrawn on pause. Being a HashSet, it holds each runnable
     * once.
     */
    private Set<Runnable> pendingRunnables;

    public PlansFragment() {
        super(true, "/feapi/plans", R.layout.list_item_plan);
        setTrackPage(true);
    }

    // 供回调类访问
    public static BaseFragmentActivity getHostActivity(PlansFragment fragment) {
        return fragment.getBaseActivity();
    }

    public static void onDataLoaded(PlansFragment fragment, long total, List list, int page, long lastItemId, boolean hasMore) {
        fragment.onDataLoaded(total, list, page, lastItemId, hasMore);
    }

    public static void onLoadFinished(PlansFragment fragment, boolean success, int page, boolean hasMore) {
        fragment.onLoadFinished(success, page, hasMore);
    }

    public static void notifyDataSetChanged(PlansFragment fragment) {
        fragment.notifyDataSetChanged();
    }

    public static Set getPendingRunnables(PlansFragment fragment) {
        return fragment.pendingRunnables;
    }

    public static Handler getHandler(PlansFragment fragment) {
        return fragment.handler;
    }

    /**
     * Same effect as notifyDataSetChanged, under a second name.
     */
    public static void notifyListChanged(PlansFragment fragment) {
        fragment.notifyDataSetChanged();
    }

    /**
     * 加载首页计划数据
     */
    @Override
    protected void loadData(int pageNum, int pageSize, long lastItemId) {
        PlanListRequest request = new PlanListRequest();
        request.setPaged(true);
        // The page number and size come from the base class. pageNum and lastItemId go to the
        // callback with the request so the results land on the right page.
        request.setRange(pageNum, pageSize);
        sendRequest(request, new PlansResponseCallback(this, pageNum, lastItemId));
    }

    /**
     * 绑定数据到View
     */
    @Override
    public void bindItemView(Context context, View view, Plans.Plan plan, int position) {
        // Row views are recycled, so a holder is created once per view and rebound for each plan.
        PlanViewHolder viewHolder = (PlanViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new PlanViewHolder(this, view);
            view.setTag(viewHolder);
        }
        viewHolder.bind(plan);
    }

    @Override
    protected void onListViewReady(ListView listview) {
        super.onListViewReady(listview);
        handler = new Handler();
        pendingRunnables = new HashSet<>();
        // 隐藏每个条目之间的黑线
        listview.setDivider(null);
        // 预约介绍提示条
        View footerView = View.inflate(getActivity(), R.layout.plan_list_additional_notice, null);
        // The footer with the reservation notice sits below all rows.
        getListView().addFooterView(footerView);
    }

    @Override
    public void onShow() {
        for (Runnable r : pendingRunnables) {
            // Each pending runnable runs one second after the fragment shows.
            handler.postDelayed(r, 1000L);
        }
        super.onShow();
    }

    @Override
    public void onPause() {
        for (Runnable r : pendingRunnables) {
            // This stops runnables that have not yet run, but they stay in the set and are posted
            // again on the next onShow.
            handler.removeCallbacks(r);
        }
        super.onPause();
    }
}
