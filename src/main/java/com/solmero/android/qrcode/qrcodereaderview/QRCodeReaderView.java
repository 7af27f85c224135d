/*
 * Shows the camera preview on this surface and decodes preview frames as QR codes. Surface
 * callbacks and screen pause/resume drive the inner CameraManager, which opens the camera only
 * when the surface is ready, nothing has paused it and no camera is held. Each frame goes to a
 * single background executor at most one at a time, and a decoded text is posted back to the main
 * thread for the listener. Detaching closes the camera and shuts the executor down, and
 * reattaching creates a new one.
 */
package com.solmero.android.qrcode.qrcodereaderview;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A camera preview that reads QR codes: each preview frame is decoded off the main thread, and
 * every text read goes to the listener on the main thread. The camera is opened while the surface
 * exists and the owner has not paused it (cameraManager.pause/resume follow the screen).
 */
public class QRCodeReaderView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text);
    }

    public final CameraManager cameraManager = new CameraManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Not final because a shut-down executor accepts no tasks, so onAttachedToWindow replaces it
     * after a detach.
     */
    private ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final QRCodeReader reader = new QRCodeReader();
    private OnQRCodeReadListener listener;
    /**
     * Volatile because the main thread sets these flags while the decoder thread reads or clears
     * them.
     */
    private volatile boolean decodingEnabled = true;
    private volatile boolean decoding;

    public QRCodeReaderView(Context context) {
        this(context, null);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this registration the surface callbacks never arrive and the camera is never
        // opened.
        getHolder().addCallback(this);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    public void setQRDecodingEnabled(boolean enabled) {
        decodingEnabled = enabled;
    }

    /**
     * The new interval applies from the next scheduled autofocus run onward.
     */
    public void setAutofocusInterval(long intervalMs) {
        cameraManager.autofocusInterval = intervalMs;
    }

    public void setTorchEnabled(boolean enabled) {
        cameraManager.torch = enabled;
        // applyTorch does nothing while no camera is open; open calls it again, so the stored flag
        // still takes effect later.
        cameraManager.applyTorch();
    }

    public void setBackCamera() {
        // facing is read only in open, so the change shows on the next open.
        cameraManager.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is set before open because open returns early while it is false.
        cameraManager.surfaceReady = true;
        cameraManager.open();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraManager.surfaceReady = false;
        cameraManager.close();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreating here lets a view detached and reattached decode again.
        if (decoder.isShutdown()) {
            decoder = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cameraManager.close();
        decoder.shutdown();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames that arrive while a decode is running are dropped rather than queued, which keeps
        // the work to one frame at a time.
        if (!decodingEnabled || decoding || listener == null || data == null) {
            return;
        }
        // The preview size is read here, before handing off, so the decoder thread does not touch
        // the camera.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        // Set before execute so that the very next frame is already rejected.
        decoding = true;
        decoder.execute(() -> {
            try {
                // The whole frame is used, without cropping; the luminance source reads the first
                // width times height bytes as the grey image.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                        0, 0, size.width, size.height, false);
                final Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
                mainHandler.post(() -> {
                    // Checked again on the main thread because decoding may have been disabled, or
                    // the listener cleared, after the frame was taken.
                    if (decodingEnabled && listener != null) {
                        listener.onQRCodeRead(result.getText());
                    }
                });
            } catch (ReaderException | RuntimeException ignored) {
                // no code in this frame
            } finally {
                // In finally so that a frame without a code, or a failure, still resets the reader
                // and lets the next frame through.
                reader.reset();
                decoding = false;
            }
        });
    }

    /** Opens and releases the camera, with its torch and periodic autofocus. */
    public final class CameraManager {
        private Camera camera;
        private boolean surfaceReady;
        private boolean paused;
        private boolean torch;
        private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        private long autofocusInterval = 2000L;

        /**
         * Reschedules itself only while a camera is open, so it stops once close has cleared the
         * camera and removed pending runs.
         */
        private final Runnable autofocus = new Runnable() {
            @Override
            public void run() {
                if (camera != null) {
                    try {
                        camera.autoFocus(null);
                    } catch (RuntimeException ignored) {
                    }
                    mainHandler.postDelayed(this, autofocusInterval);
                }
            }
        };

        public void resume() {
            paused = false;
            open();
        }

        public void pause() {
            paused = true;
            close();
        }

        void open() {
            // Makes open repeatable: a second call with a camera held, while paused, or without a
            // surface does nothing.
            if (camera != null || paused || !surfaceReady) {
                return;
            }
            try {
                // Falls back to camera 0 when no camera has the requested facing.
                int id = 0;
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == facing) {
                        id = i;
                        break;
                    }
                }
                camera = Camera.open(id);
                // The display and the frame callback are set before startPreview, so frames reach
                // onPreviewFrame from the first one.
                camera.setPreviewDisplay(getHolder());
                camera.setPreviewCallback(QRCodeReaderView.this);
                applyTorch();
                camera.startPreview();
                mainHandler.postDelayed(autofocus, autofocusInterval);
            } catch (Exception e) {
                // Any failure part way through releases whatever was opened and leaves camera
                // null, so a later open can retry.
                close();
            }
        }

        void close() {
            // Pending autofocus runs are removed first so none reaches a released camera.
            mainHandler.removeCallbacks(autofocus);
            if (camera != null) {
                // The frame callback is detached before stopping and releasing, so no frame
                // arrives after release.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }

        void applyTorch() {
            if (camera == null) {
                return;
            }
            try {
                Camera.Parameters parameters = camera.getParameters();
                String mode = torch ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
                // Only modes the device lists are set; otherwise the torch flag stays stored and
                // nothing changes.
                if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
                    parameters.setFlashMode(mode);
                    camera.setParameters(parameters);
                }
            } catch (RuntimeException ignored) {
            }
        }
    }
}
