/*
 * Extracts a zip archive into a folder and moves files between folders. unzip reads from a class
 * resource when the source path contains assets, and from the file system otherwise. It writes
 * each entry under destPath and returns false on any exception. moveFile walks a folder tree and
 * renames every regular file into one target folder, so the subfolder structure is flattened and
 * empty folders stay behind.
 */
package com.solmero.lender.util;

import android.content.Context;

import com.solmero.android.common.utils.IoUtils;
import com.solmero.android.util.extra.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {

    public static boolean unzip(Context context, String srcFile, String destPath) {
        ZipInputStream inZip = null;
        FileOutputStream out = null;
        try {
            ZipEntry zipEntry;
            String szName;
            // The assets test is a substring check, so any path that contains assets, such as
            // /data/assets_backup/x.zip, goes through getResourceAsStream.
            InputStream in = (srcFile.contains("assets")? context.getClass().getResourceAsStream(srcFile) : new FileInputStream(srcFile));
            inZip = new ZipInputStream(in);

            while ((zipEntry = inZip.getNextEntry()) != null) {

                szName = zipEntry.getName();
                // Directory entry names end with a slash, which is cut off here, so res/img/
                // becomes res/img.
                if (zipEntry.isDirectory()) {

                    //strip the trailing separator to get the folder name
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(destPath + File.separator + szName);
                    folder.mkdirs();

                } else {
                    File file = new File(destPath + File.separator + szName);
                    // reject entries that resolve outside the target directory
                    if (!file.getCanonicalPath().startsWith(new File(destPath).getCanonicalPath() + File.separator)) {
                        throw new IOException("illegal zip entry " + szName);
                    }
                    // Parent folders are created here, as an entry's folder need not be listed earlier.
                    file.getParentFile().mkdirs();
                    // An existing file with the same name is overwritten, because FileOutputStream
                    // truncates it.
                    file.createNewFile();
                    // get the output stream of the file
                    out = new FileOutputStream(file);
                    // At the end of the current entry, read returns -1 even though the archive may
                    // hold more, so each inner loop copies exactly one entry.
                    int len;
                    byte[] buffer = new byte[1024];
                    // read (len) bytes into buffer
                    while ((len = inZip.read(buffer)) != -1) {
                        // write (len) byte from buffer at the
                        // position 0
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    out.close();
                }
            }
            // Streams are closed here only on success. On failure, the catch closes the last
            // entry's stream and the archive, and any entries already extracted stay on disk.
            inZip.close();
            return true;

        } catch (Exception ex) {
            new StringBuilder("unzip fail ").append(ex.getMessage());
            IoUtils.closeQuietly(out, inZip);
            return false;
        }
    }

    /**
     * 移动文件.
     */
    public static boolean moveFile(File srcDir, String desFileName) {
        // An empty target name gives false before anything moves.
        if (StringUtils.isEmpty(desFileName)) {
            return false;
        }
        File desDir = new File(desFileName);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }

        boolean success = true;
        // A missing source counts as success and moves nothing.
        if (srcDir.exists()) {
            if (srcDir.isDirectory()) {
                for (String child : srcDir.list()) {
                    success = moveFile(new File(srcDir, child), desFileName);
                    // The first failed rename stops the walk; earlier children are already moved
                    // and later ones stay in place.
                    if (!success) {
                        break;
                    }
                }
            } else {
                success = srcDir.renameTo(new File(desDir + File.separator + srcDir.getName()));
            }
        }
        return success;
    }

}
