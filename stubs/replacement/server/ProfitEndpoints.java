/* The replacement server (stand-in for the app's servers): profits (part P15): the profit summary,
 * recent days and months, and a plan's months and days, all read from the interest the Ledger booked. */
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

/** Plans' interest is the hlz profit, loans' the loan profit; days and months run newest last. */
public final class ProfitEndpoints implements EndpointGroup {
    private static final long DAY = 86400000L;

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/feapi/user/accountprofile/earningprofile", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> days = new ArrayList<>();
            for (long d : days(7)) {
                days.add(map("date", d, "totalEarnings", sum(a, null, d, DAY)));
            }
            return success(map("accumulatedProfit", a.profit(), "hlzProfit", sum(a, "PLAN:", 0, Long.MAX_VALUE),
                    "loanProfit", sum(a, "LOAN:", 0, Long.MAX_VALUE), "llyProfit", 0, "dxProfit", 0, "virtualPrincipalProfit", 0,
                    "latestProfits", days, "productsType", Arrays.asList(map("typeName", "Plans", "typeColor", "#3F8CFF", "key", "hlzProfit"),
                            map("typeName", "Loans", "typeColor", "#FFA033", "key", "loanProfit"))));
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
                if ("PLAN".equals(h.kind)) {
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
    private static long[] days(int n) {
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
