package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.DalianGuarantor;
import com.solmero.lender.data.entity.OtherGuarantor;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Both calls read the dEnumeration dictionary and differ only in the fixed key. That is why
 * neither takes arguments.
 */
public interface GuarantorApi {

    @GET("/feapi/dictionary/values?type=dEnumeration&keys=GuaranteeInfo_OTHER_RELEVANT_GUARANTOR")
    Call<ContentWrapper<OtherGuarantor>> getOtherGuarantor();

    @GET("/feapi/dictionary/values?type=dEnumeration&keys=GuaranteeInfo_DALIAN_GUARANTOR")
    Call<ContentWrapper<DalianGuarantor>> getDalianGuarantor();
}
