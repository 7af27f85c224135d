/*
 * Opens the QR code screen with a link in its strQRcode extra, takes the bitmap it shows and
 * decodes it with the ZXing QR reader to confirm that it encodes that same link. Before decoding,
 * the bitmap is copied onto a larger white canvas so that the reader finds blank margin around the
 * symbol.
 */
package com.solmero.lender.ui.qrcode;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import host.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import solmero.com.R;

/** The share screen's QR code: the code shown reads back as the shared link. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QRcodeActivityTest {

    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void showsTheLinkAsAQrCode() throws Exception {
        String link = "https://www.lending-app.example/invite?key=100001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRcodeActivity.class).putExtra("strQRcode", link);
        QRcodeActivity screen = Robolectric.buildActivity(QRcodeActivity.class, intent).setup().get();
        ImageView image = screen.findViewById(R.id.imgQRcode);
        // The image may be filled after setup, so the test waits until the drawable is a
        // BitmapDrawable before casting it.
        Bank.await("the code", () -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap code = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // a quiet zone around it, as a reader needs
        Bitmap framed = Bitmap.createBitmap(code.getWidth() + 40, code.getHeight() + 40, Bitmap.Config.ARGB_8888);
        // Filled opaque white so that the 20-pixel border on each side reads as the quiet zone; a
        // 300×300 code becomes a 340×340 canvas.
        framed.eraseColor(0xffffffff);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // Copies the code's pixels in at offset (20, 20), centring it in the frame, which is 40
        // pixels wider and taller.
        framed.setPixels(pixels, 0, code.getWidth(), 20, 20, code.getWidth(), code.getHeight());
        int[] all = new int[framed.getWidth() * framed.getHeight()];
        framed.getPixels(all, 0, framed.getWidth(), 0, 0, framed.getWidth(), framed.getHeight());
        // RGBLuminanceSource turns the ARGB pixels into luminance, and HybridBinarizer thresholds
        // that into black and white for the reader.
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(framed.getWidth(), framed.getHeight(), all)));
        // decode throws when no code is found, which fails the test; otherwise the decoded text
        // must equal the link exactly.
        assertEquals(link, new QRCodeReader().decode(bits).getText());
    }
}
