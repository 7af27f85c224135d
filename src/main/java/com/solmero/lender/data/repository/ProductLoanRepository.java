/*
 * Gathers the loan requests for plans and products from the LoanApi that the shared dataSource
 * creates: loan pages, possible and transferable loans, loan details, note summaries, the payment
 * calendar, tracking status and protection plan joining. Each method calls checkInitialized,
 * builds one Call, and turns any build failure into RepositoryException code 10006. Methods that
 * return an entity run the call through dataSource.execute and cast. Methods that return a Cell
 * only wrap the call. Several pairs reach the same endpoint in different forms, so a change to one
 * of them should be matched in its twin.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.cell.Cell;
import com.solmero.lender.data.api.LoanApi;
import com.solmero.lender.data.entity.GetPaymentCalendarByMonthEntity;
import com.solmero.lender.data.entity.LoanJoinProtectionPlanEntity;
import com.solmero.lender.data.entity.LoanOnSaleList;
import com.solmero.lender.data.entity.LoanTrackingStatusEntity;
import com.solmero.lender.data.entity.LoansEntity;
import com.solmero.lender.data.entity.LoansSummaryEntity;
import com.solmero.lender.data.entity.ProductLoanDetail;
import com.solmero.lender.data.entity.product.LoanDebtProjectEntity;
import com.solmero.lender.data.entity.product.ProductLoanEntity;
import com.solmero.lender.data.entity.product.ProductPossibleEntity;

import com.solmero.lender.v3.net.api_v2.content.PlanLoans;
import com.solmero.lender.v3.net.api_v2.content.PossibleContent;

import retrofit2.Call;

/**
 * 理财计划对应的loan相关接口
 */
public class ProductLoanRepository extends CallRepository {
    public ProductLoanRepository() {
        init();
    }

