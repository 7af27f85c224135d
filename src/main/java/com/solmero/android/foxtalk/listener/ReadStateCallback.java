package com.solmero.android.foxtalk.listener;

/**
 * Read state callback
 *
 */
public interface ReadStateCallback {

    /**
     * This callback will be called after a particular chat message has been read.
     * @param messageId id of the chat message
     */
    void onReadUntil(long messageId);

    /**
     * This callback will be called after all chat messages have been read.
     */
    void onAllRead();
}
