/* The replacement server (stand-in for the app's servers): my assets: the wealth tab's
 * summaries, the transaction history, the plan groups and the loan notes, all read from the Ledger
 * that the wallet and invest endpoints write. */
package replacement.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import replacement.server.Ledger.Account;
import replacement.server.Ledger.Holding;
import replacement.server.Ledger.Order;
import replacement.server.Ledger.Tx;

import static replacement.server.Reply.map;
import static replacement.server.Reply.success;

/**
 * Envelope as the account API's; ListEntity = {"list":[..],"totalRecords":n,"count":n}. A user's
 * assets are the available and frozen balance plus the principal and profit of each holding; plans
 * are holdings of kind PLAN, loans and transfer packages the others.
 */
public final class AssetsEndpoints implements EndpointGroup {
    /** Each transaction type the ledger books: its history tab, name and the app's type code. */
    private static final String[][] TABS = {{"INVEST", "INVESTMENT", "Investment", "T28_PLAN"},
            {"TRANSFER", "TRANSFER", "Plan transfer", "T28_S"}, {"TRANSFER_FEE", "TRANSFER", "Transfer fee", "T29"},
            {"REPAY", "REPAYMENT", "Repayment", "T11"}, {"RECHARGE", "RECHARGE", "Recharge", "T43"},
            {"WITHDRAW", "WITHDRAW", "Withdrawal", "T41"}, {"FEE", "OTHER", "Withdrawal fee", "T60"}};

