/*
 * Feeds UTF-8 text into an MD5 MessageDigest and exposes the 16-byte hash lazily, either as raw
 * bytes or as hex. update adds bytes and sets the dirty flag. getDigest and toString compute the
 * hash only when that flag is set, copy it into digestBytes and clear the flag. Because
 * MessageDigest.digest resets the engine, text added after a read starts a new hash instead of
 * extending the earlier input. Instances compare and sort by their digest bytes through
 * Hex.compareBytes.
 */
package com.solmero.lender.digest;

import com.solmero.android.util.common.ByteArrays;
import com.solmero.android.util.common.Hex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;

public final class Md5Digest implements Cloneable, Comparable {

    public static final class Md5Comparator implements Comparator {

        public final int compare(Object first, Object second) {
            // Both arguments must be Md5Digest instances, or the cast throws ClassCastException.
            // Reading a digest here can also trigger its pending hash computation.
            return Hex.compareBytes(((Md5Digest) first).getDigest(), ((Md5Digest) second).getDigest());
        }

        public static int compareDigests(Md5Digest digest1, Md5Digest digest2) {
            return Hex.compareBytes(digest1.getDigest(), digest2.getDigest());
        }
    }

    public final Object clone() throws CloneNotSupportedException {
        return cloneDigest();
    }

    public final int compareTo(Object other) {
        return Md5Comparator.compareDigests(this, (Md5Digest) other);
    }

    public Md5Digest() {
        // The byte argument only selects the private constructor and is never read.
        this((byte) 0);
    }

    private Md5Digest(byte unused) {
        blockSize = 16;
        digestBytes = new byte[16];
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // A platform without MD5 fails construction with an unchecked exception instead of a
            // checked one.
            throw new IllegalStateException(e);
        }
        dirty = false;
    }

    private Md5Digest cloneDigest() {
        Md5Digest md5digest;
        try {
            // The copy gets its own digestBytes and messageDigest, so updating one does not change
            // the other.
            md5digest = (Md5Digest) super.clone();
            md5digest.messageDigest = (MessageDigest) messageDigest.clone();
            md5digest.digestBytes = digestBytes.clone();
        } catch (CloneNotSupportedException e) {
            md5digest = new Md5Digest();
            md5digest.digestBytes = digestBytes.clone();
            md5digest.messageDigest = messageDigest;
            md5digest.dirty = dirty;
        }
        return md5digest;
    }

    /**
     * Returns the internal array itself, so a caller that writes to it alters this object's stored
     * hash.
     */
    public final byte[] getDigest() {
        if (dirty) {
            computeDigest();
            dirty = false;
        }
        return digestBytes;
    }

    public final boolean update(String s) {
        if (s == null) {
            return false;
        }
        try {
            byte[] bytes = s.getBytes("utf-8");
            // An empty string and an encoding failure both return false and leave the dirty flag
            // unchanged.
            if (bytes.length != 0)
                return update(bytes, 0, bytes.length);
        } catch (Exception ignored) {}


        return false;
    }

    private boolean update(byte bytes[], int offset, int length) {
        boolean updated;
        // Rejects null input, a non-positive length, or a range past the end. For example, offset
        // 2 with length 3 on a 4-byte array fails because 2 + 3 > 4.
        if (bytes == null || length <= 0 || offset + length > bytes.length) {
            updated = false;
        } else {
            messageDigest.update(bytes, offset, length);
            dirty = true;
            updated = true;
        }
        return updated;
    }

    public final String toString() {
        if (dirty) {
            computeDigest();
            dirty = false;
        }
        return Hex.toHexString(digestBytes);
    }

    private boolean computeDigest() {
        boolean copied = false;
        // digest() also resets the engine, so each computation covers only the bytes added since
        // the previous one.
        byte digest[] = messageDigest.digest();
        if (digest != null && digest.length == 16)
            copied = ByteArrays.copy(digest, digestBytes, digest.length);
        return copied;
    }

    public static final Md5Comparator comparator = new Md5Comparator();
    private final int blockSize;
    private byte digestBytes[];
    private MessageDigest messageDigest;
    /**
     * True when bytes have been added since the last computation, meaning digestBytes is out of
     * date.
     */
    private boolean dirty;

}
