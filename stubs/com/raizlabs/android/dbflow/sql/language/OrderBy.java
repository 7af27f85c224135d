/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

/** ORDER BY one column: ascending when descending is 0. */
public class OrderBy {
    private final String column;
    private final boolean descending;

    public OrderBy(String column, byte descending) {
        this.column = column;
        this.descending = descending != 0;
    }

    @Override
    public String toString() {
        return column + (descending ? " DESC" : " ASC");
    }
}
