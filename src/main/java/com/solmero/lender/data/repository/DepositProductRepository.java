/*
 * Sends one custodian rebind request and returns its DepositEntity. It follows the same blocking
 * steps as the other repositories here: completion task, proxy creation, call building with error
 * code 10006, then execute.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.api.CustodianRebindApi;
import com.solmero.lender.data.entity.deposit.DepositEntity;

import retrofit2.Call;

public class DepositProductRepository extends CallRepository {

  public DepositProductRepository() {
    init();
  }

  public final DepositEntity getDepositProduct(String channel) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<DepositEntity>> call;
    try {
      // The channel is forwarded unchanged to rebindCustodian.
      call = remoteDataSource.create(CustodianRebindApi.class)
          .rebindCustodian(channel);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }
}
