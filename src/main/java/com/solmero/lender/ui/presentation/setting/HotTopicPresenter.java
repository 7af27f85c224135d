/*
 * Loads the data for a hot-topics screen each time it resumes, through two independent requests
 * whose results go to the HotTopicView. The setting list comes from a SettingListService built in
 * the constructor; its callbacks only log progress and pass a successful list to showSettingItems.
 * The hot topics are fetched from the customer-service repository by a uiBinder task. A failed
 * hot-topic fetch still calls showHotTopics, with null, while a failed setting load is only
 * logged.
 */
package com.solmero.lender.ui.presentation.setting;

import android.util.Log;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.domain.model.setting.ServiceTagItem;
import com.solmero.lender.domain.service.ServiceFactory;
import com.solmero.lender.domain.service.loader.AsyncLoader;
import com.solmero.lender.domain.service.setting.SettingListService;
import com.solmero.lender.ui.presentation.ViewPresenter;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

import java.util.List;

/**
 * Presenter for hot topics.
 */
public class HotTopicPresenter extends ViewPresenter<HotTopicView> {
    static final String TAG = "b";
    private SettingListService topicService;

    public HotTopicPresenter(TaskFactory taskFactory, ServiceLocator locator) {
        super(taskFactory, locator);
        // Built once per presenter from the inherited repositoryManager and service, so both must
        // already be set by the super constructor.
        topicService = ServiceFactory.getInstance().create(SettingListService.class,
                repositoryManager, service);
    }

    @Override
    public final void onResume() {
        super.onResume();
        topicService.load(new AsyncLoader.Callback2() {

            @Override
            public final void onSuccess(Object obj) {
                // The cast checks only that obj is a List; the element types are not checked here.
                List<ServiceTagItem> settings = (List<ServiceTagItem>) obj;
                // Load success.
                Log.v(TAG, SettingListService.class.getName() + "Success.");
                view.showSettingItems(settings);
            }

            @Override
            public final void onStart() {
                Log.v(TAG, SettingListService.class.getName() + "Start.");
            }

            @Override
            public final void onError(Throwable th) {
                String message = SettingListService.class.getName() + "Error: " + th.getMessage();
                Log.e(TAG, message, th);
            }

            @Override
            public final void onFinish() {
                Log.v(TAG, SettingListService.class.getName() + "Complete.");
            }

        });
        uiBinder.newTaskBuilder()
                .with((Work<ListEntity>) this::fetchHotTopics)
                .onSuccess(this::showHotTopics)
                .onError(this::onHotTopicsError)
                .execute();
    }

    private ListEntity fetchHotTopics() {
        return repositoryManager.getCustomerServiceRepository().getHotTopics();
    }

    private void showHotTopics(ListEntity topics) {
        view.showHotTopics(topics);
    }

    private boolean onHotTopicsError(Throwable e) {
        // The view receives null on failure, so showHotTopics must accept null.
        view.showHotTopics(null);
        return false;
    }
}
