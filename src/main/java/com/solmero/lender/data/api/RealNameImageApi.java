/*
 * Uploads one image as a multipart POST; the Part must carry its own form name and headers, since
 * @Part here has no name.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.InternationalImageEntity;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RealNameImageApi {
    @Multipart
    @POST("/api/v2/realnamereview/image")
    Call<ContentWrapper<InternationalImageEntity>> uploadRealNameImage(@Part MultipartBody.Part file);
}
