package com.solmero.lender.common;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.ui.widget.webview.WebViewActivity;

/**
 * Styles the links of an agreement text (the protocols a buyer agrees to): drawn in the link
 * colour without underline, the pressed link in the highlight colour, each opening its page in
 * the app's web view titled with the link's text.
 */
public final class AgreementViewStyleHelper {

    private AgreementViewStyleHelper() {
    }

    public static void applyStyle(Context context, int linkColor, int highlightColor, TextView textView) {
        Spannable text = new SpannableString(textView.getText());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new AgreementSpan(span.getURL(), text.subSequence(start, end).toString(), linkColor),
                    start, end, flags);
        }
        textView.setText(text);
        textView.setHighlightColor(highlightColor);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void applyLinkStyle(Context context, int linkColor, int highlightColor, TextView textView) {
        applyStyle(context, linkColor, highlightColor, textView);
    }

    private static final class AgreementSpan extends URLSpan {
        private final String title;
        private final int color;

        AgreementSpan(String url, String title, int color) {
            super(url);
            this.title = title;
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            WebViewActivity.startWebPageSimple(widget.getContext(), getURL(), title, false);
        }
    }
}
