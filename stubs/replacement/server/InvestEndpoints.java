/* The replacement server (stand-in for the app's servers): the invest endpoints: orders for
 * plans, loans, debt transfers and transfer packages, moving money between plans, and what the
 * success screens read. */
package replacement.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import replacement.server.Ledger.Account;
import replacement.server.Ledger.Holding;
import replacement.server.Ledger.Order;
import replacement.server.Ledger.Product;

import static replacement.server.Reply.error;
import static replacement.server.Reply.map;
import static replacement.server.Reply.success;

/**
 * An order is checked as Ledger.checkInvest says (open depository account, minimum, step, maximum,
 * what is left, balance), and against the risk questionnaire's ceiling for the user's holdings
 * (16501114); then the balance goes down, the order and the holding are booked. Moving money
 * between plans costs 0.5% of the amount held less than 30 days.
 */
public final class InvestEndpoints implements EndpointGroup {
    static final BigDecimal TRANSFER_FEE_RATE = new BigDecimal("0.005");
    /** The city the platform shows of an investor (it keeps none of a user's). */
    static final String CITY = "Example City";

    @Override
    public void register(ReplacementServer s) {
        s.on("POST", "/api/v2/invest-accounts/plan-orders", r -> order(r, r.param("planId"), "PLAN", r.param("couponId")));
        s.on("POST", "/api/v2/invest-accounts/loan-orders", r -> {
            Reply reply = order(r, r.param("loanId"), "LOAN", null);
            return reply.status == 200 && new String(reply.body).contains("orderId") ? success(map("result", true)) : reply;
        });
        s.on("POST", "/api/v2/invest-accounts/plans/{planId}/loans/{loanId}/order",
                r -> order(r, r.pathVar("loanId"), "TRANSFER", null));
        s.on("POST", "/api/v2/invest-accounts/transfer-package-order",
                r -> order(r, r.param("transferPackageId"), "PACKAGE", r.param("couponId")));
        s.on("GET", "/api/v2/asset/plan-note/transfer-fee", r -> WalletEndpoints.withAccount(r, a -> success(map(
                "result", fee(a.holding("PLAN", Long.parseLong(r.param("planId"))), Ledger.money(r.param("amount")))))));
        s.on("GET", "/api/v2/asset/plan-notes/{from}/transfer-plan-available-amount", r -> WalletEndpoints.withAccount(r,
                a -> {
                    Holding h = a.holding("PLAN", Long.parseLong(r.pathVar("from")));
                    BigDecimal held = h == null ? BigDecimal.ZERO : h.principal;
                    boolean young = h != null && System.currentTimeMillis() - h.since < 30L * 24 * 3600 * 1000;
                    return success(map("freeTransferPrincipal", young ? 0 : held, "paidTransferPrincipal", young ? held : 0,
                            "applyTransferPrincipal", held, "transferFee", fee(h, held)));
                }));
        s.on("POST", "/api/v2/asset/plan-notes/{from}/plan-note-transfer", this::transfer);
        s.on("GET", "/feapi/dictionary/values?type=dTuanPurchaseResults", r -> success(map(r.param("keys"), map(
                "title1", "Invested", "tips1", "Your money has joined the plan", "title2", "Matching",
                "tips2", "Loans are being matched", "title3", "Earning", "tips3", "Interest accrues daily"))));
        s.on("GET", "/feapi/dictionary/values?type=dPlanTransferResults", r -> success(map(r.param("keys"), map(
                "title1", "Moved out", "tips1", "{investPayment} left {planName}", "title2", "Moved in",
                "tips2", "{toPlanName} holds it now", "title3", "Earning", "tips3", "Interest accrues daily"))));
        s.on("GET", "/feapi/dictionary/values?type=dDebtsTransferResults", r -> success(map(r.param("keys"), map(
                "title1", "Bought", "tips1", "You hold a note of {planName}", "title2", "Earning",
                "tips2", "Interest accrues daily", "title3", "Repaid", "tips3", "Principal returns as the loan is repaid"))));
        s.on("GET", "/api/v2/promotion/coupon/{planId}/{couponId}/detail", r -> WalletEndpoints.withAccount(r, a -> {
            Map<String, Object> c = coupon(r, a, r.pathVar("couponId"));
            if (c == null) {
                return error("16501120", "no such coupon");
            }
            Map<String, Object> coupon = new LinkedHashMap<>(c);
            coupon.put("suitable", "VALID".equals(c.get("status")) && CouponEndpoints.Coupons.suits(c, r.pathVar("planId")));
            return success(coupon);
        }));
        // the investments in a plan that earn a coupon's bonus interest (moving the money out gives it back)
        s.on("GET", "/api/v2/asset/plan-notes/with-bonus-interest", r -> WalletEndpoints.withAccount(r, a -> {
            long planId = Long.parseLong(r.param("planId"));
            int count = 0;
            double total = 0;
            List<Object> used = new ArrayList<>();
            for (Order o : a.orders) {
                Map<String, Object> c = o.productId != planId || o.couponId == null ? null : coupon(r, a, o.couponId.toString());
                if (c != null && "INTEREST_COUPON".equals(c.get("type"))) {
                    count++;
                    used.add(map("couponId", o.couponId, "couponType", c.get("type"), "amountUsingBonusInterest", o.amount,
                            "rate", c.get("rate")));
                    total += o.amount.doubleValue() * (Double) c.get("rate") * r.state.part(Ledger.class).products.get(planId).months / 12;
                }
            }
            return success(map("investmentsCount", count, "expectedBonusInterestInTotal", total, "usedCoupons", used));
        }));
        s.on("GET", "/feapi/dictionary/values/arrayed?type=dTransferFeeTips", r -> success(map("list", Collections.singletonList(
                map("key", r.param("keys"), "value", "0.5% of the amount held less than 30 days")), "totalRecords", 1)));
        // the coupons of the asked types that an investment in a transfer package of the plan may use
        s.on("GET", "/feapi/coupons/transferPackage/{strategyId}", r -> WalletEndpoints.withAccount(r, a -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : r.state.part(CouponEndpoints.Coupons.class).of(a.userId)) {
                if ("VALID".equals(c.get("status")) && CouponEndpoints.Coupons.suits(c, r.param("planId"))
                        && (!r.has("types") || r.param("types").contains((String) c.get("type")))) {
                    // an interest coupon's bonus is paid on amounts from its minimum up to the plan's maximum
                    Map<String, Object> coupon = new LinkedHashMap<>(c);
                    coupon.put("suitable", true);
                    coupon.put("floatAmountLowBoundary", c.get("investMinimumAmount"));
                    coupon.put("floatAmountHighBoundary", ProductEndpoints.product(r, r.param("planId")).max);
                    list.add(coupon);
                }
            }
            return success(map("list", list, "totalRecords", list.size()));
        }));
        // what the user holds of a loan through one order (LoanNote)
        s.on("GET", "/api/v2/user/loans/{loanId}/notes/{orderId}", r -> WalletEndpoints.withAccount(r, a -> {
            for (Order o : a.orders) {
                if (o.id == Long.parseLong(r.pathVar("orderId")) && o.loanId == Long.parseLong(r.pathVar("loanId"))) {
                    Product loan = ProductEndpoints.product(r, r.pathVar("loanId"));
                    return success(map("orderId", o.id, "loanId", o.loanId, "name", o.name, "investment", o.amount.longValue(),
                            "outstandingPrincipal", "REPAID".equals(o.status) ? 0 : o.amount, "remainingAccruedInterest", 0, "investmentDate", o.date,
                            "loanLength", loan.months, "remainingPaymentsCount", loan.months, "paymentStatusText", "Repaying",
                            "loanStatus", "IN_PROGRESS", "tradeStatus", "NONE", "tradeable", false, "tradeOwner", false,
                            "minPricePct", 0.9, "maxPricePct", 1.0, "feePct", TRANSFER_FEE_RATE));
                }
            }
            return error("16500001", "no such order");
        }));
        s.on("GET", "/api/v2/user/plans/{id}/iftransfer", r -> success(map("result", false)));
        s.on("POST", "/feapi/market/lottery/drawLottery", r -> success(map("hasWin", false, "mktsSuccess", true)));
    }

    private Reply order(Request r, String productId, String kind, String couponId) throws Exception {
        return WalletEndpoints.withAccount(r, a -> {
            Product p = ProductEndpoints.product(r, productId);
            if (!a.opened()) {
                return error("19710091", "please open the depository account first");
            } else if (p == null || (kind.equals("PLAN") != p.kind.equals("PLAN"))) {
                return error("16500001", "no such product");
            } else if (!r.has("amount") || !r.param("amount").matches("\\d+(\\.\\d{1,2})?0*")) {
                return error("16501101", "invalid amount");
            }
            BigDecimal amount = Ledger.money(r.param("amount"));
            String problem = Ledger.checkInvest(a, p, amount);
            if (problem != null) {
                return error(problem.equals("sold out") ? "16501102" : "16501103", problem);
            } else if (!a.riskPreference.isEmpty() && held(a).add(amount).compareTo(a.investmentCeiling) > 0) {
                return error("16501114", "above the investment ceiling of your risk level");
            }
            Long coupon = couponId == null || couponId.isEmpty() || couponId.equals("0") ? null : Long.valueOf(couponId);
            // the coupon must be the user's, unused, unexpired and fit this product and amount
            if (coupon != null && !r.state.part(CouponEndpoints.Coupons.class).markUsed(a.userId, couponId, productId,
                    amount.doubleValue())) {
                return error("16501120", "this coupon cannot be used for this order");
            }
            Order o = r.state.part(Ledger.class).invest(a, p, kind, amount, coupon, r.state.usersById.get(a.userId).nickName);
            // a deduct coupon pays part of the amount: the investment's booking takes only the rest from the balance
            BigDecimal deduct = coupon == null ? BigDecimal.ZERO : deduct(r, a, couponId);
            Ledger.Tx paid = a.transactions.get(a.transactions.size() - 1);
            paid.amount = paid.amount.add(deduct);
            paid.balanceAfter = a.available = a.available.add(deduct);
            r.state.part(Cms.class).invested(o.productId, p.months, CITY, surname(a), gender(a), amount.doubleValue());
            return success(map("orderId", o.id, "investDate", o.date));
        });
    }

    /** The surname the platform shows of an investor: the real name's first character. */
    static String surname(Account a) {
        return a.realName == null ? "M" : a.realName.substring(0, 1);
    }

    /** MALE or FEMALE as the ID number's 17th digit tells (odd for men); "" without an 18-digit number. */
    static String gender(Account a) {
        return a.ssn == null || a.ssn.length() != 18 ? "" : (a.ssn.charAt(16) - '0') % 2 == 0 ? "FEMALE" : "MALE";
    }

    /** The user's coupon of that id, or null. */
    private static Map<String, Object> coupon(Request r, Account a, String couponId) {
        for (Map<String, Object> c : r.state.part(CouponEndpoints.Coupons.class).of(a.userId)) {
            if (c.get("couponId").equals(couponId)) {
                return c;
            }
        }
        return null;
    }

    private static BigDecimal deduct(Request r, Account a, String couponId) {
        Map<String, Object> c = coupon(r, a, couponId);
        return c != null && "DEDUCT_COUPON".equals(c.get("type")) ? Ledger.money(String.valueOf(c.get("deductAmount"))) : BigDecimal.ZERO;
    }

    private static BigDecimal held(Account a) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Holding h : a.holdings.values()) {
            sum = sum.add(h.principal);
        }
        return sum;
    }

    /** The fee for moving amount out of a holding: 0.5% when held less than 30 days. */
    static BigDecimal fee(Holding h, BigDecimal amount) {
        boolean young = h != null && System.currentTimeMillis() - h.since < 30L * 24 * 3600 * 1000;
        return young ? amount.multiply(TRANSFER_FEE_RATE).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
    }

    private Reply transfer(Request r) throws Exception {
        return WalletEndpoints.withAccount(r, a -> {
            Ledger ledger = r.state.part(Ledger.class);
            Holding from = a.holding("PLAN", Long.parseLong(r.pathVar("from")));
            Product to = ProductEndpoints.product(r, r.param("toPlanId"));
            BigDecimal amount = r.has("transferAmount") ? Ledger.money(r.param("transferAmount")) : BigDecimal.ZERO;
            if (from == null || to == null || !to.kind.equals("PLAN") || to.id == from.productId) {
                return error("19710087", "this plan cannot be moved there");
            } else if (amount.signum() <= 0 || amount.compareTo(from.principal) > 0) {
                return error("16501103", "at most " + from.principal.toPlainString() + " can be moved");
            } else if (to.remaining.compareTo(amount) < 0) {
                return error("16501102", "sold out");
            }
            BigDecimal fee = fee(from, amount);
            from.principal = from.principal.subtract(amount);
            ledger.products.get(from.productId).remaining = ledger.products.get(from.productId).remaining.add(amount);
            // the moved principal comes back to the balance and is invested again, less the fee
            ledger.move(a, "TRANSFER", amount, from.name);
            if (fee.signum() > 0) {
                ledger.move(a, "TRANSFER_FEE", fee.negate(), "plan transfer fee");
            }
            ledger.invest(a, to, "PLAN", amount.subtract(fee), null, r.state.usersById.get(a.userId).nickName);
            if (from.principal.signum() == 0) {
                a.holdings.values().remove(from);
            }
            return success(map("actionSuccess", true));
        });
    }
}
