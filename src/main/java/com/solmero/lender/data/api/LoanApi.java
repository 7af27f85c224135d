/*
 * Many loan calls come in pairs: a summary call beside a paged list for plan notes and for
 * transfer packages, and two endpoints each declared twice with different response classes, one of
 * them a v3 content type. Paged calls take page and pageSize, and the plan-note list has a variant
 * that adds verification query values. Paths that start with a slash resolve from the host root;
 * those without one resolve against the base URL's path.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.GetPaymentCalendarByMonthEntity;
import com.solmero.lender.data.entity.LoanCollectionLogList;
import com.solmero.lender.data.entity.LoanJoinProtectionPlanEntity;
import com.solmero.lender.data.entity.LoanNote;
import com.solmero.lender.data.entity.LoanOnSaleList;
import com.solmero.lender.data.entity.LoanTrackingStatusEntity;
import com.solmero.lender.data.entity.LoansEntity;
import com.solmero.lender.data.entity.LoansSummaryEntity;
import com.solmero.lender.data.entity.ProductLoanDetail;
import com.solmero.lender.data.entity.ProductLoanList;
import com.solmero.lender.data.entity.ProductLoanPaymentSchedules;
import com.solmero.lender.data.entity.product.LoanDebtProjectEntity;
import com.solmero.lender.data.entity.product.ProductLoanEntity;
import com.solmero.lender.data.entity.product.ProductPossibleEntity;
import com.solmero.lender.v3.net.api.content.GetInstallmentsDetailsContent;
import com.solmero.lender.v3.net.api_v2.content.PlanLoans;
import com.solmero.lender.v3.net.api_v2.content.PossibleContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 借款产品LoanApi
 * <p>
 * Retrofit interface for loan lists and for loan-level views of plans, notes and transfer
 * packages. Each response comes wrapped in ContentWrapper.
 */
public interface LoanApi {

