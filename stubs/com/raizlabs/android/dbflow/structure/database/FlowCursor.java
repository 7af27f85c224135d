/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/** A cursor with reads by column name that answer a default for a missing or NULL column. */
public class FlowCursor extends CursorWrapper {
    public final Cursor cursor;

    public FlowCursor(Cursor cursor) {
        super(cursor);
        this.cursor = cursor;
    }

    private int present(String column) {
        int index = getColumnIndex(column);
        return index != -1 && !isNull(index) ? index : -1;
    }

    /** The column's text, or null. */
    public String getStringOrDefault(String column) {
        int index = present(column);
        return index == -1 ? null : getString(index);
    }

    /** The column's number, or 0. */
    public double getDoubleOrDefault(String column) {
        int index = present(column);
        return index == -1 ? 0d : getDouble(index);
    }

    /** The column's whole number, or 0. */
    public long getLongOrDefault(String column) {
        int index = present(column);
        return index == -1 ? 0L : getLong(index);
    }
}
