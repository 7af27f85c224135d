/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

/** SELECT from a model's table; the terminal call (list, single row or count) decides what is read. */
public final class Select {
    Select() {
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, BaseTransformable.QUERY, null);
    }
}
