/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.a.i;

/** A query's table that can also count its rows. */
public class d<T> extends e<T> {
    d(Class<T> table, int kind, o[] assignments) {
        super(table, kind, assignments);
    }

    /** The number of rows in the table. */
    public long a(i database) {
        return a(new o[0]).a(database);
    }
}
