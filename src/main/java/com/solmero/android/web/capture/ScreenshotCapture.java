/*
 * Renders a WebView into a bitmap, shrinks it to about one megapixel, optionally stamps a QR code
 * onto it, saves it as a JPEG, and then opens a share URI that carries the saved path. capture
 * assembles a one-shot RxJava pipeline, and nothing runs until the returned Completable is
 * subscribed. The view is drawn on the subscribing thread, which must be the main thread because
 * it touches the view. Scaling, QR drawing and saving run on the io scheduler, and the share step
 * runs back on the main thread. Each call creates a new instance whose fields carry the inputs and
 * start time between stages.
 */
package com.solmero.android.web.capture;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View.MeasureSpec;
import android.webkit.WebView;

import com.solmero.android.common.utils.IoUtils;
import com.solmero.android.router.Router;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.EnumMap;

public final class ScreenshotCapture {

    private static boolean useDrawingCache;
    private final int maxPixels;
    private String channel;
    private String link;
    private long startTime;
    private String qrContent;
    private RectF qrBounds;
    /**
     * Chosen once in the constructor. Every capture writes the same file name, so a new capture
     * replaces the previous file.
     */
    private String savePath;
    private WebView webView;

    private ScreenshotCapture(WebView webView, String link, String channel, String qrContent, RectF qrBounds) {
        this.webView = webView;
        this.link = link;
        this.channel = channel;
        this.qrContent = qrContent;
        this.qrBounds = qrBounds;

        final Context context = webView.getContext();
        // With both storage permissions the image goes to Pictures/Screenshots in shared storage.
        // Otherwise it goes to the app's cache directory, which needs no permission.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                    + "/Screenshots/webview-capture.jpg";
        } else {
            savePath = context.getCacheDir() + "/webview-capture.jpg";
        }

