/*
 * Maps sixteen bracketed text tokens to drawable icons through a lazily created singleton.
 * applyEmojiSpans first removes the spans it added on earlier runs. It then scans the text once
 * per pattern, in list order, and marks each match with an image span. toSpannable copies a char
 * sequence into a SpannableString and applies the same pass, so displayed and edited text share
 * one matching rule.
 */
package com.solmero.android.foxtalk.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.solmero.android.foxtalk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat's emoji: each is sent as its text ("[微笑]") and shown as its icon.
 */
public final class EmojiHelper {

    /**
     * One token and the drawable shown in its place.
     */
    public static final class EmojiPattern {
        public final String text;
        public final int iconResId;

        EmojiPattern(String text, int iconResId) {
            this.text = text;
            this.iconResId = iconResId;
        }
    }

    /**
     * Built by the first getInstance call; contexts passed to later calls are ignored.
     */
    private static EmojiHelper instance;

    /**
     * Unmodifiable; this order is the order in which applyEmojiSpans scans the patterns.
     */
    public final List<EmojiPattern> patterns;
    private final Context context;

    private EmojiHelper(Context context) {
        this.context = context.getApplicationContext();
        List<EmojiPattern> list = new ArrayList<>();
        list.add(new EmojiPattern("[微笑]", R.drawable.foxtalk_emoji_01));
        list.add(new EmojiPattern("[撇嘴]", R.drawable.foxtalk_emoji_02));
        list.add(new EmojiPattern("[色]", R.drawable.foxtalk_emoji_03));
        list.add(new EmojiPattern("[发呆]", R.drawable.foxtalk_emoji_04));
        list.add(new EmojiPattern("[得意]", R.drawable.foxtalk_emoji_05));
        list.add(new EmojiPattern("[流泪]", R.drawable.foxtalk_emoji_06));
        list.add(new EmojiPattern("[害羞]", R.drawable.foxtalk_emoji_07));
        list.add(new EmojiPattern("[闭嘴]", R.drawable.foxtalk_emoji_08));
        list.add(new EmojiPattern("[大哭]", R.drawable.foxtalk_emoji_09));
        list.add(new EmojiPattern("[尴尬]", R.drawable.foxtalk_emoji_10));
        list.add(new EmojiPattern("[呲牙]", R.drawable.foxtalk_emoji_11));
        list.add(new EmojiPattern("[惊讶]", R.drawable.foxtalk_emoji_12));
        list.add(new EmojiPattern("[难过]", R.drawable.foxtalk_emoji_13));
        list.add(new EmojiPattern("[酷]", R.drawable.foxtalk_emoji_14));
        list.add(new EmojiPattern("[再见]", R.drawable.foxtalk_emoji_15));
        list.add(new EmojiPattern("[强]", R.drawable.foxtalk_emoji_16));
        patterns = Collections.unmodifiableList(list);
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized EmojiHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiHelper(context);
        }
        return instance;
    }

    public CharSequence toSpannable(CharSequence text) {
        // A null text becomes an empty spannable rather than failing.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        applyEmojiSpans(spannable);
        return spannable;
    }

    /**
     * Replaces the emoji spans of the text: every emoji text in it is shown as its icon.
     */
    public void applyEmojiSpans(Spannable text) {
        // Only this helper's own spans are removed, so link or other spans survive, and repeated
        // calls on edited text do not stack icons.
        for (EmojiSpan span : text.getSpans(0, text.length(), EmojiSpan.class)) {
            text.removeSpan(span);
        }
        // The string snapshot has the same indices as the spannable, so match positions map
        // directly onto span ranges.
        String plain = text.toString();
        for (EmojiPattern pattern : patterns) {
            // The search resumes at the end of each match, so matches never overlap: "[强][强]"
            // yields spans at 0 to 3 and 3 to 6.
            for (int start = plain.indexOf(pattern.text); start >= 0;
                    start = plain.indexOf(pattern.text, start + pattern.text.length())) {
                // Exclusive on both ends, so characters typed right next to an icon are not drawn
                // as part of it.
                text.setSpan(new EmojiSpan(context, pattern.iconResId), start, start + pattern.text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Marks spans as this helper's own for removal, and draws the icon aligned to the line's
     * bottom.
     */
    static final class EmojiSpan extends ImageSpan {
        EmojiSpan(Context context, int resId) {
            super(context, resId, ImageSpan.ALIGN_BOTTOM);
        }
    }
}
