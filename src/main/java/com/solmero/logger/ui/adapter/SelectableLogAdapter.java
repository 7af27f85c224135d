/*
 * Lists the files of one directory as check box rows and keeps each file's mark across reloads by
 * matching absolute paths. The base adapter's observer calls reload on every notifyDataSetChanged,
 * including the one made when a box is toggled, so the list is read again on each toggle.
 * getCheckedItems then yields the marked items, newest first, for deleting or sharing.
 */
package com.solmero.logger.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.solmero.logger.ui.adapter.item.LogFileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The log files of a directory with a check box each, for deleting or sharing several at once.
 * Re-reading the directory keeps the marks of the files still there.
 */
public class SelectableLogAdapter extends LogFilesAdapter<SelectableLogAdapter.Holder> {

    public SelectableLogAdapter(Context context, File directory) {
        super(context, directory);
    }

    @Override
    protected void reload() {
        // The marks are collected by path because listFiles builds new LogFileItem objects, so the
        // old objects cannot be reused.
        Set<String> checked = new HashSet<>();
        for (LogFileItem item : items) {
            if (item.isChecked()) {
                checked.add(item.file.getAbsolutePath());
            }
        }
        List<LogFileItem> fresh = listFiles(directory);
        for (LogFileItem item : fresh) {
            // A file that is new since the last read starts unchecked, and a file that has gone
            // simply drops out along with its mark.
            item.setChecked(checked.contains(item.file.getAbsolutePath()));
        }
        items.clear();
        items.addAll(fresh);
    }

    public LogFileItem[] getCheckedItems() {
        List<LogFileItem> checked = new ArrayList<>();
        for (LogFileItem item : items) {
            if (item.isChecked()) {
                checked.add(item);
            }
        }
        return checked.toArray(new LogFileItem[0]);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox view = new CheckBox(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final LogFileItem item = items.get(position);
        // The listener is cleared before setChecked, so binding a recycled holder does not fire
        // the previous item's listener and write this item's state into it.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setText(item.file.getName());
        holder.check.setChecked(item.isChecked());
        holder.check.setOnCheckedChangeListener((button, isChecked) -> {
            item.setChecked(isChecked);
            // This triggers the base adapter's observer, which reloads the directory with the new
            // mark kept and then rebinds the rows.
            notifyDataSetChanged();
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final CheckBox check;

        Holder(CheckBox view) {
            super(view);
            check = view;
        }
    }
}
