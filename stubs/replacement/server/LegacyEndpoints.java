/* The replacement server (stand-in for the app's servers): the older JSON API of the www server
 * (api/v2/..., nb/api/...) that the older screens call. */
package replacement.server;

import static replacement.server.Reply.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers in the old envelope {"result", "code", "errors", "content"}. The user is the session's
 * (cookie SESSION, opened by api/v2/users/login); each user's legacy money and settings are kept
 * in {@link Book}.
 */
public final class LegacyEndpoints implements EndpointGroup {

    /** One user's older-API state: real name, trade password, gesture, balance, card, holdings. */
    public static final class Account {
        public String realName;
        public String idCard;
        public String tradePassword;
        public String gesture;
        public double cash;
        public Map<String, String> card;
        public final List<Map<String, Object>> orders = new ArrayList<>();
    }

    /** A plan on sale: its id, name, rate (fraction), amount still open, limits. */
    public static final class Plan {
        public long id;
        public String name;
        public double rate;
        public double open;
        public double min;
        public double max;
    }

    /** The older API's state: accounts by aid, plans on sale. */
    public static final class Book {
        public final Map<Long, Account> accounts = new LinkedHashMap<>();
        public final Map<Long, Plan> plans = new LinkedHashMap<>();
        public long nextId = 500001;

        public Book() {
            addPlan(1001, "Monthly plan 1M", 0.06, 500000);
            addPlan(1002, "Plan 12M", 0.09, 2000000);
        }

        public Plan addPlan(long id, String name, double rate, double open) {
            Plan plan = new Plan();
            plan.id = id;
            plan.name = name;
            plan.rate = rate;
            plan.open = open;
            plan.min = 100;
            plan.max = open;
            plans.put(id, plan);
            return plan;
        }

        public Account of(State.User user) {
            return accounts.computeIfAbsent(user.aid, k -> new Account());
        }
    }

    /** A business error in the old envelope. */
    static Reply fail(int code, String message) {
        return Reply.json(map("result", "error", "code", code, "errors", Collections.singletonList(message),
                "messages", Collections.singletonList(message)));
    }

    static Reply ok(Object content) {
        return Reply.json(map("result", "success", "code", 0, "content", content));
    }

    @FunctionalInterface
    interface UserHandler {
        Reply handle(Request r, State.User user, Account account) throws Exception;
    }

    /** A handler for the logged-in user; without a session the "login" result. */
    static ReplacementServer.Handler user(UserHandler h) {
        return r -> {
            State.User user = r.user();
            return user == null ? Reply.json(map("result", "login", "code", 0))
                    : h.handle(r, user, r.state.part(Book.class).of(user));
        };
    }

    @Override
    public void register(ReplacementServer s) {
        s.on("POST", "/api/v2/users/login", this::login);
        s.on("POST", "/api/v2/users/logout", r -> {
            if (r.session() != null) {
                r.session().userId = 0;
            }
            return ok(map());
        });
        s.on("GET", "/api/v2/user/profile", user(this::profile));
        s.on("GET", "/api/v2/user/gesture/token", user((r, u, a) -> ok(map("token", r.state.random(16)))));
        s.on("GET", "/api/v2/user/session", user((r, u, a) -> ok(map("registrationAgreementStatus", true))));
        // plans and their purchase
        s.on("GET", "/nb/api/public/plans", r -> {
            List<Object> list = new ArrayList<>();
            r.state.part(Book.class).plans.values().forEach(p -> list.add(planJson(r, p)));
            return ok(map("list", page(r, list), "totalRecords", list.size()));
        });
        s.on("GET", "/feapi/plans/{planId}", r -> {
            Plan plan = r.state.part(Book.class).plans.get(Long.valueOf(r.pathVar("planId")));
            return plan == null ? fail(404, "no such plan") : ok(planJson(r, plan));
        });
        s.on("GET", "/api/v2/user/plans/{planId}/buy/qualifycheck", r -> {
            Plan plan = r.state.part(Book.class).plans.get(Long.valueOf(r.pathVar("planId")));
            return ok(map("actionSuccess", r.user() != null && plan != null && plan.open >= plan.min));
        });
        s.on("GET", "/api/v2/plans/{planId}/earning/counter", r -> ok(map()));
        s.on("GET", "/api/v2/plans/{planId}/investments", r -> {
            List<Object> records = new ArrayList<>();
            for (Map.Entry<Long, Account> e : r.state.part(Book.class).accounts.entrySet()) {
                for (Map<String, Object> o : e.getValue().orders) {
                    if (r.pathVar("planId").equals(String.valueOf(o.get("planId")))) {
                        records.add(map("username", r.state.usersById.get(e.getKey()).nickName, "amount", o.get("amount"),
                                "buyDate", o.get("buyDate")));
                    }
                }
            }
            return ok(map("joinedRecords", page(r, records), "totalrecords", records.size()));
        });
        s.on("GET", "/api/v2/plans/{planId}/questions", r -> ok(map("questions", Collections.emptyList(), "totalRecords", 0)));
        s.on("GET", "/api/v2/user/cashbalance", user((r, u, a) -> ok(map("result", a.cash))));
        s.on("GET", "/api/v2/promotion/coupon/available/sum", r -> ok(map("count", 0)));
        s.on("POST", "/api/v2/user/plans/{planId}/buy", user(this::buy));
    }

