/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One database: its file name, version, tables (one model adapter each) and the migrations that
 * bring an older file up to the version.
 */
public class DatabaseDefinition {
    private final String name;
    private final int version;
    private final Map<Class<?>, ModelAdapter> adapters = new LinkedHashMap<>();
    private final Map<Integer, List<AlterTableMigration<?>>> migrations = new LinkedHashMap<>();
    private DatabaseWrapper wrapper;

    public DatabaseDefinition(String name, int version) {
        this.name = name;
        this.version = version;
    }

    void addModelAdapter(ModelAdapter adapter) {
        adapters.put(adapter.getModelClass(), adapter);
    }

    void addMigration(int toVersion, AlterTableMigration<?> migration) {
        List<AlterTableMigration<?>> list = migrations.get(toVersion);
        if (list == null) {
            list = new ArrayList<>();
            migrations.put(toVersion, list);
        }
        list.add(migration);
    }

    Set<Class<?>> tables() {
        return adapters.keySet();
    }

    ModelAdapter modelAdapter(Class<?> table) {
        return adapters.get(table);
    }

    /** Opens the database file on first use, creating or upgrading its tables. */
    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(FlowManager.context(), name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    DatabaseWrapper upgrading = new DatabaseWrapper(db);
                    // Each version above the file's old one runs its migrations in ascending
                    // order, before the creation queries. The library's helper runs the creation
                    // queries first and the migrations after them, and it also executes
                    // per-version SQL files from the app's assets.
                    for (int v = oldVersion + 1; v <= newVersion; v++) {
                        List<AlterTableMigration<?>> list = migrations.get(v);
                        if (list != null) {
                            for (AlterTableMigration<?> migration : list) {
                                FlowLog.log(FlowLog.Level.I, "Migrating " + name + " to version " + v);
                                migration.migrate(upgrading);
                            }
                        }
                    }
                    createTables(db);
                }
            };
            wrapper = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return wrapper;
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter adapter : adapters.values()) {
            db.execSQL(adapter.getCreationQuery());
        }
    }
}
