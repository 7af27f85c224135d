/*
 * Shows toasts from any thread. Each public entry point checks whether it runs on the main thread
 * and otherwise posts the work through one main-looper Handler, created on first use. The show
 * family builds a TextView styled from the DR_Toast style, with a fixed fallback for each
 * attribute, unless a ToastProvider is set; in that case it shows the provider's toast.
 * showMessage and showResourceShort use a plain platform text toast and skip empty messages. Every
 * toast that is shown is also reported to the analytics agent right after show().
 */
package com.solmero.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.util.extra.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * @see android.widget.Toast
 */
public final class ToastHelper {

	/**
	 * Positions in this array are the indices read from the TypedArray in showCustom, from 0 (text
	 * size) to 6 (top offset), so reordering it changes which value each read gets.
	 */
	private static final int[] toastStyleAttrs = { android.R.attr.textSize,
			android.R.attr.textColor, android.R.attr.gravity,
			android.R.attr.layout_gravity, android.R.attr.background,
			android.R.attr.padding, android.R.attr.topOffset };

	private static Handler mainHandler;
	/**
	 * When non-null, showCustom shows this provider's toast instead of building the styled one.
	 */
	private static ToastProvider customToast;

	/** Show a toast safely from any threads. */
	public static void show(final Context context, final CharSequence text,
			final int duration) {
		// Creating a toast and its view needs a thread with a Looper, so calls made off the main
		// thread are re-posted to it.
		if (DeviceInfo2.isMainThread()) {
			showCustom(context, text, duration);
		} else {
			postToMain(() -> showCustom(context, text, duration));
		}
	}

	/**
	 * getText keeps any styling spans in the resource, unlike getString in showResource.
	 */
	public static void show(Context context, int resId) {
		showShort(context, context.getText(resId));
	}

	public static void showShort(Context context, CharSequence text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * Use the given resource as content of a toast.
	 */
	public static void showResource(Context context, int resId,
			Object... formatArgs) {
		// getString applies the arguments with String.format rules, so the resource needs matching
		// placeholders.
		show(context, context.getString(resId, formatArgs), Toast.LENGTH_SHORT);
	}

	// internal

	private static void showCustom(Context context, CharSequence text,
			int duration) {
		if (customToast != null) {
			Toast toast = customToast.getToast();
			toast.show();
			if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
				VdsAgent.showToast(toast);
			}
		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getMetrics(metrics);

			TypedArray attrs = context.obtainStyledAttributes(
					R.style.DR_Toast, toastStyleAttrs);

			// content view
			TextView textView = new TextView(context);
			textView.setText(text);
			// getDimension already returns pixels, so the size is set in px units to avoid scaling
			// it a second time; the fallback is the drTitle dimension.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					attrs.getDimension(0, context.getResources()
							.getDimension(R.dimen.drTitle)));
			textView.setTextColor(attrs.getColor(1, Color.WHITE));
			textView.setGravity(attrs.getInt(2, Gravity.CENTER));
			int padding = attrs.getDimensionPixelSize(5,
					context.getResources().getDimensionPixelOffset(R.dimen.p));
			textView.setPadding(padding, padding, padding, padding);
			textView.setBackgroundResource(attrs.getResourceId(4,
					R.drawable.dr_toast_bg));

			// set as the view of toast
			Toast toast = new Toast(context);
			// Gravity comes from the layout_gravity slot and defaults to CENTER.
			toast.setGravity(attrs.getInt(3, Gravity.CENTER),
					attrs.getDimensionPixelSize(6, 0), 0);
			toast.setView(textView);
			toast.setDuration(duration);
			toast.show();
			if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
				VdsAgent.showToast(toast);
			}

			// The TypedArray goes back to the shared pool only after every read above is done.
			attrs.recycle();
		}
	}

	public static void showResourceShort(Context context, int resId,
			Object... formatArgs) {
		showMessage(context, context.getString(resId, formatArgs));
	}

	/** Show a toast that just contains a text view. */
	public static void showMessage(Context context, String message) {
		// Text that StringUtils.isEmpty rejects shows nothing.
		if (StringUtils.isEmpty(message)) {
			return;
		}

		if (DeviceInfo2.isMainThread()) {
			final Toast toast = Toast.makeText(context, message,
					Toast.LENGTH_SHORT);
			toast.show();
			if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
				VdsAgent.showToast(toast);
			}
		} else {
			postToMain(() -> {
				final Toast toast = Toast.makeText(context, message,
						Toast.LENGTH_SHORT);
				toast.show();
				if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
					VdsAgent.showToast(toast);
				}
			});
		}
	}

	private static void postToMain(Runnable task) {
		// Later posts reuse this handler; binding it to the main looper is what makes posted tasks
		// run on the UI thread.
		if (mainHandler == null)
			mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(task);
	}

	public interface ToastProvider {
		/**
		 * Return a custom toast to show common information.
		 */
		Toast getToast();
	}
}
