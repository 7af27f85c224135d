/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language.a;

import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.o;

/** A typed column of a model's table; it makes the conditions and assignments on that column. */
public class b<T> implements a {
    private final Class<?> table;
    private final String name;

    public b(Class<?> table, String name) {
        this.table = table;
        this.name = name;
    }

    @Override
    public String b() {
        return "`" + name + "`";
    }

    /** column = value: a condition in WHERE, an assignment in an UPDATE's SET (null sets NULL). */
    public o b(T value) {
        return new Operator(b(), value, false);
    }

    /** The condition column = value, or column IS NULL for null. */
    public o a(T value) {
        return new Operator(b(), value, true);
    }
}
