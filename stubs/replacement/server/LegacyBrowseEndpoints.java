/* The replacement server (stand-in for the app's servers): the older financing tab's lists:
 * the plans' loans still raising, and the plan transfers listed for sale; and a held loan note's promissory note. */
package replacement.server;

import static replacement.server.LegacyEndpoints.ok;
import static replacement.server.Reply.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Read from LegacyPlansEndpoints' loans and trades; a trade stays on offer while it is SELLING. */
public final class LegacyBrowseEndpoints implements EndpointGroup {

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/api/v2/loans", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> l : r.state.part(LegacyPlansEndpoints.Loans.class).byId.values()) {
                if ((Double) l.get("loanUnfundedAmount") > 0) {
                    list.add(map("loanId", l.get("loanId"), "purpose", l.get("purpose"), "title", l.get("title"),
                            "loanGrade", l.get("grade"), "loanAmountRequested", l.get("amount"), "loanRate", l.get("rate"),
                            "loanUnfundedAmount", l.get("loanUnfundedAmount"), "loanLength", l.get("loanLength"),
                            "repaymentMethod", l.get("repaymentMethod")));
                }
            }
            return ok(map("loans", LegacyEndpoints.page(r, list), "totalRecords", list.size()));
        });
        s.on("GET", "/api/v2/trades", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : r.state.part(LegacyPlansEndpoints.Trades.class).byId.values()) {
                LegacyEndpoints.Plan plan = r.state.part(LegacyEndpoints.Book.class).plans.get(t.get("loanId"));
                if ("SELLING".equals(t.get("loanStatus")) && plan != null) {
                    list.add(map("tradeId", t.get("tradeId"), "loanId", plan.id, "name", plan.name, "intRate", plan.rate,
                            "outstandingPrincipal", t.get("sellAmount"), "salePrice", t.get("salePrice"),
                            "isTradeOwner", r.user() != null && t.get("aid").equals(r.user().aid), "loanStatus", "SELLING"));
                }
            }
            return ok(map("tradeList", LegacyEndpoints.page(r, list), "totalRecords", list.size()));
        });
        // the note of the user's loan order (bought on the newer screens): lender, loan, principal and terms
        s.on("GET", "/account/promissory-note", r -> {
            Ledger.Account a = r.user() == null ? null : r.state.part(Ledger.class).of(r.user().aid);
            Ledger.Order o = a == null ? null : a.orders.stream().filter(x -> String.valueOf(x.id).equals(r.param("orderId"))
                    && String.valueOf(x.loanId).equals(r.param("loanId"))).findFirst().orElse(null);
            Ledger.Product p = o == null ? null : r.state.part(Ledger.class).products.get(o.loanId);
            String body = p == null ? "<p>No such note.</p>" : String.format("<p>Lender: %s</p><p>Loan: %s</p><p>Principal: %.2f</p>"
                    + "<p>Rate: %.2f%% a year, %d months</p>", a.realName, p.name, o.amount, p.rate, p.months);
            return Reply.bytes("text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><title>Promissory note</title></head><body>"
                    + body + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }
}
