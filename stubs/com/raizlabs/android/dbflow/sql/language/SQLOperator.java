/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A piece of a WHERE or SET clause: it writes its SQL with ? placeholders and adds their values. */
public interface SQLOperator {
    void appendTo(StringBuilder sql, List<Object> args);
}
