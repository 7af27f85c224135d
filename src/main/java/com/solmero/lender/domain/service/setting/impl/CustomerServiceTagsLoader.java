/*
 * Loads the customer-service tag list from the offline repository on the inherited executor for
 * the settings screen. createTask schedules fetchCustomerServiceTags. convert casts the result to
 * CustomerServiceTagList, wraps each tag as a CustomerServiceTagItem and keeps only the items
 * whose isValid returns true.
 */
package com.solmero.lender.domain.service.setting.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.data.entity.CustomerServiceTag;
import com.solmero.lender.data.entity.CustomerServiceTagList;
import com.solmero.lender.domain.model.setting.ServiceTagItem;
import com.solmero.lender.domain.model.setting.impl.CustomerServiceTagItem;
import com.solmero.lender.domain.service.setting.SettingListService;
import com.solmero.lender.domain.service.loader.AsyncLoaderBase;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户服务列表加载类.
 */
public final class CustomerServiceTagsLoader extends AsyncLoaderBase<Object, List<ServiceTagItem>>
    implements SettingListService {

  public CustomerServiceTagsLoader(RepositoryManager repo, ServiceRegistry services) {
    super(repo, services);
  }

  @Override
  public final List<ServiceTagItem> convert(Object input) throws Throwable {
    // The cast expects the CustomerServiceTagList that fetchCustomerServiceTags returns.
    CustomerServiceTagList myself = (CustomerServiceTagList) input;
    List<ServiceTagItem> items = new ArrayList<>();
    // A null response or a null list leaves items empty, so the caller gets an empty list rather
    // than an error.
    if (myself != null && myself.getList() != null) {
      for (CustomerServiceTag single : myself.getList()) {
        ServiceTagItem item = new CustomerServiceTagItem(single);
        // Invalid tags are dropped one by one, and the tags that remain keep their order.
        if (item.isValid()) {
          items.add(item);
        }
      }
    }

    return items;
  }

  private Object fetchCustomerServiceTags() {
    // The repository is read each time the task runs.
    return repositories.getOfflineRepository().fetchCustomerServiceTags();
  }

  @Override
  public final TaskBuilder createTask() {
    return executor
        .newTask()
        .setWork((Work<Object>) this::fetchCustomerServiceTags);
  }
}
