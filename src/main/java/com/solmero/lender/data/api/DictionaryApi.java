/*
 * Declares two dictionary GET calls whose bodies parse straight into entity types, without the
 * ContentWrapper used by the other interfaces here; both paths resolve relative to the base URL.
 */
package com.solmero.lender.data.api;

import com.solmero.lender.data.entity.EnumCMSEntity;
import com.solmero.lender.data.entity.EnumTTZLockEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DictionaryApi {

    @GET("feapi/dictionary/arrayed?type=dTTZLockPeriod")
    Call<EnumTTZLockEntity> getTtzLockPeriods();

    /**
     * 取全部编码库数据。
     */
    @GET("feapi/dictionary/arrayed?type=dEnumeration")
    Call<EnumCMSEntity> getEnumerations(@Query("modifyDate") long modifyDate);

}
