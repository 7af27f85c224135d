/*
 * Persister for packets whose body is an OperationMessageBody; as the code stands it returns false
 * for every packet, whatever its body or type.
 */
package com.solmero.android.foxtalk.filter;

import com.solmero.android.drevent.socket.packet.down.OperationMessageBody;
import com.solmero.android.drsocket.socket.b.Persister;
import com.solmero.android.drsocket.socket.packet.Packet;

/**
 * 操作消息过滤器.
 */
public class OperationMessageFilter implements Persister {

    @Override
    public final boolean persist(final Packet packet) {
        if (packet.getBody() == null || !(packet.getBody() instanceof OperationMessageBody)) {
            return false;
        }
        OperationMessageBody bodyOf = (OperationMessageBody) packet.getBody();
        String type = bodyOf.getType();
        // Each listed type, and any other, only breaks out of the switch, so none of them changes
        // the false result.
        switch (type) {
            case "CUSTOMER_WAIT_INFO" :
                break;
            case "with_draw" :
                break;
            default:
                break;
        }
        return false;
    }
}
