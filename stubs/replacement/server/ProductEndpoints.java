/* The replacement server (stand-in for the app's servers): the product endpoints: product
 * tabs and lists, plan, loan and transfer-package details, quotas, records, FAQs and the risk test. */
package replacement.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import replacement.server.Ledger.Account;
import replacement.server.Ledger.Holding;
import replacement.server.Ledger.Product;

import static replacement.server.Reply.error;
import static replacement.server.Reply.map;
import static replacement.server.Reply.success;

/**
 * Everything is computed from the ledger's products and the user's account: what is left to
 * invest, holders and records come from the orders made. Entities: ProductPlan, ProductDetail,
 * QuotaEntity, ProductPossible, TuanInvestmentDetail, PlanJoinedRecordsContent, ProductLoanDetail,
 * TransferCollectionDetailEntity, QualificationTestStatusContent.
 */
public final class ProductEndpoints implements EndpointGroup {
    /** The host suffix that gives an endpoint precedence over one for any host. */
    private static final String OURS = "lendingsite.example";
    static final String RISK_PAGE = "/mkt/ldm/lender-risk-evaluation-h5/index.html";

    @Override
    public void register(ReplacementServer s) {
        Cms cms = s.state().part(Cms.class);
        cms.item("iProductsList", "TTZ", "Plans", null, null).put("customFieldJson", map("moduleList",
                Collections.singletonList(map("moduleName", "plans", "title", "Plans", "description", "Invest in a plan",
                        "api", "/feapi/plans?scope=app"))));
        cms.item("iProductsList", "Loans", "Loans", null, null);
        cms.breaker("AgreementOption", true);
        cms.breaker("enableSurveyV2", true);
        s.on("GET", "/feapi/plans", r -> success(map("list", list(r, "PLAN"), "totalRecords", list(r, "PLAN").size())));
        s.on(OURS, "GET", "/feapi/plans/{id}", r -> ours(r, p -> success(detail(r, p))));
        s.on("GET", "/api/v2/plans/{id}/quota", r -> withProduct(r, p -> success(map("minimumNoteAmount", p.min,
                "availableInvestmentQuota", p.remaining, "availableReserveQuota", BigDecimal.ZERO,
                "reserveQuota", BigDecimal.ZERO))));
        s.on("GET", "/api/v2/plans/{id}/plan-type", r -> withProduct(r, p -> success(map("mappingType", "OLD_TYPE",
                "planGroup", "TTZ"))));
        s.on("GET", "/api/v2/invest-accounts/plan-notes/min-invest-amount", r -> success(map("result",
                product(r, r.param("planId")).min)));
        s.on("GET", "/api/v2/asset/plan-note/transferring-note", r -> success(null));
        s.on("GET", "/api/v2/asset/plan-note/investment", this::note);
        s.on("GET", "/api/v2/invest-accounts/plans-notes/investment-status", r -> WalletEndpoints.withAccount(r,
                a -> success(map("planInvestmentStatus", holding(r, a) == null ? "FIRST_INVEST" : "INVESTING"))));
        s.on("GET", "/api/v2/plans/{id}/possible/loans/sum", r -> withProduct(r, p -> success(possible(r, p))));
        s.on(OURS, "GET", "/api/v2/user/plans/{id}/buy/qualifycheck", r -> ours(r, p -> success(map(
                "actionSuccess", p.remaining.signum() > 0))));
        s.on("GET", "/api/v2/plans/{id}/recent-investments", r -> withProduct(r, p -> success(map("list", recent(p)))));
        s.on("GET", "/api/v2/transfer-packages/{id}/investments", r -> withProduct(r, p -> success(map("list", records(p),
                "totalRecords", p.investments.size()))));
        s.on("GET", "/api/v2/transfer-packages/{id}/recent-investments", r -> withProduct(r, p -> success(map("list", recent(p)))));
        s.on(OURS, "GET", "/api/v2/plans/{id}/investments", r -> ours(r, p -> success(map("records", records(p),
                "totalRecords", p.investments.size()))));
        s.on("GET", "/feapi/plans/{id}/faqs", r -> success(faqs()));
        s.on("GET", "/feapi/tips/coupons/plan/{id}/lastest", r -> success(map("totalRecords", 0, "list",
                Collections.emptyList())));
        s.on("GET", "/api/v2/invest-accounts/plan-notes/estimate-dispersion", r -> success(map("result",
                Math.max(1, (int) (Double.parseDouble(r.param("amount")) / 50)))));
        s.on("GET", "/api/v2/user/questionnaire/qualification", r -> WalletEndpoints.withAccount(r, a -> success(map(
                "riskType", riskType(a), "investmentCeiling", a.investmentCeiling, "riskPreference", a.riskPreference,
                "riskPreferenceEn", a.riskPreference, "count", a.riskTestsLeft))));
        s.on("GET", RISK_PAGE, this::riskPage);
        s.on("POST", RISK_PAGE, this::riskAnswers);
        s.on("GET", "/feapi/transferPackage/detail", r -> {
            Product p = product(r, r.param("transferPackageId"));
            return p == null || !p.kind.equals("PACKAGE") ? error("16500001", "no such product") : success(pack(r, p));
        });
        s.on("GET", "/feapi/transferPackage/faqs", r -> success(faqs()));
        s.on("GET", "/feapi/tips/coupons/transferPackage/{id}/lastest", r -> success(map("totalRecords", 0, "list",
                Collections.emptyList())));
        s.on("GET", "/api/v2/invest-accounts/transfer-package/{id}/qualify-check", r -> withProduct(r, p ->
                p.remaining.signum() > 0 ? success(map()) : error("16501102", "sold out")));
        // the loans of a grade a plan has lent to
        s.on(OURS, "GET", "/api/v2/plans/{id}/loans", r -> ours(r, plan -> {
            List<Object> loans = new ArrayList<>();
            for (Product p : r.state.part(Ledger.class).products.values()) {
                if (p.kind.equals("LOAN") && p.planId == plan.id && p.grade.equals(r.param("grade"))
                        && p.remaining.compareTo(p.total) < 0) {
                    loans.add(map("loanId", p.id, "loanName", p.name, "loanClass", p.grade, "classification", p.grade,
                            "intRate", p.rate / 100, "loanAmount", p.total, "committedAmount", p.total.subtract(p.remaining),
                            "loanLength", p.months, "loanTotalTerms", p.months, "remainingPaymentsCount", p.months));
                }
            }
            return success(map("loanItems", loans, "totalRecords", loans.size()));
        }));
        s.on("GET", "/api/v2/funding-loans", r -> {
            List<Object> loans = new ArrayList<>();
            for (Product p : r.state.part(Ledger.class).products.values()) {
                if (p.kind.equals("LOAN")) {
                    loans.add(map("loanId", p.id, "title", p.name, "loanRate", p.rate, "loanGrade", p.grade,
                            "loanLength", p.months, "loanAmountRequested", p.total, "loanUnfundedAmount", p.remaining,
                            "maxInvestAmount", p.max, "repaymentMethod", "MONTHLY", "transferable", true, "classification", p.grade));
                }
            }
            return success(map("totalRecords", loans.size(), "loans", loans));
        });
        // the loan screens' switches: no repayment tracking shown, no protection plan
        s.on("GET", "/feapi/dictionary/values?type=dTrickySolution", r -> success(map(r.param("keys"), "")));
        s.on("GET", "/feapi/loans/{id}", r -> withProduct(r, p -> success(map("loanInfo", loan(p), "borrowerInfo",
                map("username", "b" + p.id, "age", "35", "jobTitle", "Owner", "companyIndustry", "Retail"),
                "personal", Collections.emptyList()))));
        s.on("GET", "/api/v2/loans/{id}/paymentplan", r -> withProduct(r, p -> success(map("firstPaymentDate",
                System.currentTimeMillis() + 30L * 24 * 3600 * 1000, "paymentDetails", schedule(p, p.total, System.currentTimeMillis())))));
        // the repayment calendar: what the user's loan orders are due to get back on each day of a month
        s.on("GET", "/api/v2/user/loans/paymentcalendar", r -> WalletEndpoints.withAccount(r, a -> {
            Map<String, List<Object>> days = new java.util.TreeMap<>();
            String month = String.format("%s-%02d-", r.param("year"), Integer.parseInt(r.param("month")));
            java.text.SimpleDateFormat date = new java.text.SimpleDateFormat("yyyy-MM-dd");
            for (Ledger.Order o : a.orders) {
                Product p = r.state.part(Ledger.class).products.get(o.loanId);
                for (Object due : p == null || !p.kind.equals("LOAN") || !"HOLDING".equals(o.status) ? Collections.emptyList()
                        : schedule(p, o.amount, o.date)) {
                    Map<?, ?> d = (Map<?, ?>) due;
                    String day = date.format(d.get("dueDate"));
                    if (day.startsWith(month)) {
                        days.computeIfAbsent(day, k -> new ArrayList<>()).add(map("loanId", p.id, "name", p.name, "grade", p.grade,
                                "loanLength", p.months, "loanType", "SEC", "princp", d.get("toPrincipal"), "int", d.get("toInterest"),
                                "amount", d.get("monthlyPayment"), "latefee", 0));
                    }
                }
            }
            return success(map("calendarRcv", map(), "calendarToRcv", days));
        }));
        s.on("GET", "/api/v2/loans/{id}/collectionlog", r -> success(map("collectionLogVos", Collections.emptyList())));
        s.on("GET", "/api/v2/asset/plan-notes/loans-summary", r -> WalletEndpoints.withAccount(r, a -> {
            List<Map<String, Object>> held = heldLoans(r, a);
            int longest = 0;
            int sum = 0;
            for (Map<String, Object> loan : held) {
                longest = Math.max(longest, (Integer) loan.get("remainingPaymentsCount"));
                sum += (Integer) loan.get("remainingPaymentsCount");
            }
            return success(map("loansTotalCount", held.size(), "newLoansTotalCount", 0, "dataTime", System.currentTimeMillis(),
                    "averageRemainingMaturity", held.isEmpty() ? 0 : sum / held.size(), "averageRemainingMaturityType", "MONTH",
                    "longestRemainingMaturity", longest, "longestRemainingMaturityType", "MONTH"));
        }));
        s.on("GET", "/api/v2/asset/plan-notes/loans", r -> WalletEndpoints.withAccount(r, a -> success(map(
                "totalRecords", heldLoans(r, a).size(), "userHoldLoanItems", heldLoans(r, a)))));
        s.on("GET", "/api/v2/loan/contract-templates", r -> success(map("templateIds", Collections.singletonList("T-INVEST"))));
        s.on("GET", "/api/v2/loan/user-contract-templates", r -> WalletEndpoints.withAccount(r, a -> success(map("templateIds",
                a.signedTemplates.contains("T-INVEST") ? Collections.emptyList() : Collections.singletonList("T-INVEST")))));
        s.on("GET", "/api/v2/contract-templates", r -> success(map("templates", Collections.singletonList(map(
                "planId", r.param("planId"), "strategyId", r.param("strategyId"), "templateIds",
                Collections.singletonList("T-INVEST"))))));
    }

