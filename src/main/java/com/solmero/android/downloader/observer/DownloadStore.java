package com.solmero.android.downloader.observer;

import android.content.Context;

import com.solmero.android.downloader.db.DownloadEntity;
import com.solmero.android.downloader.db.DownloadEntityDao;

import java.util.LinkedHashMap;
import java.util.Observable;

/**
 * This class is the In-Memory representation used to hold and persist {@link
 * com.solmero.android.downloader.db.DownloadEntity}s internally.
 */
public final class DownloadStore extends Observable {
  private static DownloadStore instance;
  private final Context context;
  /**
   * The container that saves the info for all downloads (that can be accessed by their string Ids).
   */
  public LinkedHashMap<String, DownloadEntity> entities;

  private DownloadStore(Context context) {
    this.context = context;
    entities = new LinkedHashMap<>();
  }

  public static synchronized DownloadStore getInstance(Context con) {
    if (instance == null) {
      instance = new DownloadStore(con);
    }

    return instance;
  }

  public final void save(DownloadEntity entity) {
    // A re-saved id replaces its entry but keeps its original position in the LinkedHashMap order.
    entities.put(entity.id, entity);

    // Persisted before observers hear about it, so a callback sees the stored state.
    DownloadEntityDao.getInstance(context).save(entity);

    //notify all observers the specified data
    setChanged();
    // Observers are called synchronously on the caller's thread.
    notifyObservers(entity);
  }

}
