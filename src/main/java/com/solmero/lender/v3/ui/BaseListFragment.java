/*
 * Runs a paged list on an XListView. A pull-down refresh (getSupportBar) or a load-more
 * (onLoadMore) asks the subclass, through the abstract loadData(page, count, stamp), for one page.
 * The subclass answers with setListData, or with onFailure through the binder from createBinder.
 * The requestTime stamp drops replies to older requests, and the canLoad and refreshing flags
 * guard against overlapping refreshes. The result then sets the adapter, the empty footer, the
 * no-more footer and the load-more switch.
 */
package com.solmero.lender.v3.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmero.android.common.utils.FormatUtils;
import com.solmero.android.common.utils.PagedAdapter;
import com.solmero.android.common.viewholder.AutomaticViewHolder;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.widgets.XListView;
import com.solmero.lender.LenderApp;
import com.solmero.lender.ui.presentation.FragmentDestroyedChecker;
import com.solmero.lender.util.MainHandler;
import com.solmero.lender.widget.v3.Loading;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.uibinder.ProgressListener;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment for paged lists.
 * @param <I> the entities type
 */
public abstract class BaseListFragment<I> extends BaseFragment
    implements PagedAdapter.ItemBinder<I>, XListView.XListViewListener, ProgressListener {
    /**
     * pullLoad allows load-more paging; itemTypes is handed unchanged to each PagedAdapter this
     * fragment creates.
     */
    public BaseListFragment(boolean pullLoad, int... itemTypes) {
        this.pullLoad = pullLoad;
        this.itemTypes = itemTypes;
    }

    /**
     * Child classes can set it to false before the listView setAdapter(...) called, to prevent the
     * listView be loaded when the fragment instance create.
     */
    protected boolean canLoad = true;
    /**
     * setListData accepts only a reply whose stamp equals this value. A refresh sets a new stamp;
     * load-more reuses the current one.
     */
    private long requestTime = System.currentTimeMillis();
    /**
     * <p>Summary: The page size to be loaded. sometimes, when there are no enough items loaded(on refresh
     * and the loaded items < adapter.pageCount), use this, to decide if has more to load.
     */
    private int pageSize = 10;

    /**
     * Footer shown while the list holds no rows; shown mirrors its visibility so updateFooter
     * never puts the no-more footer under an empty view.
     */
    public static final class EmptyHolder extends AutomaticViewHolder {
        @Res(R.id.emptyView) private View emptyView;
        @Res(R.id.txtEmpty) public TextView txtLabel;
        @Res(R.id.txtEmptyTips) private TextView txtSubLabel;
        @Res(R.id.btnEmpty) private Button btnEmpty;
        @Res(R.id.imgEmpty) private ImageView imgEmpty;

        boolean shown;

        public EmptyHolder(LayoutInflater inflater) {
            super(inflater.inflate(R.layout.no_data_listview_footer, null));
        }

        public static void setEmptyImage(EmptyHolder holder) {
            holder.imgEmpty.setImageResource(R.drawable.empty_normal);
        }
    }

    /**
     * <p>Summary: Footer shown when there is no more data to load.
     */
    static final class NoMoreDataHolder extends AutomaticViewHolder {
        public NoMoreDataHolder(LayoutInflater inflater) {
            super(inflater.inflate(R.layout.xlistview_no_more_data_footer, null));
        }

        private boolean shown;
        @Res(R.id.footerView) private TextView footerView;
    }

    /**
     * When false, load-more stays off from initViews on, and setListData and finishLoad never turn
     * it on.
     */
    private boolean pullLoad;
    protected XListView listView;
    /**
     * True from getSupportBar until finishLoad; while set, setListData clears the adapter before
     * adding the page.
     */
    private boolean refreshing;
    protected PagedAdapter<I> adapter;
    /**
     * Only when true is noMoreHolder added as a footer and toggled by updateFooter.
     */
    private boolean showNoMoreFooter;
    private int[] itemTypes;
    protected EmptyHolder emptyHolder;
    private NoMoreDataHolder noMoreHolder;

    /**
     * Zero while no adapter exists, such as before the first reply or after onDestroy.
     */
    private int getDataCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Returns the adapter, which is null until setListData first builds it.
     */
    protected final PagedAdapter<I> getCustomTitle() {
        return adapter;
    }

    /**
     * Loads only while the list is empty and canLoad is set; a hidden or paused fragment only sets
     * loadPending instead of posting loadRunnable.
     */
    @Override public final void loadIfVisible() {
        if (adapter == null || adapter.getCount() == 0) {
            if (canLoad) {
                if (!resumed || hidden) {
                    loadPending = true;
                } else {
                    MainHandler.handler.post(loadRunnable);
                }
            }
        }
    }

    /**
     * Dropping the adapter makes the next setListData build a new one for the new list view.
     */
    @Override public void onDestroy() {
        if (adapter != null) {
            this.adapter = null;
        }
        super.onDestroy();
    }

    /**
     * Flags are reset so a recreated view can start a fresh refresh; stopping both animations
     * leaves no spinner running.
     */
    @Override public void onDestroyView() {
        canLoad = true;
        refreshing = false;
        listView.stopLoadMore();
        listView.stopRefresh();
        super.onDestroyView();
    }

    /**
     * Applies one page of results. A reply whose stamp is not the latest requestTime is ignored
     * entirely.
     */
    protected final void setListData(long total, List<I> data, int page, long requestStamp) {
        if (requestStamp == requestTime) {
            long now = System.currentTimeMillis();
            getActivity().getSharedPreferences(getClass().getName(), 0).edit()
                .putLong("listRefreshTime", now).commit();
            listView.setRefreshTime(FormatUtils.formatDateTime(now));
            // getSupportBar turned load-more off for the request; it is turned back on here and
            // then narrowed by finishLoad.
            if (pullLoad) {
                listView.setPullLoadEnable(true);
            }
            // The first reply builds the adapter from its own copy of the list, or from an empty
            // list when data is null.
            if (adapter == null) {
                if (data == null)
                    data = new ArrayList<>();
                else
                    data = new ArrayList<>(data);

                adapter = new PagedAdapter<I>(getActivity(), data, this, itemTypes);
                listView.setAdapter(adapter);
            } else {
                if (refreshing) {
                    adapter.clear();
                }
                adapter.updatePage(data, page);
            }

            // With no total from the server, it is estimated. A short page (fewer than pageSize,
            // e.g. 4 of 10) or null data uses the rows now held. A full page counts one row more
            // than those held, so more may load.
            if (total == 0) {
                if (data == null || data.size() < pageSize) {
                    total = getDataCount();
                } else if (data.size() > 0) {
                    total = getDataCount() + 1;
                }
            }
            // finishLoad uses total to decide the footer: with pullLoad, total 11 and 10 rows
            // held, more can load.
            finishLoad(true, (int) total);
            if (data != null && data.size() > 0) {
                adapter.pageIndex = (int) total;
            }
            adapter.notifyDataSetChanged();
            // Checked after the update, so a refresh that returns no rows shows the empty view
            // even if rows were held before.
            if (getDataCount() == 0) {
                emptyHolder.shown = true;
                emptyHolder.getRoot().setVisibility(View.VISIBLE);
                emptyHolder.emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyHolder.getRoot().setVisibility(View.GONE);
                emptyHolder.emptyView.setVisibility(View.GONE);
                emptyHolder.shown = false;
            }
        }
    }

    /**
     * Refresh path, used by onRefresh and by loadData when empty. The empty view is hidden first
     * and refreshing is set so the reply replaces the old rows.
     */
    protected final void getSupportBar() {
        emptyHolder.getRoot().setVisibility(View.GONE);
        emptyHolder.emptyView.setVisibility(View.GONE);
        emptyHolder.shown = false;
        refreshing = true;
        canLoad = true;
        Context context = getContext();
        // Offline, the refresh animation stops and a toast shows only if rows already exist; the
        // request below is still made.
        if (!((LenderApp) context.getApplicationContext()).legacyService.networkManager
            .isConnected(context)) {
            listView.stopRefresh();

            if (adapter != null) {
                ToastHelper.showDefaultToast(getContext(), getString(R.string.errorHelper_noResponse));

            }
        }
        listView.setPullLoadEnable(false);
        // canLoad was set true above; clearing it here keeps a second refresh from starting until
        // finishLoad sets it again. Since refreshing is set, page 0 is requested.
        if (canLoad) {
            canLoad = false;
            // A new stamp makes setListData ignore any reply still pending from earlier requests.
            requestTime = System.currentTimeMillis();
            // The full-screen spinner is used only for an empty list; existing rows stay visible
            // under the pull-refresh header.
            if (adapter == null || adapter.getCount() == 0) {
                if (!(loadingHolder.getRoot().getVisibility() == View.VISIBLE
                    && loadingHolder.progressView.getVisibility() == View.VISIBLE)) {
                    loadingHolder.show(); // for empty data view

                    // setBackground exists from API 16 on; older devices use the deprecated
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        loadingHolder.loadingView.setBackground(null);
                    } else {
                        loadingHolder.loadingView.setBackgroundDrawable(null);
                    }
                    if (loadingHolder.progressView instanceof Loading) {
                        Loading loading = (Loading) loadingHolder.progressView;
                        loading.setCancelable(false);
                    }
                    loadingHolder.progressView.setVisibility(View.VISIBLE);
                    loadingHolder.loadContentView.setVisibility(View.GONE);
                }
            }
            // noinspection ConstantConditions
            loadData(refreshing ? 0 : (adapter == null ? 0 : adapter.pageCount), pageSize,
                requestTime);
        }
    }

    /**
     * Ends a load on success or failure: flags are reset and both animations stop. The footer is
     * updated only on success and only once an adapter exists.
     */
    private void finishLoad(boolean success, int total) {
        canLoad = true;
        refreshing = false;
        listView.stopLoadMore();
        listView.stopRefresh();
        if (success) {
            // noinspection ConstantConditions
            if (adapter != null) {
                // noinspection ConstantConditions
                updateFooter(pullLoad && total > adapter.getCount());
            }
        }
        loadingHolder.hide();
    }

    /**
     * hasMore turns load-more on or off. With the no-more footer enabled, it is hidden while more
     * can load and shown otherwise, unless the empty view is showing.
     */
    private void updateFooter(boolean hasMore) {
        listView.setPullLoadEnable(hasMore);
        if (showNoMoreFooter && hasMore) {
            noMoreHolder.getRoot().setVisibility(View.GONE);
            noMoreHolder.footerView.setVisibility(View.GONE);
            noMoreHolder.shown = false;
        } else if (showNoMoreFooter && !emptyHolder.shown) {
            noMoreHolder.getRoot().setVisibility(View.VISIBLE);
            noMoreHolder.footerView.setVisibility(View.VISIBLE);
            noMoreHolder.shown = true;
        }
    }

    /**
     * The layout must hold an XListView with id listView, or this throws. The empty footer is
     * added before onListViewReady and the no-more footer after it, so the no-more footer sits
     * below.
     */
    @Override protected final void initViews() {
        listView = (XListView) findChildView(R.id.listView);
        if (listView == null) {
            throw new RuntimeException("layout中没有找到id：listView");
        }
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setXListViewListener(this);
        listView.setFadingEdgeLength(0);
        if (!pullLoad) {
            listView.setPullLoadEnable(false);
        }
        emptyHolder = new EmptyHolder(LayoutInflater.from(getContext()));
        listView.addFooterView(emptyHolder.getRoot());
        emptyHolder.shown = false;
        emptyHolder.getRoot().setVisibility(View.GONE);
        emptyHolder.emptyView.setVisibility(View.GONE);
        onListViewReady(listView);

        noMoreHolder = new NoMoreDataHolder(LayoutInflater.from(getContext()));
        if (showNoMoreFooter) listView.addFooterView(noMoreHolder.getRoot());
    }

    /**
     * On API levels above HONEYCOMB a fixed string entry is written to outState before the
     * superclass saves.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
            outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        }
        super.onSaveInstanceState(outState);
        // Restore the visible hint after saving state.
        setUserVisibleHint(true);
    }

    public final ListView getListView() {
        return listView;
    }

    /**
     * After the base load, a refresh starts only when no rows are held.
     */
    @Override protected void loadData() {
        super.loadData();

        if (adapter == null || adapter.getCount() == 0) {
            getSupportBar();
        }
    }

    @Override public final void onRefresh() {
        getSupportBar();
    }

    /**
     * Load-more keeps the current stamp, so its reply still passes the check in setListData. It
     * asks for adapter.pageCount, or page 0 when empty. Offline, the animation stops and a toast
     * shows, but the request is still made.
     */
    @Override public final void onLoadMore() {
        Context context = getContext();
        if (!((LenderApp) context.getApplicationContext()).legacyService.networkManager
            .isConnected(context)) {
            listView.stopLoadMore();

            if (adapter != null) {
                ToastHelper.showDefaultToast(getContext(), getString(R.string.errorHelper_noResponse));
            }
        }
        // noinspection ConstantConditions
        loadData((adapter == null || adapter.getCount() == 0) ? 0 : adapter.pageCount, pageSize,
            requestTime);
    }

    /**
     * Created once and reused. Each builder gets this fragment as progress listener and a fresh
     * lifecycle checker, so failures from every task reach onFailure.
     */
    private TaskFactory binder;

    protected final <T> TaskBuilder<T> createBinder() {
        if (binder == null) {
            binder = TaskFactory.create();
        }
        binder.listener = this;
        binder.lifecycle = new FragmentDestroyedChecker(this); //for the lifecycle checker.
        return binder.newTaskBuilder();
    }

    @Override public final void onStart2(int progress) {
        // nothing to do.
    }

    /**
     * A failure leaves the footer alone. With no rows, the loading holder switches to its content
     * view with a skinned background and no spinner, and the empty view is hidden.
     */
    @Override public final void onFailure(Throwable t) {
        finishLoad(false, 0); // 关闭刷新的动画.
        if (getDataCount() == 0) {
            loadingHolder.show();
            loadingHolder.loadingView
                .setBackgroundColor(skin.support.content.res.SkinCompatResources.getColor(getContext(), R.color.dr4_0_c1));
            loadingHolder.loadContentView.setVisibility(View.VISIBLE);
            loadingHolder.progressView.setVisibility(View.GONE);
            emptyHolder.getRoot().setVisibility(View.GONE);
            emptyHolder.emptyView.setVisibility(View.GONE);
            emptyHolder.shown = false;
        } else {
            listView.stopLoadMore();
            listView.stopRefresh();
        }
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override public final void onFinish(int progress) {
        // nothing to do.
    }

    /**
     * Must fetch page with count rows and reply through setListData with the same requestStamp, or
     * fail through a binder task.
     */
    protected abstract void loadData(int page, int count, long requestStamp);

    /**
     * Called once in initViews after the empty footer is attached and before the no-more footer
     * is.
     */
    protected void onListViewReady(ListView listView) {
        // child may do stuff like listView.setOnItemClickListener...
    }

    /**
     * Any layout a subclass returns must contain the listView id that initViews requires.
     */
    @Override protected int getLayoutId() {
        return R.layout.normal_list_layout;
    }
}
