/*
 * Classifies the running system into a RomType code for StatusBarHelper. The checks run in a fixed
 * order, isMiui, then isFlyme, then isModernRom, and the first one that matches decides the
 * result. OTHER is returned only when all three fail.
 */
package com.solmero.widget.immersive;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class RomUtils {
    
    interface RomType {
        int OTHER = 5;//其他
        int MIUI = 1;//获取MIUIROM
        int FLYME = 2;//获取FLYMEROM
        int MODERN = 4;
    }

    public static int getRomType() {
        if (isMiui()) {
            return RomType.MIUI;
        }
        if (isFlyme()) {
            return RomType.FLYME;
        }
        if (isModernRom()) {
            return RomType.MODERN;
        }
        return RomType.OTHER;
    }

    private static boolean isMiui() {
        // The property is read through a getprop process; an empty, missing or non-numeric value,
        // or a number below 4, gives false.
        String versionProp = getSystemProperty("ro.miui.ui.version.code");
        if (TextUtils.isEmpty(versionProp)) return false;
        try {
            return Integer.parseInt(versionProp) >= 4;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isFlyme() {
        String display = Build.DISPLAY;
        if (!TextUtils.isEmpty(display) && display.contains("Flyme")) {
            String[] displays = display.split(" ");
            for (String displayItem : displays) {
                if (displayItem.matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 6.0版本沉浸式状态栏
     */
    private static boolean isModernRom() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            // Starts a new process on every call and keeps only the first output line; an
            // IOException yields null, and the finally block closes the reader and destroys the
            // process.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }
    
}
