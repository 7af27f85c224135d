/*
 * Shows an image loaded from a URL string through Glide, with placeholder and error drawables,
 * either a cross-fade or no animation, and an option to skip both the memory and disk caches. Each
 * setImageUrl overload passes its defaults on to the four-argument version. An empty URL returns
 * early and leaves the current image in place. When Glide reports the image ready, the registered
 * success listener is notified.
 */
package com.solmero.android.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.solmero.android.util.extra.StringUtils;

public class NetImageView extends ImageView {

	public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetImageView(Context context) {
		super(context);
	}

	public interface ImageLoadSuccessListener {
		void onSuccess();
	}

	public interface ImageLoadErrorListener {
	}

	private ImageLoadSuccessListener successListener;
	private ImageLoadErrorListener errorListener;

	/**
	 * Read when a request is built to choose between crossFade and dontAnimate.
	 */
	protected boolean animate = true;

	public final void disableAnimation() {
		this.animate = false;
	}

	/**
	 * Cross-fade length in milliseconds, 1000 by default.
	 */
	protected int animationDuration = 1000;

	public void setAnimationDuration(long animationDuration) {
		this.animationDuration = (int) animationDuration;
	}

	public void setImageUrl(final String uri, int placeholder,
			boolean isCacheMemory, int error) {
		// Empty or null URLs return early, so the view keeps whatever it showed before.
		if (StringUtils.isEmpty(uri)) {
			return;
		}
		DrawableRequestBuilder<Uri> builder = Glide.with(getContext()).load(Uri.parse(uri))//
				.placeholder(placeholder)//
				.error(error).dontTransform().skipMemoryCache(!isCacheMemory);
		// When caching is off, both the memory cache and the disk cache are skipped, so each load
		// goes back to the source.
		if (!isCacheMemory) {
			builder.diskCacheStrategy(DiskCacheStrategy.NONE);
		}
		(animate ? builder.crossFade(animationDuration) : builder.dontAnimate()).listener(new RequestListener() {
			@Override
			public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
				if (successListener != null) {
					successListener.onSuccess();
				}
				// Returning false leaves Glide to put the image into this view as usual.
				return false;
			}

			@Override
			public final boolean onException(Exception e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
				if (errorListener != null) {
					// The error listener declares no callback to notify.
				}
				// False here too, so Glide still shows the error drawable.
				return false;
			}
		}).into(this);
	}

	public void setImageUrl(final String uri, int placeholder) {
		// The placeholder doubles as the error drawable, and memory caching stays on.
		setImageUrl(uri, placeholder, true, placeholder);
	}

	public void setImageUrl(final String uri) {
		setImageUrl(uri, R.drawable.drw_img_default);
	}

	public void setImageUrl(final String uri, boolean isCacheMemory) {
		setImageUrl(uri, R.drawable.drw_img_default, isCacheMemory,
				R.drawable.drw_img_default);
	}

	@Override
	public void setImageResource(int imageResId) {
		super.setImageResource(imageResId);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
	}

	public void setImageResourceWithoutClean(int imageResId) {
		super.setImageResource(imageResId);
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
	}

	public void setImageUrl(final String uri, boolean animate,
			int defaultDrawable) {
		// The field is swapped only for this call and then restored. The builder reads it
		// synchronously to pick crossFade or dontAnimate, so the request keeps the chosen setting.
		boolean previous = this.animate;
		this.animate = animate;
		setImageUrl(uri, defaultDrawable, animate, defaultDrawable);
		this.animate = previous;
	}

	public void setOnImageLoadListener(ImageLoadSuccessListener listener) {
		setOnImageLoadSuccessListener(listener);
	}

	/**
	 * Holds a single listener; a new call replaces the previous one.
	 */
	public void setOnImageLoadSuccessListener(ImageLoadSuccessListener listener) {
		this.successListener = listener;
	}

	public void setOnImageLoadErrorListener(ImageLoadErrorListener listener) {
		this.errorListener = listener;
	}

}
