/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** column = ?, with the value bound; as a condition, a null value may read column IS NULL instead. */
public final class Operator implements SQLOperator {
    private final String column;
    private final Object value;
    private final boolean nullIsNull;

    public Operator(String column, Object value, boolean nullIsNull) {
        this.column = column;
        this.value = value;
        this.nullIsNull = nullIsNull;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(column);
        if (value == null && nullIsNull) {
            sql.append(" IS NULL");
        } else {
            sql.append("=?");
            args.add(value);
        }
    }
}
