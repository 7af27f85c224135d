package com.solmero.lender.ui.presentation.base;

import com.solmero.lender.ui.presentation.MvpView;

import java.util.List;

/**
 * 通用的刷新加载列表.
 *
 * @param <DATA> 页面展示的对象.
 * @param <PRESENTER> 用于加载数据的Presenter.
 */
public interface ListView2<DATA, PRESENTER extends ListPresenter> extends MvpView<PRESENTER> {

    /**
     * 显示错误.
     *
     * @param e              the error.
     * @param page the page.
     */
    void showError(Throwable e, int page);

    /**
     * show the data.
     *
     * @param data the data.
     */
    void showData(List<DATA> data);

    /**
     * if true, will show the empty view.
     *
     * @param empty boolean.
     */
    void showEmpty(boolean empty);

    /**
     * 加载更多.
     *
     * @param data the data.
     */
    void appendData(List<DATA> data);

    /**
     * set if the list has more data.
     *
     * @param hasMore boolean.
     */
    void setHasMore(boolean hasMore);

    /**
     * 加载完成.
     *
     * @param success boolean.
     */
    void finishRefresh(boolean success);

    /**
     * 完成请求的回调.
     *
     * @param success 成功或者失败.
     */
    void onLoadFinished(boolean success);

    /**
     * if the list is empty.
     *
     * @return empty
     */
    boolean isListEmpty();
}
