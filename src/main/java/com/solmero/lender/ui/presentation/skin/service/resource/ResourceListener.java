/*
 * Receives the resource list built by ResourceLoader once ResourcePresenter's task finishes.
 */
package com.solmero.lender.ui.presentation.skin.service.resource;

import java.util.List;

/**
 * Callback for {@link ResourcePresenter}
 */

public interface ResourceListener {
    void onResourcesLoaded(List<LenderResourceEntity> entityDatas);
}