    interface ProductHandler {
        Reply handle(Product product) throws Exception;
    }

    static Product product(Request r, String id) {
        return id == null || !id.matches("\\d+") ? null : r.state.part(Ledger.class).products.get(Long.parseLong(id));
    }

    /** For paths the older screens' API shares (Legacy*Endpoints): the ledger's products here, other ids there. */
    private static Reply ours(Request r, ProductHandler handler) throws Exception {
        return product(r, r.pathVar("id")) == null ? null : handler.handle(product(r, r.pathVar("id")));
    }

    static Reply withProduct(Request r, ProductHandler handler) throws Exception {
        Product p = product(r, r.pathVar("id") != null ? r.pathVar("id") : r.param("planId"));
        return p == null ? error("16500001", "no such product") : handler.handle(p);
    }

    /** The fields of ProductPlan and ProductDetail that a product gives. */
    static Map<String, Object> plan(Product p) {
        BigDecimal invested = p.total.subtract(p.remaining);
        return map("loanId", p.id, "name", p.name, "simpleName", p.name, "intRate", p.rate / 100,
                "intRateDisplay", String.format("%.1f", p.rate), "interestDownLimit", p.rate / 100,
                "interestUpLimit", p.rate / 100, "amount", p.total, "openAmount", p.remaining, "appAmount", p.remaining,
                "minInvestAmount", p.min, "incrementAmount", p.step, "maxInvestAmount", p.max,
                "maxMonthlyInvestAmount", p.max, "enableInvest", p.remaining.signum() > 0, "isPlanOpen",
                p.remaining.signum() > 0, "investCount", p.investments.size(), "memberNum", p.investments.size(),
                "accumulatedJoinAmount", invested, "holderAmount", invested, "holderNum", p.investments.size(),
                "planType", p.kind, "investDeadline", p.months + " months", "quitType", "MATURITY",
                "riskInfo", map("riskType", p.months > 6 ? 1 : 0, "riskPreference", p.months > 6 ? "balanced" : "steady"));
    }

