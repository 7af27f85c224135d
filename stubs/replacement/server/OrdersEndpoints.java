/* The replacement server (stand-in for the app's servers): orders and debt selling,
 * read from and booked on the Ledger. */
package replacement.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import replacement.server.Ledger.Holding;
import replacement.server.Ledger.Product;

import static replacement.server.Reply.error;
import static replacement.server.Reply.map;
import static replacement.server.Reply.success;

/** Selling a plan's notes: what can be sold, the loans still being redeemed, the sale itself. */
@SuppressWarnings("unchecked")
public final class OrdersEndpoints implements EndpointGroup {
    /** The least part of a holding that can be sold. */
    private static final BigDecimal MIN_SELL = new BigDecimal("100");

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/feapi/user/plans/{planId}/detail/{lpId}", r -> WalletEndpoints.withAccount(r, a -> {
            Holding h = a.holding("PLAN", Long.parseLong(r.pathVar("planId")));
            return success(map("committedAmount", h == null ? 0 : h.principal, "feeRate", InvestEndpoints.TRANSFER_FEE_RATE,
                    "holdingDays", h == null ? 0 : (System.currentTimeMillis() - h.since) / 86400000L, "adviseHoldingDays", 30,
                    "minPartialTransferAmount", MIN_SELL, "partialTradeable", true, "name", h == null ? "" : h.name,
                    "simpleName", h == null ? "" : h.name));
        }));
        // the plan's loans that a sale of amount redeems, each an even share of it
        s.on("GET", "/api/v2/asset/plan-notes/redeem-loans", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> loans = new ArrayList<>();
            long planId = Long.parseLong(r.param("planId"));
            for (Product p : r.state.part(Ledger.class).products.values()) {
                if (p.planId == planId && "LOAN".equals(p.kind) && a.holding("PLAN", planId) != null) {
                    loans.add(map("loanId", p.id, "classification", "GENERAL", "loanClass", p.grade, "intRate", p.rate / 100,
                            "loanTotalTerms", p.months, "loanPaidTerms", 0, "loanStatus", "IN_PROGRESS"));
                }
            }
            for (Object loan : loans) {
                ((Map<String, Object>) loan).put("amount", Ledger.money(r.param("amount"))
                        .divide(BigDecimal.valueOf(loans.size()), 2, RoundingMode.DOWN));
            }
            return success(map("totalRecords", loans.size(), "userRedeemLoans", loans));
        }));
        s.on("POST", "/api/v2/invest-accounts/plan-note-transfers", this::sell);
        // the plans a plan held may move to (change plan): the other TTZ plans, open ones first allowed
        s.on("GET", "/feapi/plans/{planId}/transferList", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> list = new ArrayList<>();
            for (Product p : r.state.part(Ledger.class).products.values()) {
                if ("PLAN".equals(p.kind) && "TTZ".equals(p.group) && !r.pathVar("planId").equals(String.valueOf(p.id))) {
                    Map<String, Object> plan = ProductEndpoints.plan(p);
                    plan.put("transferPlanStatus", p.remaining.compareTo(p.min) < 0 ? "AMOUNT_NOT_ENOUGH" : "ALLOW");
                    list.add(plan);
                }
            }
            return success(map("list", list, "totalRecords", list.size(), "count", list.size()));
        }));
        // plan orders: those still held, then those sold off (history)
        s.on("GET", "/feapi/store/get-lender-orders", r -> planOrders(r, true));
        s.on("GET", "/feapi/store/get-lender-history-orders", r -> planOrders(r, false));
        s.on("GET", "/api/v2/asset/plan-notes", OrdersEndpoints::notes);
        // a plan's investments: the days each has until it may be sold free, the principal free now
        s.on("GET", "/api/v2/asset/plan-note/transferability", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> items = new ArrayList<>();
            for (Ledger.Order o : a.orders) {
                if ("PLAN".equals(o.kind) && String.valueOf(o.productId).equals(r.param("planId"))) {
                    items.add(map("noteId", o.id, "principalBalance", o.amount, "demandDays", freeIn(o),
                            "investTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(o.date))));
                }
            }
            return success(map("total", items.size(), "items", items));
        }));
        s.on("GET", "/api/v2/asset/plan-notes/closest-transfer-free", r -> WalletEndpoints.withAccount(r, a -> {
            BigDecimal free = BigDecimal.ZERO;
            long days = 0;
            for (Ledger.Order o : a.orders) {
                if ("PLAN".equals(o.kind) && String.valueOf(o.productId).equals(r.param("planId"))) {
                    free = freeIn(o) == 0 ? free.add(o.amount) : free;
                    days = freeIn(o) > 0 && (days == 0 || freeIn(o) < days) ? freeIn(o) : days;
                }
            }
            return success(map("freeTransferAmount", free, "demandDays", days, "demandDate",
                    new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + days * 86400000L))));
        }));
        s.on("GET", "/api/v2/asset/plan-notes/average-annual-rate", r -> WalletEndpoints.withAccount(r, a -> success(map(
                "userId", a.userId, "planId", Long.parseLong(r.param("planId")), "rates", Collections.singletonList(map(
                        "date", System.currentTimeMillis(), "rate", r.state.part(Ledger.class).products.get(Long.parseLong(r.param("planId"))).rate / 100))))));
        // transfer packages held in a plan, each with its detail
        s.on("GET", "/feapi/transferPackage/notes/{planId}", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> list = new ArrayList<>();
            for (Ledger.Order o : a.orders) {
                if ("PACKAGE".equals(o.kind) && String.valueOf(o.productId).equals(r.pathVar("planId"))) {
                    list.add(packageNote(r, a, o));
                }
            }
            return success(map("list", list, "totalRecords", list.size(), "count", list.size()));
        }));
        s.on("GET", "/api/v2/asset/plans/{planId}/transfer-packages/notes/{noteId}/detail", r -> WalletEndpoints.withAccount(r, a -> {
            for (Ledger.Order o : a.orders) {
                if ("PACKAGE".equals(o.kind) && String.valueOf(o.id).equals(r.pathVar("noteId"))) {
                    return success(map("noteVo", packageNote(r, a, o), "returnPrincipal", 0, "receivedPrincipal", 0));
                }
            }
            return null;
        }));
        // one note: its transfer state; free to sell after 30 days held, else at the transfer fee
        s.on("GET", "/api/v2/asset/plan-notes/{noteId}", r -> WalletEndpoints.withAccount(r, a -> {
            for (Ledger.Order o : a.orders) {
                if (String.valueOf(o.id).equals(r.pathVar("noteId"))) {
                    long days = (System.currentTimeMillis() - o.date) / 86400000L;
                    return success(map("noteId", o.id, "initPrincipal", o.amount,
                            "tradeInfo", map("transferStatus", "HOLDING", "amount", 0, "tradeId", o.id),
                            "tradeable", map("transferFeeRate", InvestEndpoints.TRANSFER_FEE_RATE, "freeTransferDays", 30,
                                    "freeTransferLeftDays", Math.max(0, 30 - days), "tradeability", "TRADEABLE")));
                }
            }
            return null;
        }));
    }

    /** A plan's notes: one per order, what was sold taken from the oldest first, the profit shared pro rata. */
    private static Reply notes(Request r) throws Exception {
        return WalletEndpoints.withAccount(r, a -> {
            List<Object> list = new ArrayList<>();
            long planId = Long.parseLong(r.param("planId"));
            Holding h = a.holding("PLAN", planId);
            Product p = r.state.part(Ledger.class).products.get(planId);
            BigDecimal sold = BigDecimal.ZERO.subtract(h == null ? BigDecimal.ZERO : h.principal);
            for (Ledger.Order o : a.orders) {
                sold = o.productId == planId && "PLAN".equals(o.kind) ? sold.add(o.amount) : sold;
            }
            for (Ledger.Order o : a.orders) {
                if (h == null || o.productId != planId || !"PLAN".equals(o.kind)) {
                    continue;
                }
                BigDecimal held = o.amount.subtract(sold).max(BigDecimal.ZERO);
                sold = sold.subtract(o.amount.min(sold));
                if (held.signum() > 0) {
                    list.add(map("noteId", o.id, "transferStatus", "HOLDING", "investDate", o.date,
                            "matureDate", o.date + p.months * 30L * 86400000L, "rate", map("rate", p.rate / 100),
                            "principal", map("holdPrincipal", held, "initPrincipal", o.amount),
                            "profit", h.profit.multiply(held).divide(h.principal, 2, RoundingMode.DOWN),
                            "holdingDays", (System.currentTimeMillis() - o.date) / 86400000L));
                }
            }
            return success(map("count", list.size(), "list", list));
        });
    }

    /** Days until an investment may be sold without the fee (30 days after it was made). */
    private static long freeIn(Ledger.Order o) {
        return Math.max(0, 30 - (System.currentTimeMillis() - o.date) / 86400000L);
    }

    private static Map<String, Object> packageNote(Request r, Ledger.Account a, Ledger.Order o) {
        Product p = r.state.part(Ledger.class).products.get(o.loanId);
        Holding h = a.holding("PACKAGE", o.loanId);
        return map("noteId", o.id, "planId", o.productId, "transferPackageId", p.id, "strategyName", p.name,
                "strategyId", p.id, "holdingDays", (System.currentTimeMillis() - o.date) / 86400000L, "investDate", o.date,
                "initPrincipal", o.amount, "holdPrincipal", h == null ? 0 : o.amount, "initRate", p.rate / 100, "addRate", 0,
                "profit", 0, "backPrincipal", 0, "accumulatedReceivedInterest", 0, "accumulatedReceivedPrincipal", 0);
    }

    private static Reply planOrders(Request r, boolean held) throws Exception {
        return WalletEndpoints.withAccount(r, a -> {
            List<Object> list = new ArrayList<>();
            for (Ledger.Order o : a.orders) {
                Product p = r.state.part(Ledger.class).products.get(o.productId);
                if ("PLAN".equals(o.kind) && (a.holding("PLAN", o.productId) != null) == held) {
                    list.add(map("planId", o.productId, "lpId", o.id, "orderNo", "P" + o.id, "productName", o.name,
                            "investmentAmount", o.amount, "investmentDate", o.date, "investmentTerm", p.months,
                            "dueTime", o.date + p.months * 30L * 86400000L, "status", held ? "HOLDING" : "QUIT",
                            "expectedIncome", o.amount.multiply(BigDecimal.valueOf(p.rate * p.months / 1200)).setScale(2, RoundingMode.HALF_UP),
                            "quitTime", o.date, "obtainAmount", o.amount, "counterFee", 0));
                }
            }
            return success(map("list", list, "totalRecords", list.size(), "count", list.size()));
        });
    }

    /** Sells sellAmount of a plan holding (all of it when not partial): principal back to the balance, less the fee. */
    private Reply sell(Request r) throws Exception {
        return WalletEndpoints.withAccount(r, a -> {
            Ledger ledger = r.state.part(Ledger.class);
            Holding h = a.holding("PLAN", Long.parseLong(r.param("planId")));
            BigDecimal amount = h == null ? BigDecimal.ZERO
                    : "true".equals(r.param("isPartialTransfer")) ? Ledger.money(r.param("sellAmount")) : h.principal;
            if (h == null || amount.signum() <= 0 || amount.compareTo(h.principal) > 0) {
                return error("16501103", "at most " + (h == null ? "0" : h.principal.toPlainString()) + " can be sold");
            }
            BigDecimal fee = InvestEndpoints.fee(h, amount);
            h.principal = h.principal.subtract(amount);
            ledger.products.get(h.productId).remaining = ledger.products.get(h.productId).remaining.add(amount);
            ledger.move(a, "TRANSFER", amount, h.name);
            if (fee.signum() > 0) {
                ledger.move(a, "TRANSFER_FEE", fee.negate(), "transfer fee");
            }
            if (h.principal.signum() == 0) {
                a.holdings.values().remove(h);
            }
            return success(map("result", true));
        });
    }
}
