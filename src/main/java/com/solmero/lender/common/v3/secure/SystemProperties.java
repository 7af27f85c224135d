/*
 * Reads one Android system property by running the getprop command and returning the first line of
 * its output. Returns null when the command cannot be run or prints nothing.
 */
package com.solmero.lender.common.v3.secure;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
* 获取SystemProperties辅助工具
*/
public final class SystemProperties {

    /**
     * 获取对应SystemProperties
     */
    public static String getSystemProperty(final String key) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // The key is appended to the command string, which exec splits on whitespace, so a key
            // containing spaces becomes several arguments.
            p = Runtime.getRuntime().exec("getprop " + key);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("SystemUtils", "Unable to read sysprop " + key, ex);
            return null;
        } finally {
            // Closes the reader again, which is harmless after the close above, and the process is
            // destroyed whether or not reading succeeded.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e("SystemUtils", "Exception while closing InputStream", e);
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }
}
