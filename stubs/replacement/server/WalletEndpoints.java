/* The replacement server (stand-in for the app's servers): the wallet endpoints: depository
 * account, bank card, quick-pay binding, recharge, withdraw, trade password, e-signature, and the
 * depository bank's own pages that the app opens in a web view. */
package replacement.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import replacement.server.Ledger.Account;
import replacement.server.Ledger.Card;
import replacement.server.Ledger.Tx;

import static replacement.server.Reply.error;
import static replacement.server.Reply.map;
import static replacement.server.Reply.success;

/**
 * Envelope as the account API's; DataEntity = {"data":x}. Whatever the bank must confirm (opening
 * the account, binding, unbinding, the reserved phone, the trade password, password-free mode,
 * recharge, withdraw) is answered with the address of a bank page (/bank/{id}) that asks for the
 * trade password (and the card, phone or new password where needed); its submit changes the
 * ledger and redirects to the returnUrl/callbackUrl the app gave, which the app's web views catch.
 * A wrong trade password keeps the page, with the error, and changes nothing.
 */
public final class WalletEndpoints implements EndpointGroup {
    /** Card-number prefix, bank name, institution code, single and daily limit. */
    static final String[][] BANKS = {
            {"622202", "Example Commerce Bank", "ECB", "50000", "200000"},
            {"621700", "Example Construction Bank", "EXCB", "20000", "100000"},
            {"621483", "Example Merchants Bank", "EXMB", "10000", "50000"}};

    /** A bank page waiting for the user: what it does, for whom, its fields, where it returns. */
    static final class Page {
        String op;
        long userId;
        String returnUrl;
        final Map<String, String> args = new LinkedHashMap<>();
    }

    private final Map<String, Page> pages = new LinkedHashMap<>();

