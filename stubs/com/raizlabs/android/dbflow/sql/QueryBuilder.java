/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql;

/** Builds a piece of SQL text. */
public class QueryBuilder {
    private final StringBuilder query = new StringBuilder();

    /** A name in back quotes, e.g. pageId becomes `pageId`. */
    public static String quoteIfNeeded(String name) {
        return "`" + name.replace("`", "``") + "`";
    }

    /** Appends the text of the object. */
    public QueryBuilder append(Object part) {
        query.append(part);
        return this;
    }

    /** Appends a space. */
    public QueryBuilder appendSpace() {
        query.append(' ');
        return this;
    }

    @Override
    public String toString() {
        return query.toString();
    }
}
