/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

/** The table a query works on, and what it does there (query, update or delete). */
public class BaseTransformable<T> {
    static final int QUERY = 0;
    static final int UPDATE = 1;
    static final int DELETE = 2;

    public final Class<T> table;
    final int kind;
    final SQLOperator[] assignments;

    BaseTransformable(Class<T> table, int kind, SQLOperator[] assignments) {
        this.table = table;
        this.kind = kind;
        this.assignments = assignments;
    }

    /** WHERE the conditions all hold (none: every row). */
    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }
}
