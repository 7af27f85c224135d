/*
 * Contract handlers use to drive the pool: advance to the next popup, stop the current and
 * deferred ones, or park a popup for later.
 */
package com.solmero.lender.ui.presentation.homedialog.services;

import com.solmero.lender.ui.presentation.homedialog.services.popupdisplay.PopupHandler;

public interface PopupPoolController {


    /**
     * 展示下一个弹窗
     *
     * @param cancelAnimation 之前是否已有弹窗展示过
     */
    void showNext(boolean cancelAnimation);

    /**
     * 终止当前弹窗及延迟队列中的弹窗
     */
    void abort();


    /**
     * 把弹窗放入延迟队列
     */
    void enqueue(PopupHandler handler);


}