    private static Map<String, Object> detail(Request r, Product p) {
        Map<String, Object> detail = plan(p);
        long count = 0;
        BigDecimal sum = BigDecimal.ZERO;
        for (Product loan : r.state.part(Ledger.class).products.values()) {
            if (loan.planId == p.id && loan.kind.equals("LOAN")) {
                count++;
                sum = sum.add(loan.total.subtract(loan.remaining));
                detail.merge("grade" + loan.grade + "LoanNum", 1L, (a, b) -> (Long) a + 1);
            }
        }
        detail.put("disperseLoanAmount", sum.longValue());
        detail.put("investTarget", count + " loans");
        detail.put("feeExplain", "No fee to invest; " + Ledger.WITHDRAW_FEE.toPlainString() + " per withdrawal after "
                + Ledger.FREE_WITHDRAWALS + " free ones a month.");
        detail.put("exitpolicy", "Principal and interest are paid back at maturity.");
        detail.put("allowTransfer", "TTZ".equals(p.group)); // a TTZ plan held may move to another plan
        State.User user = r.user(); // a TTZ plan held may be put into the same plan again when it ends
        if (user != null && "TTZ".equals(p.group) && r.state.part(Ledger.class).of(user.aid).holding("PLAN", p.id) != null) {
            detail.put("reinvestStatus", "REINVEST");
        }
        return detail;
    }

