/*
 * Compresses one image from a content uri into a JPEG file and emits its path and size. The image
 * is decoded twice: a bounds-only pass reads its size, then a second pass decodes it at the
 * smallest power-of-two sample that brings both sides down to MAX_SIZE or less. The decoded bitmap
 * is written to the target, its dimensions go into the info, and the bitmap is freed. A single
 * one-entry map, keyed by the source uri, is emitted before completion. Any exception thrown here,
 * such as a non-image source, reaches the subscriber as an error.
 */
package com.solmero.android.foxtalk.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solmero.android.foxtalk.database.table.Images;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.FileOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Scales a picked or captured image down to at most MAX_SIZE pixels a side and writes it as JPEG
 * to the target file; emits the result keyed by the source uri.
 */
public final class CompressOnSubscribe implements FlowableOnSubscribe<Map<Uri, CompressOnSubscribe.CompressedImageInfo>> {
    /**
     * An upper bound, not the output size: halving steps can land well below it, e.g. 4000x3000
     * samples by 4 to 1000x750.
     */
    static final int MAX_SIZE = 1280;
    /**
     * JPEG quality on the 0 to 100 scale of Bitmap.compress.
     */
    static final int QUALITY = 80;

    /**
     * The compressed file, ready to be sent as an image message.
     */
    public static final class CompressedImageInfo extends Images {
        CompressedImageInfo(String path, int width, int height) {
            setPath(path);
            setWidth(width);
            setHeight(height);
        }
    }

    private final Context context;
    private final Uri source;
    private final File target;

    public CompressOnSubscribe(Context context, Uri source, File target) {
        // The application context is kept so that a pending subscription does not hold an
        // activity.
        this.context = context.getApplicationContext();
        this.source = source;
        this.target = target;
    }

    @Override
    public void subscribe(FlowableEmitter<Map<Uri, CompressedImageInfo>> emitter) throws Exception {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled and no pixels are allocated; if the stream cannot
        // be decoded they stay negative.
        options.inJustDecodeBounds = true;
        // Each pass opens its own stream because the first pass consumes it.
        try (InputStream in = resolver.openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        // Trace 4000x3000: sample 1 gives 4000, sample 2 gives 2000, sample 4 gives 1000 and 750,
        // so 4 is kept. Negative bounds from a failed first pass stop the loop at once with sample
        // 1.
        while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
            sample *= 2;
        }
        // New options, so the second pass decodes pixels instead of only bounds.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // decodeStream returns null for data it cannot decode.
        if (bitmap == null) {
            throw new IOException("Not an image: " + source);
        }
        // An existing target file is overwritten.
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        }
        // The sampled bitmap's size is used because that is what was written, not the source's
        // size.
        CompressedImageInfo info = new CompressedImageInfo(target.getAbsolutePath(), bitmap.getWidth(), bitmap.getHeight());
        // Recycled only after its width and height have been read.
        bitmap.recycle();
        emitter.onNext(Collections.singletonMap(source, info));
        emitter.onComplete();
    }
}
