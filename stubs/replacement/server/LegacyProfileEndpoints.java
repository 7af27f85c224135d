/* The replacement server (stand-in for the app's servers): the older API of the invitation screens
 * (the friends a user brought in and the rewards for what they invest), the avatar, and the about screen's version check. */
package replacement.server;

import static replacement.server.LegacyEndpoints.ok;
import static replacement.server.LegacyEndpoints.user;
import static replacement.server.Reply.map;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A friend is a user registered with the inviter's referral key (its aid, as api/v2/user/invitation
 * gives it) or phone. The inviter earns 1% of what the friends invest: the older plans' orders and the Ledger's orders
 * (the newer screens'). The newer invitations page asks the same paths, so these answer it too.
 */
public final class LegacyProfileEndpoints implements EndpointGroup {
    static final double REWARD = 0.01;

    /** Each user's avatar picture (JPEG bytes), by aid. */
    public static final class Avatars {
        public final Map<Long, byte[]> byUser = new java.util.LinkedHashMap<>();
    }

    static Reply avatar(Request r, State.User u) {
        return ok(r.state.part(Avatars.class).byUser.containsKey(u.aid)
                ? map("url", PlatformEndpoints.self(r) + "/feapi/user/avatar/" + u.aid + ".jpg") : map());
    }

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/feapi/promotion/actionType/{actionType}/statistics/all", user((r, u, a) -> ok(stats(r, u, null))));
        s.on("GET", "/feapi/promotion/actionType/{actionType}/statistics/Monthly", user((r, u, a) -> {
            TreeMap<String, Object> months = new TreeMap<>();
            for (State.User f : friends(r, u)) {
                months.put(month(f.createdAt), null);
                r.state.part(LegacyEndpoints.Book.class).of(f).orders.forEach(o -> months.put(month((Long) o.get("buyDate")), null));
                r.state.part(LegacyEndpoints.Book.class).of(f).money.orders.forEach(o -> months.put(month(o.date), null));
            }
            List<Object> list = new ArrayList<>();
            months.descendingKeySet().forEach(m -> list.add(map(m, stats(r, u, m))));
            return ok(map("list", LegacyEndpoints.page(r, list), "totalRecords", list.size()));
        }));
        s.on("GET", "/feapi/user/avatar", user((r, u, a) -> avatar(r, u)));
        s.on("GET", "/feapi/user/avatar/{aid}.jpg", r -> {
            byte[] picture = r.state.part(Avatars.class).byUser.get(Long.valueOf(r.pathVar("aid")));
            return picture == null ? Reply.status(404, Reply.json(map())) : Reply.bytes("image/jpeg", picture);
        });
        // a new avatar: the multipart body's "attachment" part
        s.on("POST", "/feapi/user/avatar", user((r, u, a) -> {
            String type = String.valueOf(r.header("Content-Type"));
            String body = new String(r.body(), java.nio.charset.StandardCharsets.ISO_8859_1);
            for (String part : body.split(java.util.regex.Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int head = part.indexOf("\r\n\r\n");
                if (head > 0 && part.substring(0, head).contains("name=\"attachment\"")) {
                    r.state.part(Avatars.class).byUser.put(u.aid,
                            part.substring(head + 4, part.length() - 2).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
                    return avatar(r, u);
                }
            }
            return LegacyEndpoints.fail(300059, "no picture sent");
        }));
        // the newest version as the platform publishes it (PlatformEndpoints' state), in the older envelope
        s.on("GET", "/api/v2/app/version", r -> {
            PlatformEndpoints.Platform p = r.state.part(PlatformEndpoints.Platform.class);
            return ok(map("currentVersion", p.currentVersion, "upperVersion", p.upperVersion, "lowerVersion", p.lowerVersion,
                    "forcing", "Version " + p.currentVersion + " is required.", "recommendation", "Version " + p.currentVersion + " is out.",
                    "link", PlatformEndpoints.self(r) + "/static/app/lender-" + p.upperVersion + ".apk"));
        });
        s.on("GET", "/api/v2/user/invitation/friends", user((r, u, a) -> {
            List<Object> list = new ArrayList<>();
            friends(r, u).forEach(f -> list.add(map("cellPhone", State.masked(f.phone),
                    "registDate", f.createdAt)));
            return ok(map("list", LegacyEndpoints.page(r, list), "totalRecords", list.size()));
        }));
    }

    static String month(long time) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(time));
    }

    static List<State.User> friends(Request r, State.User u) {
        List<State.User> list = new ArrayList<>();
        for (State.User f : r.state.usersById.values()) {
            if (String.valueOf(u.aid).equals(f.referralName) || u.phone.equals(f.referralName)) {
                list.add(f);
            }
        }
        return list;
    }

    /** The friends registered, those who invested, what they invested and the reward: in all, or in one month (yyyy-MM). */
    static Map<String, Object> stats(Request r, State.User u, String month) {
        int registered = 0;
        int investors = 0;
        double amount = 0;
        for (State.User f : friends(r, u)) {
            registered += month == null || month.equals(month(f.createdAt)) ? 1 : 0;
            double invested = 0;
            for (Map<String, Object> o : r.state.part(LegacyEndpoints.Book.class).of(f).orders) {
                invested += month == null || month.equals(month((Long) o.get("buyDate"))) ? (Double) o.get("amount") : 0;
            }
            for (Ledger.Order o : r.state.part(LegacyEndpoints.Book.class).of(f).money.orders) { // bought on the newer screens
                invested += month == null || month.equals(month(o.date)) ? o.amount.doubleValue() : 0;
            }
            investors += invested > 0 ? 1 : 0;
            amount += invested;
        }
        return map("registNumber", registered, "investNumber", investors, "transactionAmount", (long) amount,
                "chargeReward", Math.round(amount * REWARD * 100) / 100.0, "couponReward", 0);
    }
}
