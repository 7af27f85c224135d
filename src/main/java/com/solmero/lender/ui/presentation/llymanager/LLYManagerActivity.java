/*
 * Screen listing a plan summary in a RecyclerView, inside a pull-to-refresh layout, with a sort
 * tab bar that slides out of view while the list is dragged. onCreate wires the views and
 * registers one view-holder factory per row type in a MultiTypeAdapter. It then sets itself as the
 * LLYManagerPresenter's view and starts the first load; a pull refresh loads again with true.
 * Results return through showPlans, which adds all rows in one batchUpdate. Sorting is handed back
 * to the presenter together with its stored model, and onDestroy clears the presenter's view
 * field.
 */
package com.solmero.lender.ui.presentation.llymanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.domain.model.lly.LLYHistoryModel;
import com.solmero.lender.domain.model.lly.LLYManagerModel;
import com.solmero.lender.widget.adapter.MultiTypeAdapter;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

import java.util.List;

public class LLYManagerActivity extends MVPActivity implements SortTabBar.SortListener, LLYManagerView,
    LenderRefreshLayout.PullListener {

    /**
     * Row type ids shared by the adapter registrations and by DividerDecoration, which adds a gap
     * only above ITEM_TYPE_PLAN rows.
     */
    static final int ITEM_TYPE_PROFIT_DISPLAY = 1;
    static final int ITEM_TYPE_PLAN = 2;
    static final int ITEM_TYPE_HISTORY = 3;
    static final int ITEM_TYPE_EMPTY = 4;

    /**
     * 10dp in pixels, added to the sort bar's height to form the list's bottom padding while the
     * bar is shown.
     */
    private int tabPadding;
    private LenderRefreshLayout refreshLayout;
    private SortTabBar sortTabBar;
    private RecyclerView recyclerView;

    private MultiTypeAdapter adapter;
    private LLYManagerPresenter presenter;

    @Override
    public final Presenter[] getPresenters() {
        // Supplies the LLYManagerPresenter to MVPActivity; onCreate fetches that instance back by
        // class with getPresenter.
        return new Presenter[] {
            new LLYManagerPresenter()
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lly_manager);

        refreshLayout = (LenderRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        sortTabBar = (SortTabBar) findViewById(R.id.sortTabBar);
        sortTabBar.setSortListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.lly_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(
            new DividerDecoration(ContextCompat.getDrawable(this, R.drawable.divider_10dp)));

        adapter = new MultiTypeAdapter();
        adapter.register(ITEM_TYPE_PROFIT_DISPLAY, ProfitViewHolder.factory());
        adapter.register(ITEM_TYPE_PLAN, PlanViewHolder.factory());
        adapter.register(ITEM_TYPE_HISTORY, LLYHistoryViewHolder.factory());
        adapter.register(ITEM_TYPE_EMPTY, EmptyViewHolder.createFactory());
        recyclerView.setAdapter(adapter);
        // The listener moves the sort bar through its translationY, so the bar is never removed
        // from the layout while the list scrolls.
        recyclerView.addOnScrollListener(new HideOnScrollListener(sortTabBar));

        presenter = getPresenter(LLYManagerPresenter.class);
        // The view is assigned before the first load is started, so a result from that load has a
        // view to reach.
        presenter.view = this;
        presenter.load(false);

        // Computed after load starts; it is only read by updateListPadding, which runs from a
        // posted runnable after onCreate returns.
        tabPadding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
    }

    @Override
    public final void onRefresh(boolean forced) {
        presenter.load(true);
    }

    @Override
    public final void showPlans(LLYManagerModel model, boolean once) {
        // once decides whether the sort bar is used: it is either shown with bottom padding added
        // after layout, or hidden with the padding reset to zero.
        if (once) {
            sortTabBar.setVisibility(View.VISIBLE);
            // Posted so the bar, just made visible, has been laid out and getHeight returns its
            // real height rather than 0.
            sortTabBar.post(this::updateListPadding);
        } else {
            sortTabBar.setVisibility(View.GONE);
            recyclerView.setPadding(0, 0, 0, 0);
        }
        adapter.batchUpdate(()->renderSummary(model));
        // Refreshing stops after the rows are added, whether the call came from the first load or
        // a pull refresh.
        refreshLayout.stopRefreshing();
    }

    private void updateListPadding() {
        recyclerView.setPadding(0,
            0, 0, sortTabBar.getHeight() + tabPadding);
    }

    /**
     * Row order: the profit header, then plan rows or a single empty row, then the history row when
     * there are past plans.
     */
    private void renderSummary(LLYManagerModel model) {
        adapter.addItem(ITEM_TYPE_PROFIT_DISPLAY, model);
        List<LLYManagerModel.PlanSummaryModel> plans = model.getPlanSummaryList();
        // The plan list must not be null; an empty list gives exactly one EMPTY row and no PLAN
        // rows.
        if (plans.isEmpty()) {
            adapter.addItem(ITEM_TYPE_EMPTY);
        } else {
            for (LLYManagerModel.PlanSummaryModel plan : plans) {
                adapter.addItem(ITEM_TYPE_PLAN, plan);
            }
        }

        LLYHistoryModel historyModel = model.getHistorySummary();
        // History needs both a non-null summary and a non-empty plan list inside it.
        if (historyModel != null && CollectionUtils.isNotEmpty(historyModel.getPlanSummaryList())) {
            adapter.addItem(ITEM_TYPE_HISTORY, historyModel);
        }
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
        // Always false, so the refresh layout never offers load-more paging on this screen.
        return false;
    }

    @Override
    public final void showError() {
        // Only the refresh indicator stops; the adapter is not touched, so the rows already shown
        // stay.
        refreshLayout.stopRefreshing();
    }

    @Override
    public final void onSortSelected(SortTabBar.SortMethod method) {
        // The choice is stored on the presenter, then its last model is re-sorted with no new
        // load.
        presenter.sortMethod = method;
        presenter.showSorted(presenter.model, method);
    }

    @Override
    public void onDestroy() {
        // Cleared before the superclass teardown, so the presenter no longer holds this activity.
        presenter.view = null;
        super.onDestroy();
    }

    static final class HideOnScrollListener extends RecyclerView.OnScrollListener {

        final View view;

        /**
         * The running translation animation, or null when none has started or after
         * cancelAnimation.
         */
        private ValueAnimator animator;

        HideOnScrollListener(View view) {
            this.view = view;
        }

        // Scroll state changed: slide the bar out while dragging, back in when idle.
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
            // SCROLL_STATE_SETTLING is ignored, so the bar keeps whatever offset it has reached.
            switch (state) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (!isHidden()) {
                        cancelAnimation();
                        // Returns the bar to translation 0 from wherever it currently is.
                        animateTranslation(view.getTranslationY(), 0, view.getHeight());
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if (!isHidden()) {
                        cancelAnimation();
                        int height = view.getHeight();
                        // Moves the bar down by its own height, out of view, with a duration
                        // scaled by how far it still has to go.
                        animateTranslation(view.getTranslationY(), height, height);
                    }
                    break;
            }
        }

        private void animateTranslation(float from, float to, int height) {
            // 300 ms is scaled by the fraction of the bar's height still to travel. Example: from
            // 40 to 0 with a height of 120 gives 40/120*300 = 100 ms.
            long duration = (long) (Math.abs(from - to) / height * 300);
            animator = ValueAnimator.ofFloat(from, to);
            animator.addUpdateListener(this::onAnimationUpdate);
            // The end listener pins the final value. cancelAnimation removes the listeners before
            // cancel, because cancel also fires onAnimationEnd, which would otherwise snap the bar
            // to the old target.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setTranslationY(to);
                }
            });
            animator.setDuration(duration);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        }

        private void onAnimationUpdate(ValueAnimator animator) {
            float translationY = (float) animator.getAnimatedValue();
            view.setTranslationY(translationY);
        }

        private void cancelAnimation() {
            if (animator != null) {
                animator.removeAllListeners();
                animator.cancel();
                animator = null;
            }
        }

        private boolean isHidden() {
            // Only a VISIBLE bar is animated; while showPlans keeps it GONE, scroll state changes
            // leave it alone.
            return view.getVisibility() != View.VISIBLE;
        }
    }
}
