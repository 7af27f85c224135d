/*
 * Fetches the reinvest tips from the coupon repository in a background task and shows the
 * description of the first entry through ReinvestTipsView. Nothing is shown when the result is
 * null, its list is empty, or the view is null. Errors are dropped by ignoreError, so the view
 * hears nothing on failure.
 */
package com.solmero.lender.ui.presentation.setting;

import com.solmero.android.domain.service.locator.DomainServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.ConfigReinvestTipsEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Work;

import java.util.ArrayList;

/**
 * 复投提示的presenter.
 */
public class ReinvestTipsPresenter extends Presenter {
    /**
     * Package-private and may be null; showReinvestTips checks it before use.
     */
    ReinvestTipsView view;

    ReinvestTipsPresenter(ReinvestTipsView view) {
        this.view = view;
    }

    final void loadReinvestTips() {
        newTaskBuilder()
                .with((Work<ListEntity>) ReinvestTipsPresenter::fetchReinvestTipsList)
                .onSuccess(this::showReinvestTips)
                .onError(ReinvestTipsPresenter::ignoreError)
                .execute();
    }

    private static ListEntity fetchReinvestTipsList() {
        SingletonHolder.getInstance();
        return DomainServiceLocator.instance.repositories.getCouponRepository().getReinvestTips();
    }

    private void showReinvestTips(ListEntity<ConfigReinvestTipsEntity> listEntity) {
        if (listEntity == null) {
            return;
        }
        ArrayList<ConfigReinvestTipsEntity> list = listEntity.getList();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        if (view != null) {
            // Only the first tip is used; later entries are never shown.
            view.showTips(list.get(0).getDescription());
        }
    }

    private static boolean ignoreError(Throwable th) {
        return false;
    }
}
