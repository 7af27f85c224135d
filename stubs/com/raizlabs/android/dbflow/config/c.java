/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.a.i;
import com.raizlabs.android.dbflow.structure.d;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One database: its file name, version, tables (one model adapter each) and the migrations that
 * bring an older file up to the version.
 */
public class c {
    private final String name;
    private final int version;
    private final Map<Class<?>, d> adapters = new LinkedHashMap<>();
    private final Map<Integer, List<com.raizlabs.android.dbflow.sql.a.a<?>>> migrations = new LinkedHashMap<>();
    private i wrapper;

    public c(String name, int version) {
        this.name = name;
        this.version = version;
    }

    void addModelAdapter(d adapter) {
        adapters.put(adapter.a(), adapter);
    }

    void addMigration(int toVersion, com.raizlabs.android.dbflow.sql.a.a<?> migration) {
        List<com.raizlabs.android.dbflow.sql.a.a<?>> list = migrations.get(toVersion);
        if (list == null) {
            list = new ArrayList<>();
            migrations.put(toVersion, list);
        }
        list.add(migration);
    }

    Set<Class<?>> tables() {
        return adapters.keySet();
    }

    d modelAdapter(Class<?> table) {
        return adapters.get(table);
    }

    /** Opens the database file on first use, creating or upgrading its tables. */
    public synchronized i wrapper() {
        if (wrapper == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(FlowManager.context(), name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    i upgrading = new i(db);
                    for (int v = oldVersion + 1; v <= newVersion; v++) {
                        List<com.raizlabs.android.dbflow.sql.a.a<?>> list = migrations.get(v);
                        if (list != null) {
                            for (com.raizlabs.android.dbflow.sql.a.a<?> migration : list) {
                                FlowLog.log(FlowLog.Level.I, "Migrating " + name + " to version " + v);
                                migration.migrate(upgrading);
                            }
                        }
                    }
                    createTables(db);
                }
            };
            wrapper = new i(helper.getWritableDatabase());
        }
        return wrapper;
    }

    private void createTables(SQLiteDatabase db) {
        for (d adapter : adapters.values()) {
            db.execSQL(adapter.e());
        }
    }
}