    private static List<Object> list(Request r, String kind) {
        List<Object> list = new ArrayList<>();
        for (Product p : r.state.part(Ledger.class).products.values()) {
            if (p.kind.equals(kind)) {
                list.add(plan(p));
            }
        }
        return list;
    }

    /** The loans a plan holding is lent out in: its principal spread over the plan's loans by their size. */
    private static List<Map<String, Object>> heldLoans(Request r, Account a) {
        Holding h = holding(r, a);
        List<Product> loans = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Product p : r.state.part(Ledger.class).products.values()) {
            if (h != null && p.kind.equals("LOAN") && p.planId == h.productId) {
                loans.add(p);
                total = total.add(p.total);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Product p : loans) {
            list.add(map("loanId", p.id, "holdingAmount", h.principal.multiply(p.total).divide(total, 2, java.math.RoundingMode.HALF_UP),
                    "intRate", BigDecimal.valueOf(p.rate / 100), "loanClass", p.grade, "classification", p.grade,
                    "loanTotalTerms", p.months, "loanPaidTerms", 0, "remainingPaymentsCount", p.months,
                    "loanStatusText", "Repaying", "todayData", false));
        }
        return list;
    }

    /** TransferCollectionDetailEntity: a transfer package of the plan it belongs to. */
    private static Map<String, Object> pack(Request r, Product p) {
        return map("planId", p.planId, "planName", product(r, String.valueOf(p.planId)).name, "transferPackageId",
                String.valueOf(p.id), "strategyId", r.param("strategyId"), "strategyName", p.name, "ableInvestment",
                p.remaining.signum() > 0, "tradeable", p.remaining.signum() > 0, "initRate", p.rate / 100, "addRate", 0,
                "minNoteAmount", p.min, "maxNoteAmount", p.max.min(p.remaining), "remainAmount", p.remaining,
                "investCount", p.investments.size(), "accumulatedJoinAmount", p.total.subtract(p.remaining),
                "lowMaturity", p.months, "highMaturity", p.months, "durationDisplay", p.months + " months",
                "investDeadline", p.months + " months", "feeExplain", "No fee to invest.",
                "quitType", "Principal and interest are paid back as the loans repay.");
    }

