/*
 * Tells the socket layer which packets to persist: only those whose body is a MessageBody carrying
 * a positive message id.
 */
package com.solmero.android.foxtalk.filter;

import com.solmero.android.drsocket.socket.b.Persister;
import com.solmero.android.drsocket.socket.packet.Packet;
import com.solmero.android.foxtalk.socket.packet.down.MessageBody;

/**
 * 过滤包含消息内容的消息体.
 */
public class MessageBodyFilter implements Persister {

    @Override
    public final boolean persist(final Packet packet) {
        // A body with a message id of 0 or below is rejected, and so is a missing body.
        return packet.getBody() != null && packet.getBody() instanceof MessageBody
               && ((MessageBody) packet.getBody()).getMessageId() > 0;
    }
}
