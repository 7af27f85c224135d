/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps one model class to its table. A subclass gives the table's SQL and binds and reads the
 * model's fields; this class saves models and loads them from cursors with it.
 */
public abstract class ModelAdapter {
    private final DatabaseDefinition database;

    public ModelAdapter(DatabaseDefinition database) {
        this.database = database;
    }

    /** The model class. */
    public abstract Class<?> getModelClass();

    /** The quoted table name. */
    public abstract String getTableName();

    /** The INSERT statement, with one ? per column. */
    public abstract String getInsertStatementQuery();

    /** The UPDATE statement, with one ? per column and the primary key's after them. */
    public abstract String getUpdateStatementQuery();

    /** The CREATE TABLE statement. */
    public abstract String getCreationQuery();

    /** A new, empty model. */
    public abstract Object newInstance();

    /** The condition that selects this model's row by its primary key. */
    public abstract OperatorGroup getPrimaryConditionClause(Object model);

    /** Binds the model to the UPDATE statement. */
    public abstract void bindToUpdateStatement(DatabaseStatement statement, Object model);

    /** Binds the model to the INSERT statement. */
    public abstract void bindToInsertStatement(DatabaseStatement statement, Object model);

    /** Reads the cursor's current row into the model. */
    public abstract void loadFromCursor(FlowCursor cursor, Object model);

    /** True when the model's row is in the table. */
    public abstract boolean exists(Object model, DatabaseWrapper database);

    /** Updates the model's row, or inserts it when it is not there yet. */
    public boolean save(Object model) {
        DatabaseWrapper db = database.getWritableDatabase();
        if (exists(model, db)) {
            DatabaseStatement statement = db.compileStatement(getUpdateStatementQuery());
            try {
                bindToUpdateStatement(statement, model);
                return statement.executeUpdateDelete() > 0;
            } finally {
                statement.close();
            }
        }
        DatabaseStatement statement = db.compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model);
            return statement.executeInsert() != -1;
        } finally {
            statement.close();
        }
    }

    /** A model read from the cursor's current row. */
    public Object load(FlowCursor cursor) {
        Object model = newInstance();
        loadFromCursor(cursor, model);
        return model;
    }
}
