/* The replacement server (stand-in for the app's servers): the older API of the user's plan holdings
 * (my plans, their details and transfers), appointments and queues, plans' loans and monthly fixed
 * plans, over LegacyEndpoints' per-user book. */
package replacement.server;

import static replacement.server.LegacyEndpoints.fail;
import static replacement.server.LegacyEndpoints.ok;
import static replacement.server.LegacyEndpoints.user;
import static replacement.server.Reply.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A holding is the user's orders in one plan (an lpId names one order; 0 names them all). A
 * holding is sold by listing a transfer (a trade) of part or all of its principal, confirmed with
 * an SMS code; until a buyer takes it, the trade can be cancelled. Selling within the advised
 * holding period costs a fee. An appointment holds its amount from the balance in a plan's queue
 * until it is given up; a monthly fixed plan is an agreement deducting from the bound card.
 */
public final class LegacyPlansEndpoints implements EndpointGroup {
    static final long DAY = 86400000L;
    static final int ADVISED_DAYS = 90;
    static final double EARLY_FEE = 0.005;
    static final double MIN_PARTIAL = 100;

    /** Transfers listed, by trade id: planId, aid, amount, fee, date, status. */
    public static final class Trades {
        public final Map<Long, Map<String, Object>> byId = new LinkedHashMap<>();
    }

    /** Places in plans' waiting lists (appointments), by id: aid, loanId, name, amount, createD, status. */
    public static final class Queue {
        public final Map<Long, Map<String, Object>> items = new LinkedHashMap<>();
    }

    /**
     * The loans plans lend to, by id: their terms, how much is funded, who invested; who borrowed
     * each of them and of the Ledger's loans, and the collection log of a loan paid late, by loan id.
     */
    public static final class Loans {
        public final Map<Long, Map<String, Object>> byId = new LinkedHashMap<>();
        public final Map<Long, Map<String, Object>> borrowers = new LinkedHashMap<>();
        public final Map<Long, List<Object>> collectionLogs = new LinkedHashMap<>();

        public Loans() {
            add(70001, 1002, "B", "Shop stock", 50000, 38000, 0.1, 12);
            add(70002, 1002, "A", "Car repair", 20000, 20000, 0.085, 6);
            add(70003, 1001, "A", "Home repair", 30000, 10000, 0.07, 3);
            borrowers.put(70001L, map("age", "41", "borrowerGender", "F", "companyCity", "Ningbo", "companyIndustry", "Retail"));
            borrowers.put(70002L, map("age", "29", "borrowerGender", "M", "companyCity", "Suzhou", "companyIndustry", "Transport"));
            borrowers.put(70003L, map("age", "52", "borrowerGender", "F", "companyCity", "Hangzhou", "companyIndustry", "Teaching"));
            borrowers.put(201L, map("age", "38", "borrowerGender", "M", "companyCity", "Shanghai", "companyIndustry", "Catering"));
            borrowers.put(202L, map("age", "33", "borrowerGender", "F", "companyCity", "Nanjing", "companyIndustry", "Design"));
            collectionLogs.put(70002L, new ArrayList<>(java.util.Collections.singletonList(map("date", "2024-03-16", "action", "Phone call",
                    "details", "Payment of 2024-03-15 is one day late; the borrower paid the same day"))));
        }

        public Map<String, Object> add(long id, long planId, String grade, String purpose, double amount, double funded, double rate, int months) {
            byId.put(id, loan(id, planId, grade, purpose, amount, funded, rate, months));
            return byId.get(id);
        }

        /** A loan by id: one of the table's, or one of the Ledger's loans (which the my-notes lists show); null when neither has it. */
        static Map<String, Object> get(Request r, long id) {
            Ledger.Product p = r.state.part(Ledger.class).products.get(id);
            if (r.state.part(Loans.class).byId.containsKey(id) || p == null || !"LOAN".equals(p.kind)) {
                return r.state.part(Loans.class).byId.get(id);
            }
            Map<String, Object> loan = loan(id, p.planId, p.grade, p.name, p.total.doubleValue(),
                    p.total.subtract(p.remaining).doubleValue(), p.rate / 100, p.months);
            List<Object> investments = new ArrayList<>();
            for (Object[] i : p.investments) {
                investments.add(map("username", i[0], "amount", ((java.math.BigDecimal) i[1]).doubleValue(), "buyDate", i[2]));
            }
            loan.put("investments", investments);
            return loan;
        }

