/*
 * Displays an HTML string in which only the links keep any styling: each link becomes clickable,
 * takes the theme_bg color and loses its underline. The parsed HTML is copied and stripped of
 * every span. A fresh URLSpan and a NoLineColorSpan are then placed over each link's original
 * character range.
 */
package com.solmero.lender.ui.widget.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solmero.lender.R;

import android.text.method.LinkMovementMethod;
import com.solmero.android.util.extra.StringUtils;

/**
 * 实现超链接
 */
public class HyperLinkTextView extends TextView {
    public HyperLinkTextView(Context context) {
        super(context);
    }

    public HyperLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HyperLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HyperLinkTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     *
     * @param htmlText 含超链接的HTML文本
     */
    public void setHtmlText(String htmlText) {
        // When StringUtils.isEmpty reports the input as empty, the current text stays as it is.
        if (!StringUtils.isEmpty(htmlText)) {
            Spanned text = Html.fromHtml(htmlText);
            // The movement method is what makes taps on the URLSpans open their links. It is set
            // even when the text ends up not being replaced below.
            setMovementMethod(LinkMovementMethod.getInstance());
            // If the parsed result is not Spannable, no text is set at all.
            if (text instanceof Spannable) {
                int end = text.length();

                Spannable spannableText = (Spannable) text;
                URLSpan[] sUrls = spannableText.getSpans(0, end, URLSpan.class);
                // The copy keeps the characters. Clearing it drops all HTML styling such as bold
                // or color, not only the links, so the link ranges must be read from spannableText
                // instead.
                SpannableStringBuilder style = new SpannableStringBuilder(text);

                style.clearSpans();//should clear old spans

                for (URLSpan url : sUrls) {
                    // A new span with the same URL, placed on the same start and end that the link
                    // had in the parsed text.
                    URLSpan myURLSpan = new URLSpan(url.getURL());
                    style.setSpan(myURLSpan, spannableText.getSpanStart(url), spannableText.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //给超链接加色&去掉下划线
                    style.setSpan(new NoLineColorSpan(getResources().getColor(R.color.theme_bg)), spannableText.getSpanStart(url), spannableText.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                setText(style);
            }
        }
    }

    /**
     * A foreground color span that also turns off underlining for its range. It is an inner class,
     * so each instance keeps a reference to its enclosing view.
     */
    public class NoLineColorSpan extends ForegroundColorSpan {

        public NoLineColorSpan(int textColor) {
            super(textColor);

        }

        @Override
        public void updateDrawState(TextPaint tp) {
            super.updateDrawState(tp);
            //设置文字无下划线
            tp.setUnderlineText(false);
        }

    }

}
