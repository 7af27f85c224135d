/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

/** UPDATE of a model's table. */
public final class Update<T> {
    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    /** SET column = value, ... (the assignments made by the columns' b(value)). */
    public e<T> a(o... assignments) {
        return new e<>(table, e.UPDATE, assignments);
    }
}
