package com.solmero.android.glideext;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.e.d;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class GifDrawableTranscoder implements d<com.bumptech.glide.load.resource.d.a, com.bumptech.glide.load.resource.a.b> {
    private com.bumptech.glide.load.resource.e.a bitmapPool;
    private static GifDrawableTranscoder instance;

    /**
     * Lazily creates one shared instance. Only the first caller's Context is used; later arguments
     * are ignored.
     */
    public static GifDrawableTranscoder getInstance(Context context) {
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
        // Only the application context is passed on, so a caller's Activity is not kept alive by
        // the singleton.
        this.bitmapPool = new com.bumptech.glide.load.resource.e.a(context.getApplicationContext());
    }

    @Override
    public final Resource<com.bumptech.glide.load.resource.a.b> a(Resource<com.bumptech.glide.load.resource.d.a> resource) {
        com.bumptech.glide.load.resource.d.a gifBitmapWrapper = resource.get();
        Resource<Bitmap> staticResource = gifBitmapWrapper.b;
        Resource<com.bumptech.glide.load.resource.c.b> gifDataResource = gifBitmapWrapper.a;
        // A static frame takes priority. In that case the GIF data resource is neither read nor
        // recycled here.
        if (staticResource != null)
            return this.bitmapPool.a(staticResource);
        else {
            try {
                // Returns null if decoding throws IOException. The GIF data resource is recycled
                // in both cases, after the drawable has been built from it.
                return new GifDrawableResource(new GifDrawable(gifDataResource.get().a.b));
            } catch (IOException ex) {
                return null;
            } finally {
                gifDataResource.recycle();
            }
        }
    }

    @Override
    public final String a() {
        return "transform to lender gif drawable";
    }
}
