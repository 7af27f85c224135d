/* The replacement server (stand-in for the app's servers): the older API's banks that take a monthly
 * fixed plan's automatic deduction, over LegacyEndpoints' bank list, the card binding for it and signing a running plan again. */
package replacement.server;

import static replacement.server.LegacyEndpoints.ok;
import static replacement.server.Reply.map;

import java.util.Map;

/** Every bank a card can be bound with takes the automatic deduction, within its limits. */
public final class LegacyTermlyEndpoints implements EndpointGroup {

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/api/v2/payment/autodeduct/banks", r -> ok(map("data", LegacyEndpoints.bankLimits())));
        // the older card binding for it: its tip (the highlight opens the bank list), the bound card checked with its phone
        s.on("GET", "/api/v2/payment/gnete/bankCardTips", r -> ok(map("tips",
                "Cards of the banks listed take the monthly deduction: see the banks", "highLight", "see the banks")));
        s.on("GET", "/api/v2/payment/gnete/boundCardCheck", LegacyEndpoints.user((r, u, a) -> a.card != null && u.phone.equals(r.param("phone"))
                ? ok(map()) : LegacyEndpoints.fail(300036, "the phone is not the one kept with the bound card")));
        // a new card for it (the regular-bind steps): an SMS code to the card's phone, the card, the depository account takes it
        s.on("POST", "/api/v2/payment/hfbank/verifycode", LegacyEndpoints.user((r, u, a) -> {
            r.state.sendSms(r.param("phone"), "AUTO_DEDUCT");
            return ok(map());
        }));
        s.on("POST", "/api/v2/payment/hfbank/newCard", LegacyEndpoints.user((r, u, a) ->
                r.state.checkSms(r.param("phone"), "AUTO_DEDUCT", r.param("verifyCode")) == null
                ? LegacyEndpoints.fail(300040, "wrong or expired verification code")
                : LegacyEndpoints.bind(r, a, r.param("cardNumber"), r.param("bankName"))));
        s.on("POST", "/api/v2/payment/hfbank/bindAccount", LegacyEndpoints.user((r, u, a) -> {
            if (a.card == null) {
                return LegacyEndpoints.fail(300035, "bind a card first");
            }
            if (a.money.opened()) {
                a.money.card = WalletEndpoints.card(a.card.get("cardNumber"), u.phone);
            }
            return ok(map());
        }));
        // a running plan signed again (after its card was unbound): it deducts from the card now bound
        s.on("POST", "/api/v2/user/agreement/{agreementId}/sign", LegacyEndpoints.user((r, u, a) -> {
            Map<String, Object> g = r.state.part(LegacyPlansEndpoints.Termly.class).agreements.get(Long.valueOf(r.pathVar("agreementId")));
            if (g == null || !g.get("actorId").equals(u.aid) || !"ACTIVE".equals(g.get("status")) || a.card == null) {
                return LegacyEndpoints.fail(300058, "no such agreement, or no card bound");
            }
            g.put("bankName", a.card.get("bankName"));
            return ok(map());
        }));
    }
}