    @Override
    public void register(ReplacementServer s) {
        // the wealth tab: products held (matched by dynamicParam to the holding principal), then its rows
        Cms cms = s.state().part(Cms.class);
        cms.item("appV4TreasureItems1", "Plans", "Monthly plans", "dr-lender://plans/TTZ/manager", "img:plans")
                .put("customFieldJson", map("dynamicParam", "PLAN"));
        cms.item("appV4TreasureItems1", "Loans", "Single loans", "dr-lender://plans/loan/manager", "img:loans")
                .put("customFieldJson", map("dynamicParam", "LOAN"));
        String[][] rows = {{"Transactions", "dr-lender://transactions", "transactions"},
                {"Monthly bill", "dr-lender://monthlyReport", "bills"}, {"Plan orders", "dr-lender://plans/honour/manager", ""}};
        for (String[] row : rows) {
            cms.item("appV4TreasureItems2", row[0], "", row[1], "img:" + row[2])
                    .put("customFieldJson", map("api", row[2], "group", "1"));
        }
        // the plan manager opens a ledger plan's group detail by its route
        cms.item("iURLMappingList4PlanManagement", "Plan detail", "", "", "").put("customFieldJson", map("planManageUrlData",
                java.util.Collections.singletonList(map("planID", new java.util.ArrayList<>(s.state().part(Ledger.class).products.keySet()),
                        "url", "dr-lender://plans/TTZ/manager/detail"))));
        s.on("GET", "/feapi/misc/forward", r -> WalletEndpoints.withAccount(r, a -> success(map(
                "transactions", a.transactions.size(), "bills", "", "trialToken", 0))));
        // the wealth tab's recharge and withdraw figures: the Ledger holds no discount notes, so all are zero
        s.on("GET", "/api/v2/invest-accounts/discount-note/summary", r -> WalletEndpoints.withAccount(r, a -> success(map(
                "loanTotalNum", 0, "balance", 0, "holdingPrincipal", 0, "inferiorPrincipal", 0, "otherFeeAmount", 0,
                "priorityPrincipal", 0, "rechargeAmount", 0, "withdrawAmount", 0))));
        s.on("GET", "/api/v2/user/invest-accounts/holding-principal", r -> WalletEndpoints.withAccount(r, a -> success(map(
                "userHoldPrincipalDetailVoList", java.util.Arrays.asList(map("productType", "PLAN", "holdingPrincipal",
                        principal(a, true).subtract(LlyEndpoints.principal(r, a))), map("productType", "LLY", "holdingPrincipal",
                        LlyEndpoints.principal(r, a)), map("productType", "LOAN", "holdingPrincipal", principal(a, false)))))));
        s.on("GET", "/api/v2/user/invest-accounts/asset/summary", r -> WalletEndpoints.withAccount(r, a -> success(map(
                "availableCash", a.available, "lockedAmount", a.frozen,
                "todayProfit", ProfitEndpoints.sum(a, null, ProfitEndpoints.days(1)[0], ProfitEndpoints.DAY),
                "totalAsset", a.available.add(a.frozen).add(principal(a, null)).add(a.profit()),
                "totalProfit", a.profit(), "holdingPrincipal", principal(a, true),
                "loanHoldingPrincipal", principal(a, false)))));
        s.on("GET", "/feapi/invest-accounts/self/portfolios", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> list = new ArrayList<>();
            for (Holding h : a.holdings.values()) {
                if ("PLAN".equals(h.kind)) {
                    list.add(map("planId", h.productId, "planName", h.name, "holdingPrincipal", h.principal));
                }
            }
            return success(list(list));
        }));
        s.on("GET", "/api/v2/user/accountprofile/profits", r -> WalletEndpoints.withAccount(r, a -> success(map(
                "accumulatedProfits", a.profit(), "planProfits", profit(a, true), "loanProfits", profit(a, false),
                "todayProfits", BigDecimal.ZERO, "virtualPrincipalProfits", BigDecimal.ZERO))));
        s.on("GET", "/feapi/transaction/list", r -> WalletEndpoints.withAccount(r, a -> {
            String type = r.has("selectType") ? r.param("selectType") : "ALL";
            List<Map<String, Object>> all = new ArrayList<>();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = a.transactions.size() - 1; i >= 0; i--) {
                Tx tx = a.transactions.get(i);
                String[] t = tab(tx.type);
                if ("ALL".equals(type) || type.equals(t[1])) {
                    // an investment in a loan or package names the loan
                    long loanId = 0;
                    for (Ledger.Product p : r.state.part(Ledger.class).products.values()) {
                        loanId = "INVEST".equals(tx.type) && p.name.equals(tx.remark) && !"PLAN".equals(p.kind) ? p.id : loanId;
                    }
                    all.add(map("transId", Integer.parseInt(tx.id.substring(1)), "transType", loanId == 0 ? t[3] : "T2",
                            "transactionTypeName", t[2], "description", tx.remark, "subType", tx.type,
                            "loanId", loanId, "loanTitle", loanId == 0 ? null : tx.remark,
                            "sign", tx.amount.signum(), "amount", tx.amount.abs(), "balance", tx.balanceAfter,
                            "completionDate", day.format(new Date(tx.date)), "completionTimeStamp", tx.date,
                            "detailFlag", true, "serviceFeeAmount", 0));
                }
            }
            return success(map("totalRecords", all.size(), "history", r.page(all, "page", 0, "pageSize", 10)));
        }));
        s.on("GET", "/api/v2/asset/plan-notes/groups", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> list = new ArrayList<>();
            for (Holding h : a.holdings.values()) {
                if ("PLAN".equals(h.kind) && !"LLY".equals(LlyEndpoints.product(r, h).group)) {
                    list.add(map("planId", h.productId, "displayName", h.name, "planType", "PLAN",
                            "principal", h.principal, "accumulateProfit", h.profit, "todayProfit", BigDecimal.ZERO,
                            "outOpenQuota", h.principal, "transferring", false, "interestAccelerating", false));
                }
            }
            return success(list(list));
        }));
        // a plan's (or every plan's) investment records (TTZ: hlz, LLY: lly); the ledger books no plan transfers or repayments yet
        s.on("GET", "/feapi/transaction/{line}/investmentList", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> list = new ArrayList<>();
            for (int i = a.orders.size() - 1; i >= 0; i--) {
                Order o = a.orders.get(i);
                if (o.loanId == 0 && (!r.has("planId") || o.productId == Long.parseLong(r.param("planId")))
                        && r.param("selectType").startsWith("INVESTMENT")) {
                    list.add(map("transactionTypeName", "Investment", "description", o.name, "investAmount", o.amount,
                            "inFlow", false, "time", o.date, "transactionTags", new String[0]));
                }
            }
            return success(list(list));
        }));
        s.on("GET", "/api/v2/invest-accounts/plan-notes/hlz/summary", r -> WalletEndpoints.withAccount(r, a -> success(map(
                "principal", principal(a, true), "accumulateProfit", profit(a, true), "firstInvestDate", first(a)))));
        // the plan manager shows the investment records to one who has invested
        s.on("GET", "/api/v2/user/accountinvestor", r -> WalletEndpoints.withAccount(r, a -> success(map(
                "investor", !a.orders.isEmpty()))));
        s.on("GET", "/api/v2/user/loans/notes", r -> WalletEndpoints.withAccount(r, a -> {
            // MyNotesNew: loans still raising or repaid in part; MyNotesComplete: repaid in full
            List<Object> notes = new ArrayList<>();
            Ledger ledger = r.state.part(Ledger.class);
            for (Order o : a.orders) {
                Ledger.Product p = ledger.products.get(o.loanId);
                boolean repaid = "REPAID".equals(o.status);
                if (o.loanId != 0 && p != null && "LOAN".equals(p.kind)
                        && (!r.has("notesGroup") || r.param("notesGroup").equals(repaid ? "MyNotesComplete" : "MyNotesNew"))) {
                    notes.add(map("orderId", o.id, "loanId", o.loanId, "name", o.name, "intRate", p.rate / 100,
                            "tradeId", o.id, "investment", o.amount, "committedAmount", o.amount, "outstandingPrincipal",
                            repaid ? 0 : o.amount, "loanStatus", "IN_PROGRESS", "paymentStatusText", repaid ? "Repaid" : "Raising"));
                }
            }
            return success(map("notes", notes, "totalRecords", notes.size()));
        }));
    }

    private static String[] tab(String type) {
        for (String[] t : TABS) {
            if (t[0].equals(type)) {
                return t;
            }
        }
        return new String[] {type, "OTHER", type, type};
    }

    /** Principal held in plans (true), in loans and packages (false), or in all (null). */
    private static BigDecimal principal(Account a, Boolean plans) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Holding h : a.holdings.values()) {
            if (plans == null || plans == "PLAN".equals(h.kind)) {
                sum = sum.add(h.principal);
            }
        }
        return sum;
    }

    private static BigDecimal profit(Account a, boolean plans) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Holding h : a.holdings.values()) {
            if (plans == "PLAN".equals(h.kind)) {
                sum = sum.add(h.profit);
            }
        }
        return sum;
    }

    /** When the first investment was made (0 when none). */
    private static long first(Account a) {
        return a.orders.isEmpty() ? 0 : a.orders.get(0).date;
    }

    private static Map<String, Object> list(List<Object> list) {
        return map("list", list, "totalRecords", list.size(), "count", list.size());
    }
}