    public final ProductLoanEntity getProductLoan(
            long planId, String sortType, int page, int pageSize
    ) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Arguments go to getPlanLoans in the order planId, sortType, page, pageSize; here the
            // caller picks the page size, unlike getLoans, which fixes it at 10.
            call = dataSource.create(LoanApi.class).getPlanLoans(
                    planId,
                    sortType,
                    page,
                    pageSize
            );
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ProductLoanEntity) dataSource.execute(call);
    }

    /**
     * @desc 功能描述：获取理财计划或受托计划未来匹配的债权
     */
    public final ProductPossibleEntity getProductPossible(
            long productId, String sortType, int currentPage, int pageSize
    ) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Same argument layout as getProductLoan but sent to getPossibleLoans and keyed by a
            // product id; getPossibleLoans below uses a different endpoint and returns the v3
            // PossibleContent instead.
            call = dataSource.create(LoanApi.class).getPossibleLoans(
                    productId,
                    sortType,
                    currentPage,
                    pageSize
            );
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ProductPossibleEntity) dataSource.execute(call);
    }

    /**
     * A plan's loans as the v3 PlanLoans content; planType goes out as the grade filter.
     */
    public final PlanLoans getPlanLoans(long planId, String planType, int page, int pageSize) {
        super.checkInitialized();
        Call call;
        try {
            // Reads the dataSource field directly rather than through a local copy. Both forms
            // read the same field, so this fetch behaves like the others.
            call = dataSource.create(LoanApi.class).getPlanLoanItems(planId, planType, page, pageSize);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (PlanLoans) dataSource.execute(call);
    }

    /**
     * A product's possible loans as the v3 PossibleContent; loanType goes out as the grade filter.
     */
    public final PossibleContent getPossibleLoans(long productId, String loanType, int page, int pageSize) {
        super.checkInitialized();
        Call call;
        try {
            // Like getPlanLoans, it uses the field directly; loanType sits where
            // getProductPossible sends sortType, so the two methods are not interchangeable.
            call = dataSource.create(LoanApi.class).getPossibleLoanItems(productId, loanType, page, pageSize);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (PossibleContent) dataSource.execute(call);
    }

    /**
     * 获取债权转让项目列表接口
     */
    public final LoanDebtProjectEntity getLoanDebtProject(long id, String status, int currentPage) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The page size is fixed at 20: callers can step currentPage but cannot change how
            // many projects come back per page.
            call = dataSource.create(LoanApi.class).getPossibleTransferLoans(
                    id,
                    status,
                    currentPage,
                    20
            );
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (LoanDebtProjectEntity) dataSource.execute(call);
    }

    /**
     * 获取在售的loan
     */
    public final LoanOnSaleList getLoanOnSaleList(int page, int pageSize) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Takes no plan id; it returns the given page of what getTrades lists.
            call = dataSource.create(LoanApi.class).getTrades(page, pageSize);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (LoanOnSaleList) dataSource.execute(call);
    }

    public final ProductLoanDetail getProductLoanDetail(long id) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(LoanApi.class).getLoanDetail(id);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // One loan's detail by id, executed at once; a response of another type fails at this cast
        // with ClassCastException.
        return (ProductLoanDetail) dataSource.execute(call);
    }

    public final Cell<LoansSummaryEntity> getLoansSummary(long planId) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Summary for the whole plan, from getPlanNotesSummary; getLoansSummaryByRange below
            // uses getTransferPackageLoansSummary with a date window.
            call = dataSource.create(LoanApi.class).getPlanNotesSummary(planId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new Cell<>(call);
    }

    public final Cell<LoansSummaryEntity> getLoansSummaryByRange(long planId, long fromDate, long toDate) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // fromDate and toDate are forwarded unchanged as long values; nothing here checks
            // their order, so a reversed window is sent as given.
            call = dataSource.create(LoanApi.class).getTransferPackageLoansSummary(planId, fromDate, toDate);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new Cell<>(call);
    }

    /**
     * 获取loans相关的信息
     */
    public final LoansEntity getLoans(long planId, int page) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Page size is fixed at 10. For example, getLoans(planId, 0) asks for the same first
            // page that getLoansPage(planId) returns wrapped in a Cell.
            call = dataSource.create(LoanApi.class).getPlanNoteLoans(planId, page, 10);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (LoansEntity) dataSource.execute(call);
    }

    public final Cell<LoansEntity> getLoansPage(long planId) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Always page 0 with size 10, so it only covers the first page; later pages come from
            // getLoans.
            call = dataSource.create(LoanApi.class).getPlanNoteLoans(planId, 0, 10);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new Cell<>(call);
    }

    /**
     * 获取loans相关的信息
     */
    public final LoansEntity getFilteredLoans(
            long planId, int page, String criteria, String loanStatus, String sortType, String fromDate,
            String toDate
    ) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The verified variant of the note-loans endpoint, with filters. The five String
            // filters are positional, so swapping criteria, loanStatus, sortType, fromDate or
            // toDate still compiles but sends the wrong filter.
            call = dataSource.create(LoanApi.class).getPlanNoteLoansVerified(
                    planId,
                    page,
                    10, // 页大小
                    criteria, loanStatus, sortType, fromDate, toDate
            );
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (LoansEntity) dataSource.execute(call);
    }

    /**
     * 获取loans相关的信息
     *
     * @param planId 理财计划Id
     * @param packageStartTime 起始时间
     * @param packageEndTime 结束时间
     */
    public final LoansEntity getLoansByRangePage(long planId, long packageStartTime, long packageEndTime, int page) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The date bounds here are long values, while getFilteredLoans takes its dates as
            // Strings; the page size is again fixed at 10.
            call = dataSource.create(LoanApi.class).getTransferPackageLoans(
                    planId,
                    packageStartTime,
                    packageEndTime,
                    page,
                    10
            );
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (LoansEntity) dataSource.execute(call);
    }

    /**
     * 获得loan的首页数据
     *
     * @param planId 理财计划ID
     */
    public final Cell<LoansEntity> getLoansByRangeSummaryPage(long planId, long fromDate, long toDate) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Same request as getLoansByRangePage(planId, fromDate, toDate, 0), but returned in a
            // Cell instead of being executed here.
            call = dataSource.create(LoanApi.class).getTransferPackageLoans(
                    planId,
                    fromDate,
                    toDate,
                    0,
                    10
            );
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new Cell<>(call);
    }

    public final GetPaymentCalendarByMonthEntity getPaymentCalendarByMonth(int year, int month) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // year and month are passed through unchanged; this method does no range check or
            // adjustment on either.
            call = dataSource.create(LoanApi.class).getPaymentCalendar(year, month);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (GetPaymentCalendarByMonthEntity) dataSource.execute(call);
    }

    /**
     * 获得用户的债权追踪状态
     */
    public final LoanTrackingStatusEntity getLoanTrackingStatus() {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Takes no arguments, runs at once, and casts to LoanTrackingStatusEntity.
            call = dataSource.create(LoanApi.class).getLoanTrackingStatus();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (LoanTrackingStatusEntity) dataSource.execute(call);
    }

    public final LoanJoinProtectionPlanEntity getLoanJoinProtectionPlan() {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Built from getJoinProtectionPlan with no arguments and executed at once, unlike the
            // Cell-returning summaries above.
            call = dataSource.create(LoanApi.class).getJoinProtectionPlan();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (LoanJoinProtectionPlanEntity) dataSource.execute(call);
    }
}
