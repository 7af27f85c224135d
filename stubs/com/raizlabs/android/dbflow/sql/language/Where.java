/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** A query with its WHERE conditions, ORDER BY list orderByList and LIMIT limit (negative: none), and the calls that run it. */
public class Where<T> {
    private final BaseTransformable<T> from;
    private final SQLOperator[] conditions;
    public final List<OrderBy> orderByList = new ArrayList<>();
    public int limit = -1;

    Where(BaseTransformable<T> from, SQLOperator[] conditions) {
        this.from = from;
        this.conditions = conditions == null ? new SQLOperator[0] : conditions;
    }

    private ModelAdapter adapter() {
        return FlowManager.getModelAdapter(from.table);
    }

    private void appendWhere(StringBuilder sql, List<Object> args) {
        for (int k = 0; k < conditions.length; k++) {
            sql.append(k == 0 ? " WHERE " : " AND ");
            conditions[k].appendTo(sql, args);
        }
    }

    private static void bindAll(DatabaseStatement statement, List<Object> args) {
        for (int k = 0; k < args.size(); k++) {
            statement.bind(k + 1, args.get(k));
        }
    }

    /** The rows that match, as models. */
    @SuppressWarnings("unchecked")
    public List<T> queryList() {
        return query(limit);
    }

    /** The first row that matches, as a model, or null. */
    public T querySingle() {
        List<T> rows = query(1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private List<T> query(int limit) {
        ModelAdapter adapter = adapter();
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(adapter.getTableName());
        appendWhere(sql, args);
        for (int k = 0; k < orderByList.size(); k++) {
            sql.append(k == 0 ? " ORDER BY " : ", ").append(orderByList.get(k));
        }
        if (limit >= 0) {
            sql.append(" LIMIT ?");
            args.add(limit);
        }
        // Android's rawQuery takes only text arguments, so every value is bound here as a string,
        // the LIMIT included, and booleans are first turned into 1 or 0; DBFlow itself writes
        // condition values into the SQL text instead of binding them.
        String[] textArgs = new String[args.size()];
        for (int k = 0; k < textArgs.length; k++) {
            Object value = args.get(k);
            textArgs[k] = value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value);
        }
        List<T> models = new ArrayList<>();
        FlowCursor cursor = FlowManager.getWritableDatabaseForTable(from.table).rawQuery(sql.toString(), textArgs);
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
    public long count(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(adapter().getTableName());
        appendWhere(sql, args);
        DatabaseStatement statement = database.compileStatement(sql.toString());
        try {
            bindAll(statement, args);
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    /** Runs the UPDATE or DELETE on the rows that match. */
    public void execute() {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        if (from.kind == BaseTransformable.UPDATE) {
            sql.append("UPDATE ").append(adapter().getTableName()).append(" SET ");
            for (int k = 0; k < from.assignments.length; k++) {
                if (k > 0) {
                    sql.append(',');
                }
                from.assignments[k].appendTo(sql, args);
            }
        } else if (from.kind == BaseTransformable.DELETE) {
            sql.append("DELETE FROM ").append(adapter().getTableName());
        } else {
            throw new IllegalStateException("A select query is read with queryList(), querySingle() or count(database), not run with execute()");
        }
        appendWhere(sql, args);
        DatabaseStatement statement = FlowManager.getWritableDatabaseForTable(from.table).compileStatement(sql.toString());
        try {
            bindAll(statement, args);
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
