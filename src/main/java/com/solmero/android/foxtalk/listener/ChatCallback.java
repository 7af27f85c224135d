package com.solmero.android.foxtalk.listener;

import com.solmero.android.foxtalk.util.EmojiHelper;

/**
 * Chat callback
 *
 */
public interface ChatCallback {
    /**
     * Callback of choosing emoji
     * @param pattern emoji pattern
     */
    void setListener(EmojiHelper.EmojiPattern pattern);

    /**
     * Clear callback
     */
    void clear2();
}
