/* The replacement server (stand-in for the app's servers): the user centre's daily sign-in, invitations
 * and experience gold. */
package replacement.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import static replacement.server.Reply.map;
import static replacement.server.Reply.success;

/**
 * Daily sign-in as SignInApi calls it: GET feapi/social/sign/check -> SignInCheckEntity, POST
 * feapi/social/sign -> SignInResult, POST feapi/social/sign/reward {days} -> SignInRewardEntity.
 * One sign-in a day; the streak is the run of days up to today (or yesterday before today's
 * sign-in); an award for N days can be claimed once the streak reaches N, once per streak.
 * dayRewardStaus: 0 no award due, 1 an award can be claimed, 2 the last one due was claimed.
 */
public final class UserCenterEndpoints implements EndpointGroup {
    /** The award milestones, in days. */
    static final int[] AWARD_DAYS = {3, 7, 15, 30};

    /** Per user: the days signed and the awards claimed (milestone at streak start date). */
    public static final class SignIns {
        public final Map<Long, TreeSet<LocalDate>> days = new HashMap<>();
        public final Map<Long, Set<String>> claimed = new HashMap<>();
        /** The server's today; tests may move it. */
        public LocalDate today = LocalDate.now();

        public TreeSet<LocalDate> of(long aid) {
            return days.computeIfAbsent(aid, k -> new TreeSet<>());
        }

        /** The consecutive days signed that end today, or yesterday when today is not signed yet. */
        int streak(long aid) {
            TreeSet<LocalDate> signed = of(aid);
            LocalDate day = signed.contains(today) ? today : today.minusDays(1);
            int n = 0;
            while (signed.contains(day.minusDays(n))) {
                n++;
            }
            return n;
        }

