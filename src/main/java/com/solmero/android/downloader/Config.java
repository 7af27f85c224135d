package com.solmero.android.downloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.solmero.android.downloader.util.FileUtils;
import com.solmero.android.downloader.db.DownloadEntity;

import java.io.File;

/**
 * This class holds a set of configurations used across the module.
 *
 */
public final class Config {

  public enum NetworkType {
    WIFI, MOBILE

  }
  private static Config instance;
  // the maximum retries for downloading
  public int maxRetries = 3;
  // the maximum number of concurrent download tasks
  public int maxConcurrent = 3;
  // the default download directory;
  private File downloadDir = null;
  // the minimum interval (in milliseconds) between two download requests, this is used to filter
  // multiple calls within this time span
  int minIntervalMs = 500;
  // whether or not the download module is configured to enable debugging logs
  public boolean debugEnabled;
  // whether or not the download requests are resumable
  public boolean resumeEnabled = true;
  // the timeout limit for network IO
  public long timeoutMs = 60000L;
  // the network type allowed for downloading, default to cellular networks
  private NetworkType networkType = NetworkType.MOBILE;

  private Config() {
    downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
  }

  /**
   * Lazily creates the single shared instance on first call.
   */
  public static Config getInstance() {
    if (instance == null) {
      instance = new Config();
    }

    return instance;
  }

  /**
   * Get the target download file for storing downloaded bytes.
   */
  public final File getTargetFile(DownloadEntity entity) {
    // when the download request specifies neither a download directory nor a path: use the
    // module's configuration default
    if (entity.downloadDir == null && TextUtils.isEmpty(entity.path)) {
      // Default case: downloads dir, then the hashed URL folder, then the file name from the URL.
      // Neither folder is created here.
      File subfolder = new File(downloadDir, FileUtils.getHashedDirectoryName(entity.url));

      return new File(subfolder, FileUtils.getFileNameFromUrl(entity.url));
    }

    // An explicit path wins over downloadDir.
    if (!TextUtils.isEmpty(entity.path)) {
      File parentFolder = new File(entity.path).getParentFile();

      if (!parentFolder.exists()) {
        parentFolder.mkdirs();
      }

      return new File(entity.path);
    }

    File parent = new File(entity.downloadDir);

    if (!parent.exists()) {
      parent.mkdirs();
    }

    File subfolder = new File(entity.downloadDir, FileUtils.getHashedDirectoryName(entity.url));

    return new File(subfolder, FileUtils.getFileNameFromUrl(entity.url));
  }

  /**
   * Only the WIFI setting restricts anything. It returns false only when the active network is
   * available and cellular. No active network or a null context yields true.
   */
  public final boolean isNetworkAllowed(Context context) {
    if (networkType == NetworkType.WIFI && context != null) {
      ConnectivityManager
          connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
      if (networkInfo != null && networkInfo.isAvailable()) {
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
          return false;
        }
      }
    }

    return true;
  }

}