    @Override
    public void register(ReplacementServer s) {
        String pay = "/api/v2/payment/ultimate-service/";
        s.on("GET", "/api/v2/investors/deposit-account", r -> withAccount(r, a -> success(map("name", a.realName,
                "ssn", mask(a.ssn), "depositAccountStatus", a.depositStatus, "hasTradeKeyFree", a.tradeKeyFree,
                "foreignLender", false))));
        s.on("GET", "/api/v2/investors/non-mainland/material-status", r -> withAccount(r, a -> success(map(
                "userId", a.userId, "reviewStatus", "UNCOMMITTED"))));
        s.on("GET", "/api/v2/utilities/deposit-certificate-type", r -> success(map("certificateTypes",
                Arrays.asList("PASSPORT", "HC_MC_COMPATRIOTS_CARD", "TW_COMPATRIOTS_CARD", "PERMANENT_RESIDENCE"))));
        s.on("POST", pay + "verifications", this::verify);
        s.on("PUT", "/api/v2/investors/deposit-account", r -> open(r, r.param("realName"), r.secret("ssn")));
        s.on("PUT", "/api/v2/investors/non-mainland/deposit-account",
                r -> open(r, r.secret("realName"), r.secret("certificateNo")));
        s.on("PUT", "/api/v2/investors/deposit-account-activation", r -> page(r, "activate", "callbackUrl"));
        s.on("POST", "/api/v2/investors/deposit-tradekey", r -> page(r, "tradekey", "callbackUrl"));
        s.on("PUT", "/api/v2/investors/deposit-tradekey-free", r -> page(r, "tradekeyfree", "callbackUrl"));
        s.on("GET", pay + "custodian/accounts", r -> withAccount(r, a -> success(map("data", cardData(a)))));
        s.on("GET", pay + "channel-amount-limits", r -> success(map("data", limits())));
        s.on("GET", pay + "maintain-banks", r -> success(map("data", Collections.emptyList())));
        s.on("GET", pay + "card-bin", this::cardBin);
        s.on("PUT", pay + "custodian/rebind", r -> page(r, "bindcard", "returnUrl"));
        s.on("PUT", pay + "custodian/unbind", r -> page(r, "unbind", "returnUrl"));
        s.on("PUT", pay + "custodian/phone", r -> page(r, "phone", "returnUrl"));
        s.on("GET", pay + "protocol-supported-banks", r -> success(Arrays.asList("ECB", "EXCB", "EXMB")));
        s.on("POST", pay + "custodian/protocol-binding", this::protocolBinding);
        s.on("POST", pay + "custodian/confirm-binding", this::confirmBinding);
        s.on("GET", pay + "custodian/add-fund-channel", r -> withAccount(r, a -> success(map("data", map(
                "channel", "FASTPAY", "channelName", "Quick pay", "certified", a.card != null,
                "needProtocolBinding", a.card != null && !"VERIFIED_OK".equals(a.card.protocolStatus),
                "protocolChannel", "PROTOCOL_PAY", "topUpInteractiveMode", "WEB")))));
        s.on("GET", "/api/v2/invest-accounts/cash", r -> withAccount(r, a -> success(cash(a))));
        s.on("POST", pay + "api-gateway-pays", this::recharge);
        s.on("GET", pay + "transactions", this::transaction);
        s.on("GET", "/api/v2/payment/gateway/allowWithdrawNum", r -> withAccount(r, a -> success(map("data", map(
                "balanceNum", Math.max(0, Ledger.FREE_WITHDRAWALS - a.freeWithdrawalsUsed),
                "withdrawFee", Ledger.WITHDRAW_FEE, "withdrawLimitAmount", a.available, "visible", true)))));
        s.on("POST", pay + "withdraw", this::withdraw);
        s.on("GET", "/feapi/contracts/user-templates", r -> userTemplates(r, "list"));
        // after an invest (or a transfer) the app signs the action's templates that this lists as unsigned
        s.on("GET", "/api/v2/user-contract-templates", r -> userTemplates(r, "templates"));
        s.state().part(Cms.class).item("iE-signature", "Electronic signature",
                "To recharge and invest, please sign the agreements below.", null, null).put("customFieldJson",
                map("buttonText", "Sign", "checkText", "I have read and agree to", "planNameSuffixText", ""));
        s.on("POST", "/api/v2/investors/contracts", r -> withAccount(r, a -> {
            a.signedTemplates.addAll(Arrays.asList(r.param("templateIds").split(",")));
            return success(map("result", "success"));
        }));
        // the open-account screens hand in the agreed templates (and a foreign user's material) as accessories
        s.on("PUT", "/api/v2/investors/non-mainland/material", r -> withAccount(r, a -> {
            a.signedTemplates.addAll(Arrays.asList(r.param("accessories").split(",")));
            return success(map());
        }));
        s.on("GET", "/feapi/dictionary/values?type=dContract", r -> {
            Map<String, Object> names = new LinkedHashMap<>();
            for (String key : r.params("keys")) {
                names.put(key, map("Name", TEMPLATES.getOrDefault(key, key), "URL", "/contracts/" + key + ".html"));
            }
            return success(names);
        });
        s.on("GET", "/feapi/dictionary/values?type=dCheckText", r -> success(map(r.param("keys"), map(
                "titleText", "Agreements", "contentText", "Please read the agreements.",
                "checkText", "I have read and agree to"))));
        s.on("GET", "/api/v2/user/realname/auth-result", r -> withAccount(r, a -> success(map(
                "pass", a.opened(), "remainingTimes", 3))));
        s.on("*", "/bank/{id}", r -> bankPage(r, null));
        s.on("POST", "/bank/{id}/confirm", this::submitBankPage);
        s.on("GET", "/__bank", r -> redirect(Reply.MAPPER.readTree(r.param("shCallback").trim())
                .path("redirectUrl").asText()));
    }

    static final Map<String, String> TEMPLATES = new LinkedHashMap<>();

    static {
        TEMPLATES.put("T-DEPOSIT", "Depository account agreement");
        TEMPLATES.put("T-RECHARGE", "Quick-pay service agreement");
        TEMPLATES.put("T-LOGIN", "User service agreement");
        TEMPLATES.put("T-INVEST", "Lending agreement");
    }

    interface AccountHandler {
        Reply handle(Account account) throws Exception;
    }

    /** Answers for the logged-in user's ledger account; "login" when there is none. */
    static Reply withAccount(Request r, AccountHandler handler) throws Exception {
        State.User user = r.user();
        return user == null ? Reply.login() : handler.handle(r.state.part(Ledger.class).of(user.aid));
    }

