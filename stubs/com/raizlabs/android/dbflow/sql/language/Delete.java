/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

/** DELETE FROM a model's table. */
public class Delete {
    public <T> BaseTransformable<T> from(Class<T> table) {
        return new BaseTransformable<>(table, BaseTransformable.DELETE, null);
    }
}
