/*
 * Drives the resource update cycle. The owned ResourcePresenter loads remote resources, and
 * onResourcesLoaded compares each one's modifyDate with the value stored under its id in
 * ResourcePrefs. Newer ones are fetched with the downloader's OkHttp client, unzipped into a
 * directory per type, and reported to onResourceDownloaded, which records the new date. The date
 * is written only after a successful unpack, so any failed download is tried again on the next
 * load. Nothing here calls presenter.load(); the cycle starts when that is called.
 */
package com.solmero.lender.ui.presentation.skin.service.resource;

import android.content.Context;
import android.util.Log;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.util.FileUtils;
import com.solmero.lender.util.ZipUtils;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 业务资源管理器
 * 封装了远程查询/本地检查/下载资源的业务逻辑
 */
public final class ResourceManager implements
        ResourceDownloader.DownloadListener,
        ResourceListener {

    /**
     * Builds <app dir>/resource, creating it and any missing parents on first use, and returns its
     * absolute path. The constructor hands this path to the downloader as its cache directory.
     */
    public static String getResourceDir(Context context) {
        File dir = new File(FileUtils.getAppDir(context), "resource");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public ResourcePresenter presenter;

    private ResourceDownloader downloader;

    private ResourcePrefs store;

    // application context
    private Context appContext;

    /**
     * Constructs a ResourceManager instance holding the application context
     */
    public ResourceManager(Context context) {
        // Only the application context is kept, so the long-lived download callbacks hold no
        // activity.
        this.appContext = context.getApplicationContext();
        // The presenter reports back to this object through ResourceListener, and the downloader
        // through DownloadListener.
        presenter = new ResourcePresenter(this);
        store = new ResourcePrefs(context);
        downloader = new ResourceDownloader(getResourceDir(context), this);

    }



    /**
     * 资源加载完成回调
     */
    @Override
    public void onResourcesLoaded(List<LenderResourceEntity> entityDatas) {
        if (CollectionUtils.sizeOf(entityDatas) > 0) {
            for (LenderResourceEntity resourceEntity : entityDatas) {
                // A missing id reads as -1, so a resource never downloaded before with modifyDate
                // 0 or more counts as newer. For example, with 1000 stored, a server date of 1000
                // is skipped and 1001 is downloaded.
                long lastModifiedTime = store.prefs.getLong(resourceEntity.getId(), -1L);
                if (resourceEntity.getModifyDate() > lastModifiedTime) {
                    // 下载资源包
                    ResourceDownloader resourceDownloader = downloader;
                    Context context = appContext;
                    if (context != null && resourceEntity != null) {
                        // The old zip and unpacked directory for this type are removed before the
                        // request, so the type has no files on disk while a download runs.
                        File zipFile = new File(resourceDownloader.cacheDir, resourceEntity.getResourceType() + ".zip");
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }
                        File resourceDir = new File(resourceDownloader.cacheDir, resourceEntity.getResourceType());
                        if (resourceDir.exists()) {
                            FileUtils.deleteFile(resourceDir);
                        }
                        String zipUrl = resourceEntity.getZipUrl();
                        // With an empty link nothing is fetched, and the files removed above stay
                        // removed.
                        if (StringUtils.isNotEmpty(zipUrl)) {
                            resourceDownloader.client.newCall(new Request.Builder().url(zipUrl).build())
                                    .enqueue(new Callback() {
                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            try {
                                                // try-with-resources closes the response and the
                                                // file even when copying fails, and the zip is fully
                                                // written before unzipping starts.
                                                try (Response body = response; FileOutputStream out = new FileOutputStream(zipFile)) {
                                                    IOUtils.copy(body.body().byteStream(), out);
                                                }
                                                String zipPath = zipFile.getAbsolutePath();
                                                String dirPath = resourceDir.getAbsolutePath();
                                                // 先解压到临时目录，再拷贝到资源目录
                                                String tmpPath = new StringBuilder(dirPath).append("_tmp").toString();
                                                boolean success = ZipUtils.unzip(context, zipPath, tmpPath);
                                                if (success) {
                                                    File tmpDir = new File(tmpPath);
                                                    success = ZipUtils.moveFile(tmpDir, dirPath);
                                                    // The temp directory is deleted whether or not the
                                                    // move succeeded.
                                                    FileUtils.deleteFile(tmpDir);
                                                }
                                                // Only a full unzip plus move counts as success, and
                                                // only success makes onResourceDownloaded record the
                                                // date.
                                                if (success && resourceDownloader.listener != null) {
                                                    resourceDownloader.listener.onResourceDownloaded(resourceEntity);
                                                }
                                                Log.i("LenderResourceDownload",
                                                        "ZipFile: " + zipFile.getAbsolutePath() + " fileDir:" + resourceDir.getAbsolutePath() + " " + success);
                                            } catch (Exception e) {
                                                // Any exception, including I/O errors during the
                                                // copy, is only logged, so the date stays unrecorded
                                                // and the next load retries.
                                                Log.e("LenderResourceDownload",
                                                        "ZipFile: " + zipFile.getAbsolutePath() + " fileDir:" + resourceDir.getAbsolutePath() + " failed", e);
                                            }
                                        }

                                        // A network failure records nothing, so the unchanged
                                        // stored date lets the next load try again.
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * 资源包下载完成回调
     */
    @Override
    public void onResourceDownloaded(LenderResourceEntity resourceEntity) {
        // 记录下载修改时间
        store.prefs.edit().putLong(resourceEntity.getId(), resourceEntity.getModifyDate()).commit();
    }
}
