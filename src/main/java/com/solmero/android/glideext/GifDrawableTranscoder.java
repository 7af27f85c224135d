/*
 * Converts Glide's GifBitmapWrapper results into drawables. Static bitmaps go through Glide's own
 * bitmap transcoder, and animated content is rebuilt as a pl.droidsonroids GifDrawable from the
 * raw GIF bytes. One lazily created instance is shared by every caller.
 */
package com.solmero.android.glideext;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class GifDrawableTranscoder implements ResourceTranscoder<com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    private com.bumptech.glide.load.resource.transcode.GlideBitmapDrawableTranscoder bitmapPool;
    /**
     * volatile makes a fully built instance visible to threads that read it outside the lock in
     * getInstance.
     */
    private static volatile GifDrawableTranscoder instance;

    public static GifDrawableTranscoder getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one. Only the first
        // caller's Context is used; later ones are ignored.
        if (instance == null) {
            synchronized (GifDrawableTranscoder.class) {
                if (instance == null) {
                    instance = new GifDrawableTranscoder(context);
                }
            }
        }
        return instance;
    }


    private GifDrawableTranscoder(Context context) {
        // Only the application context is passed on, not the caller's own context.
        this.bitmapPool = new com.bumptech.glide.load.resource.transcode.GlideBitmapDrawableTranscoder(context.getApplicationContext());
    }

    @Override
    public final Resource<com.bumptech.glide.load.resource.drawable.GlideDrawable> transcode(Resource<com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper> resource) {
        com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper gifBitmapWrapper = resource.get();
        Resource<Bitmap> staticResource = gifBitmapWrapper.getBitmapResource();
        Resource<com.bumptech.glide.load.resource.gif.GifDrawable> gifDataResource = gifBitmapWrapper.getGifResource();
        // A present bitmap takes precedence over GIF data and goes through Glide's transcoder. The
        // raw cast fits its result to the GlideDrawable resource type.
        if (staticResource != null)
            return (Resource) this.bitmapPool.transcode(staticResource);
        else {
            try {
                // The GIF bytes are decoded into a new GifDrawable; an IOException while decoding
                // yields null instead of a resource.
                return new GifDrawableResource(new GifDrawable(gifDataResource.get().getData()));
            } catch (IOException ex) {
                return null;
            } finally {
                // The Glide GIF resource is recycled on both the success and the failure path,
                // after its bytes have been read.
                gifDataResource.recycle();
            }
        }
    }

    @Override
    public final String getId() {
        return "transform to lender gif drawable";
    }
}
