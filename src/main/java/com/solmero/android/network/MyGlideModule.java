/*
 * Makes Glide load GlideUrl images as input streams through the OkHttp client that
 * RetrofitProvider supplies, leaving every other Glide option at its default.
 */
package com.solmero.android.network;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;

public class MyGlideModule implements GlideModule {
    @Override public void applyOptions(android.content.Context context, com.bumptech.glide.GlideBuilder builder) { }
    @Override
    public final void registerComponents(android.content.Context context, Glide glide) {
        glide.register(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(RetrofitProvider.getHttpClient()));
    }
}
