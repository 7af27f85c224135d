/*
 * Loads agreement check texts and login signatures from the remote service through CheckTextApi.
 * Every method follows the same order. It calls the inherited runCompletionTask() first. It then
 * has the inherited dataSource create a CheckTextApi proxy and build a Retrofit Call. Finally it
 * passes that call to dataSource.execute and casts the returned object to the method's type.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.lender.data.api.CheckTextApi;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.agreement.AuthCheckText;
import com.solmero.lender.data.entity.agreement.InvestCheckText;
import com.solmero.lender.data.entity.agreement.LoginSignatureEntity;
import com.solmero.lender.data.entity.agreement.TransferCheckText;
import com.solmero.lender.data.entity.agreement.TransferInvestmentCheckText;

import retrofit2.Call;

public class AgreementRepository extends CallRepository {
    /**
     * The constructor runs the inherited init() before any load method can be called on the
     * instance; every method then reads the inherited dataSource field.
     */
    public AgreementRepository() {
        init();
    }

    public final AuthCheckText loadAuthCheckText() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(CheckTextApi.class).getAuthCheckText();
        } catch (Throwable e) {
            // Only failures while creating the proxy or building the call land here; the catch
            // takes any Throwable, Errors included, and rethrows it with code 10006 and the
            // original as cause.
            throw new RepositoryException(10006, e);
        }
        // execute sits outside the try, so whatever it throws reaches the caller unwrapped; the
        // cast throws ClassCastException if execute returns an object of another type.
        return (AuthCheckText) rds.execute(call);
    }

    public final InvestCheckText loadInvestCheckText() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(CheckTextApi.class).getInvestCheckText();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (InvestCheckText) rds.execute(call);
    }

    public final TransferCheckText loadTransferCheckText() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(CheckTextApi.class).getTransferCheckText();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (TransferCheckText) rds.execute(call);
    }

    public final TransferInvestmentCheckText loadTransferInvestmentCheckText() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(CheckTextApi.class).getTransferInvestmentCheckText();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (TransferInvestmentCheckText) rds.execute(call);
    }

    public final ListEntity<LoginSignatureEntity> loadLoginSignatures() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(CheckTextApi.class).getLoginSignature();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // The cast is to the raw ListEntity, so the LoginSignatureEntity element type is not
        // checked here; a mismatch would only surface where elements are read.
        return (ListEntity) rds.execute(call);
    }
}
