/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

/** Where queries start: select rows, count rows, or update a table. */
public final class p {
    private p() {
    }

    /** SELECT * FROM ... */
    public static Select a() {
        return new Select();
    }

    /** SELECT COUNT(*) FROM ...: the count is read with d.a(database) or t.a(database). */
    public static Select b() {
        return new Select();
    }

    /** UPDATE table SET ... */
    public static <T> Update<T> a(Class<T> table) {
        return new Update<>(table);
    }
}
