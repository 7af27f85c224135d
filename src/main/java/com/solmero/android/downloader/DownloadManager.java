package com.solmero.android.downloader;

import android.content.Context;
import android.content.Intent;

import com.solmero.android.downloader.observer.DownloadObserver;
import com.solmero.android.downloader.observer.DownloadStore;
import com.solmero.android.downloader.core.DownloadService;
import com.solmero.android.downloader.db.DownloadEntity;

/**
 * Entry point of the downloader: hands {@link com.solmero.android.downloader.db.DownloadEntity}
 * requests over to {@link DownloadService} and lets interested components observe their changes
 * through {@link #addObserver2(DownloadObserver)}.
 */
public final class DownloadManager {

  private static DownloadManager instance;

  private final Context context;

  private long lastEnqueueTime = 0;

  private DownloadManager(Context context) {
    this.context = context;
    // The service is started as soon as the manager is first created, before any enqueue.
    context.startService(new Intent(context, DownloadService.class));
  }

  /**
   * The first caller's application context is kept for the process lifetime; later contexts are ignored.
   */
  public static synchronized DownloadManager getInstance(Context con) {
    if (instance == null) {
      instance = new DownloadManager(con.getApplicationContext());
    }

    return instance;
  }

  /**
   * Hand a {@link com.solmero.android.downloader.db.DownloadEntity} over to the download
   * service; requests arriving within {@code Config.minIntervalMs} of the last accepted one are
   * ignored.
   */
  public final void enqueue(DownloadEntity request) {
    long enqueueTime = System.currentTimeMillis();
    // Debounce: a request within minIntervalMs (500) of the last accepted one is dropped silently,
    // whatever entity it carries. With an accept at t=1000, a request at t=1500 is dropped and one
    // at t=1501 is accepted.
    if (enqueueTime - lastEnqueueTime > Config.getInstance().minIntervalMs) {
      lastEnqueueTime = enqueueTime;
    } else {
      return;
    }

    //hand the request over to the download service
    Intent intent = new Intent(context, DownloadService.class);
    intent.putExtra("key_download_entity", request);
    intent.putExtra("key_download_action", 1);
    context.startService(intent);
  }

  /**
   * Add an {@link com.solmero.android.downloader.observer.DownloadObserver} to observe {@link
   * com.solmero.android.downloader.db.DownloadEntity} changes.
   */
  public final void addObserver2(DownloadObserver observer) {
    // Observers are held by the shared DownloadStore, not by this manager.
    DownloadStore.getInstance(context).addObserver(observer);
  }

  public final void removeObserver(DownloadObserver observer) {
    DownloadStore.getInstance(context).deleteObserver(observer);
  }

}
