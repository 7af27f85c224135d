package com.solmero.lender.util;

import android.os.Environment;

import java.io.File;

public final class AppStorage {

    /**
     * Returns the absolute path of the Solmero folder on external storage, creating the folder
     * first when it is absent.
     */
    public static String getSolmeroDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "/Solmero");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir.getAbsolutePath();
    }

    /** The folder that pictures taken for the app are written to (the Solmero folder). */
    public static String getStorageDir() {
        return getSolmeroDir();
    }
}
