/* The replacement server (stand-in for the app's servers): the loans a plan may still lend to (part P12): its
 * loans raising money, its funded loans that lenders may transfer, and their remaining maturities. */
package replacement.server;

import java.util.ArrayList;
import java.util.List;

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
            for (Product l : page(r, loans(r, p, true, r.param("grade")))) {
                items.add(map("loanId", l.id, "loanName", l.name, "loanClass", l.grade, "classification", l.grade,
                        "intRate", l.rate / 100, "loanAmount", l.total, "appAmount", l.remaining,
                        "committedAmount", l.total.subtract(l.remaining)));
            }
            return success(map("loanItems", items, "totalRecords", loans(r, p, true, r.param("grade")).size()));
        }));
        s.on("GET", "/api/v2/plans/{id}/possible/transfer-loans/list", r -> ProductEndpoints.withProduct(r, p -> {
            List<Object> records = new ArrayList<>();
            for (Product l : page(r, loans(r, p, false, r.param("grade")))) {
                records.add(map("loanId", l.id, "planId", p.id, "loanClass", l.grade, "classification", l.grade,
                        "intRate", l.rate / 100, "amount", l.total.subtract(l.remaining),
                        "createdTime", l.investments.get(l.investments.size() - 1)[2]));
            }
            return success(map("records", records));
        }));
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

    private static List<Product> page(Request r, List<Product> all) {
        int size = r.has("pageSize") ? Integer.parseInt(r.param("pageSize")) : 20;
        int from = Math.min(all.size(), (r.has("page") ? Integer.parseInt(r.param("page")) : 0) * size);
        return all.subList(from, Math.min(all.size(), from + size));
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
