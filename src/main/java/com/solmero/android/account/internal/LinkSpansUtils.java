/*
 * Supplies a URLSpan for clickable text that is drawn without an underline or background and that
 * opens its URL in WebControllerActivity instead of the default link handling.
 */
package com.solmero.android.account.internal;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.solmero.android.web.WebControllerActivity;

/**
 *  Link 相关工作类
 */

public final class LinkSpansUtils {

    public static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // A colour value of 0 is fully transparent, so no background is painted behind the
            // link text.
            ds.bgColor = 0;
        }

        @Override
        public void onClick(View widget) {
            // The URL goes to WebControllerActivity.startPage, with a single space as the last
            // argument.
            WebControllerActivity.startPage(widget.getContext(), getURL(), " ");
        }
    }
}
