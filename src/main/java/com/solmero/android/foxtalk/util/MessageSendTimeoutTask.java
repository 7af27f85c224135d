package com.solmero.android.foxtalk.util;

import com.solmero.android.drevent.model.Message2;
import com.solmero.android.drsocket.util.MainHandler;
import com.solmero.android.foxtalk.ui.adapter.ChatMessageAdapter;

import java.lang.ref.WeakReference;

/**
 * A sent message stays "sending" (1) until the server echoes it over the socket. If no echo
 * arrives in time, the message is marked failed (2) so that it can be resent.
 */
public final class MessageSendTimeoutTask implements Runnable {
    public static final long TIMEOUT_MILLIS = 30 * 1000L;

    private final Message2 message;
    private final WeakReference<ChatMessageAdapter> adapter;

    public MessageSendTimeoutTask(Message2 message, ChatMessageAdapter adapter) {
        this.message = message;
        this.adapter = new WeakReference<>(adapter);
    }

    public void scheduleTimeout() {
        MainHandler.handler.postDelayed(this, TIMEOUT_MILLIS);
    }

    @Override
    public void run() {
        if (message.getSendStatus() != 1) {
            return;
        }
        message.setSendStatus(2);
        ChatMessageAdapter chatAdapter = adapter.get();
        if (chatAdapter != null) {
            chatAdapter.listUpdater.update();
        }
    }
}
