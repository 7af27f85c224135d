/*
 * Looks up the status of one payment by its id through PaymentTransactionApi. It executes the call
 * at once and returns it as a DataEntity of PayStatusEntity.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.PaymentTransactionApi;
import com.solmero.lender.data.entity.DataEntity;
import com.solmero.lender.data.entity.recharge.PayStatusEntity;

import retrofit2.Call;

public class PayStatusRepository extends CallRepository {

    public PayStatusRepository() {
        init();
    }

    public final DataEntity<PayStatusEntity> getPayStatus(String payId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // payId is passed as given. Build failures become RepositoryException 10006, and the
            // DataEntity cast below does not check the PayStatusEntity content.
            call = dataSource.create(PaymentTransactionApi.class).getPayStatus(payId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (DataEntity) dataSource.execute(call);
    }

}
