/*
 * Fetches the customer-service hot-topic list in one blocking request. It runs the inherited
 * completion task, builds HotTopicApi's call from dataSource and executes it. Any failure while
 * building the call is turned into RepositoryException code 10006.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.api.HotTopicApi;
import com.solmero.lender.data.entity.CustomerServiceHotTopic;
import com.solmero.lender.data.entity.ListEntity;

import retrofit2.Call;

public class CustomerServiceRepository extends CallRepository {

  public CustomerServiceRepository() {
    init();
  }

  public final ListEntity<CustomerServiceHotTopic> getHotTopics() {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<ListEntity<CustomerServiceHotTopic>>> call;
    try {
      // The endpoint takes no arguments, and the reply is a ListEntity of hot topics.
      call = remoteDataSource.create(HotTopicApi.class)
          .getCustomerServiceHotTopics();
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }
}
