/*
 * Fetches four configuration lists from ConfigItemsApi, each a ListEntity of a different item
 * type. Each method is a blocking wrapper: it runs the inherited completion task, creates the
 * proxy from dataSource, builds the call, and executes it. Only failures while building the call
 * are converted, into RepositoryException code 10006. The repository method names differ from the
 * endpoint names they call, so the endpoint shown in each method is what decides the data
 * returned.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.api.ConfigItemsApi;
import com.solmero.lender.data.entity.ConfigReinvestTipsEntity;
import com.solmero.lender.data.entity.ConfigTabEntity;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.ReinvestCloseDialogTipsEntity;

import retrofit2.Call;

public class ConfigRepository extends CallRepository {

  public ConfigRepository() {
    init();
  }

  public final ListEntity<ConfigTabEntity> getConfigTabs() {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<ListEntity<ConfigTabEntity>>> call;
    try {
      // getConfigTabs is served by the getProductsList endpoint.
      call = remoteDataSource.create(ConfigItemsApi.class)
          .getProductsList();
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final ListEntity<ConfigReinvestTipsEntity> getReinvestTips(){
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<ListEntity<ConfigReinvestTipsEntity>>> call;
    try {
      // This repository method, getReinvestTips, calls getRepaymentRules and not the API method of
      // the same name.
      call = remoteDataSource.create(ConfigItemsApi.class)
          .getRepaymentRules();
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final ListEntity<ReinvestCloseDialogTipsEntity> getReinvestCloseDialogTips(){
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<ListEntity<ReinvestCloseDialogTipsEntity>>> call;
    try {
      // getReinvestCloseDialogTips is the one that calls the API's getReinvestTips endpoint.
      call = remoteDataSource.create(ConfigItemsApi.class)
          .getReinvestTips();
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final ListEntity<FeapiItem> getFeapiItems(){
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<ListEntity<FeapiItem>>> call;
    try {
      // Loan-detail display items come from getLoanDetailDisplay and are returned as FeapiItem
      // entries.
      call = remoteDataSource.create(ConfigItemsApi.class)
          .getLoanDetailDisplay();
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }
}
