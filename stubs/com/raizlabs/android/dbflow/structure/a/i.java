/* Stand-in for DBFlow 4 (not served): a small SQLite-backed implementation of only the members the app calls. */
package com.raizlabs.android.dbflow.structure.a;

import android.database.sqlite.SQLiteDatabase;

/** A database the queries run on. */
public class i {
    private final SQLiteDatabase database;

    public i(SQLiteDatabase database) {
        this.database = database;
    }

    public g compileStatement(String sql) {
        return new g(database.compileStatement(sql));
    }

    public j rawQuery(String sql, String[] args) {
        return new j(database.rawQuery(sql, args));
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }
}
