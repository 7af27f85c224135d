/*
 * Gives access to shared-preferences files and stores objects with Java serialization in
 * app-private files. A file's name is the URL-safe Base64 of its key. readObject, writeObject and
 * removeObject all encode the key the same way, so each of them finds the same file. Writing null
 * deletes the file, and a read that fails deletes it as well.
 */
package com.solmero.android.common.utils;

import com.solmero.android.util.extra.StringUtils;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.solmero.android.common.AppContext;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class ObjectCache {

    public static SharedPreferences getPrefs(Context context,
                                             String bucket) {
        return context.getSharedPreferences(bucket, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultPrefs() {
        return AppContext.getContext()
                .getSharedPreferences(AppContext.getContext().getPackageName(),
                        Context.MODE_PRIVATE);
    }

    /**
     * A fixed preferences bucket, separate from the package-named default one.
     */
    public static SharedPreferences getCleanablePrefs() {
        return AppContext.getContext()
                .getSharedPreferences("_cleanable_bucket", Context.MODE_PRIVATE);
    }

    @SuppressWarnings({"TryFinallyCanBeTryWithResources", "unchecked"})
    public static <T> T readObject(Context context, String key) {
        if (context == null || StringUtils.isEmpty(key)) {
            return null;
        }
        // URL_SAFE with NO_WRAP keeps '/' and line breaks out of the name, so it is a valid single
        // file name.
        key = Base64.encodeToString(key.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        T result = null;
        ObjectInputStream input = null;
        FileInputStream in = null;
        try {
            in = context.openFileInput(key);
            input = new ObjectInputStream(in);
            // The cast is unchecked, so a mismatch with T shows up as a ClassCastException at the
            // caller.
            result = (T) input.readObject();
        } catch (Exception ignore) {
            // A missing, corrupt or incompatible file is deleted, and null is returned.
            context.deleteFile(key);
        } finally {
            // The object stream is closed before the file stream it wraps.
            closeAll(input, in);
        }
        return result;
    }

    private static void removeObject(Context context, String key) {
        if (context == null || StringUtils.isEmpty(key)) {
            return;
        }
        // The key is encoded as in readObject and writeObject, so this deletes the same file.
        key = Base64.encodeToString(key.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        context.deleteFile(key);
    }

    public static void writeObject(Context context, String key, Object value) {
        if (context == null || StringUtils.isEmpty(key)) {
            return;
        }

        // A null value deletes the stored file instead of writing one.
        if (value == null) {
            removeObject(context, key);
            return;
        }

        key = Base64.encodeToString(key.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE replaces any existing file with the same name.
            fileOutputStream = context.openFileOutput(key, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fileOutputStream);
            oos.writeObject(value);
        } catch (IOException e) {
            // A value that cannot be serialized also lands here, and the partly written file is
            // deleted.
            context.deleteFile(key);
        } finally {
            closeAll(oos, fileOutputStream);
        }
    }

    private static void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