    static String mask(String value) {
        return value == null || value.length() < 8 ? value
                : value.substring(0, 4) + "**********" + value.substring(value.length() - 4);
    }

    static Map<String, Object> cash(Account a) {
        return map("availableBalance", a.available, "lockedForInvBalance", BigDecimal.ZERO, "lockedLoanAmount",
                BigDecimal.ZERO, "lockedPlanAmount", BigDecimal.ZERO, "lockedTotalAmount", a.frozen,
                "lockedWithdrawAmount", a.frozen, "availableWithdrawBalance", a.available);
    }

    private static Map<String, Object> cardData(Account a) {
        if (!a.opened()) {
            return null;
        }
        Card c = a.card;
        Map<String, Object> data = map("accounts", map("EXT_SAVINGS", a.userId * 10 + 1, "AUTO_DEDUCT",
                a.userId * 10 + 2, "FASTPAY", a.userId * 10 + 3), "bankAccountName", a.realName, "ssnType", "ID",
                "ssn", mask(a.ssn), "status", c == null ? "VERIFIED_UNBOUND_3PARTY" : "VERIFIED_BIND_3PARTY",
                "bankAccountNo", c == null ? "" : c.accountNo);
        if (c != null) {
            data.putAll(map("bankName", c.bankName, "reservedPhone", c.reservedPhone, "city", "Example City",
                    "state", "Example Province", "bankMaskedNum", mask(c.accountNo), "maskedPhone", mask(c.reservedPhone),
                    "protocolStatus", c.protocolStatus, "protocolChannel", c.protocolChannel,
                    "financialInstitution", c.financialInstitution));
        }
        return data;
    }

    private static List<Object> limits() {
        List<Object> list = new ArrayList<>();
        for (String[] bank : BANKS) {
            list.add(map("bankName", bank[1], "maxSingleAmount", new BigDecimal(bank[3]),
                    "maxDayAmount", new BigDecimal(bank[4]), "maxMonthAmount", new BigDecimal(bank[4]).multiply(BigDecimal.TEN),
                    "status", "ENABLED"));
        }
        return list;
    }

