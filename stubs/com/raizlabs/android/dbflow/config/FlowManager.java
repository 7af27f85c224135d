/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

/** Knows the databases, the tables each holds and the context that opens them. */
public final class FlowManager {
    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();

    private FlowManager() {
    }

    /** Initialises the layer with the application context and registers the app's databases. */
    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        if (databaseForTable.isEmpty()) {
            for (DatabaseDefinition database : GeneratedDatabaseHolder.databases()) {
                for (Class<?> table : database.tables()) {
                    databaseForTable.put(table, database);
                }
            }
        }
    }

    static synchronized Context context() {
        if (context == null) {
            throw new IllegalStateException("The database layer is not initialised: call FlowManager.init(context) first");
        }
        return context;
    }

    static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        context();
        DatabaseDefinition database = databaseForTable.get(table);
        if (database == null) {
            throw new IllegalArgumentException("No database holds the table of " + table.getName());
        }
        return database;
    }

    /** The writable database that holds the table of this model class. */
    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    /** The adapter that maps this model class to its table. */
    public static ModelAdapter getModelAdapter(Class<?> table) {
        return getDatabaseForTable(table).modelAdapter(table);
    }
}
