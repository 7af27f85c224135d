package com.solmero.lender.ui.presentation.assetmgr.debtsell;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.SocialHotTopicEntity;
import com.solmero.lender.ui.presentation.assetmgr.debtsell.map.HotTopicView;
import com.solmero.presentation.mvp.Presenter;

/**
 * Loads the hot topics filed under one tag and hands them to the view.
 */
final class HotTopicPresenter extends Presenter {

    private final HotTopicView view;

    HotTopicPresenter(HotTopicView view) {
        this.view = view;
    }

    final void loadTopics(final String tag) {
        binder.createWith(() -> fetchTopics(tag))
                .setResultCallback(view::showHotTopics)
                .setErrorHandler(this::onLoadError)
                .runSilently();
    }

    private static ListEntity<SocialHotTopicEntity> fetchTopics(String tag) {
        return ServiceLocator.instance.repositories.getPushRepository().fetchHotTopics(tag);
    }

    /**
     * The topics are an extra on the page, so a failure only leaves them out.
     */
    private boolean onLoadError(Throwable error) {
        view.showHotTopics(null);
        return true;
    }
}
