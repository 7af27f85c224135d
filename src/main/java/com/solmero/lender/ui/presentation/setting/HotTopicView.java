/*
 * Callbacks the hot-topic presenter uses to hand loaded data to the screen; showHotTopics also
 * receives null when the hot-topic fetch fails.
 */
package com.solmero.lender.ui.presentation.setting;

import com.solmero.lender.data.entity.CustomerServiceHotTopic;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.domain.model.setting.ServiceTagItem;
import com.solmero.lender.ui.presentation.MvpView;

import java.util.List;

/**
 * View of hot topics.
 */
public interface HotTopicView extends MvpView {
    public void showHotTopics(ListEntity<CustomerServiceHotTopic> topics);
    public void showSettingItems(List<ServiceTagItem> settings);
}
