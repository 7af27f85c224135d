package com.solmero.lender.ui.presentation.assetmgr.debtsell.map;

import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.SocialHotTopicEntity;

/**
 * Shows the hot forum topics under a sell result; data is null when they could not be loaded.
 */
public interface HotTopicView {

    void showHotTopics(ListEntity<SocialHotTopicEntity> data);
}
