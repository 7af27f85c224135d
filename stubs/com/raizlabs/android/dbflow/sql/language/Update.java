/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

/** UPDATE of a model's table. */
public final class Update<T> {
    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    /** SET column = value, ... (the assignments made by the columns' eq(value)). */
    public BaseTransformable<T> set(SQLOperator... assignments) {
        return new BaseTransformable<>(table, BaseTransformable.UPDATE, assignments);
    }
}