        // Pixel budget for scaleDown: 1024*1024 = 1,048,576 pixels.
        maxPixels = 1024 * 1024;
    }

    public static Completable capture(WebView webView, String link, String channel, String qrContent, RectF qrBounds) {
        final ScreenshotCapture capture = new ScreenshotCapture(webView, link, channel, qrContent, qrBounds);
        // Single.create runs captureOnMainThread on the subscribing thread. observeOn then moves
        // the following map steps to the io scheduler, which keeps view drawing and file work on
        // separate threads.
        Single captured = Single.create(emitter -> captureOnMainThread(capture, emitter)).observeOn(io.reactivex.schedulers.Schedulers.io());
        Single scaled = captured.map((Function<Bitmap, Bitmap>) capture::scaleDown);
        Single withQrCode = scaled.map((Function<Bitmap, Bitmap>) capture::drawQrCode);
        Single saved = withQrCode.map((Function<Bitmap, String>) capture::saveBitmap).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Function<String, CompletableSource> mapper = path -> openShare(capture, path);
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(mapper, "mapper is null");
        // Equivalent to saved.flatMapCompletable(mapper). It completes once the share URI has been
        // opened, or errors if any earlier stage failed.
        return io.reactivex.plugins.RxJavaPlugins.onAssembly(new SingleFlatMapCompletable(saved, mapper));
    }

    private static void captureOnMainThread(ScreenshotCapture capture, SingleEmitter emitter) throws Exception {
        capture.startTime = System.currentTimeMillis();
        Bitmap b;
        // Below API 21, capturePicture records the whole content. An empty picture leaves b as
        // null, and that null is what the emitter receives.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            Picture picture = capture.webView.capturePicture();
            int width = picture.getWidth();
            int height = picture.getHeight();
            if (width > 0 && height > 0) {
                // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, which halves
                // memory for tall pages.
                b = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                picture.draw(new Canvas(b));
            } else {
                b = null;
            }
        } else if (useDrawingCache) {
            capture.webView.measure(MeasureSpec.makeMeasureSpec(
                    MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(
                            MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED));
            capture.webView.layout(0, 0,
                    capture.webView.getMeasuredWidth(),
                    capture.webView.getMeasuredHeight());
            capture.webView.setDrawingCacheEnabled(true);
            capture.webView.buildDrawingCache();
            b = Bitmap.createBitmap(capture.webView.getMeasuredWidth(),
                    capture.webView.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            Paint paint = new Paint();
            c.drawBitmap(b, 0, capture.webView.getMeasuredHeight(), paint);
            capture.webView.draw(c);
            capture.webView.getParent().requestLayout();
        } else {
            // On API 21 and later, the page is drawn in screen-sized slices.
            b = capture.captureWebView();
        }
        emitter.onSuccess(b);
    }

    private static CompletableSource openShare(final ScreenshotCapture capture, final String s) throws Exception {
        // Opening the URI is deferred until subscription, which flatMapCompletable performs as
        // soon as the saved path arrives.
        return observer -> openShareUri(capture, s, observer);
    }

    private static void openShareUri(ScreenshotCapture capture, String cb, CompletableObserver emitter) {
        try {
            long endTime = System.currentTimeMillis();
            new StringBuilder("all processes time: ").append(endTime - capture.startTime);
            String uriString = null;
            // Only the saved path is URL-encoded. link and channel are inserted exactly as given.
            try {
                uriString = "drm-sdk://share.drm/share?link="
                        + capture.link
                        + "&iconUrl="
                        + URLEncoder.encode(cb, "utf-8")
                        + "&channel="
                        + capture.channel
                        + "&type=image";
            } catch (UnsupportedEncodingException e) {
            }
            Router.openUri(capture.webView.getContext(), uriString);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    // Lays the view out at its full content height, then draws it screen by screen while scrolling
    private Bitmap captureWebView() {
        new StringBuilder("size: ").append(webView.getWidth()).append(", ").append(webView.getHeight());
        int oldWidth = webView.getWidth();
        int oldHeight = webView.getHeight();
        int newWidth = oldWidth;
        int newHeight = 0;
        // The unspecified measure yields the full content height, which is kept as newHeight. The
        // view is then measured again at its old width and height, so it stays one screen tall
        // while it draws.
        webView.measure(MeasureSpec.makeMeasureSpec(
                MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(
                        MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED));
        webView.layout(0, 0, webView.getMeasuredWidth(), webView
                .getMeasuredHeight());
        newHeight = webView.getMeasuredHeight();
        webView.measure(MeasureSpec.makeMeasureSpec(newWidth,
                MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(oldHeight,
                MeasureSpec.EXACTLY));
        webView.layout(0, 0, webView.getMeasuredWidth(), webView
                .getMeasuredHeight());
        newWidth = webView.getWidth();
        int pageHeight = webView.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeight,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Slices run from the bottom up. With content 2500 and page 1000, i becomes 1500, then
        // 500, then 0 for the last partial slice. Each draw is clipped to rows [i, i+1000), so the
        // top slice repaints rows 500..1000.
        int i = newHeight;
        while (i > 0) {
            if (i < pageHeight) {
                i = 0;
            } else {
                i -= pageHeight;
            }

            canvas.save();
            canvas.clipRect(0, i, newWidth, i + pageHeight);
            // Scrolling to i makes the view paint the content at offset i, and the clip limits
            // that paint to this slice's rows of the tall bitmap.
            webView.scrollTo(0, i);
            webView.draw(canvas);
            canvas.restore();
        }
        long endTime = System.currentTimeMillis();
        new StringBuilder("capture main thread time: ").append(endTime - startTime);
        return bitmap;
    }

    private Bitmap scaleDown(Bitmap bitmap) {
        // Example: a 1080x4000 capture has 4,320,000 pixels, so ratio = 1,048,576/4,320,000 ≈
        // 0.2427. The square root is ≈ 0.4927, and times 0.99 it is ≈ 0.4877, giving about
        // 527x1951 ≈ 1.03M pixels. The 0.99 factor keeps rounding from pushing the result over the
        // budget.
        if (bitmap.getWidth() * bitmap.getHeight() > maxPixels) {
            double ratio = (double) maxPixels / (double) (bitmap.getWidth() * bitmap.getHeight());
            float scale = (float) Math.sqrt(ratio) * 0.99F;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            Bitmap scaledBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The source is recycled once the scaled copy exists, so only the returned bitmap may
            // be used afterwards.
            bitmap.recycle();
            return scaledBmp;
        } else {
            return bitmap;
        }
    }

    private Bitmap drawQrCode(Bitmap bitmap) throws WriterException {
        // All four qrBounds fractions are multiplied by the bitmap width, so top and bottom are
        // measured in widths as well. For example, on a 527-wide image a top of 1.5 lands at row
        // 790. qrBounds must be non-null whenever qrContent is non-empty.
        if (!TextUtils.isEmpty(qrContent)) {
            int bitmapWidth = bitmap.getWidth();
            int qrLeft = (int) (qrBounds.left * bitmapWidth);
            int qrTop = (int) (qrBounds.top * bitmapWidth);
            int qrRight = (int) (qrBounds.right * bitmapWidth);
            int qrBottom = (int) (qrBounds.bottom * bitmapWidth);

            // A null QR bitmap, for example after an encoding failure, leaves the screenshot
            // unchanged.
            Bitmap qrBitmap = createQrBitmap(qrRight - qrLeft, qrBottom - qrTop);
            Canvas canvas = new Canvas(bitmap);
            if (qrBitmap != null) {
                canvas.drawBitmap(qrBitmap, qrLeft, qrTop, new Paint());
            }
        }

        return bitmap;
    }

    private Bitmap createQrBitmap(int w, int h) {
        String content = qrContent;
        if (content == null) {
            return null;
        }

        EnumMap<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 0 removes the quiet zone, so the code fills the requested box.
        hints.put(EncodeHintType.MARGIN, 0);
        MultiFormatWriter qrCodeWriter = new MultiFormatWriter();

        BitMatrix result;
        try {
            result = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, w, h, hints);
        } catch (Exception e) {
            return null;
        }

        // The bitmap takes the matrix's own size, which the writer can make larger than w by h
        // when the content needs more modules than fit.
        int resultWidth = result.getWidth();
        int resultHeight = result.getHeight();
        int[] pixels = new int[resultWidth * resultHeight];
        for (int y = 0; y < resultHeight; y++) {
            int offset = y * resultWidth;
            for (int x = 0; x < resultWidth; x++) {
                // Set modules become opaque black and the rest become opaque white.
                pixels[offset + x] = result.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(resultWidth, resultHeight, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, resultWidth, 0, 0, resultWidth, resultHeight);
        return bitmap;
    }

    /**
     * Creates the parent folders, deletes any previous file and writes the bitmap as JPEG at
     * quality 100. The stream is closed even on failure, and an open
     * failure reaches the pipeline as an error.
     */
    private String saveBitmap(Bitmap bitmap) throws FileNotFoundException {
        FileOutputStream os = null;
        try {
            File file = new File(savePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }

            os = new FileOutputStream(savePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            return savePath;
        } finally {
            IoUtils.closeQuietly(os);
        }
    }
}
