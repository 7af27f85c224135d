/*
 * Declares Retrofit calls about a customer's consultants: the current and past ones, one
 * consultant by id, assessment lists under several filters, and submitting a score for one
 * assessment.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ConsultantDetailsEntity;
import com.solmero.lender.data.entity.ConsultantEntity;
import com.solmero.lender.data.entity.ListEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ConsultantApi {

    /**
     * 获取客户专属顾问
     */
    @GET("/feapi/crm/consultant/current/consultant")
    Call<ContentWrapper<ConsultantDetailsEntity>> getCurrentConsultant();

    /**
     * Filters assessments only by queryType. The two methods below use the same path and add
     * further query values.
     */
    @GET("/feapi/crm/consultant/assessments")
    Call<ContentWrapper<ListEntity<ConsultantEntity>>> getConsultantAssessments(@Query("queryType") int queryType);

    @GET("/feapi/crm/consultant/id/{consultantId}")
    Call<ContentWrapper<ConsultantDetailsEntity>> getConsultantById(@Path("consultantId") long consultantId);

    /**
     * Adds consultantId to the same query. Both numbers are written into the URL in decimal.
     */
    @GET("/feapi/crm/consultant/assessments")
    Call<ContentWrapper<ListEntity<ConsultantEntity>>> getConsultantAssessmentsByConsultant(@Query("consultantId") long consultantId, @Query("queryType") int queryType);

    /**
     * Paged form of the call above. page and pageSize are sent exactly as passed, with no range
     * check here.
     */
    @GET("/feapi/crm/consultant/assessments")
    Call<ContentWrapper<ListEntity<ConsultantEntity>>> getConsultantAssessmentsPage(@Query("consultantId") long consultantId, @Query("queryType") int queryType, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * A POST with no body, with remark and score as query values. A null remark is dropped from
     * the URL, and score is written by Double.toString, so 5 is sent as 5.0.
     */
    @POST("/feapi/crm/consultant/assessment/{assessmentId}")
    Call<ContentWrapper<com.solmero.android.network.EmptyEntity>> submitAssessment(@Path("assessmentId") long assessmentId, @Query("remark") String remark, @Query("score") double score);

    @GET("/feapi/crm/consultant/historical/consultants")
    Call<ContentWrapper<ListEntity<ConsultantDetailsEntity>>> getHistoricalConsultants();
}
