/*
 * Creates and opens the download database file at schema version 1; on first creation it builds
 * the single downloadentity table whose columns match the keys DownloadEntityDao writes and reads.
 */
package com.solmero.android.downloader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadDbHelper extends SQLiteOpenHelper {

  private final static String DATABASE_NAME = "drdownloader.db";
  private static final int DATABASE_VERSION = 1;

  public DownloadDbHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  @Override public void onCreate(SQLiteDatabase db) {
    // IF NOT EXISTS makes this a no-op when the table is already there; _id is an autoincrement
    // row key, while lookups go through the separate text id column.
    db.execSQL(
        "CREATE TABLE IF NOT EXISTS downloadentity (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , _count INTEGER, "
            + "id TEXT, "
            + "url TEXT, " + "downloadDir TEXT, " + "path TEXT, " + "currentLength INTEGER, "
            + "md5 TEXT, " + "totalLength INTEGER," + " name TEXT, "
            + "status TEXT, " + "ranges BLOB, "
            + "progress INTEGER, " + "error TEXT, " + "isSupportRange TEXT )");
  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
  }
}
