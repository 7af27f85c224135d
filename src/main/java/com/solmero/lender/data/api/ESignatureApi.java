/*
 * Declares Retrofit calls that fetch contract templates for plan, loan and strategy investments
 * and post the chosen template ids to sign them. Template paths lack a leading slash and resolve
 * relative to the base URL, while signContracts starts from the host root.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ESignatureEntity;
import com.solmero.lender.data.entity.ESignatureTemplateCodeEntity;
import com.solmero.lender.data.entity.ESignatureTemplateNameUrlEntity;
import com.solmero.lender.data.entity.ESignatureUserInvestEntity;
import com.solmero.lender.data.entity.LoanTemplate;
import com.solmero.lender.data.entity.ResultEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ESignatureApi {
    /**
     * planId is a String here but a long in getUserInvestTemplates; a null planId or action is
     * left out of the query.
     */
    @GET("api/v2/contract-templates")
    Call<ContentWrapper<ESignatureTemplateCodeEntity>> getTemplateCodes(@Query("action") String action,
                                                                        @Query("planId") String planId);

    @GET("api/v2/user-contract-templates")
    Call<ContentWrapper<ESignatureUserInvestEntity>> getUserInvestTemplates(@Query("action") String action,
                                                                            @Query("planId") long planId);

    @GET("feapi/contracts/user-templates")
    Call<ContentWrapper<ESignatureEntity>> getUserTemplates(@Query("action") String action,
                                                            @Query("planId") String planId);

    @GET("api/v2/loan/user-contract-templates?action=LOAN_INVEST")
    Call<ContentWrapper<LoanTemplate>> getLoanTemplate();

    @GET("api/v2/loan/contract-templates?action=LOAN_INVEST")
    Call<ContentWrapper<LoanTemplate>> getLoanInvestTemplate();

    @GET("api/v2/contract-templates?action=STRATEGY_PACKAGE_INVEST")
    Call<ContentWrapper<ESignatureTemplateCodeEntity>> getStrategyTemplateCodes(@Query("strategyId") String strategyId);

    /**
     * The caller supplies the URL; an absolute one replaces the base URL, a relative one resolves
     * against it.
     */
    @GET
    Call<ContentWrapper<ESignatureTemplateNameUrlEntity>> getTemplateNameUrls(@Url String url);

    /**
     * The ids travel in the query string, so Retrofit sends this POST with an empty body.
     */
    @POST("/api/v2/investors/contracts")
    Call<ContentWrapper<ResultEntity>> signContracts(@Query("templateIds") String templateIds);

}
