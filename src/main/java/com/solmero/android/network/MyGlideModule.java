package com.solmero.android.network;

import com.bumptech.glide.d.a;
import com.bumptech.glide.g_2;
import com.bumptech.glide.integration.okhttp3.b;

import java.io.InputStream;

public class MyGlideModule implements a {
    @Override
    public final void a(g_2 glide) {
        // The client is fetched from RetrofitProvider.getHttpClient() each time this runs.
        glide.a(com.bumptech.glide.load.b.d.class, InputStream.class, new b.a(RetrofitProvider.getHttpClient()));
    }
}
