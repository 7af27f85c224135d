/* The replacement server (stand-in for the app's servers): the user centre's daily sign-in (part P14). */
package replacement.server;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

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
