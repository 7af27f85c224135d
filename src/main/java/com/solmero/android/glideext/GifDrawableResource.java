/*
 * Wraps a decoded GifDrawable in Glide's Resource contract. get hands back the drawable, getSize
 * reports its allocation in bytes and recycle releases it.
 */
package com.solmero.android.glideext;

import android.os.Build;

import com.bumptech.glide.load.engine.Resource;

import pl.droidsonroids.gif.GifDrawable;

final class GifDrawableResource implements Resource {
    private GifDrawable gifDrawable;

    public GifDrawableResource(GifDrawable gifDrawable) {
        this.gifDrawable = gifDrawable;
    }

    @Override
    public final int getSize() {
        GifDrawable gif = this.gifDrawable;
        // The byte count is narrowed to int by a cast.
        return (int) gif.getAllocationByteCount();
    }

    @Override
    public final void recycle() {
        GifDrawable gif = this.gifDrawable;
        gif.recycle();
    }

    @Override
    public final Object get() {
        return this.gifDrawable;
    }
}
