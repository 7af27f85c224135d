/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

/**
 * A migration that adds columns to a model's table. onPreMigrate() fills the lists: the column definitions
 * (name and type) and, at the same positions, the column names.
 */
public class AlterTableMigration<T> {
    private final Class<T> table;
    protected List<QueryBuilder> columnDefinitions;
    protected List<String> columnNames;

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    /** Runs before the migration; subclasses add their columns here. */
    public void onPreMigrate() {
    }

    /** Adds each column to the table. */
    public void migrate(DatabaseWrapper database) {
        onPreMigrate();
        if (columnDefinitions == null) {
            return;
        }
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        for (QueryBuilder column : columnDefinitions) {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + column);
        }
    }
}
