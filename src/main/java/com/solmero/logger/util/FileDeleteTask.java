/*
 * Deletes the files of the given items on AsyncTask's background thread and then hands the
 * listener, on the main thread, the items whose files no longer exist. A file that could not be
 * deleted and still exists is left out of the result.
 */
package com.solmero.logger.util;

import android.os.AsyncTask;

import com.solmero.logger.ui.adapter.item.LogFileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the files of the given items off the main thread, then reports the items whose files
 * are gone.
 */
public final class FileDeleteTask extends AsyncTask<LogFileItem, Void, List<LogFileItem>> {
    private final DeleteListener listener;

    public FileDeleteTask(DeleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<LogFileItem> doInBackground(LogFileItem... items) {
        List<LogFileItem> removed = new ArrayList<>();
        for (LogFileItem item : items) {
            // A file that was already gone also counts as removed, so its row can still be
            // dropped.
            if (item.file.delete() || !item.file.exists()) {
                removed.add(item);
            }
        }
        return removed;
    }

    @Override
    protected void onPostExecute(List<LogFileItem> removed) {
        // The listener is optional; without one the deletion still happens and nobody hears of it.
        if (listener != null) {
            listener.onItemsRemoved(removed);
        }
    }

    public interface DeleteListener {
        void onItemsRemoved(List<LogFileItem> filesRemoved);
    }
}
