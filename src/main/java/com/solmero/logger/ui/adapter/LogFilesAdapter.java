package com.solmero.logger.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.solmero.logger.ui.adapter.item.LogFileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The log files of a directory, newest first. The list is read again on every notifyDataSetChanged. */
public abstract class LogFilesAdapter<H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
    protected final Context context;
    protected final File directory;
    protected final List<LogFileItem> items = new ArrayList<>();

    protected LogFilesAdapter(Context context, File directory) {
        this.context = context;
        this.directory = directory;
        reload();
        // Registered first, so the list is re-read before the views ask for it.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reload();
            }
        });
    }

    protected void reload() {
        items.clear();
        items.addAll(listFiles(directory));
    }

    static List<LogFileItem> listFiles(File directory) {
        File[] files = directory == null ? null : directory.listFiles();
        List<LogFileItem> result = new ArrayList<>();
        if (files == null) {
            return result;
        }
        List<File> sorted = new ArrayList<>(Arrays.asList(files));
        Collections.sort(sorted, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : sorted) {
            if (file.isFile()) {
                result.add(new LogFileItem(file));
            }
        }
        return result;
    }

    /** The live list: removing from it removes the row (the caller then notifies the removal). */
    public List<LogFileItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
