/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.a.i;
import com.raizlabs.android.dbflow.structure.d;

import java.util.HashMap;
import java.util.Map;

/** Knows the databases, the tables each holds and the context that opens them. */
public final class FlowManager {
    private static Context context;
    private static final Map<Class<?>, c> databaseForTable = new HashMap<>();

    private FlowManager() {
    }

    /** Initialises the layer with the application context and registers the app's databases. */
    public static synchronized void a(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        if (databaseForTable.isEmpty()) {
            for (c database : GeneratedDatabaseHolder.databases()) {
                for (Class<?> table : database.tables()) {
                    databaseForTable.put(table, database);
                }
            }
        }
    }

    static synchronized Context context() {
        if (context == null) {
            throw new IllegalStateException("The database layer is not initialised: call FlowManager.a(context) first");
        }
        return context;
    }

    static synchronized c database(Class<?> table) {
        context();
        c database = databaseForTable.get(table);
        if (database == null) {
            throw new IllegalArgumentException("No database holds the table of " + table.getName());
        }
        return database;
    }

    /** The writable database that holds the table of this model class. */
    public static i c(Class<?> table) {
        return database(table).wrapper();
    }

    /** The adapter that maps this model class to its table. */
    public static d modelAdapter(Class<?> table) {
        return database(table).modelAdapter(table);
    }
}
