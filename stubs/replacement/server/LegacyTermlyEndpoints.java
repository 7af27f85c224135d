/* The replacement server (stand-in for the app's servers): the older API's banks that take a monthly
 * fixed plan's automatic deduction, over LegacyEndpoints' bank list. */
package replacement.server;

import static replacement.server.LegacyEndpoints.ok;
import static replacement.server.Reply.map;

import java.util.ArrayList;
import java.util.List;

/** Every bank a card can be bound with takes the automatic deduction, within its limits. */
public final class LegacyTermlyEndpoints implements EndpointGroup {

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/api/v2/payment/autodeduct/banks", r -> {
            List<Object> banks = new ArrayList<>();
            for (String bank : LegacyEndpoints.BANKS.values()) {
                banks.add(map("bankName", bank, "maxSingleAmount", 50000, "maxDayAmount", 200000, "maxMonthAmount", 1000000, "status", 1));
            }
            return ok(map("data", banks));
        });
    }
}
