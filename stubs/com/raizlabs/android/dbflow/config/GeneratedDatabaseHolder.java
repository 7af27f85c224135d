/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Stands for the registry that DBFlow's annotation processor writes from the app's database
 * classes (absent from the tree): the analytics database with its Event table (EventAdapter) and
 * the migration to version 2 that adds the pageId column (EventDao.PageIdMigration). The app's
 * classes are named, not linked, so this layer builds on its own.
 */
final class GeneratedDatabaseHolder {
    private static final String PACKAGE = "com.solmero.android.analytics2.";

    private GeneratedDatabaseHolder() {
    }

    static DatabaseDefinition[] databases() {
        try {
            DatabaseDefinition analytics = new DatabaseDefinition("analytics2", 2);
            Class<?> eventModel = Class.forName(PACKAGE + "EventModel");
            analytics.addModelAdapter((ModelAdapter) Class.forName(PACKAGE + "EventAdapter")
                    .getConstructor(DatabaseDefinition.class).newInstance(analytics));
            analytics.addMigration(2, (AlterTableMigration<?>) Class.forName(PACKAGE + "EventDao$PageIdMigration")
                    .getConstructor(Class.class).newInstance(eventModel));
            return new DatabaseDefinition[]{analytics};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The app's database classes are missing", e);
        }
    }
}
