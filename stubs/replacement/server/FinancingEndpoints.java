/* The replacement server (stand-in for the app's servers): the loans a plan may still lend to: its
 * loans raising money, its funded loans that lenders may transfer, their remaining maturities, and the loans an
 * investment in it would be spread over. */
package replacement.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import replacement.server.Ledger.Product;

import static replacement.server.Reply.map;
import static replacement.server.Reply.success;

/** Read from the ledger's loans of the plan: a raising loan has money left to raise, a transferable one has funding. */
public final class FinancingEndpoints implements EndpointGroup {

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/api/v2/plans/{id}/possible-investments-summary", r -> ProductEndpoints.withProduct(r, p ->
                success(summary(loans(r, p, true, null)))));
        s.on("GET", "/api/v2/plans/{id}/possible-transfer-loans-summary", r -> ProductEndpoints.withProduct(r, p ->
                success(summary(loans(r, p, false, null)))));
        s.on("GET", "/api/v2/plans/{id}/possible/loans/list", r -> ProductEndpoints.withProduct(r, p -> {
            List<Object> items = new ArrayList<>();
            for (Product l : r.page(loans(r, p, true, r.param("grade")), "page", 0, "pageSize", 20)) {
                items.add(map("loanId", l.id, "loanName", l.name, "loanClass", l.grade, "classification", l.grade,
                        "intRate", l.rate / 100, "loanAmount", l.total, "appAmount", l.remaining,
                        "committedAmount", l.total.subtract(l.remaining)));
            }
            return success(map("loanItems", items, "totalRecords", loans(r, p, true, r.param("grade")).size()));
        }));
        s.on("GET", "/api/v2/plans/{id}/possible/transfer-loans/list", r -> ProductEndpoints.withProduct(r, p -> {
            List<Object> records = new ArrayList<>();
            for (Product l : r.page(loans(r, p, false, r.param("grade")), "page", 0, "pageSize", 20)) {
                records.add(map("loanId", l.id, "planId", p.id, "loanClass", l.grade, "classification", l.grade,
                        "intRate", l.rate / 100, "amount", l.total.subtract(l.remaining),
                        "createdTime", l.investments.get(l.investments.size() - 1)[2]));
            }
            return success(map("records", records));
        }));
        // an investment of amount in the plan is spread in equal parts of 50 at least over its raising loans
        s.on("GET", "/api/v2/invest-accounts/plan-notes/estimated-purchase-loans-summaries", r -> ProductEndpoints.withProduct(r,
                p -> {
                    Map<String, Integer> counts = new LinkedHashMap<>();
                    for (Product l : spread(r, p)) {
                        counts.merge(l.grade, 1, Integer::sum);
                    }
                    List<Object> summaries = new ArrayList<>();
                    counts.forEach((grade, count) -> summaries.add(map("grade", grade, "count", count)));
                    return success(map("loanSummaries", summaries));
                }));
        s.on("GET", "/api/v2/invest-accounts/plan-notes/estimate-purchase-loans", r -> ProductEndpoints.withProduct(r, p -> {
            List<Product> spread = spread(r, p);
            List<Object> items = new ArrayList<>();
            for (Product l : spread) {
                if (l.grade.equals(r.param("grade"))) {
                    items.add(map("loanId", l.id, "loanClass", l.grade, "classification", l.grade, "intRate", l.rate / 100,
                            "platformMatch", true, "committedAmount", Double.parseDouble(r.param("amount")) / spread.size()));
                }
            }
            int size = Integer.parseInt(r.param("pageSize"));
            int from = Math.min(items.size(), Integer.parseInt(r.param("pageIndex")) * size);
            return success(map("loanItems", items.subList(from, Math.min(items.size(), from + size))));
        }));
    }

    private static List<Product> spread(Request r, Product plan) {
        List<Product> raising = loans(r, plan, true, null);
        int parts = (int) Math.max(1, Double.parseDouble(r.param("amount")) / 50);
        return raising.subList(0, Math.min(parts, raising.size()));
    }

    /** The plan's loans of a grade (any when null): raising ones, or funded ones (in part or whole). */
    private static List<Product> loans(Request r, Product plan, boolean raising, String grade) {
        List<Product> list = new ArrayList<>();
        for (Product l : r.state.part(Ledger.class).products.values()) {
            if (l.kind.equals("LOAN") && l.planId == plan.id && (grade == null || grade.equals(l.grade))
                    && (raising ? l.remaining.signum() > 0 : l.remaining.compareTo(l.total) < 0)) {
                list.add(l);
            }
        }
        return list;
    }

    /** PlanMaturityEntity: the average and longest maturity of the loans, in months. */
    private static Object summary(List<Product> loans) {
        int longest = 0;
        int sum = 0;
        for (Product l : loans) {
            longest = Math.max(longest, l.months);
            sum += l.months;
        }
        return map("averageRemainingMaturity", loans.isEmpty() ? 0 : sum / loans.size(), "averageRemainingMaturityType",
                "MONTHLY", "longestRemainingMaturity", longest, "longestRemainingMaturityType", "MONTHLY");
    }
}
