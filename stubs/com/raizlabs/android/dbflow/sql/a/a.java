/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.a;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.b_2;
import com.raizlabs.android.dbflow.structure.a.i;

import java.util.List;

/**
 * A migration that adds columns to a model's table. a() fills the lists: the column definitions
 * (name and type) and, at the same positions, the column names.
 */
public class a<T> {
    private final Class<T> table;
    protected List<b_2> a;
    protected List<String> b;

    public a(Class<T> table) {
        this.table = table;
    }

    /** Runs before the migration; subclasses add their columns here. */
    public void a() {
    }

    /** Adds each column to the table. */
    public void migrate(i database) {
        a();
        if (a == null) {
            return;
        }
        String tableName = FlowManager.modelAdapter(table).b();
        for (b_2 column : a) {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column);
        }
    }
}
