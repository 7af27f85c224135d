/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.c;
import com.raizlabs.android.dbflow.sql.language.m;
import com.raizlabs.android.dbflow.structure.a.g;
import com.raizlabs.android.dbflow.structure.a.i;
import com.raizlabs.android.dbflow.structure.a.j;

/**
 * Maps one model class to its table. A subclass gives the table's SQL and binds and reads the
 * model's fields; this class saves models and loads them from cursors with it.
 */
public abstract class d {
    private final c database;

    public d(c database) {
        this.database = database;
    }

    /** The model class. */
    public abstract Class<?> a();

    /** The quoted table name. */
    public abstract String b();

    /** The INSERT statement, with one ? per column. */
    public abstract String c();

    /** The UPDATE statement, with one ? per column and the primary key's after them. */
    public abstract String d();

    /** The CREATE TABLE statement. */
    public abstract String e();

    /** A new, empty model. */
    public abstract Object f();

    /** The condition that selects this model's row by its primary key. */
    public abstract m a(Object model);

    /** Binds the model to the UPDATE statement. */
    public abstract void a(g statement, Object model);

    /** Binds the model to the INSERT statement. */
    public abstract void b(g statement, Object model);

    /** Reads the cursor's current row into the model. */
    public abstract void a(j cursor, Object model);

    /** True when the model's row is in the table. */
    public abstract boolean a(Object model, i database);

    /** Updates the model's row, or inserts it when it is not there yet. */
    public boolean save(Object model) {
        i db = database.wrapper();
        if (a(model, db)) {
            g statement = db.compileStatement(d());
            try {
                a(statement, model);
                return statement.executeUpdateDelete() > 0;
            } finally {
                statement.close();
            }
        }
        g statement = db.compileStatement(c());
        try {
            b(statement, model);
            return statement.executeInsert() != -1;
        } finally {
            statement.close();
        }
    }

    /** A model read from the cursor's current row. */
    public Object load(j cursor) {
        Object model = f();
        a(cursor, model);
        return model;
    }
}
