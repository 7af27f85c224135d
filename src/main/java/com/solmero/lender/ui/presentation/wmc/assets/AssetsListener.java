/*
 * Callbacks that AssetsPresenter calls, both in turn, with loaded or cached plan statistics.
 */
package com.solmero.lender.ui.presentation.wmc.assets;

import com.solmero.lender.domain.model.plan.PlanStatistics;

interface AssetsListener {
    void onAssetsLoaded(PlanStatistics assets);

    void onAssetsUpdated(PlanStatistics assets);
}
