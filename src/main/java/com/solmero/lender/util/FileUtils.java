package com.solmero.lender.util;

import android.content.Context;

import com.solmero.lender.data.entity.Skin;

import java.io.File;

/**
 * Where the app keeps the files it downloads (skins, resources, React Native bundles), under its
 * private files dir, and recursive deletion.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static File getAppDir(Context context) {
        return context.getFilesDir();
    }

    public static File getDownloadDir(Context context) {
        return new File(getAppDir(context), "download");
    }

    /**
     * The skin packages, one file per skin, named by skin id: the skin engine loads them from here.
     */
    public static File getSkinDirectory(Context context) {
        return new File(getAppDir(context), "skins");
    }

    public static File getSkinFile(Context context, Skin skin) {
        return new File(getSkinDirectory(context), skin.getId());
    }

    /**
     * The downloaded package of a skin is its skin file.
     */
    public static File getSkinZipFile(Context context, Skin skin) {
        return getSkinFile(context, skin);
    }

    /**
     * Deletes a file, or a directory with everything in it. True when nothing is left.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }
}
