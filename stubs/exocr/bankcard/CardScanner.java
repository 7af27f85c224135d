/* Stand-in for the bank-card OCR SDK (package exocr.bankcard, not served): only the members the app calls. */
package exocr.bankcard;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

/**
 * Runs the camera for the bank-card scanning screen: preview, torch, focus and the photo taken
 * with the shutter. Reading the card number from the preview frames is the vendor's native
 * engine, which is not part of this build, so no card is ever detected while scanning; a photo
 * taken with the shutter is handed to the screen.
 */
public class CardScanner implements SurfaceHolder.Callback {
    public int mPreviewWidth = 640;
    public int mPreviewHeight = 480;

    private final BankCardOcrActivity activity;
    private Camera camera;
    private SurfaceHolder holder;
    private boolean flashOn;

    public CardScanner(BankCardOcrActivity activity) {
        this.activity = activity;
    }

    /** Reads the camera's preview size. */
    public void prepareScanner() {
        Camera probe = Camera.open();
        try {
            Camera.Size size = probe.getParameters().getPreviewSize();
            if (size != null && size.width > 0 && size.height > 0) {
                mPreviewWidth = size.width;
                mPreviewHeight = size.height;
            }
        } finally {
            probe.release();
        }
    }

    /** Opens the camera and shows its preview on the surface; false when the camera can't be had. */
    public boolean resumeScanning(SurfaceHolder surfaceHolder) {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                return false;
            }
        }
        holder = surfaceHolder;
        holder.addCallback(this);
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startPreview();
        }
        return true;
    }

    public void pauseScanning() {
        if (holder != null) {
            holder.removeCallback(this);
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        flashOn = false;
    }

    public void endScanning() {
        pauseScanning();
        holder = null;
    }

    /** Where the card should be held, in preview pixels: centred, 80% of the width, card-shaped. */
    public Rect getGuideFrame() {
        int width = mPreviewWidth * 4 / 5;
        int height = (int) (width / 1.586f);
        if (height > mPreviewHeight * 4 / 5) {
            height = mPreviewHeight * 4 / 5;
            width = (int) (height * 1.586f);
        }
        int left = (mPreviewWidth - width) / 2;
        int top = (mPreviewHeight - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /** Switches the torch; false when the camera has none. */
    public boolean setFlashOn(boolean on) {
        if (camera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            if (parameters.getSupportedFlashModes() == null || !parameters.getSupportedFlashModes().contains(mode)) {
                return false;
            }
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            flashOn = on;
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void triggerAutoFocus(boolean isManual) {
        if (camera != null) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** Takes a photo; the screen receives it as a bitmap. */
    public void takePicture() {
        if (camera != null) {
            camera.takePicture(null, null, (data, cam) ->
                    activity.onPictureTaken(data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length)));
        }
    }

    /** Shows a hint over the preview. */
    public void setScanInstructions(String text) {
        OverlayView overlay = findOverlay(activity.getWindow().getDecorView());
        if (overlay != null) {
            overlay.setScanInstructions(text);
        }
    }

    private static OverlayView findOverlay(View view) {
        if (view instanceof OverlayView) {
            return (OverlayView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                OverlayView found = findOverlay(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void startPreview() {
        if (camera == null || holder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception ignored) {
            // the preview stays dark
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
