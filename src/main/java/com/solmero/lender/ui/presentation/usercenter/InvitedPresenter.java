/*
 * Loads invitation data through the repository manager and passes the results to an InvitedView.
 * Each load method builds a ui-binder task from a fetch step and a success step. loadAll and
 * loadMonthly also attach error steps, which return true and do nothing else; loadItem attaches
 * none. Results reach the view only while the view field is not null.
 */
package com.solmero.lender.ui.presentation.usercenter;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.FeapiItemEntity;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.v3.net.api_v2.content.InvitationAllContent;
import com.solmero.lender.v3.net.api_v2.content.InvitationMonthsContent;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

import java.util.ArrayList;

public final class InvitedPresenter extends BasePresenter {
    private InvitedView view;

    public InvitedPresenter(final TaskFactory uiBinder, final ServiceLocator repositoryManager,
                            final InvitedView view) {
        super(uiBinder, repositoryManager);
        this.view = view;
    }

    private InvitationMonthsContent fetchMonthlyData() {
        return repositoryManager.getInvitationRepository()
            .getInvitationMonths("MGM");
    }

    public final void loadMonthly() {
        uiBinder.newTask()
            .call((Work<InvitationMonthsContent>) this::fetchMonthlyData)
            .onSuccess(this::onMonthlyLoaded)
            .onError(InvitedPresenter::onMonthlyError)
            .start();
    }

    /**
     * Splits the list: the first entry fills the monthly summary and is then removed, so
     * showMonthlyList gets only the rest. The returned list object itself is changed. A null or
     * empty list returns before the view is called.
     */
    private void onMonthlyLoaded(final InvitationMonthsContent t) {
        final ArrayList<InvitationMonthsContent.Monthly> monthlies
            = t.getMonthlyList();
        if (CollectionUtils.isEmpty(monthlies)) return;

        if (view != null) {
            view.showMonthlyContent(monthlies.get(0));
            monthlies.remove(0);
            view.showMonthlyList(monthlies);
        }
    }

    private static boolean onMonthlyError(final Throwable throwable) {
        return true;
    }

    private InvitationAllContent fetchAllData() {
        return repositoryManager.getInvitationRepository().getInvitationAll("MGM");
    }

    public final void loadAll() {
        uiBinder.newTask()
            .call((Work<InvitationAllContent>) this::fetchAllData)
            .onSuccess(this::onAllLoaded)
            .onError(InvitedPresenter::onAllError)
            .start();
    }

    private void onAllLoaded(final InvitationAllContent nv) {
        if (view != null) view.showAllContent(nv);
    }

    private static boolean onAllError(final Throwable throwable) {
        return true;
    }

    private FeapiItemEntity fetchItem() {
        return repositoryManager.getInvitationRepository()
            .getFeapiItem();
    }

    public final void loadItem() {
        uiBinder.newTask()
            .call((Work<FeapiItemEntity>) this::fetchItem)
            .onSuccess(this::onItemLoaded)
            .start();
    }

    /**
     * Only the first entry's URL is used; an empty or null list does nothing.
     */
    private void onItemLoaded(final FeapiItemEntity t) {
        if (CollectionUtils.isEmpty(t.getList())) return;

        if (view != null) {
            view.openUrl(t.getList().get(0).getUrl());
        }
    }
}