        private static Map<String, Object> loan(long id, long planId, String grade, String purpose, double amount, double funded, double rate, int months) {
            Map<String, Object> loan = map("loanId", id, "planId", planId, "grade", grade, "purpose", purpose, "title", purpose,
                    "loanTypeText", "Credit loan", "amount", amount, "fundingReceived", funded, "loanUnfundedAmount", amount - funded,
                    "fundingPercentage", funded / amount, "inFunding", funded < amount, "rate", rate, "loanLength", months,
                    "loanStatus", funded < amount ? "IN_FUNDING" : "REPAYING", "minInvestAmount", 50, "repaymentMethod", "Monthly");
            loan.put("investments", new ArrayList<Map<String, Object>>());
            return loan;
        }

        /** Adds to a plan's details how its money is spread over its loans: per grade the amount funded and the loans, the total. */
        static Map<String, Object> spread(Request r, long planId, Map<String, Object> plan) {
            for (Map<String, Object> l : r.state.part(Loans.class).byId.values()) {
                if (l.get("planId").equals(planId)) {
                    plan.merge("grade" + l.get("grade") + "LoanAmnt", l.get("fundingReceived"), (x, y) -> (Double) x + (Double) y);
                    plan.merge("grade" + l.get("grade") + "LoanNum", 1, (x, y) -> (Integer) x + 1);
                    plan.merge("disperseLoanAmount", ((Double) l.get("fundingReceived")).longValue(), (x, y) -> (Long) x + (Long) y);
                }
            }
            return plan;
        }
    }

    /**
     * The user's loan notes in one tab: a held loan still raising is pending, one fully raised is in
     * payment; repaid (REPAID), listed (SELLING) and sold (TRANSFERRED) orders go to their own tabs.
     */
    private static Reply notes(Request r, LegacyEndpoints.Account a, String tab) {
        Map<String, Object> tabs = map("REPAID", "MyNotesComplete", "SELLING", "trades", "TRANSFERRED", "transferrednotes");
        List<Object> list = new ArrayList<>();
        for (Ledger.Order o : a.money.orders) {
            Ledger.Product p = r.state.part(Ledger.class).products.get(o.loanId);
            boolean raising = p != null && p.remaining.signum() > 0;
            Object in = "HOLDING".equals(o.status) ? (raising ? "MyPendingNotes" : "MyNotesNew") : tabs.get(o.status);
            if (o.loanId != 0 && p != null && tab.equals(in)) {
                list.add(map("orderId", o.id, "loanId", o.loanId, "name", o.name, "intRate", p.rate / 100, "loanClass", p.grade,
                        "investment", o.amount, "committedAmount", o.amount, "loanLength", p.months, "loanStatus", raising ? "IN_FUNDING" : "REPAYING",
                        "fundedPercentage", p.total.subtract(p.remaining).doubleValue() * 100 / p.total.doubleValue(), "paymentStatusText", raising ? "Raising" : "Repaying"));
            }
        }
        return ok(map("items", LegacyEndpoints.page(r, list), "notes", LegacyEndpoints.page(r, list), "totalRecords", list.size()));
    }

    /** Monthly fixed plans: agreements to buy into a plan each month from the bound card, by id. */
    public static final class Termly {
        public final Map<Long, Map<String, Object>> agreements = new LinkedHashMap<>();
    }

    /** The next date (after today) that falls on the deduction day of the month. */
    static java.time.LocalDate nextDeduct(int day) {
        java.time.LocalDate date = java.time.LocalDate.now().withDayOfMonth(day);
        return date.isAfter(java.time.LocalDate.now()) ? date : date.plusMonths(1);
    }

