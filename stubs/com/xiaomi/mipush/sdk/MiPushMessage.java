/* Stand-in for the Xiaomi MiPush SDK (not served): only the members the app calls. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A pushed message: its content and its extra key/value pairs. */
public class MiPushMessage implements Serializable {
    private final String content;
    private final Map<String, String> extra;

    public MiPushMessage(String content, Map<String, String> extra) {
        this.content = content;
        this.extra = extra == null ? new HashMap<String, String>() : extra;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