    /** The bank of a card number: its row in BANKS when the number is 16 to 19 digits with a valid check digit. */
    static String[] bankOf(String number) {
        if (number == null || !number.matches("\\d{16,19}")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        for (String[] bank : BANKS) {
            if (sum % 10 == 0 && number.startsWith(bank[0])) {
                return bank;
            }
        }
        return null;
    }

    private Reply cardBin(Request r) {
        String number = r.param("bankNo");
        String[] bank = bankOf(number);
        if (bank == null && number != null && number.length() < 16) {
            // still typing: recognise by the prefix alone
            for (String[] b : BANKS) {
                bank = number.startsWith(b[0]) ? b : bank;
            }
        }
        if (bank == null) {
            return error("1510001", "unknown card number");
        }
        // id and card type are numbers (the app's entity reads them as long and int)
        return success(map("id", Arrays.asList(BANKS).indexOf(bank) + 1, "bankNm", bank[1], "cardNm", "Debit card",
                "cardKind", "DEBIT", "cardTp", 1, "financialInstitution", bank[2], "financialNm", bank[1], "errorMsg", ""));
    }

    /** Four-factor check: a valid name, an 18-character ID number, a known card with a right check digit. */
    private Reply verify(Request r) throws Exception {
        return withAccount(r, a -> {
            boolean ok = r.has("name") && r.secret("idNo") != null && r.secret("idNo").matches("\\d{17}[\\dXx]")
                    && bankOf(r.secret("bankAccountNo")) != null;
            return success(map("data", map("channelResult", ok ? "SUCCESS" : "FAILED", "channelRespCd", ok ? "00" : "51",
                    "channelRespMsg", ok ? "verified" : "name, ID number and card do not match")));
        });
    }

    private Reply open(Request r, String realName, String ssn) throws Exception {
        return withAccount(r, a -> {
            if (a.opened()) {
                return error("19710090", "the depository account is already open");
            }
            if (bankOf(r.secret("bankCard")) == null) {
                return error("1510001", "unknown card number");
            }
            Reply reply = page(r, "open", "callbackUrl");
            Page page = last();
            page.args.put("realName", realName);
            page.args.put("ssn", ssn);
            page.args.put("bankCard", r.secret("bankCard"));
            return reply;
        });
    }

    private Page last() {
        Page last = null;
        for (Page p : pages.values()) {
            last = p;
        }
        return last;
    }

    /** A bank page for op; answers the DepositEntity that opens it. */
    private Reply page(Request r, String op, String returnField) throws Exception {
        return withAccount(r, a -> {
            if (!op.equals("open") && !a.opened()) {
                return error("19710091", "please open the depository account first");
            }
            // no request body: the app opens the page with a GET
            return success(map("depositUrl", newPage(r, a, op, r.param(returnField))));
        });
    }

    private String newPage(Request r, Account a, String op, String returnUrl) {
        Page page = new Page();
        page.op = op;
        page.userId = a.userId;
        page.returnUrl = returnUrl;
        String id = r.state.random(8);
        pages.put(id, page);
        return "http://" + r.header("Host") + "/bank/" + id;
    }

    /** The fields a bank page asks for, besides the trade password (which a new account sets). */
    private static List<String> fields(String op) {
        switch (op) {
            case "bindcard": return Arrays.asList("bankAccountNo", "reservedPhone", "tradeKey");
            case "phone": return Arrays.asList("reservedPhone", "tradeKey");
            case "tradekey": return Arrays.asList("ssn", "newTradeKey");
            default: return Collections.singletonList("tradeKey");
        }
    }

    private Reply bankPage(Request r, String problem) {
        Page page = pages.get(r.pathVar("id"));
        if (page == null) {
            return Reply.status(404, html("Example Depository Bank", "<p>This page has expired.</p>"));
        }
        StringBuilder form = new StringBuilder("<form method=\"post\" action=\"/bank/" + r.pathVar("id") + "/confirm\">");
        for (String field : fields(page.op)) {
            form.append("<label>").append(field).append(" <input name=\"").append(field).append("\"></label>");
        }
        form.append("<button type=\"submit\">Confirm</button></form>");
        String amount = page.args.containsKey("amount") ? "<p>Amount: " + page.args.get("amount") + "</p>" : "";
        return html("Example Depository Bank: " + page.op, amount
                + (problem == null ? "" : "<p class=\"error\">" + problem + "</p>") + form);
    }

    private static Reply html(String title, String body) {
        return Reply.bytes("text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static Reply redirect(String location) {
        return Reply.status(302, Reply.bytes("text/plain", new byte[0])).header("Location", location);
    }

    /** Where the bank's redirect lands: the platform's /__bank callback hands on to its redirectUrl, as a browser following both would reach. */
    static String landing(String url) throws java.io.IOException {
        int at = url == null ? -1 : url.indexOf("/__bank?shCallback=");
        return at < 0 ? url : Reply.MAPPER.readTree(java.net.URLDecoder.decode(url.substring(at + 19), "UTF-8").trim())
                .path("redirectUrl").asText();
    }

    private Reply submitBankPage(Request r) throws java.io.IOException {
        Page page = pages.get(r.pathVar("id"));
        if (page == null) {
            return bankPage(r, null);
        }
        Ledger ledger = r.state.part(Ledger.class);
        Account a = ledger.of(page.userId);
        String key = r.param("tradeKey");
        if (page.op.equals("open")) {
            if (key == null || !key.matches("\\d{6}")) {
                return bankPage(r, "The trade password must be 6 digits.");
            }
        } else if (page.op.equals("tradekey")) {
            if (!page.args.isEmpty() || r.param("ssn") == null || !r.param("ssn").equalsIgnoreCase(a.ssn)) {
                return bankPage(r, "The ID number does not match.");
            } else if (r.param("newTradeKey") == null || !r.param("newTradeKey").matches("\\d{6}")) {
                return bankPage(r, "The trade password must be 6 digits.");
            }
        } else if (a.tradeKey == null || !a.tradeKey.equals(key)) {
            return bankPage(r, "Wrong trade password.");
        }
        String problem = apply(ledger, a, page, r);
        if (problem != null) {
            return bankPage(r, problem);
        }
        pages.remove(r.pathVar("id"));
        return redirect(landing(page.returnUrl));
    }

    /** Carries out the confirmed page; the problem that stops it, or null. */
    private static String apply(Ledger ledger, Account a, Page page, Request r) {
        switch (page.op) {
            case "open":
                a.realName = page.args.get("realName");
                a.ssn = page.args.get("ssn");
                a.tradeKey = r.param("tradeKey");
                a.depositStatus = "SUCCESS";
                a.card = card(page.args.get("bankCard"), r.state.usersById.get(a.userId).phone);
                return null;
            case "activate":
                a.depositStatus = "SUCCESS";
                return null;
            case "bindcard":
                Card card = card(r.param("bankAccountNo"), r.param("reservedPhone"));
                if (card == null) {
                    return "Unknown card number.";
                } else if (!r.param("reservedPhone").matches("1\\d{10}")) {
                    return "Invalid phone number.";
                }
                a.card = card;
                return null;
            case "unbind":
                if (a.available.signum() > 0 || a.frozen.signum() > 0) {
                    return "Withdraw the balance before unbinding the card.";
                }
                a.card = null;
                return null;
            case "phone":
                if (a.card == null || !r.param("reservedPhone").matches("1\\d{10}")) {
                    return "Invalid phone number.";
                }
                a.card.reservedPhone = r.param("reservedPhone");
                return null;
            case "tradekey":
                a.tradeKey = r.param("newTradeKey");
                return null;
            case "tradekeyfree":
                a.tradeKeyFree = true;
                return null;
            case "recharge":
                Tx tx = ledger.findTx(page.args.get("transId"));
                BigDecimal amount = new BigDecimal(page.args.get("amount"));
                Tx done = ledger.move(a, "RECHARGE", amount, a.card.bankName);
                a.transactions.remove(done);
                tx.balanceAfter = done.balanceAfter;
                tx.status = "EXECUTED";
                tx.date = done.date;
                // the older API's history lists it too
                LegacyEndpoints.Book book = r.state.part(LegacyEndpoints.Book.class);
                book.of(r.state.usersById.get(a.userId)).record(book, "T43", amount.doubleValue(), 1);
                return null;
            case "withdraw":
                BigDecimal net = new BigDecimal(page.args.get("amount"));
                boolean free = a.freeWithdrawalsUsed < Ledger.FREE_WITHDRAWALS;
                if (net.add(free ? BigDecimal.ZERO : Ledger.WITHDRAW_FEE).compareTo(a.available) > 0) {
                    return "The balance is too low.";
                }
                ledger.move(a, "WITHDRAW", net.negate(), a.card.bankName);
                if (free) {
                    a.freeWithdrawalsUsed++;
                } else {
                    ledger.move(a, "FEE", Ledger.WITHDRAW_FEE.negate(), "withdraw fee");
                }
                return null;
            default:
                return "Unknown operation.";
        }
    }

    static Card card(String number, String phone) {
        String[] bank = bankOf(number);
        if (bank == null) {
            return null;
        }
        Card card = new Card();
        card.accountNo = number;
        card.bankName = bank[1];
        card.financialInstitution = bank[2];
        card.reservedPhone = phone;
        return card;
    }

    private Reply protocolBinding(Request r) throws Exception {
        return withAccount(r, a -> {
            if (a.card == null) {
                return error("1510002", "no bank card is bound");
            }
            if ("VERIFIED_OK".equals(a.card.protocolStatus)) {
                return success(map("data", bindResult(a, null, "VERIFIED_OK", false)));
            }
            String transId = "P" + r.state.part(Ledger.class).nextId();
            r.state.sendSms(a.card.reservedPhone, "PROTOCOL:" + transId);
            a.card.protocolChannel = r.has("protocolChannel") ? r.param("protocolChannel") : "PROTOCOL_PAY";
            return success(map("data", bindResult(a, transId, "NOT_VERIFIED", true)));
        });
    }

    private Reply confirmBinding(Request r) throws Exception {
        return withAccount(r, a -> {
            String transId = r.param("transId");
            if (a.card == null || r.state.checkSms(a.card.reservedPhone, "PROTOCOL:" + transId, r.param("verifyCode")) == null) {
                return success(map("data", map("transId", transId, "status", "FAILED",
                        "protocolBindingStatus", "VERIFIED_FAILED", "needConfirm", false, "code", "1510003",
                        "message", "wrong SMS code")));
            }
            a.card.protocolStatus = "VERIFIED_OK";
            return success(map("data", bindResult(a, transId, "VERIFIED_OK", false)));
        });
    }

    private static Map<String, Object> bindResult(Account a, String transId, String status, boolean confirm) {
        return map("accountId", a.userId * 10 + 3, "transId", transId, "status", "VERIFIED",
                "protocolBindingStatus", status, "needConfirm", confirm, "code", "0", "message", "");
    }

    private Reply recharge(Request r) throws Exception {
        return withAccount(r, a -> {
            BigDecimal amount = r.has("amount") ? Ledger.money(r.param("amount")) : BigDecimal.ZERO;
            if (a.card == null) {
                return error("1510002", "no bank card is bound");
            } else if (amount.signum() <= 0) {
                return error("1510004", "the amount must be above zero");
            } else if (amount.compareTo(new BigDecimal(bankOf(a.card.accountNo)[3])) > 0) {
                return error("1510005", "above the bank's single limit");
            }
            Tx tx = new Tx();
            tx.id = "R" + r.state.part(Ledger.class).nextId();
            tx.type = "RECHARGE";
            tx.amount = amount;
            tx.status = "PENDING";
            tx.remark = a.card.bankName;
            a.transactions.add(tx);
            String url = newPage(r, a, "recharge", r.param("returnUrlOverride"));
            last().args.put("transId", tx.id);
            last().args.put("amount", amount.toPlainString());
            return success(map("transId", tx.id, "address", url, "data", "transId=" + tx.id));
        });
    }

    private Reply transaction(Request r) throws Exception {
        return withAccount(r, a -> {
            Tx tx = r.state.part(Ledger.class).findTx(r.param("transId"));
            if (tx == null || !a.transactions.contains(tx)) {
                return error("1510006", "no such transaction");
            }
            return success(map("data", map("tranId", tx.id, "status", tx.status, "thirdPartyStatus", tx.status,
                    "tranDate", String.valueOf(tx.date), "tranAmount", tx.amount, "actorBalance",
                    tx.balanceAfter == null ? a.available : tx.balanceAfter, "bankName", tx.remark,
                    "errorCode", 0, "errorMsg", tx.errorMsg)));
        });
    }

    /** The app sends the amount that reaches the card; without free withdrawals the fee comes on top. */
    private Reply withdraw(Request r) throws Exception {
        return withAccount(r, a -> {
            BigDecimal amount = r.has("amount") ? Ledger.money(r.param("amount")) : BigDecimal.ZERO;
            BigDecimal fee = a.freeWithdrawalsUsed < Ledger.FREE_WITHDRAWALS ? BigDecimal.ZERO : Ledger.WITHDRAW_FEE;
            if (a.card == null) {
                return error("1510002", "no bank card is bound");
            } else if (amount.signum() <= 0) {
                return error("1510004", "the amount must be above zero");
            } else if (amount.add(fee).compareTo(a.available) > 0) {
                return error("1510007", "the amount is above the available balance");
            }
            String url = newPage(r, a, "withdraw", r.param("returnUrl"));
            last().args.put("amount", amount.toPlainString());
            return success(map("data", url));
        });
    }

    /** Agreements to sign for an action: its templates the user has not signed yet. */
    private static Reply userTemplates(Request r, String key) throws Exception {
        return withAccount(r, a -> {
            String id = "T-" + r.param("action");
            List<Object> list = new ArrayList<>();
            if (TEMPLATES.containsKey(id) && !a.signedTemplates.contains(id)) {
                list.add(map("planId", r.param("planId"), "templateIds", Collections.singletonList(id),
                        "simpleName", TEMPLATES.get(id), "template", Collections.singletonList(map(
                                "contractName", TEMPLATES.get(id), "contractUrl", "/contracts/" + id + ".html"))));
            }
            return success(map(key, list));
        });
    }
}
