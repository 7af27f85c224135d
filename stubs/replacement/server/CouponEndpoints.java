/* The replacement server (stand-in for the app's servers): the coupon wallet and the coupons a plan
 * can take. */
package replacement.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static replacement.server.Reply.map;
import static replacement.server.Reply.success;

/**
 * GET /feapi/coupons/account/{unuse|used|expired}?page&pageSize -> CouponList {totalRecords, list}
 * of the user's coupons in that state; GET feapi/coupons/plan/{planId} -> ListEntity of the user's
 * valid deduct and interest coupons with suitable = the plan is one the coupon allows (or it allows
 * any). A new user's wallet starts with the welcome coupons. The invest endpoint marks a coupon
 * used with {@link Coupons#markUsed}.
 */
public final class CouponEndpoints implements EndpointGroup {
    static final long DAY = 24L * 60 * 60 * 1000;
    /** The largest investment a coupon applies to. */
    static final double MAX_AMOUNT = 50000;
    /** The wallet's tabs as the app names them. */
    static final Map<String, Object> TABS = map("unuse", "VALID", "used", "USED", "expired", "INVALID");

    /** Every user's coupons, each a map of CouponList.Coupon's fields plus "status". */
    public static final class Coupons {
        public final Map<Long, List<Map<String, Object>>> byUser = new LinkedHashMap<>();
        private long nextId = 9001;

        /** The user's coupons; a new wallet gets a deduct coupon for any plan and an interest coupon for plan 1. */
        public List<Map<String, Object>> of(long aid) {
            return byUser.computeIfAbsent(aid, k -> {
                List<Map<String, Object>> list = new ArrayList<>();
                list.add(add(aid, "DEDUCT_COUPON", "20 off an investment of 1000", 0, 20, 1000, Collections.emptyList()));
                list.add(add(aid, "INTEREST_COUPON", "+1% on the monthly plan", 1.0, 0, 0, Collections.singletonList("1")));
                return list;
            });
        }

        /** rate: an interest coupon's extra yearly rate in percent, sent as a fraction like the plans' rates. */
        public Map<String, Object> add(long aid, String type, String name, double rate, double deduct, double minimum,
                List<String> planIds) {
            long now = System.currentTimeMillis();
            return map("couponId", String.valueOf(nextId++), "actorId", aid, "type", type, "couponName", name,
                    "couponDisplayName", name, "rate", rate / 100, "deductAmount", deduct, "investMinimumAmount", minimum,
                    "period", 0, "limitPlanIds", planIds, "planIds", planIds, "startDate", now - DAY, "endDate", now + 30 * DAY,
                    "expiryInDays", 30, "status", "VALID", "couponStatus", "VALID",
                    "floatAmountLowBoundary", minimum, "floatAmountHighBoundary", MAX_AMOUNT);
        }

        /**
         * Marks the user's valid coupon used for an investment of amount in plan planId; false when
         * the user has no such valid coupon or it does not fit the plan or the amount.
         */
        public boolean markUsed(long aid, String couponId, String planId, double amount) {
            for (Map<String, Object> coupon : of(aid)) {
                if (coupon.get("couponId").equals(couponId) && "VALID".equals(coupon.get("status"))
                        && (Long) coupon.get("endDate") > System.currentTimeMillis()
                        && suits(coupon, planId) && amount >= (Double) coupon.get("investMinimumAmount") && amount <= MAX_AMOUNT) {
                    coupon.put("status", "USED");
                    coupon.put("couponStatus", "USED");
                    coupon.put("couponUsedInfo", map("createDate", System.currentTimeMillis(), "lpId", planId));
                    return true;
                }
            }
            return false;
        }

        static boolean suits(Map<String, Object> coupon, String planId) {
            List<?> plans = (List<?>) coupon.get("limitPlanIds");
            return plans.isEmpty() || plans.contains(planId);
        }
    }

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/feapi/coupons/account/{status}", this::account);
        s.on("GET", "/feapi/coupons/plan/{planId}", this::plan);
    }

    private Reply account(Request r) {
        State.User user = r.user();
        if (user == null) {
            return Reply.login();
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> coupon : r.state.part(Coupons.class).of(user.aid)) {
            if ("VALID".equals(coupon.get("status")) && (Long) coupon.get("endDate") < now) {
                coupon.put("status", "INVALID");
                coupon.put("couponStatus", "INVALID");
            }
            if (coupon.get("status").equals(TABS.getOrDefault(r.pathVar("status"), r.pathVar("status")))) {
                list.add(coupon);
            }
        }
        return success(map("totalRecords", list.size(), "list", r.page(list, "page", 0, "pageSize", 20)));
    }

    private Reply plan(Request r) {
        State.User user = r.user();
        if (user == null) {
            return Reply.login();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> coupon : r.state.part(Coupons.class).of(user.aid)) {
            if ("VALID".equals(coupon.get("status")) && !"EXPERIENCE_COUPON".equals(coupon.get("type"))) {
                Map<String, Object> item = new LinkedHashMap<>(coupon);
                item.put("suitable", Coupons.suits(coupon, r.pathVar("planId")));
                item.put("couponIdStatus", 0);
                list.add(item);
            }
        }
        return success(map("list", list, "totalRecords", list.size(), "count", list.size()));
    }
}
