/* The replacement server (stand-in for the app's servers): the LLY plans held: summary,
 * plans held, plans left, one plan's detail and the plans' names, read from the Ledger. */
package replacement.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import replacement.server.Ledger.Account;
import replacement.server.Ledger.Holding;
import replacement.server.Ledger.Order;
import replacement.server.Ledger.Product;
import replacement.server.Ledger.Tx;

import static replacement.server.Reply.error;
import static replacement.server.Reply.map;
import static replacement.server.Reply.success;

/**
 * An LLY plan is a ledger plan of group LLY, bought with the plan orders; it is repaid in monthly
 * terms (30 days each from the first investment). A plan left (sold off) is in the history, settled
 * on the day of its last sale. ListEntity = {"list":[..],"totalRecords":n,"count":n}.
 */
public final class LlyEndpoints implements EndpointGroup {
    private static final String PATH = "/api/v2/invest-accounts/plan-notes/lly/";
    private static final long MONTH = 30L * 86400000L;

    @Override
    public void register(ReplacementServer s) {
        s.state().part(Cms.class).item("appV4TreasureItems1", "Monthly income", "Repaid monthly", "dr-lender://plans/LLY/manager",
                "img:lly").put("customFieldJson", map("dynamicParam", "LLY"));
        s.on("GET", PATH + "summary", r -> WalletEndpoints.withAccount(r, a -> {
            BigDecimal profit = BigDecimal.ZERO;
            long first = 0;
            for (Holding h : held(r, a)) {
                profit = profit.add(h.profit);
                first = first == 0 ? h.since : Math.min(first, h.since);
            }
            return success(map("principal", principal(r, a), "accumulateProfit", profit, "firstInvestDate", first));
        }));
        s.on("GET", PATH + "group-summary", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> list = new ArrayList<>();
            for (Holding h : held(r, a)) {
                list.add(map("planId", h.productId, "principal", h.principal, "accProfit", h.profit, "investDate", h.since,
                        "currentTerms", terms(r, h), "totalTerms", product(r, h).months, "paymentMethodName", "Monthly",
                        "alreadyMatchLoan", true, "interestAccelerating", false));
            }
            return success(list(list, list.size()));
        }));
        s.on("GET", PATH + "history-group-summary", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> left = new ArrayList<>();
            for (Product p : r.state.part(Ledger.class).products.values()) {
                BigDecimal invested = BigDecimal.ZERO;
                long first = 0;
                for (Order o : a.orders) {
                    if (o.productId == p.id && o.loanId == 0 && "LLY".equals(p.group) && a.holding("PLAN", p.id) == null) {
                        invested = invested.add(o.amount);
                        first = first == 0 ? o.date : first;
                    }
                }
                long settled = 0;
                for (Tx tx : a.transactions) {
                    settled = "TRANSFER".equals(tx.type) && p.name.equals(tx.remark) ? tx.date : settled;
                }
                if (first != 0) {
                    left.add(map("planId", p.id, "investAmount", invested, "investDate", first, "settledDate", settled,
                            "accProfit", 0, "deductCouponProfit", 0, "interestCouponProfit", 0));
                }
            }
            return success(list(r.page(left, "page", 0, "pagesize", left.size()), left.size()));
        }));
        s.on("GET", PATH + "detail", r -> WalletEndpoints.withAccount(r, a -> {
            Holding h = a.holding("PLAN", Long.parseLong(r.param("planId")));
            if (h == null || !"LLY".equals(product(r, h).group)) {
                return error("16500001", "no such plan held");
            }
            BigDecimal invested = BigDecimal.ZERO;
            for (Order o : a.orders) {
                invested = o.productId == h.productId && o.loanId == 0 ? invested.add(o.amount) : invested;
            }
            return success(map("planId", h.productId, "holdPrincipal", h.principal, "initPrincipal", invested,
                    "profit", h.profit, "investDate", h.since, "nextRepayDate", h.since + (terms(r, h) + 1) * MONTH,
                    "currentTerms", terms(r, h), "totalTerms", product(r, h).months, "paymentMethodName", "MONTHLY",
                    "rate", product(r, h).rate / 100, "receivedPrincipal", 0, "returnPrincipal", 0,
                    "usedCoupons", Collections.emptyList()));
        }));
        s.on("GET", "/feapi/dictionary/values/arrayed?type=dPlanSource", r -> {
            List<Object> names = new ArrayList<>();
            for (String key : r.params("keys")) {
                Product p = ProductEndpoints.product(r, key);
                if (p != null) {
                    names.add(map("key", key, "value", p.name));
                }
            }
            return success(list(names, names.size()));
        });
    }

    static Product product(Request r, Holding h) {
        return r.state.part(Ledger.class).products.get(h.productId);
    }

    /** The terms repaid: whole months since the first investment, at most all of them. */
    private static long terms(Request r, Holding h) {
        return Math.min(product(r, h).months, (System.currentTimeMillis() - h.since) / MONTH);
    }

    /** The user's LLY plans held. */
    static List<Holding> held(Request r, Account a) {
        List<Holding> list = new ArrayList<>();
        for (Holding h : a.holdings.values()) {
            if ("PLAN".equals(h.kind) && "LLY".equals(product(r, h).group)) {
                list.add(h);
            }
        }
        return list;
    }

    static BigDecimal principal(Request r, Account a) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Holding h : held(r, a)) {
            sum = sum.add(h.principal);
        }
        return sum;
    }

    private static Map<String, Object> list(List<Object> list, int total) {
        return map("list", list, "totalRecords", total, "count", total);
    }
}
