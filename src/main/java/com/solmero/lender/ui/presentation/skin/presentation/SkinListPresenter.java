/*
 * Loads the skin list through the payment domain service and hands it to a SkinManageView; it also
 * forwards requests to apply a skin to that view. Work runs through the task factory inherited
 * from BasePresenter, and the result reaches the view in the success step.
 */
package com.solmero.lender.ui.presentation.skin.presentation;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.Skin;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.ui.presentation.skin.service.skin.SkinStore;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

import java.util.List;

public final class SkinListPresenter extends BasePresenter {

    private SkinManageView view;

    public SkinListPresenter(TaskFactory uiBinder, ServiceLocator service, SkinManageView view) {
        super(uiBinder, service);
        this.view = view;
    }

    private List loadSkins(final SkinStore skinService, boolean fromCache) {
        return ServiceLocator.getDomainService().getPaymentService().buildSkinList(skinService, fromCache);
    }

    /**
     * Always loads with fromCache false, so every refresh rebuilds the list; showLoading only
     * picks which indicator flags the task starts with.
     */
    public final void refreshSkins(boolean showLoading, final SkinStore skinService) {
        final SkinListPresenter me = this;
        uiBinder.newTaskBuilder()
                .work((Work<List>) () -> me.loadSkins(skinService, false))
                .onSuccess(list -> me.deliverSkins(list))
                // loading indicator flags
                .start(showLoading ? 100663296 : 2013265920);
    }

    private void deliverSkins(List data) {
        view.showSkins(data);
    }

    /**
     * Applying a skin is handled by the view, which owns the dialog and persistence steps.
     */
    public final void applySkin(Skin skin) {
        view.applySkin(skin);
    }
}
