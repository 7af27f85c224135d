/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

/** Where queries start: select rows, count rows, or update a table. */
public final class SQLite {
    private SQLite() {
    }

    /** SELECT * FROM ... */
    public static Select select() {
        return new Select();
    }

    /** SELECT COUNT(*) FROM ...: the count is read with From.count(database) or Where.count(database). */
    public static Select selectCountOf() {
        return new Select();
    }

    /** UPDATE table SET ... */
    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }
}
