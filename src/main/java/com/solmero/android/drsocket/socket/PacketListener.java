/*
 * Callbacks for packets decoded from the socket and for sent packets the server acknowledged.
 */
package com.solmero.android.drsocket.socket;

import com.solmero.android.drsocket.socket.packet.Packet;

public interface PacketListener {
    
    void onReceive(Packet incoming);
    
    void onAck(Packet packet);
    
}
