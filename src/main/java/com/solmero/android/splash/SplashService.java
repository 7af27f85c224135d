package com.solmero.android.splash;

import com.solmero.android.network.ContentWrapper;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Server api service for splash ads.
 */
public interface SplashService {

  @GET
  Call<ContentWrapper<SplashContent>> fetchContents(@Url String url);

}