    /**
     * 获取理财人所有资金方法中数据
     *
     * @param page     当前页码
     * @param pageSize 每页加载数据的条数
     * @return 资金方借款信息
     */
    @GET("api/v2/funding-loans")
    Call<ContentWrapper<ProductLoanList>> getFundingLoans(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取借款的还款计划时间表
     */
    @GET("/api/v2/loans/{loanId}/paymentplan")
    Call<ContentWrapper<ProductLoanPaymentSchedules>> getLoanPaymentPlan(@Path("loanId") long loanId);

    /**
     * The loan id travels twice, as a path segment and as the loanId query value; the caller
     * supplies both separately, and nothing here keeps them equal.
     */
    @GET("/api/v2/loans/{loanId}/collectionlog")
    Call<ContentWrapper<LoanCollectionLogList>> getLoanCollectionLog(@Path("loanId") long loanId, @Query("loanId") long filterLoanId);

    /**
     * 获取具体借款的还款记录列表
     */
    @GET("api/v2/loans/{loanId}/payments")
    Call<ContentWrapper<GetInstallmentsDetailsContent>> getLoanPayments(@Path("loanId") long loanId);

    /**
     * 获取理财人的 LoanNote
     */
    @GET("/api/v2/user/loans/{loanId}/notes/{orderId}")
    Call<ContentWrapper<LoanNote>> getLenderLoanNote(@Path("loanId") long loanId, @Path("orderId") long orderId);

    /**
     * Paged list of trades read into LoanOnSaleList; this path sits outside the user/loans routes
     * used by the lender order calls.
     */
    @GET("/api/v2/trades")
    Call<ContentWrapper<LoanOnSaleList>> getTrades(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Month and year go as two plain integer query values; this path has no leading slash, so it
     * resolves under the base URL's path.
     */
    @GET("api/v2/user/loans/paymentcalendar")
    Call<ContentWrapper<GetPaymentCalendarByMonthEntity>> getPaymentCalendar(@Query("month") int month, @Query("year") int year);

    /**
     * Loan detail comes from the feapi route rather than api/v2, keyed only by the path loan id.
     */
    @GET("/feapi/loans/{loanId}")
    Call<ContentWrapper<ProductLoanDetail>> getLoanDetail(@Path("loanId") long loanId);

    /**
     * Paged loans of one plan note; the summary for the same planId comes from
     * getPlanNotesSummary.
     */
    @GET("/api/v2/asset/plan-notes/loans")
    Call<ContentWrapper<LoansEntity>> getPlanNoteLoans(@Query("planId") long planId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Same endpoint as getPlanNoteLoans plus the verification values geechallenge, geevalidate,
     * geeseccode, geetype and code; Retrofit leaves out any query parameter whose argument is
     * null, so unused values can be passed as null.
     */
    @GET("/api/v2/asset/plan-notes/loans")
    Call<ContentWrapper<LoansEntity>> getPlanNoteLoansVerified(@Query("planId") long planId, @Query("page") int page, @Query("pageSize") int pageSize,
                                                               @Query("geechallenge") String challenge, @Query("geevalidate") String validate,
                                                               @Query("geeseccode") String secCode, @Query("geetype") String type, @Query("code") String code);

    /**
     * Summary for one transfer-package note, identified by planId, strategyId and noteId together;
     * getTransferPackageLoans takes the same three ids plus paging.
     */
    @GET("/api/v2/asset/transfer-package-notes/loans-summary")
    Call<ContentWrapper<LoansSummaryEntity>> getTransferPackageLoansSummary(@Query("planId") long planId, @Query("strategyId") long strategyId,
                                                                            @Query("noteId") long noteId);

    @GET("/api/v2/asset/transfer-package-notes/loans")
    Call<ContentWrapper<LoansEntity>> getTransferPackageLoans(@Query("planId") long planId, @Query("strategyId") long strategyId,
                                                              @Query("noteId") long noteId, @Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * The same plan loans page read into the v3 content class (loanItems, totalRecords).
     */
    @GET("/api/v2/plans/{planId}/loans")
    Call<ContentWrapper<PlanLoans>> getPlanLoanItems(@Path("planId") long planId, @Query("grade") String gradeId,
                                                     @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * The same possible-loans page read into the v3 content class.
     */
    @GET("api/v2/plans/{planId}/possible/loans/list")
    Call<ContentWrapper<PossibleContent>> getPossibleLoanItems(@Path("planId") long planId, @Query("grade") String gradeId,
                                                               @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Same URL as getPlanLoanItems, read into ProductLoanEntity instead; a null grade drops the
     * grade parameter from the query.
     */
    @GET("/api/v2/plans/{planId}/loans")
    Call<ContentWrapper<ProductLoanEntity>> getPlanLoans(@Path("planId") long planId, @Query("grade") String gradeId,
                                                         @Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * The dictionary type and key are fixed in the URL's query string, so this call takes no
     * arguments; getJoinProtectionPlan reads another key of the same type.
     */
    @GET("/feapi/dictionary/values?type=dTrickySolution&keys=loanTrackingStatus")
    Call<ContentWrapper<LoanTrackingStatusEntity>> getLoanTrackingStatus();


    @GET("/api/v2/asset/plan-notes/loans-summary")
    Call<ContentWrapper<LoansSummaryEntity>> getPlanNotesSummary(@Query("planId") long planId);

    /**
     * Same URL as getPossibleLoanItems, read into ProductPossibleEntity instead.
     */
    @GET("api/v2/plans/{planId}/possible/loans/list")
    Call<ContentWrapper<ProductPossibleEntity>> getPossibleLoans(@Path("planId") long planId, @Query("grade") String gradeId,
                                                                 @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("/feapi/dictionary/values?type=dTrickySolution&keys=loanInfo.joinProtectionPlan")
    Call<ContentWrapper<LoanJoinProtectionPlanEntity>> getJoinProtectionPlan();

    /**
     * Paged transfer-loan counterpart of getPossibleLoans, taking the same planId, grade and
     * paging arguments.
     */
    @GET("api/v2/plans/{planId}/possible/transfer-loans/list")
    Call<ContentWrapper<LoanDebtProjectEntity>> getPossibleTransferLoans(@Path("planId") long planId, @Query("grade") String gradeId,
                                                                         @Query("page") int page, @Query("pageSize") int pageSize);
}
