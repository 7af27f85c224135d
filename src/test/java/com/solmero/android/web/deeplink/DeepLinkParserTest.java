/*
 * Only the first '?' separates the query, so the path value keeps its own "?x", and a key without
 * '=' such as closeSelf maps to "".
 */
package com.solmero.android.web.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

/** The deep-link query parser: decoded values, bare keys, no query. */
public class DeepLinkParserTest {

    @Test
    public void parsesTheQuery() {
        Map<String, String> params = DeepLinkParser.parseParams("solmero://open?action=Link&title=Help%20center&closeSelf&path=h5/help?x");
        assertEquals("Link", params.get("action"));
        assertEquals("Help center", params.get("title"));
        assertEquals("", params.get("closeSelf"));
        assertEquals("h5/help?x", params.get("path"));
        assertTrue(DeepLinkParser.parseParams("solmero://open").isEmpty());
    }
}
