/*
 * Builds the supervision notice. HTML text goes into an inflated TextView, its links are restyled
 * without underline or background, and the view becomes the custom view of an AlertDialog2 with a
 * single button.
 */
package com.solmero.lender.common;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.solmero.dialog.AlertDialog2;

import solmero.com.R;

public final class SupervisionAlertDialogHelper {

	/**
	 * Keeps URLSpan's URL and click handling; only the drawn underline and background colour
	 * change.
	 */
	static class URLSpanNoUnderline extends URLSpan {

		public URLSpanNoUnderline(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.bgColor = Color.TRANSPARENT;
		}
	}

	public static void showSupervisionAlert(final Activity activity) {
		TextView view = (TextView) activity.getLayoutInflater().inflate(R.layout.supervision_alert_text, null);
		// Html.fromHtml turns the string's anchors into URLSpans, which the loop below replaces.
		view.setText(Html.fromHtml(activity.getString(R.string.supervision_limited_alert)));

		// 处理超链接
		view.setAutoLinkMask(0);
		if (view != null && view.getText() instanceof Spannable) {
			// 替换为无下划线、背景透明的链接
			Spannable spans = (Spannable) view.getText();
			URLSpan[] urlSpan = spans.getSpans(0, spans.length(), URLSpan.class);
			for (URLSpan span : urlSpan) {
				int start = spans.getSpanStart(span);
				int end = spans.getSpanEnd(span);
				spans.removeSpan(span);
				// Each link is swapped at the same start and end with flags 0, so the text and
				// link targets stay the same.
				spans.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
			}
			// Auto-linking stays off, so setText does not add new link spans over the replaced
			// ones.
			view.setAutoLinkMask(0);
			view.setText(spans);
		}

		new AlertDialog2.Builder(activity).setCustomView(view).setPositiveButton(R.string.i_know, null).create();
	}
}
