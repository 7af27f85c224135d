/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.a.g;
import com.raizlabs.android.dbflow.structure.a.i;
import com.raizlabs.android.dbflow.structure.a.j;
import com.raizlabs.android.dbflow.structure.d;

import java.util.ArrayList;
import java.util.List;

/** A query with its WHERE conditions, ORDER BY list b and LIMIT c (negative: none), and the calls that run it. */
public class t<T> {
    private final e<T> from;
    private final o[] conditions;
    public final List<n> b = new ArrayList<>();
    public int c = -1;

    t(e<T> from, o[] conditions) {
        this.from = from;
        this.conditions = conditions == null ? new o[0] : conditions;
    }

    private d adapter() {
        return FlowManager.modelAdapter(from.a);
    }

    private void appendWhere(StringBuilder sql, List<Object> args) {
        for (int k = 0; k < conditions.length; k++) {
            sql.append(k == 0 ? " WHERE " : " AND ");
            conditions[k].appendTo(sql, args);
        }
    }

    private static void bindAll(g statement, List<Object> args) {
        for (int k = 0; k < args.size(); k++) {
            statement.bind(k + 1, args.get(k));
        }
    }

    /** The rows that match, as models. */
    @SuppressWarnings("unchecked")
    public List<T> c() {
        return query(c);
    }

    /** The first row that matches, as a model, or null. */
    public T d() {
        List<T> rows = query(1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private List<T> query(int limit) {
        d adapter = adapter();
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(adapter.b());
        appendWhere(sql, args);
        for (int k = 0; k < b.size(); k++) {
            sql.append(k == 0 ? " ORDER BY " : ", ").append(b.get(k));
        }
        if (limit >= 0) {
            sql.append(" LIMIT ?");
            args.add(limit);
        }
        String[] textArgs = new String[args.size()];
        for (int k = 0; k < textArgs.length; k++) {
            Object value = args.get(k);
            textArgs[k] = value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value);
        }
        List<T> models = new ArrayList<>();
        j cursor = FlowManager.c(from.a).rawQuery(sql.toString(), textArgs);
        try {
            while (cursor.moveToNext()) {
                models.add((T) adapter.load(cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /** The number of rows that match. */
    public long a(i database) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(adapter().b());
        appendWhere(sql, args);
        g statement = database.compileStatement(sql.toString());
        try {
            bindAll(statement, args);
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    /** Runs the UPDATE or DELETE on the rows that match. */
    public void g() {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        if (from.kind == e.UPDATE) {
            sql.append("UPDATE ").append(adapter().b()).append(" SET ");
            for (int k = 0; k < from.assignments.length; k++) {
                if (k > 0) {
                    sql.append(',');
                }
                from.assignments[k].appendTo(sql, args);
            }
        } else if (from.kind == e.DELETE) {
            sql.append("DELETE FROM ").append(adapter().b());
        } else {
            throw new IllegalStateException("A select query is read with c(), d() or a(database), not run with g()");
        }
        appendWhere(sql, args);
        g statement = FlowManager.c(from.a).compileStatement(sql.toString());
        try {
            bindAll(statement, args);
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
