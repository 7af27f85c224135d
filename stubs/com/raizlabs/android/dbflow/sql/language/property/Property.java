/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

/** A typed column of a model's table; it makes the conditions and assignments on that column. */
public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String name;

    public Property(Class<?> table, String name) {
        this.table = table;
        this.name = name;
    }

    @Override
    public String getQuery() {
        return "`" + name + "`";
    }

    /** column = value: a condition in WHERE, an assignment in an UPDATE's SET (null sets NULL). */
    public SQLOperator eq(T value) {
        return new Operator(getQuery(), value, false);
    }

    /** The condition column = value, or column IS NULL for null. */
    public SQLOperator is(T value) {
        return new Operator(getQuery(), value, true);
    }
}
