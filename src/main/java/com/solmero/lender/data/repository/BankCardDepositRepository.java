/*
 * Wraps three custodian-account endpoints as blocking requests. Each method runs the inherited
 * completion task, builds a Retrofit call from a CustodianAccountApi proxy obtained from the
 * shared dataSource, and executes it at once. It returns the entity carried inside the
 * ContentWrapper. A failure while building the call surfaces as RepositoryException code 10006,
 * and execute's own errors are not caught here.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.api.CustodianAccountApi;
import com.solmero.lender.data.entity.BankCardInfoEntity;
import com.solmero.lender.data.entity.deposit.DepositEntity;

import retrofit2.Call;

public class BankCardDepositRepository extends CallRepository {

  public BankCardDepositRepository() {
    // init() runs in the constructor, before any method below can read the inherited dataSource.
    init();
  }

  public final BankCardInfoEntity getBankCard() {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<BankCardInfoEntity>> call;
    try {
      call = remoteDataSource.create(CustodianAccountApi.class)
          .getCustodianAccounts();
    } catch (Throwable t) {
      // The catch takes Throwable, so even an Error raised while creating the proxy reaches
      // callers as a RepositoryException.
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final DepositEntity getDeposit(String accountId) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<DepositEntity>> call;
    try {
      // Builds the unbindCustodian request for the given account id; nothing is sent until execute
      // below.
      call = remoteDataSource.create(CustodianAccountApi.class)
          .unbindCustodian(accountId);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final DepositEntity getDepositDetail(String channel) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<DepositEntity>> call;
    try {
      // The channel argument is forwarded to updateCustodianPhone, and the reply is typed as a
      // DepositEntity.
      call = remoteDataSource.create(CustodianAccountApi.class)
          .updateCustodianPhone(channel);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }
}
