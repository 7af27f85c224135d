package com.solmero.lender.data.api;

import com.solmero.lender.data.entity.EnumCMSEntity;
import com.solmero.lender.data.entity.EnumTTZLockEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The enumeration labels (Chinese and English) that the loan screens show, and the lock periods
 * of the TTZ plans. Both answers carry their own envelope.
 */
public interface EnumService {

    /**
     * The labels changed since the given time (epoch milliseconds; 0 for all).
     */
    @GET("/feapi/dictionary/values/arrayed?type=dEnumeration")
    Call<EnumCMSEntity> getCmsEnums(@Query("updateTime") long updateTime);

    @GET("/feapi/dictionary/values/arrayed?type=dTtzLockPeriod")
    Call<EnumTTZLockEntity> getTtzLockEnums();
}
