/*
 * An async loader that fetches the user's avatar through the order repository and reduces it to
 * its URL string. It implements FeedbackDataSource, so it can be used wherever that String loader
 * is expected. createTask wraps the fetch in an executor task, and convert maps the raw object to
 * the URL.
 */
package com.solmero.lender.domain.service.user.avatar;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.domain.service.loader.AsyncLoaderBase;
import com.solmero.lender.domain.service.user.FeedbackDataSource;
import com.solmero.lender.v3.bean.Avatar;
import com.solmero.uibinder.TaskBuilder;

public final class AvatarUrlLoader extends AsyncLoaderBase<Object, String> implements FeedbackDataSource {

    @Override
    public final String convert(Object o) throws Throwable {
        // The raw result must be an Avatar; a null result throws a NullPointerException here.
        return ((Avatar) o).getUrl();
    }

    public AvatarUrlLoader(RepositoryManager repositoryManager, ServiceRegistry serviceRegistry) {
        super(repositoryManager, serviceRegistry);
    }

    @Override
    public TaskBuilder createTask() {
        // The repository call is deferred until the executor runs the task.
        return executor.newTask().setWork(() -> loadAvatar());
    }

    private Object loadAvatar() {
        return repositories.getOrderRepository().loadAvatar();
    }
}