    /** One page of a list: page/pageSize or offset/limit when the request pages it. */
    static List<Object> page(Request r, List<Object> all) {
        int from = 0;
        int size = all.size();
        if (r.has("pageSize")) {
            size = Integer.parseInt(r.param("pageSize"));
            from = Integer.parseInt(r.param("page")) * size;
        } else if (r.has("limit")) {
            size = Integer.parseInt(r.param("limit"));
            from = Integer.parseInt(r.param("offset"));
        }
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    private static Map<String, Object> planJson(Request r, Plan p) {
        int members = 0;
        for (Account a : r.state.part(Book.class).accounts.values()) {
            members += a.orders.stream().anyMatch(o -> o.get("planId").equals(p.id)) ? 1 : 0;
        }
        return map("loanId", p.id, "name", p.name, "simpleName", p.name, "planType", "PLAN", "intRate", p.rate,
                "intRateDisplay", String.format("%.1f", p.rate * 100), "interestDownLimit", p.rate, "interestUpLimit", p.rate,
                "openAmount", p.open, "amount", p.open, "minInvestAmount", (long) p.min, "maxInvestAmount", p.max,
                "enableInvest", p.open >= p.min, "isPlanOpen", p.open >= p.min, "memberNum", members,
                "descriptionNew", Collections.emptyList());
    }

    /** Buys into a plan with the trade password, from the cash balance; the order's id is the lpId. */
    private Reply buy(Request r, State.User u, Account a) {
        Plan plan = r.state.part(Book.class).plans.get(Long.valueOf(r.pathVar("planId")));
        double amount = Double.parseDouble(r.param("amount"));
        if (plan == null) {
            return fail(404, "no such plan");
        }
        if (a.tradePassword == null || !a.tradePassword.equals(r.param("tradePassword"))) {
            return fail(300020, "wrong trade password");
        }
        if (amount < plan.min || amount > plan.open || amount > plan.max) {
            return fail(300021, String.format("the amount must be between %.2f and %.2f", plan.min, Math.min(plan.open, plan.max)));
        }
        if (amount > a.cash) {
            return fail(300022, "the balance is not enough");
        }
        a.cash -= amount;
        plan.open -= amount;
        long lpId = r.state.part(Book.class).nextId++;
        a.orders.add(map("lpId", lpId, "planId", plan.id, "amount", amount, "buyDate", System.currentTimeMillis()));
        return ok(map("lpId", lpId));
    }

    private Reply login(Request r) {
        State.User user = r.state.findUser(r.param("username"));
        if (user == null || !user.password.equals(r.param("password"))) {
            if (user != null) {
                user.failedLogins++;
            }
            return fail(300004, "wrong user name or password");
        }
        user.failedLogins = 0;
        State.Session session = r.state.newSession(user.aid);
        return ok(map("token", r.state.grant(r.state.tokens, "AT-", user.aid, null, State.TOKEN_TTL), "bound", true))
                .cookie(State.SESSION_COOKIE, session.id);
    }

    private Reply profile(Request r, State.User u, Account a) {
        return ok(map("userName", u.phone, "mobilePhone", u.phone, "isMobilePhoneVerified", true,
                "realName", a.realName, "idCard", a.idCard, "isLandingPwdSet", true,
                "isPaymentPwdSet", a.tradePassword != null, "isUserNameSet", true,
                "boundSocialAccounts", Collections.emptyList(), "aid", u.aid));
    }
}
