/*
 * Holds the resource cache directory, the listener to tell once a package is unpacked, and a
 * shared OkHttp client. ResourceManager reads these fields directly and runs the download itself.
 */
package com.solmero.lender.ui.presentation.skin.service.resource;

import okhttp3.OkHttpClient;

/**
 * 资源包下载器
 */

public final class ResourceDownloader {

    /**
     * 下载回调
     */
    public interface DownloadListener {

        /**
         * 资源包下载成功
         */
        void onResourceDownloaded(LenderResourceEntity resourceEntity);
    }

    String cacheDir;

    DownloadListener listener;

    // okhttp3 Client
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(com.solmero.android.network.RetrofitProvider.SERVER_SETTING).build();

    public ResourceDownloader(String cacheDir, DownloadListener listener) {
        this.cacheDir = cacheDir;
        this.listener = listener;
    }


}
