/*
 * Fetches the user's deposit account and foreign deposit status from DepositAccountApi. Each
 * method first runs the inherited runCompletionTask and then builds a Retrofit Call from the
 * shared dataSource. It runs that Call with dataSource.execute and returns the result to the
 * caller.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.deposit.DepositAccountApi;
import com.solmero.lender.data.entity.deposit.AccountEntity;
import com.solmero.lender.data.entity.deposit.ForeignDepositStatusEntity;

import retrofit2.Call;

public class DepositRepository extends CallRepository {
    public DepositRepository() {
        // Calls the inherited init() before any method reads this.dataSource.
        init();
    }

    /**
     * 获取用户的存管账户信息
     */
    public final AccountEntity getAccount() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(DepositAccountApi.class).getDepositAccount();
        } catch (Throwable e) {
            // Only failures while creating the API proxy or the Call are wrapped here, with code
            // 10006; errors raised by execute below are not caught in this method.
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }

    /**
     * 获取用户的境外存管状态
     */
    public final ForeignDepositStatusEntity getForeignDepositStatus() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(DepositAccountApi.class).getForeignDepositStatus();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }
}
