/*
 * Fetches hot topic posts for a given type query value as a wrapped list; the path resolves
 * relative to the base URL's path.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.SocialHotTopicEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SocialApi {

  @GET("feapi/social/get-posts-by-cms")
  Call<ContentWrapper<ListEntity<SocialHotTopicEntity>>> getHotTopicPosts(@Query("type") String type);

}
