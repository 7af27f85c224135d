package com.solmero.android.downloader.db;

import com.solmero.android.common.utils.Md5Utils;
import com.solmero.android.downloader.util.FileUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One download request and its state. The id is derived from the url, so the same url is the same
 * download. ranges maps each worker's index to the bytes it has written, which lets a download
 * resume where it stopped when the server supports byte ranges.
 */
public class DownloadEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum Error {
        NONE, NETWORK_ERROR, STORAGE_ERROR, SPACE_ERROR, MD5_ERROR
    }

    public String id;
    public String url;
    public String name;
    /** the folder to save into; null means the downloader's default folder */
    public String downloadDir;
    /** the saved file, known once the download starts */
    public String path;
    public String md5;
    public int currentLength;
    public int totalLength;
    public int progress;
    public boolean isSupportRange;
    public HashMap<Integer, Integer> ranges;
    public DownloadStatus status = DownloadStatus.IDLE;
    public Error error = Error.NONE;

    public DownloadEntity() {
    }

    /**
     * @param name the display name; null takes the file name from the url
     */
    public DownloadEntity(String url, String name, String downloadDir) {
        this.url = url;
        this.id = Md5Utils.md5(url);
        this.name = name != null ? name : FileUtils.getFileNameFromUrl(url);
        this.downloadDir = downloadDir;
    }

    /** Forgets the bytes written so far; the status is left as it is. */
    public void reset() {
        currentLength = 0;
        progress = 0;
        ranges = null;
    }

    @Override
    public String toString() {
        return "DownloadEntity{" + id + ", " + url + ", " + status + ", " + progress + "%}";
    }
}