    /** ProductLoanEntity. */
    private static Map<String, Object> loan(Product p) {
        BigDecimal funded = p.total.subtract(p.remaining);
        return map("loanId", p.id, "title", p.name, "amount", p.total, "rate", p.rate / 100, "grade", p.grade,
                "maturity", p.months + "M", "maturityFull", p.months + " months", "loanLength", p.months,
                "loanTotalTerms", p.months, "minInvestAmount", p.min, "maxInvestAmount", p.max,
                "loanUnfundedAmount", p.remaining, "fundingReceived", funded, "investorCount", p.investments.size(),
                "inFunding", p.remaining.signum() > 0, "status", p.remaining.signum() > 0 ? "IN_FUNDING" : "ISSUED",
                "loanStatus", p.remaining.signum() > 0 ? "IN_FUNDING" : "REPAYING",
                "repaymentMethod", "MONTHLY", "repaymentMethodEn", "MONTHLY", "transferable", true, "loanType", "CREDIT",
                "classification", p.grade, "maturityType", "MONTH", "purpose", "OTHER",
                "fundingPercentage", funded.doubleValue() * 100 / p.total.doubleValue());
    }

    /** Equal monthly principal plus the month's interest on what is left, of amount lent at the time from. */
    private static List<Object> schedule(Product p, BigDecimal amount, long from) {
        List<Object> list = new ArrayList<>();
        BigDecimal left = amount;
        BigDecimal principal = amount.divide(BigDecimal.valueOf(p.months), 2, java.math.RoundingMode.DOWN);
        for (int i = 1; i <= p.months; i++) {
            BigDecimal part = i == p.months ? left : principal;
            BigDecimal interest = left.multiply(BigDecimal.valueOf(p.rate / 1200)).setScale(2, java.math.RoundingMode.HALF_UP);
            list.add(map("number", i, "dueDate", from + i * 30L * 24 * 3600 * 1000,
                    "principalBalanceBeforePayment", left, "toPrincipal", part, "toInterest", interest,
                    "monthlyPayment", part.add(interest), "pricinpalBalanceAfterPayment", left.subtract(part)));
            left = left.subtract(part);
        }
        return list;
    }

    private static Map<String, Object> possible(Request r, Product p) {
        Map<String, Object> sum = map("updateTime", System.currentTimeMillis());
        int num = 0;
        double amount = 0;
        for (Product loan : r.state.part(Ledger.class).products.values()) {
            if (loan.planId == p.id && loan.kind.equals("LOAN") && loan.remaining.signum() > 0) {
                num++;
                amount += loan.remaining.doubleValue();
                sum.merge("possibleGrade" + loan.grade + "LoanNum", 1, (a, b) -> (Integer) a + 1);
                sum.merge("possibleGrade" + loan.grade + "LoanAmnt", loan.remaining.doubleValue(), (a, b) -> (Double) a + (Double) b);
            }
        }
        sum.put("possibleDisperseLoanNum", num);
        sum.put("possibleDisperseLoanAmount", amount);
        return sum;
    }

    private static Holding holding(Request r, Account a) {
        return a.holding("PLAN", Long.parseLong(r.param("planId")));
    }

