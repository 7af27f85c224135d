package com.solmero.lender.ui.presentation.base;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.service.loader.AsyncLoader;
import com.solmero.lender.domain.service.loader.PagedAsyncLoader;
import com.solmero.lender.ui.presentation.ViewPresenter;
import com.solmero.uibinder.TaskFactory;

import java.util.List;

/**
 * 基础的Presenter, 提供分页的数据加载功能.
 *
 * @param <VIEW> the view
 * @param <DATA> the item type of the list.
 */
public abstract class ListPresenter<VIEW extends ListView2<DATA, ? extends ListPresenter>, DATA>
    extends ViewPresenter<VIEW> {

    /**
     * 页码.
     */
    int page = -1;
    public ListPresenter(TaskFactory factory, ServiceLocator serviceLocator) {
        super(factory, serviceLocator);
    }

    /**
     * Resuming reloads only an empty list, so loaded pages are kept on return.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (view.isListEmpty()) {
            reload();
        }
    }

    /**
     * set {@link #page} to -1 and load the first page.
     */
    public final synchronized void reload() {
        // -1 marks "nothing loaded", so the next request is for index 0.
        this.page = -1;
        loadNextPage();
    }

    /**
     * call the data source to fetch the data at {@link #page} + 1.
     * on success, the first page is shown with {@link ListView2#showData(List)},
     * later pages are appended with {@link ListView2#appendData(List)}.
     */
    private synchronized void loadNextPage() {
        getDataSource().setPageIndex(page + 1)
                .load(new AsyncLoader.Callback2<ListValue<DATA>>() {
                    @Override
                    public void onSuccess(ListValue<DATA> result) {
                        // -1 identifies the first page: it replaces the list and shows the empty
                        // view when it has no items.
                        if (-1 == page) {
                            onDataLoaded(result.getItems());
                            view.showData(result.getItems());
                            if (result.getItems().size() <= 0) {
                                view.showEmpty(true);
                            }
                        } else {
                            result.getItems();
                            view.appendData(result.getItems());
                        }
                        view.setHasMore(result.isFull());
                        // Example: page -1 requests index 0; with totalCount -1, page becomes 0
                        // and the next request is index 1. Any other totalCount advances page the
                        // same way.
                        if (-1 != result.getTotalCount()) {
                            page++;
                        } else {
                            page++;
                        }
                    }

                    @Override
                    public void onStart() {
                        // The first page reports through onLoadFinished, later pages through
                        // finishRefresh.
                        view.showEmpty(false);
                        if (-1 == page) {
                            view.onLoadFinished(true);
                        } else {
                            view.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e, page);
                        view.onLoadFinished(false);
                        view.finishRefresh(false);
                    }

                    @Override
                    public void onFinish() {
                        // Both are called with false, which in BaseListFragment ends the refresh
                        // indicator.
                        view.onLoadFinished(false);
                        view.finishRefresh(false);
                    }
                });
    }

    /**
     * Call {@link #loadNextPage()}.
     */
    final synchronized void loadMore() {
        loadNextPage();
    }

    /**
     * Callback if the first page was loaded from the data source.
     *
     * @param data the loaded data.
     */
    protected void onDataLoaded(List<DATA> data) {
    }

    /**
     * the data source used to fetch data.
     *
     * @return the data source.
     */
    protected abstract PagedAsyncLoader<ListValue<DATA>> getDataSource();
}
