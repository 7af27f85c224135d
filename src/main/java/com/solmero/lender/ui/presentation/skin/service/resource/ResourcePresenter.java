/*
 * Runs ResourceLoader as a TaskFactory task and passes the resulting list to the listener given at
 * construction.
 */
package com.solmero.lender.ui.presentation.skin.service.resource;

import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.TaskFactory;

import java.util.List;

/**
 * 业务资源请求 Presenter
 */

public final class ResourcePresenter extends Presenter {

    private ResourceListener listener;

    public ResourcePresenter(ResourceListener listener) {
        this.listener = listener;
    }

    /**
     * loadResources waits on the network inside the work step, and only its returned list reaches
     * notifyListener through the result callback.
     */
    public void load() {
        TaskFactory.create().<List>newTaskBuilder()
                .setWork(() -> fetchRemoteResources())
                .setResultCallback(lenderResourceEntities -> notifyListener(lenderResourceEntities))
                .runSilently();
    }

    private static List fetchRemoteResources() {
        // getInstance is called only for its side effect; its return value is ignored.
        SingletonHolder.getInstance();
        return ResourceLoader.loadResources();
    }

    private void notifyListener(List lenderResourceEntities) {
        // With a null listener the result is dropped without error.
        if (listener != null) {
            listener.onResourcesLoaded(lenderResourceEntities);
        }
    }
}