    @Override
    public void register(ReplacementServer s) {
        // monthly fixed plans: preview, agreement, records, cancelling
        s.on("GET", "/api/v2/user/termlyplans/preview", user((r, u, a) -> ok(map("planId", 0,
                "firstDeductDate", nextDeduct(Integer.parseInt(r.param("repaymentDay"))).toString(),
                "agreementUrl", "https://www.lender.example/mkt/protocols/termly_plan_agreement.html"))));
        // create (the confirm screen) and confirm (the regular-bind steps) set up the same agreement
        for (String verb : new String[] {"create", "confirm"}) {
        s.on("POST", "/api/v2/user/termlyplans/{planId}/" + verb, user((r, u, a) -> {
            LegacyEndpoints.Plan plan = LegacyEndpoints.plan(r);
            double amount = Double.parseDouble(r.param("amount"));
            int day = Integer.parseInt(r.param("repaymentDay"));
            Map<Long, Map<String, Object>> all = r.state.part(Termly.class).agreements;
            if (plan == null) {
                return fail(404, "no such plan");
            }
            if (a.card == null) {
                return fail(300055, "bind a bank card for the monthly deduction first");
            }
            if (amount < plan.min || day < 1 || day > 28) {
                return fail(300056, String.format("at least %.2f a month, on a day from 1 to 28", plan.min));
            }
            if (all.values().stream().anyMatch(g -> g.get("actorId").equals(u.aid) && g.get("vloanId").equals(plan.id) && "ACTIVE".equals(g.get("status")))) {
                return fail(300057, "this plan already has a monthly agreement");
            }
            long id = r.state.part(LegacyEndpoints.Book.class).nextId++;
            long next = nextDeduct(day).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            all.put(id, map("agreementId", id, "actorId", u.aid, "vloanId", plan.id, "amount", amount, "deductDay", day,
                    "createDate", System.currentTimeMillis(), "startDate", next, "nextDeductDate", next, "currPeriod", 0,
                    "totalPeriod", 12, "restPeriod", 12, "status", "ACTIVE"));
            return ok(map("agreementId", id));
        }));
        }
        s.on("GET", "/api/v2/user/termlyplans/records", user((r, u, a) -> {
            List<Object> list = new ArrayList<>();
            r.state.part(Termly.class).agreements.values().stream().filter(g -> g.get("actorId").equals(u.aid) && "ACTIVE".equals(g.get("status"))).forEach(list::add);
            return ok(map("investRecordsList", list, "totalSize", list.size()));
        }));
        s.on("POST", "/api/v2/user/termlyplans/agreement/{agreementId}/cancel", user((r, u, a) -> {
            Map<String, Object> g = r.state.part(Termly.class).agreements.get(Long.valueOf(r.pathVar("agreementId")));
            if (g == null || !g.get("actorId").equals(u.aid) || !"ACTIVE".equals(g.get("status"))) {
                return fail(300058, "no such agreement");
            }
            g.put("status", "CANCELLED");
            return ok(map());
        }));
        // an agreement's contract, as the manage screen's web page shows it
        s.on("GET", "/api/v2/user/agreement/{agreementId}/contract", r -> {
            Map<String, Object> g = r.state.part(Termly.class).agreements.get(Long.valueOf(r.pathVar("agreementId")));
            String body = g == null || r.user() == null || !g.get("actorId").equals(r.user().aid) ? "<p>No such agreement.</p>"
                    : String.format("<p>Lender: %s</p><p>Plan: %s</p><p>%.2f a month, deducted on day %d</p><p>Status: %s</p>",
                    r.state.part(LegacyEndpoints.Book.class).of(r.user()).realName, r.state.part(LegacyEndpoints.Book.class).plans
                    .get((Long) g.get("vloanId")).name, g.get("amount"), g.get("deductDay"), g.get("status"));
            return Reply.bytes("text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><title>Monthly plan agreement</title></head><body>"
                    + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // loans: a plan's loans by grade, a loan's details, its investments and collection log
        s.on("GET", "/api/v2/plans/{planId}/loans", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> l : r.state.part(Loans.class).byId.values()) {
                if (r.pathVar("planId").equals(String.valueOf(l.get("planId"))) && (!r.has("grade") || r.param("grade").equals(l.get("grade")))) {
                    list.add(map("loanId", l.get("loanId"), "loanName", l.get("purpose"), "loanClass", l.get("grade"),
                            "loanAmount", l.get("amount"), "committedAmount", l.get("loanUnfundedAmount"), "intRate", l.get("rate"),
                            "loanLength", l.get("loanLength"), "loanStatus", l.get("loanStatus")));
                }
            }
            return ok(map("loanItems", LegacyEndpoints.page(r, list), "totalRecords", list.size()));
        });
        s.on("GET", "/api/v2/loans/{loanId}", r -> {
            Map<String, Object> l = Loans.get(r, Long.parseLong(r.pathVar("loanId")));
            if (l == null) {
                return fail(404, "no such loan");
            }
            Map<String, Object> info = new LinkedHashMap<>(l);
            info.remove("investments");
            info.put("investorCount", ((List<?>) l.get("investments")).size());
            return ok(map("loanInfo", info, "borrowerInfo", r.state.part(Loans.class).borrowers.getOrDefault(l.get("loanId"), map()),
                    "creditInfo", map(), "metadataInfo", map()));
        });
        s.on("GET", "/api/v2/loans/{loanId}/investments", r -> {
            Map<String, Object> l = Loans.get(r, Long.parseLong(r.pathVar("loanId")));
            List<Object> records = l == null ? new ArrayList<>() : new ArrayList<>((List<?>) l.get("investments"));
            double sum = records.stream().mapToDouble(o -> (Double) ((Map<?, ?>) o).get("amount")).sum();
            return ok(map("records", LegacyEndpoints.page(r, records), "summaryData", map("amount", sum), "totalRecords", records.size()));
        });
        s.on("GET", "/api/v2/loans/{loanId}/collectionlog", r -> {
            List<Object> log = r.state.part(Loans.class).collectionLogs.getOrDefault(Long.valueOf(r.pathVar("loanId")), new ArrayList<>());
            return ok(map("collectionLogVos", log, "itemsNumber", log.size()));
        });
        // appointments: a place in a plan's waiting list, paid from the balance until the plan opens or it is given up
        s.on("POST", "/api/v2/user/plans/{planId}/waitinglist/{waitingListId}/join", user(this::join));
        for (String status : new String[] {"pending", "history"}) {
            s.on("GET", "/api/v2/user/waitinglist/items/" + status, user((r, u, a) -> {
                List<Object> list = new ArrayList<>();
                r.state.part(Queue.class).items.values().stream().filter(i -> i.get("aid").equals(u.aid)
                        && "PENDING".equals(i.get("status")) == "pending".equals(status)).forEach(list::add);
                return ok(map("items", LegacyEndpoints.page(r, list), "totalRecords", list.size()));
            }));
        }
        s.on("GET", "/api/v2/user/waitinglist/summary", user((r, u, a) -> {
            int pending = 0;
            int history = 0;
            double amount = 0;
            for (Map<String, Object> i : r.state.part(Queue.class).items.values()) {
                boolean open = i.get("aid").equals(u.aid) && "PENDING".equals(i.get("status"));
                pending += open ? 1 : 0;
                amount += open ? (Double) i.get("amount") : 0;
                history += i.get("aid").equals(u.aid) && !open ? 1 : 0;
            }
            return ok(map("pendingCount", pending, "pendingAmount", amount, "historyCount", history));
        }));
        s.on("POST", "/api/v2/user/waitinglist/items/{itemId}/cancel", user((r, u, a) -> {
            Map<String, Object> i = r.state.part(Queue.class).items.get(Long.valueOf(r.pathVar("itemId")));
            if (i == null || !i.get("aid").equals(u.aid) || !"PENDING".equals(i.get("status"))) {
                return fail(300053, "no such place in the queue");
            }
            i.put("status", "CANCELLED");
            a.cash(a.cash() + (Double) i.get("amount"));
            return ok(map());
        }));
        s.on("GET", "/nb/api/plans/user/holding", user((r, u, a) -> {
            Map<Long, Map<String, Object>> plans = new LinkedHashMap<>();
            for (Map<String, Object> o : a.orders) {
                Map<String, Object> h = holding(r, a, (Long) o.get("planId"), 0);
                plans.put((Long) o.get("planId"), map("planId", h.get("loanId"), "planName", h.get("name"), "planType", "Beginner",
                        "investNum", h.get("investNum"), "holdPrincipal", h.get("committedAmount"), "accEarnings", h.get("interestReceived"),
                        "rate", h.get("rate"), "transFlag", (Long) h.get("tradeId") > 0));
            }
            return ok(map("planList", new ArrayList<>(plans.values())));
        }));
        s.on("GET", "/api/v2/user/plans/tabs", user((r, u, a) -> {
            double held = 0;
            double earned = 0;
            for (Object planId : a.orders.stream().map(o -> o.get("planId")).distinct().toArray()) {
                Map<String, Object> h = holding(r, a, (Long) planId, 0);
                held += (Double) h.get("committedAmount");
                earned += (Double) h.get("interestReceived");
            }
            return ok(map("holdAmount", held, "accEarnings", earned));
        }));
        // holdings are not closed in this book (a transfer stays listed): no plan has been left
        s.on("GET", "/nb/api/plans/user/invested", user((r, u, a) -> ok(map("plans", new ArrayList<>(), "totalRecords", 0))));
        s.on("GET", "/api/v2/user/plans/{planId}/detail/{lpId}", user((r, u, a) -> {
            Map<String, Object> h = holding(r, a, Long.valueOf(r.pathVar("planId")), Long.parseLong(r.pathVar("lpId")));
            return h == null ? fail(404, "no such holding") : ok(h);
        }));
        s.on("GET", "/api/v2/user/plans/{planId}/trades", user((r, u, a) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : r.state.part(Trades.class).byId.values()) {
                if (t.get("aid").equals(u.aid) && r.pathVar("planId").equals(String.valueOf(t.get("loanId")))) {
                    list.add(t);
                }
            }
            return ok(map("userPlanTrades", LegacyEndpoints.page(r, list), "totalRecords", list.size()));
        }));
        s.on("POST", "/api/v2/user/plans/{planId}/notes/{lpId}/sell", user(this::sell));
        // loan notes: the ledger's loan orders (bought on the newer screens) by the older tabs
        for (String tab : new String[] {"notes?status=MyPendingNotes", "notes?status=MyNotesNew", "notes?status=MyNotesComplete", "trades", "transferrednotes"}) {
            s.on("GET", "/api/v2/user/loans/" + tab, user((r, u, a) -> notes(r, a, tab.substring(tab.indexOf('=') + 1))));
        }
        s.on("POST", "/api/v2/user/trades/{tradeId}/cancel", user((r, u, a) -> {
            Map<String, Object> t = r.state.part(Trades.class).byId.get(Long.valueOf(r.pathVar("tradeId")));
            if (t == null || !t.get("aid").equals(u.aid) || !"SELLING".equals(t.get("loanStatus"))) {
                return fail(300052, "no transfer under way");
            }
            t.put("loanStatus", "CANCELLED");
            a.orders.forEach(o -> o.remove("tradeId", t.get("tradeId")));
            return ok(map());
        }));
    }

    /** The user's orders in the plan (lpId 0: all of them) as one holding; null when none. */
    static Map<String, Object> holding(Request r, LegacyEndpoints.Account a, long planId, long lpId) {
        LegacyEndpoints.Plan plan = r.state.part(LegacyEndpoints.Book.class).plans.get(planId);
        double principal = 0;
        double interest = 0;
        long first = Long.MAX_VALUE;
        long tradeId = 0;
        int count = 0;
        for (Map<String, Object> o : a.orders) {
            if (plan != null && o.get("planId").equals(planId) && (lpId == 0 || o.get("lpId").equals(lpId))) {
                double amount = (Double) o.get("amount");
                long days = (System.currentTimeMillis() - (Long) o.get("buyDate")) / DAY;
                principal += amount;
                interest += Math.round(amount * plan.rate * days / 365 * 100) / 100.0;
                first = Math.min(first, (Long) o.get("buyDate"));
                tradeId = Math.max(tradeId, o.containsKey("tradeId") ? (Long) o.get("tradeId") : 0);
                count++;
            }
        }
        if (count == 0) {
            return null;
        }
        long days = (System.currentTimeMillis() - first) / DAY;
        double feeRate = days < ADVISED_DAYS ? EARLY_FEE : 0;
        boolean history = r.state.part(Trades.class).byId.values().stream()
                .anyMatch(t -> t.get("aid").equals(r.user().aid) && t.get("loanId").equals(planId));
        return map("loanId", planId, "name", plan.name, "simpleName", plan.name, "rate", plan.rate, "investNum", count,
                "investment", principal, "committedAmount", principal, "interestReceived", interest, "investmentDate", first,
                "holdingDays", days, "adviseHoldingDays", ADVISED_DAYS, "leftholdingdays", Math.max(0, ADVISED_DAYS - days),
                "feeRate", feeRate, "feeAmount", principal * feeRate, "tradeId", tradeId, "status", tradeId > 0 ? "SELLING" : "HOLDING",
                "tradeable", tradeId == 0, "partialTradeable", tradeId == 0, "minPartialTransferAmount", MIN_PARTIAL,
                "hasPartialTradeHistory", history);
    }

    /** Lists a transfer of the holding: first asks for the SMS code (2001), then checks it and the amount. */
    private Reply sell(Request r, State.User u, LegacyEndpoints.Account a) {
        long planId = Long.parseLong(r.pathVar("planId"));
        Map<String, Object> h = holding(r, a, planId, Long.parseLong(r.pathVar("lpId")));
        if (h == null) {
            return fail(404, "no such holding");
        }
        if ((Long) h.get("tradeId") > 0) {
            return fail(300051, "a transfer is already under way");
        }
        if (r.param("verifyId") == null) {
            r.state.sendSms(u.phone, "PLAN_SELL");
            return fail(2001, "enter the code sent to your phone");
        }
        if (r.state.checkSms(u.phone, "PLAN_SELL", r.param("verifyId")) == null) {
            return fail(300040, "wrong or expired verification code");
        }
        double amount = Double.parseDouble(r.param("amount"));
        double held = (Double) h.get("committedAmount");
        if (amount <= 0 || amount > held || amount < MIN_PARTIAL && amount < held) {
            return fail(300050, String.format("the amount must be between %.2f and %.2f", Math.min(MIN_PARTIAL, held), held));
        }
        r.state.sms.remove("PLAN_SELL:" + u.phone);
        long tradeId = r.state.part(LegacyEndpoints.Book.class).nextId++;
        double fee = Math.round(amount * (Double) h.get("feeRate") * 100) / 100.0;
        r.state.part(Trades.class).byId.put(tradeId, map("tradeId", tradeId, "aid", u.aid, "loanId", planId, "name", h.get("name"),
                "sellAmount", amount, "salePrice", amount - fee, "noteAmount", held, "partialTransfer", amount < held,
                "noteBuyDate", java.time.LocalDate.now().toString(), "loanStatus", "SELLING"));
        for (Map<String, Object> o : a.orders) {
            if (o.get("planId").equals(planId) && ("0".equals(r.pathVar("lpId")) || r.pathVar("lpId").equals(String.valueOf(o.get("lpId"))))) {
                o.put("tradeId", tradeId);
            }
        }
        return ok(map("tradeId", tradeId));
    }

    /** Takes a place in the plan's queue: first asks for the SMS code (2001), then checks it, the amount and the balance. */
    private Reply join(Request r, State.User u, LegacyEndpoints.Account a) {
        LegacyEndpoints.Plan plan = LegacyEndpoints.plan(r);
        if (plan == null) {
            return fail(404, "no such plan");
        }
        if (r.param("benefitId") == null) {
            r.state.sendSms(u.phone, "WAITING_LIST");
            return fail(2001, "enter the code sent to your phone");
        }
        if (r.state.checkSms(u.phone, "WAITING_LIST", r.param("benefitId")) == null) {
            return fail(300040, "wrong or expired verification code");
        }
        double amount = Double.parseDouble(r.param("amount"));
        if (amount < plan.min) {
            return fail(300054, String.format("the amount must be at least %.2f", plan.min));
        }
        if (amount > a.cash()) {
            return fail(300022, "the balance is not enough");
        }
        r.state.sms.remove("WAITING_LIST:" + u.phone);
        a.cash(a.cash() - amount);
        Map<Long, Map<String, Object>> items = r.state.part(Queue.class).items;
        long ahead = items.values().stream().filter(i -> i.get("loanId").equals(plan.id) && "PENDING".equals(i.get("status"))).count();
        long id = r.state.part(LegacyEndpoints.Book.class).nextId++;
        items.put(id, map("id", id, "aid", u.aid, "loanId", plan.id, "name", plan.name, "amount", amount,
                "createD", System.currentTimeMillis(), "userRank", ahead + 1, "waitingListUserCount", ahead + 1,
                "waitingListUserAmount", amount, "percent", 0, "status", "PENDING"));
        return ok(map("itemId", id));
    }
}
