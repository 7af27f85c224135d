/* The replacement server (stand-in for the app's servers): the older API of the user's plan holdings
 * (my plans, their details and transfers), over LegacyEndpoints' per-user book. */
package replacement.server;

import static replacement.server.LegacyEndpoints.fail;
import static replacement.server.LegacyEndpoints.ok;
import static replacement.server.LegacyEndpoints.user;
import static replacement.server.Reply.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A holding is the user's orders in one plan (an lpId names one order; 0 names them all). A
 * holding is sold by listing a transfer (a trade) of part or all of its principal, confirmed with
 * an SMS code; until a buyer takes it, the trade can be cancelled. Selling within the advised
 * holding period costs a fee.
 */
public final class LegacyPlansEndpoints implements EndpointGroup {
    static final long DAY = 86400000L;
    static final int ADVISED_DAYS = 90;
    static final double EARLY_FEE = 0.005;
    static final double MIN_PARTIAL = 100;

    /** Transfers listed, by trade id: planId, aid, amount, fee, date, status. */
    public static final class Trades {
        public final Map<Long, Map<String, Object>> byId = new LinkedHashMap<>();
    }

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/nb/api/plans/user/holding", user((r, u, a) -> {
            Map<Long, Map<String, Object>> plans = new LinkedHashMap<>();
            for (Map<String, Object> o : a.orders) {
                Map<String, Object> h = holding(r, a, (Long) o.get("planId"), 0);
                plans.put((Long) o.get("planId"), map("planId", h.get("loanId"), "planName", h.get("name"), "planType", "PLAN",
                        "investNum", h.get("investNum"), "holdPrincipal", h.get("committedAmount"), "accEarnings", h.get("interestReceived"),
                        "rate", h.get("rate"), "transFlag", (Long) h.get("tradeId") > 0));
            }
            return ok(map("planList", new ArrayList<>(plans.values())));
        }));
        s.on("GET", "/api/v2/user/plans/{planId}/detail/{lpId}", user((r, u, a) -> {
            Map<String, Object> h = holding(r, a, Long.valueOf(r.pathVar("planId")), Long.parseLong(r.pathVar("lpId")));
            return h == null ? fail(404, "no such holding") : ok(h);
        }));
        s.on("GET", "/api/v2/user/plans/{planId}/trades", user((r, u, a) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : r.state.part(Trades.class).byId.values()) {
                if (t.get("aid").equals(u.aid) && r.pathVar("planId").equals(String.valueOf(t.get("loanId")))) {
                    list.add(t);
                }
            }
            return ok(map("userPlanTrades", LegacyEndpoints.page(r, list), "totalRecords", list.size()));
        }));
        s.on("POST", "/api/v2/user/plans/{planId}/notes/{lpId}/sell", user(this::sell));
        s.on("POST", "/api/v2/user/trades/{tradeId}/cancel", user((r, u, a) -> {
            Map<String, Object> t = r.state.part(Trades.class).byId.get(Long.valueOf(r.pathVar("tradeId")));
            if (t == null || !t.get("aid").equals(u.aid) || !"SELLING".equals(t.get("loanStatus"))) {
                return fail(300052, "no transfer under way");
            }
            t.put("loanStatus", "CANCELLED");
            a.orders.forEach(o -> o.remove("tradeId", t.get("tradeId")));
            return ok(map());
        }));
    }

    /** The user's orders in the plan (lpId 0: all of them) as one holding; null when none. */
    static Map<String, Object> holding(Request r, LegacyEndpoints.Account a, long planId, long lpId) {
        LegacyEndpoints.Plan plan = r.state.part(LegacyEndpoints.Book.class).plans.get(planId);
        double principal = 0;
        double interest = 0;
        long first = Long.MAX_VALUE;
        long tradeId = 0;
        int count = 0;
        for (Map<String, Object> o : a.orders) {
            if (plan != null && o.get("planId").equals(planId) && (lpId == 0 || o.get("lpId").equals(lpId))) {
                double amount = (Double) o.get("amount");
                long days = (System.currentTimeMillis() - (Long) o.get("buyDate")) / DAY;
                principal += amount;
                interest += Math.round(amount * plan.rate * days / 365 * 100) / 100.0;
                first = Math.min(first, (Long) o.get("buyDate"));
                tradeId = Math.max(tradeId, o.containsKey("tradeId") ? (Long) o.get("tradeId") : 0);
                count++;
            }
        }
        if (count == 0) {
            return null;
        }
        long days = (System.currentTimeMillis() - first) / DAY;
        double feeRate = days < ADVISED_DAYS ? EARLY_FEE : 0;
        boolean history = r.state.part(Trades.class).byId.values().stream()
                .anyMatch(t -> t.get("aid").equals(r.user().aid) && t.get("loanId").equals(planId));
        return map("loanId", planId, "name", plan.name, "simpleName", plan.name, "rate", plan.rate, "investNum", count,
                "investment", principal, "committedAmount", principal, "interestReceived", interest, "investmentDate", first,
                "holdingDays", days, "adviseHoldingDays", ADVISED_DAYS, "leftholdingdays", Math.max(0, ADVISED_DAYS - days),
                "feeRate", feeRate, "feeAmount", principal * feeRate, "tradeId", tradeId, "status", tradeId > 0 ? "SELLING" : "HOLDING",
                "tradeable", tradeId == 0, "partialTradeable", tradeId == 0, "minPartialTransferAmount", MIN_PARTIAL,
                "hasPartialTradeHistory", history);
    }

    /** Lists a transfer of the holding: first asks for the SMS code (2001), then checks it and the amount. */
    private Reply sell(Request r, State.User u, LegacyEndpoints.Account a) {
        long planId = Long.parseLong(r.pathVar("planId"));
        Map<String, Object> h = holding(r, a, planId, Long.parseLong(r.pathVar("lpId")));
        if (h == null) {
            return fail(404, "no such holding");
        }
        if ((Long) h.get("tradeId") > 0) {
            return fail(300051, "a transfer is already under way");
        }
        if (r.param("verifyId") == null) {
            r.state.sendSms(u.phone, "PLAN_SELL");
            return fail(2001, "enter the code sent to your phone");
        }
        if (r.state.checkSms(u.phone, "PLAN_SELL", r.param("verifyId")) == null) {
            return fail(300040, "wrong or expired verification code");
        }
        double amount = Double.parseDouble(r.param("amount"));
        double held = (Double) h.get("committedAmount");
        if (amount <= 0 || amount > held || amount < MIN_PARTIAL && amount < held) {
            return fail(300050, String.format("the amount must be between %.2f and %.2f", Math.min(MIN_PARTIAL, held), held));
        }
        r.state.sms.remove("PLAN_SELL:" + u.phone);
        long tradeId = r.state.part(LegacyEndpoints.Book.class).nextId++;
        double fee = Math.round(amount * (Double) h.get("feeRate") * 100) / 100.0;
        r.state.part(Trades.class).byId.put(tradeId, map("tradeId", tradeId, "aid", u.aid, "loanId", planId, "name", h.get("name"),
                "sellAmount", amount, "salePrice", amount - fee, "noteAmount", held, "partialTransfer", amount < held,
                "noteBuyDate", java.time.LocalDate.now().toString(), "loanStatus", "SELLING"));
        for (Map<String, Object> o : a.orders) {
            if (o.get("planId").equals(planId) && ("0".equals(r.pathVar("lpId")) || r.pathVar("lpId").equals(String.valueOf(o.get("lpId"))))) {
                o.put("tradeId", tradeId);
            }
        }
        return ok(map("tradeId", tradeId));
    }
}
