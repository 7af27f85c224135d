/*
 * Stores and reloads download records in the downloadentity table through one shared instance.
 * save turns an entity into column values, then updates the row whose id matches or inserts a new
 * one, while loadAll rebuilds an entity from every row. Enums are kept by name and the ranges map
 * as Java-serialized bytes through RangesSerializer, so both directions must agree on these
 * encodings. Both methods are synchronized on the instance and reassign the shared database field
 * on each call.
 */
package com.solmero.android.downloader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class DownloadEntityDao {

  private static DownloadEntityDao instance = null;
  private SQLiteDatabase database;
  private DownloadDbHelper helper;

  private DownloadEntityDao(Context context) {
    helper = new DownloadDbHelper(context);
  }

  /**
   * Created on the first call and reused afterwards; a context passed on later calls is ignored.
   */
  public static DownloadEntityDao getInstance(Context context) {
    if (instance == null) {
      instance = new DownloadEntityDao(context);
    }
    return instance;
  }

  public synchronized void save(DownloadEntity downLoadEntity) {
    Cursor cursor = null;
    ContentValues cv = new ContentValues();
    cv.put("id", downLoadEntity.id);
    cv.put("md5", downLoadEntity.md5);
    cv.put("ranges", RangesSerializer.serialize(downLoadEntity.ranges));
    // status and error are written as enum names and read back with valueOf; name() runs before
    // the try, so a null status or error throws out of save.
    cv.put("status", downLoadEntity.status.name());
    cv.put("currentLength", downLoadEntity.currentLength);
    cv.put("totalLength", downLoadEntity.totalLength);
    cv.put("downloadDir", downLoadEntity.downloadDir);
    cv.put("path", downLoadEntity.path);
    cv.put("error", downLoadEntity.error.name());
    // The boolean goes into a column declared TEXT; loadAll reads it with getInt and treats any
    // nonzero value as true.
    cv.put("isSupportRange", downLoadEntity.isSupportRange);
    cv.put("progress", downLoadEntity.progress);
    cv.put("url", downLoadEntity.url);
    cv.put("name", downLoadEntity.name);
    try {
      database = helper.getWritableDatabase();
      // Update or insert keyed on id: saving the same id twice overwrites the existing row instead
      // of adding a second one.
      cursor = database.rawQuery("SELECT * from downloadentity WHERE id = ? ",
          new String[] { downLoadEntity.id });
      if (cursor.moveToNext()) {
        database.update("downloadentity", cv, "id = ? ", new String[] { downLoadEntity.id });
      } else {
        database.insert("downloadentity", null, cv);
      }
      cursor.close();
      database.close();
    } catch (Exception e) {
      // Release resources
      if (cursor != null) cursor.close();
      if (database != null) database.close();
    }
  }

  /**
   * Returns one entity per row, or an empty list when the table is empty; the cursor is closed in
   * finally even if a valueOf or column read throws.
   */
  public synchronized ArrayList<DownloadEntity> loadAll() {
    database = helper.getWritableDatabase();
    Cursor cursor = database.rawQuery("SELECT * from downloadentity", null);
    DownloadEntity downLoadEntity;
    ArrayList<DownloadEntity> entities = new ArrayList<>();
    try {
    while (cursor.moveToNext()) {
      downLoadEntity = new DownloadEntity();
      downLoadEntity.id = cursor.getString(cursor.getColumnIndex("id"));
      downLoadEntity.name = cursor.getString(cursor.getColumnIndex("name"));
      downLoadEntity.md5 = cursor.getString(cursor.getColumnIndex("md5"));
      downLoadEntity.status =
          DownloadStatus.valueOf(cursor.getString(cursor.getColumnIndex("status")));
      downLoadEntity.currentLength = cursor.getInt(cursor.getColumnIndex("currentLength"));
      downLoadEntity.totalLength = cursor.getInt(cursor.getColumnIndex("totalLength"));
      downLoadEntity.downloadDir = cursor.getString(cursor.getColumnIndex("downloadDir"));
      downLoadEntity.path = cursor.getString(cursor.getColumnIndex("path"));
      downLoadEntity.error =
          DownloadEntity.Error.valueOf(cursor.getString(cursor.getColumnIndex("error")));
      downLoadEntity.isSupportRange =
          cursor.getInt(cursor.getColumnIndex("isSupportRange")) != 0;
      downLoadEntity.progress = cursor.getInt(cursor.getColumnIndex("progress"));
      downLoadEntity.url = cursor.getString(cursor.getColumnIndex("url"));
      downLoadEntity.ranges =
          RangesSerializer.deserialize(cursor.getBlob(cursor.getColumnIndex("ranges")));
      entities.add(downLoadEntity);
    }
    } finally {
      cursor.close();
    }
    return entities;
  }

  /**
   * Encodes the ranges map with standard Java object serialization; each direction yields null
   * when its streams throw.
   */
  static final class RangesSerializer {

    static byte[] serialize(HashMap<Integer, Integer> ranges) {
      try {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(out);
        objectOutputStream.writeObject(ranges);
        // Closing the object stream flushes its buffered data into out before the bytes are taken.
        objectOutputStream.close();
        out.close();
        return out.toByteArray();
      } catch (IOException e) {
        return null;
      }
    }

    static HashMap<Integer, Integer> deserialize(byte[] objectBytes) {
      try {
        ByteArrayInputStream boi = new ByteArrayInputStream(objectBytes);
        ObjectInputStream ois = new ObjectInputStream(boi);
        //noinspection unchecked
        HashMap<Integer, Integer> object = (HashMap<Integer, Integer>) ois.readObject();
        ois.close();
        boi.close();
        return object;
      } catch (ClassNotFoundException | IOException e) {
        return null;
      }
    }
  }
}
