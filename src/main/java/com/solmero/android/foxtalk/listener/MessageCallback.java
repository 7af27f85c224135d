package com.solmero.android.foxtalk.listener;

import com.solmero.android.drevent.model.Message2;

/**
 * Message callback
 *
 */
public interface MessageCallback {

    /**
     * This callback will be called when user sends message.
     * @param message chat message to be sent
     */
    void onMessageSent(Message2 message);

    /**
     * This callback will be called when user receives new message.
     * @param message new message
     */
    void onMessageReceived(Message2 message);
}
