/* The replacement server (stand-in for the app's servers): the older financing tab's lists (part P17):
 * the plans' loans still raising, and the plan transfers listed for sale. */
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
    }
}
