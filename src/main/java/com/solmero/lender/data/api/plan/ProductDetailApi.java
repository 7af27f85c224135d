/*
 * Fetches one product's detail by id from the feapi path, which resolves from the host root
 * because of its leading slash.
 */
package com.solmero.lender.data.api.plan;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ProductDetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ProductDetailApi {
    @GET("/feapi/plans/{productId}")
    Call<ContentWrapper<ProductDetail>> getProductDetail(@Path("productId") long productId);
}
