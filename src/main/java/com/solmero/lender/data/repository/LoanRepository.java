/*
 * Reads loan data from LoanApi: a funding-loan list selected by start, plus the payment plan,
 * collection log, note and payments of one loan. Each method calls beforeRequest and builds the
 * call inside a try that turns build failures into RepositoryException 10006. It then executes the
 * call and casts the result. The deprecated legacy method instead hands the call to
 * createCallCell.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.cell.CallCell;
import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.api.LoanApi;
import com.solmero.lender.data.entity.LoanCollectionLogList;
import com.solmero.lender.data.entity.LoanNote;
import com.solmero.lender.data.entity.ProductLoanList;
import com.solmero.lender.data.entity.ProductLoanPaymentSchedules;
import com.solmero.lender.v3.net.api.content.GetInstallmentsDetailsContent;

import retrofit2.Call;

public class LoanRepository extends CallRepository {

    public LoanRepository() {
        init();
    }

    public final ProductLoanList getProductLoanList(int start) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The second argument is fixed at 20, here and in the legacy method, so callers only
            // choose start.
            call = dataSource.create(LoanApi.class).getFundingLoans(start, 20);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ProductLoanList) dataSource.execute(call);
    }

    /**
     * Unlike getProductLoanList, this always asks with start 0. It returns the CallCell from
     * createCallCell without executing the call here.
     */
    @Deprecated
    public final CallCell getProductLoanListLegacy() {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call<ContentWrapper<ProductLoanList>> call;
        try {
            call = dataSource.create(LoanApi.class).getFundingLoans(0, 20);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return createCallCell(call);
    }

    public final ProductLoanPaymentSchedules getProductLoanPaymentSchedules(long loanId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(LoanApi.class).getLoanPaymentPlan(loanId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // loanId alone selects the plan. The result is cast, so a payload of another type fails
        // here with ClassCastException.
        return (ProductLoanPaymentSchedules) dataSource.execute(call);
    }

    public final LoanCollectionLogList getLoanCollectionLogList(long loanId, long lenderId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Both ids go to the api in the same order as this method's parameters, loan first and
            // then lender.
            call = dataSource.create(LoanApi.class).getLoanCollectionLog(loanId, lenderId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (LoanCollectionLogList) dataSource.execute(call);
    }

    public final LoanNote getLoanNote(long loanId, long lenderId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The same loan and lender pair as the collection log, here passed to
            // getLenderLoanNote.
            call = dataSource.create(LoanApi.class).getLenderLoanNote(loanId, lenderId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (LoanNote) dataSource.execute(call);
    }

    public final GetInstallmentsDetailsContent getInstallmentsDetails(long loanId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The call goes to getLoanPayments even though the method name speaks of installments.
            // The cast to GetInstallmentsDetailsContent is what fixes the returned type.
            call = dataSource.create(LoanApi.class).getLoanPayments(loanId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (GetInstallmentsDetailsContent) dataSource.execute(call);
    }

}
