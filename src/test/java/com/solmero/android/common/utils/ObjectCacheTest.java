/*
 * Checks ObjectCache's file-backed object store on a plain Application. One test writes, replaces
 * and removes an entry under one key and reads it back each time. The other checks that an object
 * that can't be written, or a file holding garbage, reads back as null, and that the garbage file
 * is deleted.
 */
package com.solmero.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.Base64;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Objects are kept in files named by the URL-safe Base64 of their key; null removes the entry, and
 * what can't be read back is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ObjectCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keepsReplacesAndRemovesObjects() {
        ObjectCache.writeObject(context, "user/plans?", new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), ObjectCache.readObject(context, "user/plans?"));
        // A value of a different type replaces the list under the same key.
        ObjectCache.writeObject(context, "user/plans?", "c");
        assertEquals("c", ObjectCache.readObject(context, "user/plans?"));
        // Writing null removes the entry instead of storing null.
        ObjectCache.writeObject(context, "user/plans?", null);
        assertNull(ObjectCache.readObject(context, "user/plans?"));
        assertNull(ObjectCache.readObject(context, ""));
    }

    @Test
    public void unreadableEntriesAreDropped() throws Exception {
        // A Thread can't be serialized, so nothing readable is kept and the read gives null.
        ObjectCache.writeObject(context, "thread", new Thread());
        assertNull(ObjectCache.readObject(context, "thread"));
        // This builds the same file name the cache uses for the key "broken", so the garbage bytes
        // sit where the cache will look.
        String file = Base64.encodeToString("broken".getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        try (FileOutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE)) {
            out.write(new byte[] {1, 2, 3});
        }
        assertNull(ObjectCache.readObject(context, "broken"));
        // A failed read also deletes the file, so the broken entry does not come back.
        assertFalse(context.getFileStreamPath(file).exists());
    }
}
