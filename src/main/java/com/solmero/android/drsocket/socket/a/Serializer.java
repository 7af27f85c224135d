/*
 * Converts Body objects to JSON text and decodes Input data into a requested Body subclass.
 */
package com.solmero.android.drsocket.socket.a;

import com.solmero.android.drsocket.socket.packet.Body;

/**
 * 数据序列化解析接口
 *
 */
public interface Serializer<Input> {
    
    String serialize(Body object);
    
    <T extends Body> T deserialize(Input data, Class<T> objectClass);
    
}
