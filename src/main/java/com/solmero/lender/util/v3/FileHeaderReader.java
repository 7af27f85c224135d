/*
 * Reads the first bytes of a file and returns them as hex text through Bytes.toHexString. The
 * caller may pass a buffer whose length sets how many bytes are read and which is filled in place;
 * a null or empty buffer is replaced by a new four-byte one. Any failure, such as a missing file,
 * gives an empty string.
 */
package com.solmero.lender.util.v3;

import com.solmero.android.util.extra.Bytes;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileHeaderReader {

    /**
     * read File header.
     */
    public static String readHeader(File file, byte[] b) {
        BufferedInputStream bin = null;
        try {
            boolean emptyB = b == null || b.length == 0;
            if (!emptyB) {
                // A caller's buffer is passed to Bytes.wipe before reuse, since the same array is
                // filled by the read and then returned as hex.
                Bytes.wipe(b);
            } else {
                // default length
                b = new byte[4];
            }
            bin = new BufferedInputStream((new FileInputStream(file)));
            // One read can fill fewer bytes than the buffer holds for a short file; the hex text
            // always covers the whole buffer.
            bin.read(b);
            return Bytes.toHexString(b);
        } catch (Exception e) {

        } finally {
            // The stream is closed whether the read succeeded or failed; close errors are ignored.
            if (null != bin) {
                try {
                    bin.close();
                } catch (IOException io) {

                }
            }
        }
        return "";
    }
}
