/* The replacement server (stand-in for the app's servers): the tracking upload of the analytics
 * SDK. EventUploader posts a JSON array of events (EventModel.toJson) to
 * https://tracking.analytics.example/t. */
package replacement.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every posted event, in arrival order, and answers how many it took. A body that is not an
 * array is refused, so the uploader drops that batch.
 */
public final class AnalyticsEndpoints implements EndpointGroup {

    /** The events received so far, each as posted. */
    public static final class Tracking {
        public final List<JsonNode> events = new ArrayList<>();
    }

    @Override
    public void register(ReplacementServer s) {
        s.on("tracking.analytics.example", "POST", "/t", r -> {
            JsonNode batch = r.json();
            if (!batch.isArray()) {
                return Reply.status(400, Reply.error("BAD_REQUEST", "a JSON array of events is expected"));
            }
            Tracking tracking = r.state.part(Tracking.class);
            synchronized (tracking) {
                for (JsonNode event : batch) {
                    tracking.events.add(event);
                }
            }
            return Reply.json(Reply.map("received", batch.size()));
        });
    }
}
