/* The replacement server (stand-in for the app's servers): the money domain's state, which the endpoints book on and read. */
package replacement.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per user (state.part(Ledger.class).of(aid)): the depository account, bank card, trade password,
 * balance (available, frozen for pending withdrawals), holdings, orders, transactions and profits;
 * and the products on sale (plans, loans, transfer packages). Money moves only through
 * {@link #move}, which books a transaction, so balances and the history always agree.
 */
public final class Ledger {
    public static final BigDecimal WITHDRAW_FEE = new BigDecimal("2.00");
    public static final int FREE_WITHDRAWALS = 3;

    public static final class Card {
        public String accountNo;
        public String bankName;
        public String financialInstitution;
        public String reservedPhone;
        /** NOT_VERIFIED | VERIFIED_OK: quick-pay (protocol) binding by SMS. */
        public String protocolStatus = "NOT_VERIFIED";
        public String protocolChannel;
    }

    /** One booking: RECHARGE, WITHDRAW, FEE, INVEST (negative), PROFIT, TRANSFER_FEE, REPAY. */
    public static final class Tx {
        public String id;
        public String type;
        public BigDecimal amount;
        public BigDecimal balanceAfter;
        public String status = "EXECUTED";
        public String errorMsg;
        public long date = System.currentTimeMillis();
        public String remark;
    }

    /** An invest order: kind PLAN | LOAN | TRANSFER (a debt transfer) | PACKAGE (a transfer package). */
    public static final class Order {
        public long id;
        public String kind;
        public long productId;
        public long loanId;
        public String name;
        public BigDecimal amount;
        public Long couponId;
        public long date = System.currentTimeMillis();
        public String status = "HOLDING";
    }

    /** What a user holds in one product (a plan, a loan or a package): principal, profit. */
    public static final class Holding {
        public String kind;
        public long productId;
        public String name;
        public BigDecimal principal = BigDecimal.ZERO;
        public BigDecimal profit = BigDecimal.ZERO;
        public long since = System.currentTimeMillis();
        /** Auto-reinvest: a plan put into the same plan again when it ends. */
        public boolean reinvest;
        public final List<Long> orderIds = new ArrayList<>();
    }

    public static final class Account {
        public final long userId;
        /** UNOPENED | SUCCESS (depositAccountStatus). */
        public String depositStatus = "UNOPENED";
        public String realName;
        public String ssn;
        public Card card;
        /** The trade password set on the bank's page; null until the account is opened. */
        public String tradeKey;
        public boolean tradeKeyFree;
        public BigDecimal available = BigDecimal.ZERO;
        public BigDecimal frozen = BigDecimal.ZERO;
        public int freeWithdrawalsUsed;
        public final Map<String, Holding> holdings = new LinkedHashMap<>();
        public final List<Order> orders = new ArrayList<>();
        public final List<Tx> transactions = new ArrayList<>();
        /** Interest booked on holdings (PROFIT; not in the balance until repaid), oldest first. */
        public final List<Tx> profits = new ArrayList<>();
        public final Set<String> signedTemplates = new LinkedHashSet<>();
        /** Risk questionnaire: preference ("" = never tested), ceiling, tries left. */
        public String riskPreference = "";
        public BigDecimal investmentCeiling = BigDecimal.ZERO;
        public int riskTestsLeft = 3;

        Account(long userId) {
            this.userId = userId;
        }

        public boolean opened() {
            return "SUCCESS".equals(depositStatus);
        }

        public Holding holding(String kind, long productId) {
            return holdings.get(kind + ":" + productId);
        }

        public BigDecimal profit() {
            BigDecimal sum = BigDecimal.ZERO;
            for (Holding h : holdings.values()) {
                sum = sum.add(h.profit);
            }
            return sum;
        }
    }

    /** A product on sale: a plan (kind PLAN), a loan (LOAN) or a transfer package (PACKAGE). */
    public static final class Product {
        public long id;
        public String kind;
        public String name;
        /** Yearly rate in percent. */
        public double rate;
        public int months;
        public BigDecimal min;
        public BigDecimal step;
        public BigDecimal max;
        /** What is still open for investment. */
        public BigDecimal remaining;
        public BigDecimal total;
        public String grade = "A";
        /** A plan's product line: TTZ, or LLY (repaid monthly over its terms, managed on screens of its own). */
        public String group = "TTZ";
        /** For loans and packages: the plan they belong to. */
        public long planId;
        public final List<Object[]> investments = new ArrayList<>(); // {username, amount, date, account}
    }

    public final Map<Long, Account> accounts = new LinkedHashMap<>();
    public final Map<Long, Product> products = new LinkedHashMap<>();
    private long nextId = 5001;

    public Ledger() {
        plan(101, "PLAN", "Steady Plan 3M", 6.5, 3, "100", "100", "200000", "5000000", 0);
        plan(102, "PLAN", "Growth Plan 12M", 8.2, 12, "1000", "1000", "500000", "2000000", 0);
        plan(103, "PLAN", "Starter Plan 1M", 5.0, 1, "100", "100", "50000", "0", 0);
        plan(104, "PLAN", "Monthly Income Plan 12M", 7.2, 12, "100", "100", "100000", "1000000", 0).group = "LLY";
        plan(201, "LOAN", "Business loan #201", 9.6, 12, "50", "50", "30000", "60000", 101).grade = "B";
        plan(202, "LOAN", "Consumer loan #202", 10.8, 24, "50", "50", "20000", "20000", 102).grade = "C";
        plan(301, "PACKAGE", "Transfer package #301", 7.4, 6, "100", "100", "40000", "80000", 101);
    }

    private Product plan(long id, String kind, String name, double rate, int months, String min, String step,
            String max, String total, long planId) {
        Product p = new Product();
        p.id = id;
        p.kind = kind;
        p.name = name;
        p.rate = rate;
        p.months = months;
        p.min = new BigDecimal(min);
        p.step = new BigDecimal(step);
        p.max = new BigDecimal(max);
        p.total = new BigDecimal(total);
        p.remaining = p.total;
        p.planId = planId;
        products.put(id, p);
        return p;
    }

    public Account of(long userId) {
        return accounts.computeIfAbsent(userId, Account::new);
    }

    public long nextId() {
        return nextId++;
    }

    public static BigDecimal money(String amount) {
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
    }

    /** Books amount (+ in, - out) on the available balance; refuses to go below zero. */
    public Tx move(Account a, String type, BigDecimal amount, String remark) {
        BigDecimal after = a.available.add(amount);
        if (after.signum() < 0) {
            throw new IllegalStateException("balance too low");
        }
        a.available = after;
        Tx tx = new Tx();
        tx.id = "T" + nextId();
        tx.type = type;
        tx.amount = amount;
        tx.balanceAfter = after;
        tx.remark = remark;
        a.transactions.add(tx);
        return tx;
    }

    public Tx findTx(String id) {
        for (Account a : accounts.values()) {
            for (Tx tx : a.transactions) {
                if (tx.id.equals(id)) {
                    return tx;
                }
            }
        }
        return null;
    }

    /**
     * Checks an investment of amount in product p: the product's minimum, step, maximum and what is
     * left, then the balance. Returns the error message, or null when it may go ahead.
     */
    public static String checkInvest(Account a, Product p, BigDecimal amount) {
        if (p.remaining.signum() <= 0) {
            return "sold out";
        } else if (amount.compareTo(p.min) < 0) {
            return "the minimum is " + p.min.toPlainString();
        } else if (amount.subtract(p.min).remainder(p.step).signum() != 0) {
            return "the amount must be a multiple of " + p.step.toPlainString();
        } else if (amount.compareTo(p.max) > 0 || amount.compareTo(p.remaining) > 0) {
            return "at most " + p.max.min(p.remaining).toPlainString() + " can be invested";
        } else if (amount.compareTo(a.available) > 0) {
            return "the balance is too low";
        }
        return null;
    }

    /** An investment that checkInvest allowed: balance down, order, holding, product quota down. */
    public Order invest(Account a, Product p, String kind, BigDecimal amount, Long couponId, String username) {
        Order o = new Order();
        o.id = nextId();
        o.kind = kind;
        o.productId = p.kind.equals("PLAN") ? p.id : p.planId;
        o.loanId = p.kind.equals("PLAN") ? 0 : p.id;
        o.name = p.name;
        o.amount = amount;
        o.couponId = couponId;
        move(a, "INVEST", amount.negate(), p.name);
        a.orders.add(o);
        Holding h = a.holdings.computeIfAbsent(p.kind + ":" + p.id, k -> new Holding());
        h.kind = p.kind;
        h.productId = p.id;
        h.name = p.name;
        h.principal = h.principal.add(amount);
        h.orderIds.add(o.id);
        p.remaining = p.remaining.subtract(amount);
        p.investments.add(0, new Object[] {username, amount, o.date, a});
        return o;
    }

    /** A loan order repaid in full by the borrower: its principal and interest back to the balance, the holding down. */
    public void repaid(Account a, Order o) {
        Product p = products.get(o.loanId);
        move(a, "REPAY", o.amount.add(o.amount.multiply(BigDecimal.valueOf(p.rate * p.months / 1200))).setScale(2, RoundingMode.HALF_UP), o.name);
        Holding h = a.holding(p.kind, p.id);
        h.principal = h.principal.subtract(o.amount);
        if (h.principal.signum() == 0) {
            a.holdings.values().remove(h);
        }
        o.status = "REPAID";
    }

    /** Books a day's interest on a holding: its profit grows by amount. */
    public Tx profit(Account a, Holding h, BigDecimal amount, long date) {
        h.profit = h.profit.add(amount);
        Tx tx = new Tx();
        tx.id = "T" + nextId();
        tx.type = "PROFIT";
        tx.amount = amount;
        tx.date = date;
        tx.remark = h.kind + ":" + h.productId;
        a.profits.add(tx);
        return tx;
    }
}
