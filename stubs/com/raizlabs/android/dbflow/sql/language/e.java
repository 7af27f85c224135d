/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

/** The table a query works on, and what it does there (query, update or delete). */
public class e<T> {
    static final int QUERY = 0;
    static final int UPDATE = 1;
    static final int DELETE = 2;

    public final Class<T> a;
    final int kind;
    final o[] assignments;

    e(Class<T> table, int kind, o[] assignments) {
        this.a = table;
        this.kind = kind;
        this.assignments = assignments;
    }

    /** WHERE the conditions all hold (none: every row). */
    public t<T> a(o... conditions) {
        return new t<>(this, conditions);
    }
}
