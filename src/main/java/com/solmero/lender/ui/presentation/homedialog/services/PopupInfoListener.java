/*
 * Receives popup messages from PopupInfoPresenter, which calls it only with a non-empty list,
 * forced popups first and each group in ascending order.
 */
package com.solmero.lender.ui.presentation.homedialog.services;

import com.solmero.lender.ui.presentation.homedialog.services.entity.PopupInfoEntity;

import java.util.List;

public interface PopupInfoListener {

    /**
     *  回调获取到的弹窗消息
     *  强制弹窗排在前面，各自按order排序
     *
     *
     * @param popups popups
     */
    void onPopupInfoLoaded(List<PopupInfoEntity> popups);

}
