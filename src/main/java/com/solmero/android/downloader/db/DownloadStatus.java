package com.solmero.android.downloader.db;

/**
 * The life cycle of a {@link DownloadEntity}: stored by constant name, so names must not change.
 */
public enum DownloadStatus {
    IDLE, WAITING, DOWNLOADING, PAUSED, COMPLETED, CANCELED, ERROR
}
