/*
 * Loads the plan statistics summary through a TaskBuilder and passes each outcome to an
 * AssetsListener. The last successful result is kept as a fallback for failed loads.
 */
package com.solmero.lender.ui.presentation.wmc.assets;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.domain.model.plan.PlanStatistics;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;

class AssetsPresenter extends Presenter {

    private PlanStatistics assets;
    private AssetsListener listener;

    public AssetsPresenter(AssetsListener listener) {
        this.listener = listener;
    }

    public final void load(boolean isCache, boolean recursive) {
        TaskBuilder<PlanStatistics> builder = newTaskBuilder();
        builder.setWork((Work<PlanStatistics>) () -> fetchAssets(recursive))
                .setResultCallback(this::onLoaded).setErrorHandler(this::onError);
        // With isCache set, the task runs through runSilently, otherwise through runDefault; the
        // recursive flag only reaches fetchAssets.
        if (isCache) {
            builder.runSilently();
        } else {
            builder.runDefault();
        }
    }

    private static PlanStatistics fetchAssets(boolean isCache) {
        SingletonHolder.getInstance();
        return ServiceLocator.instance.services.getMessageService().getAssetSummary();
    }

    private void onLoaded(PlanStatistics assets) {
        dispatch(assets);
    }

    private boolean onError(Throwable e) {
        dispatch(null);
        return false;
    }

    /**
     * A failed load passes null, so the listener gets the last successful result again, or null if
     * none succeeded; for example, a success with A followed by a failure delivers A twice.
     */
    private void dispatch(PlanStatistics assets) {
        final AssetsListener listener = this.listener;
        if (assets != null) {
            this.assets = assets;
        } else {
            assets = this.assets;
        }
        if (listener != null) {
            listener.onAssetsLoaded(assets);
            listener.onAssetsUpdated(assets);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the listener drops results that finish after detach, and clearing the cache
        // means a later failure reports null.
        listener = null;
        assets = null;
    }
}
