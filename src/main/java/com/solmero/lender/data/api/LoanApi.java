package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.LoanCollectionLogList;
import com.solmero.lender.data.entity.LoanNote;
import com.solmero.lender.data.entity.ProductLoanList;
import com.solmero.lender.data.entity.ProductLoanPaymentSchedules;
import com.solmero.lender.v3.net.api.content.GetInstallmentsDetailsContent;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 借款产品LoanApi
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
     * The loan id appears twice: once in the path and again as the loanId query parameter. Callers
     * supply it both as loanId and as filterLoanId.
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

}
