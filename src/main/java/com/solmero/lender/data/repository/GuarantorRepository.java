/*
 * Fetches two kinds of guarantor record from GuarantorApi, each with a no-argument call. Both
 * methods run the inherited completion task and rethrow any failure while building the Call as
 * RepositoryException code 10006. They then return the executed result cast to its type.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.GuarantorApi;
import com.solmero.lender.data.entity.DalianGuarantor;
import com.solmero.lender.data.entity.OtherGuarantor;

import retrofit2.Call;

public class GuarantorRepository extends CallRepository {

    public GuarantorRepository(){
        super();
        init();
    }

    public final OtherGuarantor getOtherGuarantor() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(GuarantorApi.class)
                    .getOtherGuarantor();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (OtherGuarantor) dataSource.execute(call);
    }
    /**
     * Same steps as getOtherGuarantor, but builds getDalianGuarantor and casts to DalianGuarantor.
     * Failures from execute reach the caller unwrapped.
     */
    public final DalianGuarantor getDalianGuarantor() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(GuarantorApi.class)
                    .getDalianGuarantor();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (DalianGuarantor) dataSource.execute(call);
    }
}
