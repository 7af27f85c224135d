/*
 * Turns the query of a deep-link URL into a key-to-value map: extractQuery takes the text after
 * the first '?', and parseParams splits it into pairs.
 */
package com.solmero.android.web.deeplink;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class DeepLinkParser {
    public static Map<String, String> parseParams(String deepLinkUrl) {
        Map<String, String> params = new HashMap<>();
        try {
            String query = extractQuery(deepLinkUrl);
            if (query == null) return params;
            String[] result = query.split("[&]");
            if (result != null) {
                for (String para : result) {
                    String[] value = para.split("[=]");
                    if (value != null) {
                        if (value.length > 1) {
                            String v = URLDecoder.decode(value[1], "utf-8");
                            params.put(value[0], v);
                        } else {
                            if (!value[0].isEmpty()) {
                                params.put(value[0], "");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        return params;
    }

    private static String extractQuery(String deepLinkUrl) {
        String query = null;
        try {
            String[] result = deepLinkUrl.split("[?]", 2);
            if (deepLinkUrl.length() > 1 && result.length > 1 && result[1] != null) {
                query = result[1];
            }
        } catch (Exception e) {
            // ignore
        }
        return query;
    }
}