    /** TuanInvestmentDetail: what the user holds in a plan. */
    private Reply note(Request r) throws Exception {
        return WalletEndpoints.withAccount(r, a -> {
            Holding h = holding(r, a);
            BigDecimal principal = h == null ? BigDecimal.ZERO : h.principal;
            return success(map("noteId", h == null ? 0 : h.orderIds.get(0), "planId", Long.parseLong(r.param("planId")),
                    "principal", map("lockedPrincipal", BigDecimal.ZERO, "freeTransferPrincipal", principal,
                            "paidTransferPrincipal", BigDecimal.ZERO, "principal", principal),
                    "firstInvestDate", h == null ? 0 : h.since, "transferringPlan", false, "targetPlan", false,
                    "reinvest", h != null && h.reinvest, "transferAmount", 0, "transferFee", 0, "tradeInfo", map("amount", 0,
                            "tradeId", h == null ? 0 : h.orderIds.get(0), "transferStatus", h == null ? "NONE" : "HOLDING"),
                    "profit", map("accProfit", h == null ? 0 : h.profit, "holdingProfit", h == null ? 0 : h.profit)));
        });
    }

    private static List<Object> recent(Product p) {
        List<Object> list = new ArrayList<>();
        for (Object[] i : p.investments) {
            Ledger.Account a = (Ledger.Account) i[3];
            list.add(map("noteId", list.size() + 1, "surname", InvestEndpoints.surname(a), "gender", InvestEndpoints.gender(a),
                    "city", InvestEndpoints.CITY, "investAmount", i[1]));
        }
        return list;
    }

    private static List<Object> records(Product p) {
        List<Object> list = new ArrayList<>();
        for (Object[] i : p.investments) {
            list.add(map("username", i[0], "amount", i[1], "buyDate", i[2]));
        }
        return list;
    }

    private static Map<String, Object> faqs() {
        List<Object> list = Arrays.asList(
                map("question", "What is the minimum?", "answer", "Each product shows its minimum and step."),
                map("question", "How do I get my money back?", "answer", "It returns to your balance at maturity."));
        return map("list", list, "totalRecords", list.size());
    }

    /** 0 steady, 1 balanced, 2 proactive; -1 when never tested. */
    static int riskType(Account a) {
        return Arrays.asList("steady", "balanced", "proactive").indexOf(a.riskPreference);
    }

    /** The questionnaire page: three questions, each answered 0..2; the total decides the preference. */
    private Reply riskPage(Request r) {
        StringBuilder form = new StringBuilder("<form method=\"post\" action=\"" + RISK_PAGE + "\">");
        String[] questions = {"How long can you leave the money invested?", "How would you take a 10% loss?",
                "How much of your savings is this?"};
        for (int i = 0; i < questions.length; i++) {
            form.append("<p>").append(questions[i]).append(" <input name=\"q").append(i + 1).append("\"></p>");
        }
        form.append("<button type=\"submit\">Submit</button></form>");
        return Reply.bytes("text/html;charset=UTF-8", ("<!DOCTYPE html><html><body><h1>Risk questionnaire</h1>"
                + form + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private Reply riskAnswers(Request r) throws Exception {
        return WalletEndpoints.withAccount(r, a -> {
            if (a.riskTestsLeft <= 0) {
                return error("16501112", "no tries left");
            }
            int score = 0;
            for (int i = 1; i <= 3; i++) {
                String answer = r.param("q" + i);
                if (answer == null || !answer.matches("[0-2]")) {
                    return error("16501113", "please answer every question");
                }
                score += Integer.parseInt(answer);
            }
            a.riskTestsLeft--;
            a.riskPreference = score <= 2 ? "steady" : score <= 4 ? "balanced" : "proactive";
            a.investmentCeiling = new BigDecimal(score <= 2 ? 100000 : score <= 4 ? 500000 : 2000000);
            return WalletEndpoints.redirect("/mkt/ldm/lender-risk-evaluation-h5/qualificationTestSuccess.html");
        });
    }
}
