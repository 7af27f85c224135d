/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.d;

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

    static c[] databases() {
        try {
            c analytics = new c("analytics2", 2);
            Class<?> eventModel = Class.forName(PACKAGE + "EventModel");
            analytics.addModelAdapter((d) Class.forName(PACKAGE + "EventAdapter")
                    .getConstructor(c.class).newInstance(analytics));
            analytics.addMigration(2, (com.raizlabs.android.dbflow.sql.a.a<?>) Class.forName(PACKAGE + "EventDao$PageIdMigration")
                    .getConstructor(Class.class).newInstance(eventModel));
            return new c[]{analytics};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The app's database classes are missing", e);
        }
    }
}
