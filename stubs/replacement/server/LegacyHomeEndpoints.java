/* The replacement server (stand-in for the app's servers): the older home tab's cards and news,
 * read from the operators' content (Cms). */
package replacement.server;

import static replacement.server.LegacyEndpoints.ok;
import static replacement.server.Reply.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The cards are the home page's grid items; the news the operators' news; the home page's data both. */
public final class LegacyHomeEndpoints implements EndpointGroup {

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/nb/api/public/activities", r -> ok(map("activities", cards(r))));
        s.on("GET", "/nb/api/public/news", r -> ok(map("news", ConfigEndpoints.absolute(r, ConfigEndpoints.cms(r).news))));
        // the home page's data at once, which the older main screen asks for as it opens
        s.on("GET", "/nb/api/public/home", r -> ok(map("activities", cards(r), "news", ConfigEndpoints.absolute(r, ConfigEndpoints.cms(r).news))));
    }

    private static List<Object> cards(Request r) {
        List<Object> cards = new ArrayList<>();
        for (Map<String, Object> i : ConfigEndpoints.cms(r).items.getOrDefault("appV4HomepageItems", Collections.emptyList())) {
            cards.add(map("title", i.get("title"), "description", i.get("content"), "url", i.get("url"),
                    "imageUrl", ConfigEndpoints.absolute(r, i.get("icon")), "needAuthenticated", i.get("needAuthenticated")));
        }
        return cards;
    }
}
