/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** A query's table that can also count its rows. */
public class From<T> extends BaseTransformable<T> {
    From(Class<T> table, int kind, SQLOperator[] assignments) {
        super(table, kind, assignments);
    }

    /** The number of rows in the table. */
    public long count(DatabaseWrapper database) {
        return where(new SQLOperator[0]).count(database);
    }
}
