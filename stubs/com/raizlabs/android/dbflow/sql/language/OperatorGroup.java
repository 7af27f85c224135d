/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined by AND or OR, in parentheses. */
public class OperatorGroup implements SQLOperator {
    private final List<String> separators = new ArrayList<>();
    private final List<SQLOperator> conditions = new ArrayList<>();

    /** A new, empty group. */
    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    /** Adds a condition, joined to the one before it by the separator (AND, OR). */
    public OperatorGroup operator(String separator, SQLOperator condition) {
        separators.add(separator);
        conditions.add(condition);
        return this;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        if (conditions.isEmpty()) {
            sql.append("1");
            return;
        }
        sql.append('(');
        for (int k = 0; k < conditions.size(); k++) {
            if (k > 0) {
                sql.append(' ').append(separators.get(k)).append(' ');
            }
            conditions.get(k).appendTo(sql, args);
        }
        sql.append(')');
    }
}
