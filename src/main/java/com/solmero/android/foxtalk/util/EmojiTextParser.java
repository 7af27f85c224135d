package com.solmero.android.foxtalk.util;

import android.content.Context;
import android.text.Spannable;
import android.text.util.Linkify;

public final class EmojiTextParser {

    private EmojiTextParser() {
    }

    /**
     * The text with its emoji shown as icons and its web addresses as links.
     */
    public static CharSequence parseEmoji(Context context, CharSequence text) {
        Spannable spannable = (Spannable) EmojiHelper.getInstance(context).toSpannable(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }
}
