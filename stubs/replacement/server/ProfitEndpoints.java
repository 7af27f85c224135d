/* The replacement server (stand-in for the app's servers): profits: the profit summary,
 * recent days and months, a plan's months and days, and the monthly bills, all read from the interest
 * and the bookings of the Ledger. */
package replacement.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import replacement.server.Ledger.Account;
import replacement.server.Ledger.Tx;

import static replacement.server.Reply.map;
import static replacement.server.Reply.success;

/** Plans' interest is the hlz profit (LLY plans' the lly profit), loans' the loan profit; days and months run newest last. */
public final class ProfitEndpoints implements EndpointGroup {
    static final long DAY = 86400000L;

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/feapi/user/accountprofile/earningprofile", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> days = new ArrayList<>();
            for (long d : days(7)) {
                days.add(map("date", d, "totalEarnings", sum(a, null, d, DAY)));
            }
            BigDecimal lly = BigDecimal.ZERO; // the LLY plans' interest, apart from the other plans'
            for (Tx tx : a.profits) { // a profit's remark names its holding: kind:productId
                Ledger.Product p = tx.remark.startsWith("PLAN:")
                        ? r.state.part(Ledger.class).products.get(Long.valueOf(tx.remark.substring(5))) : null;
                lly = p != null && "LLY".equals(p.group) ? lly.add(tx.amount) : lly;
            }
            return success(map("accumulatedProfit", a.profit(), "hlzProfit", sum(a, "PLAN:", 0, Long.MAX_VALUE).subtract(lly),
                    "loanProfit", sum(a, "LOAN:", 0, Long.MAX_VALUE), "llyProfit", lly, "dxProfit", 0, "virtualPrincipalProfit", 0,
                    "latestProfits", days, "productsType", Arrays.asList(map("typeName", "Plans", "typeColor", "#3F8CFF", "key", "hlzProfit"),
                            map("typeName", "Loans", "typeColor", "#FFA033", "key", "loanProfit"),
                            map("typeName", "Monthly income", "typeColor", "#2BC48A", "key", "llyProfit"))));
        }));
        s.on("GET", "/api/v2/invest-accounts/profits/recent-daily", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> list = new ArrayList<>();
            for (long d : days(r.has("days") ? Integer.parseInt(r.param("days")) : 7)) {
                list.add(0, map("receivedDate", d, "receivedAmount", sum(a, null, d, DAY))); // newest first
            }
            return success(map("dailyProfitVos", list));
        }));
        s.on("GET", "/api/v2/invest-accounts/profits/recent-month", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> list = new ArrayList<>();
            for (long[] m : months(r.has("month") ? Integer.parseInt(r.param("month")) : 6)) {
                list.add(map("date", m[0], "profit", sum(a, null, m[0], m[1] - m[0])));
            }
            return success(map("userMonthlyTotalProfitVos", list));
        }));
        s.on("GET", "/feapi/user/profit/plan-notes/accumulated-earnings", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> list = new ArrayList<>();
            for (Ledger.Holding h : a.holdings.values()) {
                // planProductType LLY: the LLY plans; other types: the other plans
                if ("PLAN".equals(h.kind) && (!r.has("planProductType") || "LLY".equals(r.param("planProductType"))
                        == "LLY".equals(LlyEndpoints.product(r, h).group))) {
                    list.add(map("planId", h.productId, "planName", h.name, "simpleName", h.name, "planTotalEarnings", h.profit,
                            "planInvestmentEarnings", h.profit, "totalCouponEarnings", 0, "holdingInvestNum", h.orderIds.size(),
                            "holdingInvestEarnings", h.profit, "historyInvestNum", 0, "historyInvestEarnings", 0));
                }
            }
            return success(map("list", list, "totalRecords", list.size(), "count", list.size()));
        }));
        s.on("GET", "/api/v2/invest-accounts/first-investment-date", r -> WalletEndpoints.withAccount(r, a -> success(map(
                "firstInvestmentDate", a.orders.isEmpty() ? 0 : a.orders.get(0).date))));
        s.on("GET", "/api/v2/profit/month-earnings", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> list = new ArrayList<>();
            for (long[] m : months(r.has("recentMonthsNum") ? Integer.parseInt(r.param("recentMonthsNum")) : 6)) {
                list.add(map("month", new SimpleDateFormat("yyyyMM").format(m[0]),
                        "monthProfit", sum(a, "PLAN:" + r.param("planId"), m[0], m[1] - m[0])));
            }
            return success(map("monthEarnings", list));
        }));
        s.on("GET", "/api/v2/profit/month/everyday-earnings", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> list = new ArrayList<>();
            for (Tx tx : a.profits) {
                if (tx.remark.equals("PLAN:" + r.param("planId"))
                        && new SimpleDateFormat("yyyyMM").format(tx.date).equals(r.param("month"))) {
                    list.add(map("profitDate", tx.date, "dateProfit", tx.amount, "profitFromPayment", tx.amount,
                            "deductCouponAmount", 0, "profitFromInterestCoupon", 0));
                }
            }
            return success(map("everydayEarningDetails", list));
        }));
        bills(s);
    }

    /** The monthly bills: one per month from the first booking's to this one, newest first. */
    private static void bills(ReplacementServer s) {
        s.on("GET", "/api/v2/user/monthlybill/bills", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> list = new ArrayList<>();
            long first = a.transactions.isEmpty() ? System.currentTimeMillis() : a.transactions.get(0).date;
            for (long[] m : months(120)) {
                if (m[1] > first) {
                    list.add(0, map("dataDate", new SimpleDateFormat("yyyyMM").format(m[0]), "billType", "MONTHLY", "billVersion", 1));
                }
            }
            int size = r.has("pageSize") ? Integer.parseInt(r.param("pageSize")) : 6;
            int from = Math.min(list.size(), (r.has("page") ? Integer.parseInt(r.param("page")) : 0) * size);
            return success(map("totalCount", list.size(), "userBillsList", list.subList(from, Math.min(list.size(), from + size))));
        }));
        s.on("GET", "/feapi/user/monthlybill/{month}/bill", r -> WalletEndpoints.withAccount(r, a -> {
            long[] m = month(r.pathVar("month"));
            BigDecimal available = BigDecimal.ZERO, principal = BigDecimal.ZERO;
            BigDecimal[] sums = new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
            List<String> types = Arrays.asList("RECHARGE", "WITHDRAW", "INVEST", "FEE");
            for (Tx tx : a.transactions) {
                if (tx.date < m[1]) {
                    available = tx.balanceAfter;
                    principal = "INVEST".equals(tx.type) ? principal.subtract(tx.amount) : principal;
                    if (tx.date >= m[0] && types.contains(tx.type)) {
                        sums[types.indexOf(tx.type)] = sums[types.indexOf(tx.type)].add(tx.amount.abs());
                    }
                }
            }
            List<Object> recent = new ArrayList<>();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(m[0]);
            for (int i = 0; i < 6; i++, c.add(Calendar.MONTH, -1)) {
                long start = c.getTimeInMillis();
                recent.add(map("dataDate", new SimpleDateFormat("yyyyMM").format(start), "profit", sum(a, null, start, end(start) - start)));
            }
            BigDecimal profit = sum(a, null, m[0], m[1] - m[0]);
            return success(map("monthEndAsset", map("availableBalance", available, "holdingPrincipal", principal, "reservationAmount", 0,
                    "totalAsset", available.add(principal).add(sum(a, null, 0, m[1]))), "holdingPrincipal", map("loanPrincipal", 0,
                    "planPrincipals", new ArrayList<>()), "monthlyProfit", map("totalProfit", profit, "loanProfit", sum(a, "LOAN:", m[0], m[1] - m[0]),
                    "planProfits", new ArrayList<>(), "virtualPrincipalProfit", 0), "recentProfits", recent,
                    "transactionSummary", map("rechargeAmount", sums[0], "withdrawAmount", sums[1], "incrementAmount", sums[2],
                            "transactionFee", sums[3], "transferAmount", 0, "transaction", map("planTransactions", new ArrayList<>()))));
        }));
        s.on("GET", "/feapi/user/monthlybill/{month}/bill/profits", r -> WalletEndpoints.withAccount(r, a -> {
            long[] m = month(r.pathVar("month"));
            List<Object> list = new ArrayList<>();
            for (Ledger.Holding h : a.holdings.values()) {
                BigDecimal profit = sum(a, h.kind + ":" + h.productId, m[0], m[1] - m[0]);
                list.add(map("productType", h.kind, "productName", h.name, "totalHoldPrincipal", h.principal, "totalProfits", profit,
                        "planProfitDetails", Arrays.asList(map("planId", h.productId, "planName", h.name, "holdPrincipal", h.principal, "profit", profit))));
            }
            return success(map("list", list, "totalRecords", list.size(), "count", list.size()));
        }));
        s.on("GET", "/feapi/user/monthlybill/{month}/bill/transactions", r -> WalletEndpoints.withAccount(r, a -> {
            long[] m = month(r.pathVar("month"));
            List<Object> list = new ArrayList<>();
            for (Ledger.Order o : a.orders) {
                if (o.date >= m[0] && o.date < m[1]) {
                    list.add(map("productType", o.kind, "productName", o.name, "incrementAmount", o.amount, "transferAmount", 0,
                            "planTransactions", new ArrayList<>()));
                }
            }
            return success(map("list", list, "totalRecords", list.size(), "count", list.size()));
        }));
    }

    /** A month yyyyMM as {start, end}. */
    private static long[] month(String yyyyMM) {
        try {
            long start = new SimpleDateFormat("yyyyMM").parse(yyyyMM).getTime();
            return new long[] {start, end(start)};
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(yyyyMM);
        }
    }

    private static long end(long start) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis();
    }

    /** Interest booked on holdings whose key starts with prefix (any when null) in [from, from + span). */
    static BigDecimal sum(Account a, String prefix, long from, long span) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Tx tx : a.profits) {
            if ((prefix == null || tx.remark.startsWith(prefix)) && tx.date >= from && tx.date - from < span) {
                sum = sum.add(tx.amount);
            }
        }
        return sum;
    }

    /** The starts of the last n days, today last. */
    static long[] days(int n) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, 1 - n);
        long[] out = new long[n];
        for (int i = 0; i < n; i++, c.add(Calendar.DATE, 1)) {
            out[i] = c.getTimeInMillis();
        }
        return out;
    }

    /** The last n months as {start, end}, this month last. */
    private static long[][] months(int n) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(days(1)[0]);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1 - n);
        long[][] out = new long[n][];
        for (int i = 0; i < n; i++) {
            long start = c.getTimeInMillis();
            c.add(Calendar.MONTH, 1);
            out[i] = new long[] {start, c.getTimeInMillis()};
        }
        return out;
    }
}
