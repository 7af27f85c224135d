/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language.a;

/** A column of a table. */
public interface a {
    /** The quoted column name. */
    String b();
}
