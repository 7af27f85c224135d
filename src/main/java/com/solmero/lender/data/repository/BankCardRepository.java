/*
 * Exposes four BankCardApi queries as blocking calls with no state of their own. Every method
 * follows the same order: it runs the inherited completion task, asks dataSource for the API proxy
 * and builds the call, and turns any build-time Throwable into RepositoryException code 10006. It
 * then executes the call synchronously and returns the payload type held in the ContentWrapper, so
 * callers must not invoke these methods on a thread that cannot block.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.api.BankCardApi;
import com.solmero.lender.data.entity.BankCardOCREntity;
import com.solmero.lender.data.entity.DataListEntity;
import com.solmero.lender.data.entity.VerifyFourFactorsEntity;
import com.solmero.lender.data.entity.wallet.BankCardAmountLimitEntity;
import com.solmero.lender.data.entity.wallet.MaintainEntity;

import retrofit2.Call;

public class BankCardRepository extends CallRepository {
  public BankCardRepository() {
    init();
  }

  public final DataListEntity<BankCardAmountLimitEntity> getBankCardAmountLimits() {
    // Runs before the proxy is created, the same first step every repository method here takes.
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<DataListEntity<BankCardAmountLimitEntity>>> call;
    try {
      // This endpoint takes no arguments, and its result arrives as a DataListEntity of
      // per-channel limits.
      call = remoteDataSource.create(BankCardApi.class).getChannelAmountLimits();
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final DataListEntity<MaintainEntity> getMaintainEntities(String channel) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<DataListEntity<MaintainEntity>>> call;
    try {
      // The channel string is forwarded unchanged to getMaintainBanks, with no check here for null
      // or empty values.
      call = remoteDataSource.create(BankCardApi.class).getMaintainBanks(channel);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final BankCardOCREntity getBankCardOcr(String cardNumber) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<BankCardOCREntity>> call;
    try {
      // The full card number goes to the getCardBinInfo endpoint, and the reply is typed as
      // BankCardOCREntity.
      call = remoteDataSource.create(BankCardApi.class).getCardBinInfo(cardNumber);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final VerifyFourFactorsEntity verifyFourFactors(
      String cardNumber, String lendAccount, String channel,String bindCard) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<VerifyFourFactorsEntity>> call;
    try {
      // The four strings are positional, so passing them in a different order silently sends each
      // value under the wrong API parameter.
      call = remoteDataSource.create(BankCardApi.class)
          .verifyFourFactors(cardNumber, lendAccount, channel,bindCard);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }
}
