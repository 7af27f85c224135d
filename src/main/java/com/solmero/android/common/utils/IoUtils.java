/*
 * Stream helpers: read an asset file as UTF-8 text, copy one file path to another in 64 KiB
 * chunks, and close any number of streams while ignoring nulls and close errors.
 */
package com.solmero.android.common.utils;

import com.solmero.android.util.extra.StringUtils;
import android.content.res.Resources;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 操作输入输出流
 *
 */
public final class IoUtils {


    /**
     * 读取assets文本文件内容
     */
    public static String readAsset(Resources resources, String fileName) {
        InputStream inputStream = null;
        try {
            inputStream = resources.getAssets().open(fileName);
            // The buffer is sized from available(), and a single read fills it.
            int len = inputStream.available();
            // 定义缓冲区
            byte[] buffer = new byte[len];
            // 将输入流读到缓冲区
            inputStream.read(buffer);
            // The bytes are decoded as UTF-8.
            return new String(buffer, "utf-8");
        } catch (IOException e) {
        } finally {
            closeQuietly(inputStream);
        }
        // Reached only after an IOException, so the caller gets "" instead of an exception.
        return "";
    }

    public static boolean copyFile(String oldFilePath, String newFilePath) {
        // Null or empty paths fail early, before any file is opened.
        if (StringUtils.isEmpty(oldFilePath) || StringUtils.isEmpty(newFilePath)) {
            return false;
        }
        BufferedInputStream reader = null;
        BufferedOutputStream writer = null;
        try {
            reader = new BufferedInputStream(new FileInputStream(oldFilePath));
            writer = new BufferedOutputStream(new FileOutputStream(newFilePath));
            byte[] buffer = new byte[1024 * 64];
            int len = 0;
            // read returns -1 at end of file, and each pass writes only the len bytes actually
            // read.
            while ((len = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // The writer is closed first, which flushes its buffered bytes to the file, and then
            // the reader is closed.
            IoUtils.closeQuietly(writer, reader);
        }
    }

    /**
     * Null entries are skipped, and an IOException from one close does not stop the rest.
     */
    public static void closeQuietly(Closeable... closables) {
        for (Closeable closable : closables) {
            if (closable != null) {
                try {
                    closable.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
