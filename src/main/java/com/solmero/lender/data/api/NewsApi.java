package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.NewsEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 新闻
 */
public interface NewsApi {

    /**
     * Both fixed type values are sent, followed by page and pageSize.
     */
    @GET("/feapi/news?type=media-report&type=news-information&platform=mobile")
    Call<ContentWrapper<NewsEntity>> getNews(@Query("page") int lastIndex, @Query("pageSize") int pageSize);

}
