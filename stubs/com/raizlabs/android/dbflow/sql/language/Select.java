/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

/** SELECT from a model's table; the terminal call (list, single row or count) decides what is read. */
public final class Select {
    Select() {
    }

    public <T> d<T> a(Class<T> table) {
        return new d<>(table, e.QUERY, null);
    }
}
