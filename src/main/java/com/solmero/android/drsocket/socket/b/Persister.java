package com.solmero.android.drsocket.socket.b;

import com.solmero.android.drsocket.socket.packet.Packet;

/**
 * 所有持久化类都要继承这个接口
 *
 */
public interface Persister {
    
    /**
     * 持久化数据
     * @param packet 接收到的数据包
     */
    boolean persist(Packet packet);
    
}
