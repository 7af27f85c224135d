/*
 * Shows the files of one directory as padded text rows giving name, size and last-modified time,
 * and opens a tapped file in another app through the logger's FileProvider. The list itself, its
 * order and its reloading come from LogFilesAdapter.
 */
package com.solmero.logger.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.logger.ui.adapter.item.LogFileItem;
import com.solmero.logger.util.LogFiles;
import com.solmero.logger.util.LogViewerIntents;

import java.io.File;

/**
 * The log files of a directory, newest first; tapping one opens it in a viewer.
 */
public class LogListAdapter extends LogFilesAdapter<LogListAdapter.Holder> {

    public LogListAdapter(Context context, File directory) {
        super(context, directory);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // The 12 dp padding is converted to pixels: at a display density of 2.0 it becomes 24 px.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final LogFileItem item = items.get(position);
        holder.text.setText(describe(item.file));
        // The listener captures this position's item and replaces the old one when a recycled
        // holder is bound again.
        holder.itemView.setOnClickListener(v -> open(item.file));
    }

    String describe(File file) {
        return file.getName() + "\n" + Formatter.formatFileSize(context, file.length()) + "  "
                + DateFormat.format("yyyy-MM-dd HH:mm:ss", file.lastModified());
    }

    void open(File file) {
        try {
            Uri uri = FileProvider.getUriForFile(context, LogFiles.getFileProviderAuthority(context), file);
            // The view intent grants the receiving app read access to the content uri.
            context.startActivity(LogViewerIntents.createViewIntent(context, uri));
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // paths, and startActivity throws ActivityNotFoundException when no app views text;
            // either way only a toast with the file name is shown.
            Toast.makeText(context, file.getName(), Toast.LENGTH_SHORT).show();
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView view) {
            super(view);
            text = view;
        }
    }
}
