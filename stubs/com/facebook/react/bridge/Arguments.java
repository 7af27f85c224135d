/* Stand-in for the React Native host (not served): a plain engine that runs no JavaScript; only the members the app calls. */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

/** Makes the maps handed to scripts. */
public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new MapImpl();
    }

    private static final class MapImpl implements WritableMap {
        private final Map<String, Object> values = new HashMap<>();

        @Override
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Override
        public String getString(String name) {
            Object value = values.get(name);
            return value == null ? null : value.toString();
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
