/*
 * Static access point for serializers: getSharedSerializer always returns one GsonSerializer
 * shared by all callers, while createSerializer builds a new one on each call.
 */
package com.solmero.android.drsocket.socket.a;

import org.json.JSONObject;

public final class Serializers {
    
    private static Serializers instance = new Serializers();
    private static GsonSerializer gsonSerializer = new GsonSerializer();
    
    public static Serializers getInstance() {
        return instance;
    }
    
    public static Serializer<JSONObject> createSerializer() {
        return new GsonSerializer();
    }

    public static Serializer<JSONObject> getSharedSerializer() {
        return gsonSerializer;
    }
    
}
