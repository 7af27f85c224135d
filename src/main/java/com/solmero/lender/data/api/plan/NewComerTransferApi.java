/*
 * Fetches the transfer parameters of one newcomer plan by id.
 */
package com.solmero.lender.data.api.plan;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.planmgr.NewComerTransferEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The lgId argument fills the lpId placeholder because Retrofit matches the Path annotation value,
 * not the parameter name.
 */
public interface NewComerTransferApi {
    //获取新手标转让逻辑涉及参数
    @GET("/api/v2/user/plans/{lpId}/iftransfer")
    Call<ContentWrapper<NewComerTransferEntity>> getNewComerTransfer(@Path("lpId") long lgId);
}
