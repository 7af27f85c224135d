/*
 * Turns Observable notifications into per-status callbacks: update passes DownloadEntity arguments
 * to dispatch, which picks one empty hook by entity.status, so a subclass overrides only the hooks
 * it needs.
 */
package com.solmero.android.downloader.observer;

import com.solmero.android.downloader.db.DownloadEntity;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public abstract class DownloadObserver implements Observer {

  @Override
  public void update(Observable o, Object arg) {
    // Arguments of any other type, including null, are ignored without a callback.
    if (arg instanceof DownloadEntity) {
      dispatch((DownloadEntity) arg);
    }
  }

  public void dispatch(DownloadEntity entity) {
    switch (entity.status) {
      case CANCELED:
        onCanceled(entity);
        break;
      case COMPLETED:
        // Builds the File from entity.path, so a completed entity must carry a path; a null path
        // makes the File constructor throw, and the file's existence is not checked.
        onCompleted(entity, new File(entity.path));
        break;
      case ERROR:
        onError(entity, entity.error);
        break;
      case DOWNLOADING:
        onProgress(entity, entity.progress);
        break;
      case PAUSED:
        onPaused(entity);
        break;
    }
  }

  public void onProgress(DownloadEntity entity, int progress) {
    // progress observer
  }

  public void onError(DownloadEntity entity, DownloadEntity.Error error) {
    // error observer
  }

  public void onCompleted(DownloadEntity entity, File file) {
    // completed observer
  }

  public void onPaused(DownloadEntity entity) {
    // paused observer
  }

  public void onCanceled(DownloadEntity entity) {
    // canceled observer
  }
}
