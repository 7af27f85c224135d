/*
 * Checks that Md5Utils.md5 gives lowercase hex of the known digests of "abc" and "", and that Hex
 * prints two uppercase digits per byte, prints "" for null, and orders arrays first by length,
 * then by signed byte value.
 */
package com.solmero.android.util.common;

import static org.junit.Assert.assertEquals;

import com.solmero.android.common.utils.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HexAndMd5Test {

    @Test
    public void md5IsLowercaseHexOfTheDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.md5(""));
    }

    @Test
    public void hexKeepsNegativeBytesInRangeAndOrdersByLengthThenSignedValue() {
        assertEquals("00FF7F80", Hex.toHexString(new byte[] {0, -1, 127, -128}));
        assertEquals("", Hex.toHexString(null));
        // The shorter array is smaller even though its byte, 9, is larger.
        assertEquals(-1, Hex.compareBytes(new byte[] {9}, new byte[] {0, 0}));
        // 0x80 is -128 as a signed byte, so it sorts below 0.
        assertEquals(-1, Hex.compareBytes(new byte[] {(byte) 0x80}, new byte[] {0}));
        assertEquals(0, Hex.compareBytes(new byte[] {1, 2}, new byte[] {1, 2}));
    }
}