        String streakKey(long aid, int milestone) {
            return milestone + "@" + today.minusDays(streak(aid) - 1);
        }
    }

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/feapi/social/sign/check", r -> signedIn(r, this::check));
        s.on("POST", "/feapi/social/sign", r -> signedIn(r, this::sign));
        s.on("POST", "/feapi/social/sign/reward", r -> signedIn(r, this::reward));
        s.on("GET", "/feapi/promotion/actionType/MGM/referer", r -> signedIn(r, this::referer));
        s.on("GET", "/api/v2/user/accountprofile/virtualprincipalprofile", r -> signedIn(r, this::experience));
        s.on("GET", "/feapi/user/accountprofile/virtualpds", r -> signedIn(r, this::experienceRecords));
        s.on("POST", "/api/v2/invest-accounts/plan-notes/{lpId}/reinvestment-deposit", r -> WalletEndpoints.withAccount(r, a -> {
            // lpId: one of the notes (orders) the user holds in plan planId
            Ledger.Holding h = a.holding("PLAN", Long.parseLong(r.param("planId")));
            if (h == null || !h.orderIds.contains(Long.valueOf(r.pathVar("lpId")))) {
                return success(map("actionSuccess", false));
            }
            h.reinvest = Boolean.parseBoolean(r.param("reinvest"));
            return success(map("actionSuccess", true));
        }));
        s.on("GET", "/feapi/crm/consultant/current/consultant", r -> signedIn(r, (q, aid) ->
                success(consultant(q, q.state.part(Consultant.class).of(aid).get(0).get("employeeId")))));
        s.on("GET", "/feapi/crm/consultant/id/{consultantId}", r -> signedIn(r, (q, aid) -> {
            Map<String, Object> consultant = consultant(q, q.pathVar("consultantId"));
            return consultant == null ? Reply.error("404", "no such consultant") : success(consultant);
        }));
        s.on("GET", "/feapi/crm/consultant/historical/consultants", r -> signedIn(r, (q, aid) -> success(map("list", new ArrayList<>(), "totalRecords", 0))));
        s.on("GET", "/feapi/crm/consultant/assessments", r -> signedIn(r, (q, aid) -> {
            List<Map<String, Object>> calls = q.state.part(Consultant.class).of(aid);
            return success(map("list", calls, "totalRecords", calls.size(), "count", calls.size()));
        }));
        s.on("POST", "/feapi/crm/consultant/assessment/{assessmentId}", r -> signedIn(r, (q, aid) -> {
            for (Map<String, Object> call : q.state.part(Consultant.class).of(aid)) {
                if (q.pathVar("assessmentId").equals(String.valueOf(call.get("assessmentId"))) && call.get("assessmentStatus").equals(0)) {
                    call.putAll(map("assessmentStatus", 1, "score", Double.parseDouble(q.param("score")), "remark", q.param("remark")));
                    return success(map());
                }
            }
            return Reply.error("404", "no such call to rate");
        }));
        Cms cms = s.state().part(Cms.class);
        // the tips of the sign-in puzzle's three pages
        for (int page = 1; page <= 3; page++) {
            cms.item("appV4SignTips", "Puzzle " + page, "Sign in " + AWARD_DAYS[page] + " days in a row for this puzzle's award", null, null);
        }
        String reinvest = "A plan that ends is put into the same plan again when auto-reinvest is on";
        cms.item("iRepaymentRule", "Auto-reinvest", reinvest, null, null).put("description", reinvest);
        // the customer service centre's common questions (forum threads)
        for (String question : new String[] {"How do I change my bank card?", "When is interest paid?"}) {
            int tid = 2001 + cms.posts.size();
            cms.posts.add(map("type", "iHotopic3", "tid", tid, "subject", question, "title", question, "simpleSubject", question,
                    "author", "service", "views", 0, "replies", 0, "appUrl", "https://forum.p2p.example/thread-" + tid));
        }
    }

    /** Per user: the experience gold granted, each a map of ExperienceAmounts.Record's fields. */
    public static final class ExperienceGold {
        public final Map<Long, List<Map<String, Object>>> byUser = new HashMap<>();

        /** A new member's experience gold: 5000 at 8% for 7 days from registration. */
        public List<Map<String, Object>> of(long aid) {
            return byUser.computeIfAbsent(aid, k -> {
                long now = System.currentTimeMillis();
                return new ArrayList<>(Arrays.asList(map("id", aid, "createDate", now, "amount", 5000.0, "accumulatedIncome", 0.0,
                        "activityName", "New member experience gold", "rate", 8.0, "startDate", now, "endDate", now + 7 * CouponEndpoints.DAY,
                        "status", "VALID", "paymentMode", "INVESTMENT")));
            });
        }
    }

    /** Every user's consultant (one for all) and their calls with the user, each a map of ConsultantEntity's fields. */
    public static final class Consultant {
        public final Map<Long, List<Map<String, Object>>> calls = new HashMap<>();

        /** A new user has had one call with the consultant, not rated yet. */
        public List<Map<String, Object>> of(long aid) {
            return calls.computeIfAbsent(aid, k -> new ArrayList<>(Arrays.asList(map("employeeId", 7001, "employeeName", "Li Na",
                    "callTime", System.currentTimeMillis() - CouponEndpoints.DAY, "callTimeLength", 185, "assessmentStatus", 0,
                    "assessmentId", 8000 + aid, "score", 0.0, "remark", ""))));
        }
    }

    /** The consultant of this id, as the calls name them, with the average of the scores users gave their calls; null when no call names the id. */
    private static Map<String, Object> consultant(Request r, Object id) {
        List<Map<String, Object>> calls = r.state.part(Consultant.class).calls.values().stream().flatMap(List::stream)
                .filter(c -> String.valueOf(id).equals(String.valueOf(c.get("employeeId")))).collect(Collectors.toList());
        List<Double> scores = calls.stream().filter(c -> c.get("assessmentStatus").equals(1)).map(c -> (Double) c.get("score"))
                .collect(Collectors.toList());
        return calls.isEmpty() ? null : map("employeeId", calls.get(0).get("employeeId"), "employeeName", calls.get(0).get("employeeName"),
                "employeeImg", "", "countAssessment", scores.size(), "avgScore", scores.stream().mapToDouble(Double::doubleValue).average().orElse(0));
    }

    /** The users registered with this user as their referrer (by phone or aid); LegacyProfileEndpoints counts what they invest. */
    private static List<State.User> friends(Request r, long aid) {
        State.User me = r.state.usersById.get(aid);
        return r.state.usersById.values().stream().filter(u -> me.phone.equals(u.referralName)
                || String.valueOf(aid).equals(u.referralName)).collect(Collectors.toList());
    }

    private Reply referer(Request r, long aid) {
        List<Map<String, Object>> list = friends(r, aid).stream().map(u -> map("cellPhone", u.phone, "registDate", u.createdAt))
                .collect(Collectors.toList());
        return success(map("list", list, "totalRecords", list.size()));
    }

    private Reply experience(Request r, long aid) {
        double available = 0;
        double earned = 0;
        for (Map<String, Object> gold : r.state.part(ExperienceGold.class).of(aid)) {
            available += "VALID".equals(gold.get("status")) && (Long) gold.get("endDate") > System.currentTimeMillis() ? (Double) gold.get("amount") : 0;
            earned += (Double) gold.get("accumulatedIncome");
        }
        return success(map("availableVirtualPrincipalAmount", available, "accumulatedEarnings", earned));
    }

    /** queryType CURRENT: the gold in force or yet to start; PREVIOUS: the gold whose term has ended. */
    private Reply experienceRecords(Request r, long aid) {
        boolean current = !"PREVIOUS".equals(r.param("queryType"));
        List<Map<String, Object>> list = r.state.part(ExperienceGold.class).of(aid).stream()
                .filter(g -> current == (Long) g.get("endDate") > System.currentTimeMillis()).collect(Collectors.toList());
        return success(map("list", list, "totalRecords", list.size()));
    }

    interface UserHandler {
        Reply handle(Request r, long aid) throws Exception;
    }

    static Reply signedIn(Request r, UserHandler handler) throws Exception {
        State.User user = r.user();
        return user == null ? Reply.login() : handler.handle(r, user.aid);
    }

    private Reply check(Request r, long aid) {
        SignIns s = r.state.part(SignIns.class);
        int streak = s.streak(aid);
        int due = 0;
        for (int days : AWARD_DAYS) {
            due = streak >= days ? days : due;
        }
        boolean claimed = due > 0 && s.claimed.getOrDefault(aid, new HashSet<>()).contains(s.streakKey(aid, due));
        int status = due == 0 ? 0 : claimed ? 2 : 1;
        long month = s.of(aid).stream().filter(d -> d.getYear() == s.today.getYear() && d.getMonth() == s.today.getMonth()).count();
        return success(map("mdays", month, "days", streak, "todaySign", s.of(aid).contains(s.today),
                "todaySignDesc", s.of(aid).contains(s.today) ? "signed in today" : "not signed in today",
                "dayRewardStaus", status, "daysRewardStatusDesc", status == 1 ? "award for " + due + " days to claim" : "",
                "month", String.valueOf(s.today.getMonthValue())));
    }

    private Reply sign(Request r, long aid) {
        SignIns s = r.state.part(SignIns.class);
        if (!s.of(aid).add(s.today)) {
            return success(map("result", false, "msg", "you have already signed in today"));
        }
        return success(map("result", true, "msg", "signed in: " + s.streak(aid) + " days in a row"));
    }

    private Reply reward(Request r, long aid) throws Exception {
        SignIns s = r.state.part(SignIns.class);
        int days = r.json().path("days").asInt();
        boolean milestone = false;
        for (int d : AWARD_DAYS) {
            milestone |= d == days;
        }
        if (!milestone || s.streak(aid) < days) {
            return success(map("result", false, "msg", "sign in " + days + " days in a row first"));
        }
        if (!s.claimed.computeIfAbsent(aid, k -> new HashSet<>()).add(s.streakKey(aid, days))) {
            return success(map("result", false, "msg", "this award has been claimed"));
        }
        return success(map("result", true, "msg", "award for " + days + " days claimed"));
    }
}
