/*
 * Checks both directions of QR handling under Robolectric's native graphics. One test asks the
 * router to show a code for a fixed text, then keeps drawing the QRCodeView into a square white
 * bitmap and decoding it with ZXing until the text comes back. The other grants the camera and
 * opens the decode screen, then fakes the surface and one NV21 preview frame holding a ZXing-drawn
 * code. It waits for the screen to finish and reads the result from the last Intent posted on the
 * EventBus. The test subscribes to the bus only for that test.
 */
package com.solmero.android.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solmero.android.common.EventBus;
import com.solmero.android.qrcode.qrcodereaderview.QRCodeReaderView;
import com.solmero.android.router.Router;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import replacement.server.RunningServer;
import host.Bank;

/** Showing a QR code (drawn, then read back with ZXing) and reading one from the camera's frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QRCodeTest {
    @Rule
    public final RunningServer run = new RunningServer();

    /**
     * Intents posted on the EventBus while this instance is registered, in arrival order; the
     * decode result is the last one.
     */
    private final List<Intent> events = new ArrayList<>();

    /**
     * Otto calls this for each posted Intent while the test object is registered.
     */
    @Subscribe
    public void onEvent(Intent event) {
        events.add(event);
    }

    /**
     * Decodes a bitmap with ZXing and returns null on any failure, so a polling wait can keep
     * retrying.
     */
    private static String read(Bitmap bitmap) {
        // A row-major ARGB copy of the whole bitmap with stride equal to width; a 100×100 bitmap
        // fills 10,000 ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // HybridBinarizer turns luminance into black and white; QRCodeReader throws when it
            // finds no readable code, and the catch below turns that into null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void showsTheCodeOfTheText() throws Exception {
        // a fixed text: the logo over the middle leaves some codes unreadable to ZXing, so the port must not vary it
        String text = "https://www.lender.example/h5/invite?code=42";
        Router.routerUri().qrCodeRequest(text, true);
        QRCodeActivity screen = Bank.next(null, QRCodeActivity.class);
        QRCodeView view = screen.findViewById(R.id.qrdecoderview);
        // A laid-out view is needed, because createBitmap rejects a zero size.
        assertTrue(view.getWidth() > 0);
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getWidth(), Bitmap.Config.ARGB_8888);
        Bank.await("the code drawn", () -> {
            // Each attempt starts from white, since draw paints over whatever the previous attempt
            // left.
            shown.eraseColor(Color.WHITE);
            view.draw(new Canvas(shown));
            return text.equals(read(shown));
        });
    }

    @Test
    public void readsTheCodeTheCameraSees() throws Exception {
        EventBus.register(this);
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            Router.routerUri().qrDecodeRequest();
            QRDecodeActivity screen = Bank.next(null, QRDecodeActivity.class);
            QRCodeReaderView reader = screen.findViewById(R.id.qrdecoderview);
            // Each callback registered on the reader's fake surface holder is told that the
            // surface now exists, as the system would do when the preview surface comes up.
            for (SurfaceHolder.Callback callback : shadowOf(reader).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(reader.getHolder());
            }

            // one preview frame (NV21: the luminance plane, then chroma) showing the code on white
            Camera camera = Camera.open(ShadowCamera.getLastOpenedCameraId());
            Camera.Size size = camera.getParameters().getPreviewSize();
            // The code is drawn at 240×240 and placed in the frame's top-left corner.
            BitMatrix code = new QRCodeWriter().encode("solmero://invite?code=42", BarcodeFormat.QR_CODE, 240, 240);
            // NV21 needs width×height luminance bytes plus half as many chroma bytes; for a
            // 320×240 preview that is 76,800 + 38,400 = 115,200. The chroma part stays zero.
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    // Pixels outside the 240×240 code, and light modules inside it, become white
                    // (255); dark modules become 0.
                    boolean dark = x < code.getWidth() && y < code.getHeight() && code.get(x, y);
                    frame[y * size.width + x] = (byte) (dark ? 0 : 255);
                }
            }
            // The frame goes straight to the reader's preview callback.
            reader.onPreviewFrame(frame, camera);
            Bank.await("the code read", screen::isFinishing);
            // The response is JSON, carried as the RESPONSE string extra of the last posted
            // Intent.
            JSONObject response = new JSONObject(events.get(events.size() - 1).getStringExtra("RESPONSE"));
            assertEquals("success", response.getString("status"));
            assertEquals("solmero://invite?code=42", response.getJSONObject("content").getString("data"));
        } finally {
            // Unregistering in finally keeps this instance off the bus even when an assertion
            // fails.
            EventBus.unregister(this);
        }
    }
}
