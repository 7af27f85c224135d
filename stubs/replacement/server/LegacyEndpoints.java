/* The replacement server (stand-in for the app's servers): the older JSON API of the www server
 * (api/v2/..., nb/api/...) that the older screens call. */
package replacement.server;

import static replacement.server.Reply.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers in the old envelope {"result", "code", "errors", "content"}. The user is the session's
 * (cookie SESSION, opened by api/v2/users/login); each user's legacy money and settings are kept
 * in {@link Book}.
 */
public final class LegacyEndpoints implements EndpointGroup {

    /** One user's older-API state: real name, trade password, gesture, balance, card, holdings. */
    public static final class Account {
        public String realName;
        public String idCard;
        public String tradePassword;
        public String gesture;
        /** Whether the account's phone was verified by SMS (binding a new phone verifies it). */
        public boolean phoneVerified = true;
        /** The user's money: the depository account's available balance (one state with the newer wallet). */
        public final Ledger.Account money;
        /** Withdrawals asked for and not yet paid out; how many were asked for. */
        public double withdrawing;
        public int withdrawals;
        /** Whether plans that end are bought again. */
        public boolean autoReinvest;
        public Map<String, String> card;
        public final List<Map<String, Object>> orders = new ArrayList<>();
        /** Experience gold granted: activityName, amount, rate, createDate, status (VALID, EXPIRED, USED). */
        public final List<Map<String, Object>> experienceGold = new ArrayList<>();
        /** The money moved, newest last: transType (T43 recharge, T41 withdrawal, T8 fee, T28_PLAN plan bought), amount, sign. */
        public final List<Map<String, Object>> transactions = new ArrayList<>();

        Account(Ledger.Account money) {
            this.money = money;
        }

        public double cash() {
            return money.available.doubleValue();
        }

        public void cash(double cash) {
            money.available = java.math.BigDecimal.valueOf(cash).setScale(2, java.math.RoundingMode.HALF_UP);
        }

        /** Records a movement of the cash (sign -1 out, 1 in) with the balance after it. */
        public void record(Book book, String type, double amount, int sign) {
            long now = System.currentTimeMillis();
            transactions.add(map("transId", book.nextId++, "transType", type, "amount", amount, "sign", sign, "balance", cash(),
                    "completionTimeStamp", now, "completionDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(now)));
        }
    }

    /** A plan on sale: its id, name, rate (fraction), amount still open, limits. */
    public static final class Plan {
        public long id;
        public String name;
        public double rate;
        public double open;
        public double min;
        public double max;
        /** Its queue when sold out (0: none); whether it is bought monthly from the card. */
        public long waitingListId;
        public boolean regular;
    }

    /** The older API's state: accounts by aid, plans on sale. */
    public static final class Book {
        public final Map<Long, Account> accounts = new LinkedHashMap<>();
        public final Map<Long, Plan> plans = new LinkedHashMap<>();
        public long nextId = 500001;
        private final State state;

        public Book(State state) {
            this.state = state;
            addPlan(1001, "Monthly plan 1M", 0.06, 500000).regular = true;
            addPlan(1002, "Plan 12M", 0.09, 2000000).waitingListId = 31;
        }

        public Plan addPlan(long id, String name, double rate, double open) {
            Plan plan = new Plan();
            plan.id = id;
            plan.name = name;
            plan.rate = rate;
            plan.open = open;
            plan.min = 100;
            plan.max = open;
            plans.put(id, plan);
            return plan;
        }

        public Account of(State.User user) {
            Account a = accounts.computeIfAbsent(user.aid, k -> new Account(state.part(Ledger.class).of(k)));
            // the card bound with the depository account (the newer screens) is the older API's card too
            if (a.card == null && a.money.card != null) {
                a.card = new LinkedHashMap<>();
                a.card.put("cardId", String.valueOf(nextId++));
                a.card.put("cardNumber", a.money.card.accountNo);
                a.card.put("bankName", BANKS.getOrDefault(a.money.card.accountNo.substring(0, 6), a.money.card.bankName));
            }
            return a;
        }
    }

    /** A business error in the old envelope. */
    static Reply fail(int code, String message) {
        return Reply.json(map("result", "error", "code", code, "errors", Collections.singletonList(message),
                "messages", Collections.singletonList(message)));
    }

    static Reply ok(Object content) {
        return Reply.json(map("result", "success", "code", 0, "content", content));
    }

    @FunctionalInterface
    interface UserHandler {
        Reply handle(Request r, State.User user, Account account) throws Exception;
    }

    /** A handler for the logged-in user; without a session the "login" result. */
    static ReplacementServer.Handler user(UserHandler h) {
        return r -> {
            State.User user = r.user();
            return user == null ? Reply.json(map("result", "login", "code", 0))
                    : h.handle(r, user, r.state.part(Book.class).of(user));
        };
    }

    @Override
    public void register(ReplacementServer s) {
        s.on("POST", "/api/v2/users/login", this::login);
        // a third-party login (WeChat's code stands for the user's openId there), bound once to an account
        s.on("POST", "/api/v2/users/login/thirdparty", r -> {
            String openId = r.has("openUID") ? r.param("openUID") : "code-" + r.param("accessToken");
            Long aid = r.state.thirdParty.get(r.param("thirdType") + ":" + openId);
            if (aid == null) {
                return Reply.json(map("result", "lender_not_a_member", "code", 0, "content", map("openId", openId,
                        "accessToken", r.state.grant(r.state.tokens, "TP-", 0, r.param("thirdType"), State.CODE_TTL), "expiresIn", "7200")));
            }
            return ok(map("aid", aid, "bound", true)).cookie(State.SESSION_COOKIE, r.state.newSession(aid).id);
        });
        s.on("POST", "/api/v2/users/thirdparty/bind", r -> {
            State.User user = r.state.findUser(r.param("account"));
            State.Grant grant = r.state.tokens.get(r.param("accessToken"));
            if (user == null || !user.password.equals(r.param("password"))) {
                return fail(300004, "wrong user name or password");
            }
            if (grant == null || !r.param("sourceType").equals(grant.service)) {
                return fail(300018, "the third-party login has expired, please log in again");
            }
            r.state.thirdParty.put(r.param("sourceType") + ":" + r.param("openId"), user.aid);
            return ok(map("aid", user.aid)).cookie(State.SESSION_COOKIE, r.state.newSession(user.aid).id);
        });
        s.on("POST", "/api/v2/users/logout", r -> {
            if (r.session() != null) {
                r.session().userId = 0;
            }
            return ok(map());
        });
        // registration and the forgotten password: an image captcha, then a code sent by SMS
        s.on("GET", "/api/v2/captcha/init", r -> ok(map("captchaMode", "NORMAL")));
        s.on("GET", "/images/captcha.jpg", AccountEndpoints::imageCaptcha);
        s.on("POST", "/api/v2/users/fetchverifycode4register", r -> r.state.findUser(r.param("phone")) != null
                ? fail(300010, "this phone number is already registered") : sendCode(r, r.param("phone"), "REGISTER"));
        s.on("POST", "/api/v2/users/create", this::create);
        s.on("POST", "/api/v2/users/fetchverifycode", r -> r.state.findUser(r.param("emailOrPhone")) == null
                ? fail(300011, "this account does not exist") : sendCode(r, r.param("emailOrPhone"), "RESET_PASSWORD"));
        s.on("POST", "/api/v2/users/verifycode/check", r -> r.state.checkSms(r.param("account"), "RESET_PASSWORD",
                r.param("code")) == null ? fail(300012, "wrong or expired verification code") : ok(map()));
        s.on("POST", "/api/v2/users/password/reset/confirm", this::resetPassword);
        s.on("GET", "/api/v2/user/profile", user(this::profile));
        s.on("POST", "/api/v2/user/profile/update", user((r, u, a) -> {
            a.autoReinvest = r.has("autoReinvest") ? Boolean.parseBoolean(r.param("autoReinvest")) : a.autoReinvest;
            a.realName = r.has("realName") ? r.param("realName") : a.realName;
            a.idCard = r.has("idCard") ? r.param("idCard") : a.idCard;
            return ok(map());
        }));
        s.on("GET", "/api/v2/user/gesture/token", user((r, u, a) -> ok(map("token",
                r.state.grant(r.state.tokens, "GT-", u.aid, "gesture", State.CODE_TTL)))));
        s.on("GET", "/api/v2/user/session", user((r, u, a) -> ok(map("registrationAgreementStatus", true))));
        // plans and their purchase
        s.on("GET", "/nb/api/public/plans", r -> {
            List<Object> list = new ArrayList<>();
            r.state.part(Book.class).plans.values().forEach(p -> list.add(planJson(r, p)));
            return ok(map("list", page(r, list), "totalRecords", list.size()));
        });
        // the offer to a new user: the first plan on sale, read whole (registration guide) and as "plan" (home page)
        s.on("GET", "/nb/api/public/registration", r -> {
            Map<String, Object> offer = new LinkedHashMap<>();
            r.state.part(Book.class).plans.values().stream().filter(p -> p.open >= p.min).findFirst().ifPresent(p -> {
                offer.putAll(planJson(r, p));
                offer.put("plan", planJson(r, p));
            });
            return ok(offer);
        });
        s.on("GET", "/feapi/plans/{planId}", r -> {
            Plan plan = plan(r);
            return plan == null ? fail(404, "no such plan") : ok(planJson(r, plan));
        });
        s.on("GET", "/api/v2/user/plans/{planId}/buy/qualifycheck", r -> {
            Plan plan = plan(r);
            return ok(map("actionSuccess", r.user() != null && plan != null && plan.open >= plan.min));
        });
        // the calculator's rates: a term's earnings (1 to 24 months) at the plan's rate; the fee of a sale within the advised days
        s.on("GET", "/api/v2/plans/{planId}/earning/counter", r -> {
            Plan plan = plan(r);
            if (plan == null) {
                return fail(404, "no such plan");
            }
            List<Object> rates = new ArrayList<>();
            for (int months = 1; months <= 24; months++) {
                rates.add(map("investMonths", months, "rate", plan.rate * months / 12));
            }
            return ok(map("notAutoReinvestRateList", rates, "planFeeRateAttributeList", Collections.singletonList(map("adviseHoldingDays",
                    LegacyPlansEndpoints.ADVISED_DAYS - 1, "feeRate", LegacyPlansEndpoints.EARLY_FEE))));
        });
        s.on("GET", "/api/v2/plans/{planId}/investments", r -> {
            List<Object> records = new ArrayList<>();
            for (Map.Entry<Long, Account> e : r.state.part(Book.class).accounts.entrySet()) {
                for (Map<String, Object> o : e.getValue().orders) {
                    if (r.pathVar("planId").equals(String.valueOf(o.get("planId")))) {
                        records.add(map("username", r.state.usersById.get(e.getKey()).nickName, "amount", o.get("amount"),
                                "buyDate", o.get("buyDate")));
                    }
                }
            }
            return ok(map("records", page(r, records), "totalRecords", records.size()));
        });
        s.on("GET", "/api/v2/plans/{planId}/questions", r -> ok(map("questions", Collections.emptyList(), "totalRecords", 0)));
        s.on("GET", "/api/v2/user/cashbalance", user((r, u, a) -> {
            double current = 0;
            double total = 0;
            for (Map<String, Object> g : a.experienceGold) {
                current += "VALID".equals(g.get("status")) ? (Double) g.get("amount") : 0;
                total += (Double) g.get("amount");
            }
            return ok(map("result", a.cash(), "currentExpAmount", current, "totalExpAmount", total));
        }));
        // experience gold: the current (valid) records, or the past ones (old=true)
        s.on("GET", "/api/v2/user/coupons/experience-gold/records", user((r, u, a) -> {
            List<Object> list = new ArrayList<>();
            a.experienceGold.stream().filter(g -> "VALID".equals(g.get("status")) != "true".equals(r.param("old"))).forEach(list::add);
            return ok(map("virtualPrincipals", page(r, list), "totalCount", list.size()));
        }));
        s.on("GET", "/api/v2/promotion/coupon/available/sum", r -> ok(map("count", 0)));
        s.on("POST", "/api/v2/user/plans/{planId}/buy", user(this::buy));
        // the user's account
        s.on("GET", "/nb/api/user/account/summary", user((r, u, a) -> ok(summary(r, a))));
        s.on("GET", "/nb/api/user/account/overview", user((r, u, a) -> ok(summary(r, a))));
        s.on("GET", "/api/v2/user/accountprofile/frozen", user((r, u, a) -> ok(summary(r, a))));
        s.on("GET", "/api/v2/user/accountprofile/earnings/recent", user((r, u, a) -> {
            // the last seven days: each order earns a day's interest on every day that starts after it was bought
            List<Object> days = new ArrayList<>();
            double week = 0;
            for (int i = 6; i >= 0; i--) {
                long start = java.time.LocalDate.now().minusDays(i).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                List<Object> earnings = new ArrayList<>();
                double day = 0;
                for (Map<String, Object> o : a.orders) {
                    Plan plan = r.state.part(Book.class).plans.get((Long) o.get("planId"));
                    double e = Math.round((Double) o.get("amount") * plan.rate / 365 * 100) / 100.0;
                    if ((Long) o.get("buyDate") < start) {
                        day += e;
                        earnings.add(map("name", plan.name, "earningAmount", e, "businessDate", start, "type", "PLAN"));
                    }
                }
                week += day;
                days.add(map("date", start, "totalEarnings", day, "earningList", earnings));
            }
            return ok(map("accumulatedEarnings", week, "planEarnings", week, "loanEarnings", 0, "virtualPrincipalEarnings", 0,
                    "latestEarnings", days));
        }));
        s.on("GET", "/api/v2/user/accountprofile/assetprofile", user((r, u, a) -> ok(summary(r, a))));
        s.on("GET", "/api/v2/user/accountprofile/principal", user((r, u, a) -> {
            Object principal = summary(r, a).get("outstandingPrincpal");
            return ok(map("planPrincipal", principal, "loanPrincipal", 0, "totalPrincipal", principal));
        }));
        s.on("GET", "/nb/api/user/invest/summary", user((r, u, a) -> ok(map("plansInvestActionNum", a.orders.size(), "loansInvestActionNum", a.money.orders.stream().filter(o -> o.loanId != 0).count()))));
        s.on("GET", "/api/v2/user/invitation", user((r, u, a) -> ok(map("referralKey", String.valueOf(u.aid)))));
        // real name and trade password
        s.on("POST", "/api/v2/user/realname", user(this::realName));
        s.on("POST", "/api/v2/user/realname/submit", user(this::realName));
        s.on("GET", "/api/v2/user/realname", user((r, u, a) -> ok(map("realName", a.realName, "idCard", a.idCard))));
        s.on("GET", "/api/v2/user/profile/identity", user((r, u, a) -> ok(map("realName", a.realName,
                "idCard", a.idCard == null ? null : a.idCard.substring(0, 3) + "***********" + a.idCard.substring(14)))));
        s.on("POST", "/api/v2/user/tradekey/verifycode", user((r, u, a) -> {
            r.state.sendSms(u.phone, "TRADE_KEY");
            return ok(map());
        }));
        s.on("POST", "/api/v2/user/tradekey", user((r, u, a) -> {
            // the first trade password (the registration guide's) needs no code; a change does
            if ((a.tradePassword != null || r.has("verifyCode")) && r.state.checkSms(u.phone, "TRADE_KEY", r.param("verifyCode")) == null) {
                return fail(300040, "wrong or expired verification code");
            }
            if (r.param("tradeKey") == null || !r.param("tradeKey").matches("\\d{6}")) {
                return fail(300041, "the trade password is six digits");
            }
            r.state.sms.remove("TRADE_KEY:" + u.phone);
            a.tradePassword = r.param("tradeKey");
            return ok(map());
        }));
        s.on("GET", "/api/v2/user/tradekey/status", user((r, u, a) -> ok(map("isSet", a.tradePassword != null))));
        // bank cards
        // the older guide asks without an amount, once it has opened the depository account: it pays there (HFB);
        // the newer wallet's ask (with an amount) goes on to WalletEndpoints
        s.on("GET", "/api/v2/payment/ultimate-service/custodian/add-fund-channel",
                user((r, u, a) -> r.has("amount") ? null : ok(map("data", map("channel", "HFB", "certified", a.money.opened())))));
        // the depository account of the older guide: its real name, bound card and trade password
        s.on("POST", "/api/v2/payment/hfbank/createAccount", user((r, u, a) -> {
            if (a.card == null || a.tradePassword == null) {
                return fail(300035, "bind a card and set the trade password first");
            }
            a.money.realName = a.realName;
            a.money.ssn = a.idCard;
            a.money.tradeKey = a.tradePassword;
            a.money.card = WalletEndpoints.card(a.card.get("cardNumber"), u.phone);
            a.money.depositStatus = "SUCCESS";
            return ok(map("accountId", u.aid));
        }));
        // with the user's bound card, as the regular-invest settings read it beside the banks' limits
        for (String path : new String[] {"getAmountMaxLimit", "getAmountLimit"}) {
            s.on("GET", "/api/v2/payment/fastpay/" + path, r -> {
                Map<String, String> card = r.user() == null ? null : r.state.part(Book.class).of(r.user()).card;
                return ok(card == null ? map("data", bankLimits())
                        : map("data", bankLimits(), "bankName", card.get("bankName"), "cardNumber", mask(card.get("cardNumber"))));
            });
        }
        s.on("GET", "/api/v2/payment/gateway/bankList", r -> ok(map("data", bankLimits())));
        s.on("GET", "/api/v2/payment/fastpay/bankNames", r -> ok(map("bankNames", new ArrayList<>(BANKS.values()))));
        s.on("GET", "/api/v2/payment/fastpay/getBankNameByCardBin", r -> bankOf(r.param("cardBin"), false));
        s.on("GET", "/api/v2/payment/fastpay/getBankNameByCard", r -> bankOf(r.param("cardNumber"), true));
        s.on("GET", "/api/v2/payment/gnete/account/valid", r -> luhn(r.param("cardNumber")) ? ok(map()) : fail(300030, "invalid card number"));
        s.on("GET", "/api/v2/payment/fastpay/bindStatus", user((r, u, a) -> {
            Map<String, Object> status = a.card == null ? map("status", 0) : map("cardId", a.card.get("cardId"),
                    "bankMaskedNum", mask(a.card.get("cardNumber")), "bankName", a.card.get("bankName"), "bankBranch", a.card.get("branch"),
                    "bankCity", a.card.get("city"), "bankProvince", a.card.get("province"), "holderName", a.realName, "status", 1,
                    "accountId", u.aid);
            // the monthly fixed plans in force, which the plan detail looks its plan up in
            status.put("rfmAgreementList", r.state.part(LegacyPlansEndpoints.Termly.class).agreements.values().stream()
                    .filter(g -> g.get("actorId").equals(u.aid) && "ACTIVE".equals(g.get("status"))).toArray());
            return ok(status);
        }));
        s.on("POST", "/api/v2/payment/fastpay/submitAccount", user((r, u, a) -> bind(r, a, r.param("cardNumber"), r.param("bankName"))));
        s.on("POST", "/api/v2/user/bankcard/bind", user((r, u, a) -> bind(r, a, r.param("cardNumber"), r.param("bankName"))));
        s.on("POST", "/api/v2/user/bankcard/unbind", user((r, u, a) -> {
            a.card = null;
            a.money.card = null;
            return ok(map());
        }));
        // the bound card, as the card screens and the quick-pay (monthly plan) binding read it
        for (String path : new String[] {"/api/v2/user/bankcard", "/api/v2/payment/fastpay/bankAccountDetails"}) {
            s.on("GET", path, user((r, u, a) -> ok(bankAccount(u, a))));
        }
        // recharges go through the depository bank (its web payment, the newer wallet's), directly once the account is opened there
        s.on("GET", "/api/v2/payment/gateway/banks", user((r, u, a) -> ok(map("data", map("channel", "HFB", "accountId", u.aid,
                "certified", "SUCCESS".equals(r.state.part(Ledger.class).of(u.aid).depositStatus))))));
        s.on("GET", "/api/v2/user/accountinfo", user((r, u, a) -> ok(map("accountId", u.aid, "realName", a.realName))));
        s.on("GET", "/api/v2/payment/wechatpay/available", r -> ok(map("valid", false)));
        // withdrawals to the bound card: the first three are free, then each costs a fee
        s.on("GET", "/api/v2/payment/gateway/bindInfo", user((r, u, a) -> ok(map("data", a.card == null ? null : map("accountId", u.aid,
                "cardBankNm", a.card.get("bankName"), "cardNum", mask(a.card.get("cardNumber")), "cardBranchNm", a.card.get("branch"),
                "state", a.card.get("province"), "city", a.card.get("city"), "mobilePhone", u.phone)))));
        s.on("GET", "/api/v2/payment/gateway/accountStatus", user((r, u, a) -> ok(map("data", map("visible", true,
                "withdrawFee", WITHDRAW_FEE, "balanceNum", Math.max(0, FREE_WITHDRAWALS - a.withdrawals))))));
        s.on("POST", "/api/v2/payment/gateway/confirmWithdraw", user(this::withdraw));
        s.on("GET", "/api/v2/user/assetprofile/transactions", user((r, u, a) -> {
            List<Object> list = new ArrayList<>();
            for (int i = a.transactions.size() - 1; i >= 0; i--) {
                String status = r.has("status") ? r.param("status") : "ALL";
                if ("ALL".equals(status) || TRANSACTION_STATUS.getOrDefault(a.transactions.get(i).get("transType"), "OTHER").equals(status)) {
                    list.add(a.transactions.get(i));
                }
            }
            return ok(map("history", page(r, list), "totalRecords", list.size()));
        }));
        s.on("GET", "/api/v2/utilities/cities", r -> ok(map("list", Arrays.asList(map("province", "Beijing", "values", Arrays.asList("Beijing")),
                map("province", "Guangdong", "values", Arrays.asList("Guangzhou", "Shenzhen"))))));
        s.on("GET", "/api/v2/payment/gateway/getBranchNames", r -> {
            List<Object> names = new ArrayList<>();
            for (String kind : new String[] {"Branch", "Central Sub-branch", "Station Road Sub-branch"}) {
                String name = r.param("bankName") + " " + r.param("city") + " " + kind;
                if (!r.has("keyword") || name.contains(r.param("keyword"))) {
                    names.add(name);
                }
            }
            return ok(map("data", names));
        });
    }

    /** What the user holds: cash, principal in plans, today's earnings (a day's interest of what was bought before today). */
    static Map<String, Object> summary(Request r, Account a) {
        double principal = 0;
        double today = 0;
        long midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (Map<String, Object> o : a.orders) {
            double amount = (Double) o.get("amount");
            principal += amount;
            if ((Long) o.get("buyDate") < midnight) {
                today += amount * r.state.part(Book.class).plans.get((Long) o.get("planId")).rate / 365;
            }
        }
        return map("availableCash", a.cash(), "totalAssets", a.cash() + principal + a.withdrawing, "todayEarnings", Math.round(today * 100) / 100.0,
                "bankCardBinded", a.card != null, "availableCouponNum", 0, "drCoin", 0, "virtualPrincipal", 0,
                "lockedAmount", a.withdrawing, "lockedAmountDetails", map("plan", 0, "loan", 0, "withdraw", a.withdrawing),
                "outstandingPrincpal", principal, "outstandingPrincpalDetails", map("plan", principal, "loan", 0));
    }

    /** Records the user's real name once, with a valid 18-character ID number (its check character). */
    private Reply realName(Request r, State.User u, Account a) {
        String id = r.param("idNumber") == null ? "" : r.param("idNumber").toUpperCase();
        if (a.realName != null) {
            return fail(300042, "the real name is already verified");
        }
        if (r.param("name") == null || r.param("name").trim().isEmpty() || !validId(id)) {
            return fail(300043, "the name or ID number is not valid");
        }
        a.realName = r.param("name").trim();
        a.idCard = id;
        return ok(map());
    }

    /** The ID number's last character checks the first 17 digits (weights 2^(17-i) mod 11). */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** The banks cards can be bound to, by the first six digits of their numbers; by name, their limits on a payment, a day's and a month's. */
    static final Map<String, String> BANKS = new LinkedHashMap<>();
    static final Map<String, int[]> LIMITS = new LinkedHashMap<>();

    static {
        BANKS.put("622202", "Industrial and Commercial Bank");
        BANKS.put("621700", "Construction Bank");
        BANKS.put("621661", "Bank of China");
        BANKS.put("622260", "Bank of Communications");
        LIMITS.put("Industrial and Commercial Bank", new int[] {50000, 200000, 1000000});
        LIMITS.put("Construction Bank", new int[] {20000, 100000, 500000});
        LIMITS.put("Bank of China", new int[] {10000, 50000, 300000});
        LIMITS.put("Bank of Communications", new int[] {30000, 100000, 500000});
    }

    static List<Object> bankLimits() {
        List<Object> limits = new ArrayList<>();
        for (String bank : BANKS.values()) {
            limits.add(map("bankName", bank, "maxSingleAmount", LIMITS.get(bank)[0], "maxDayAmount", LIMITS.get(bank)[1],
                    "maxMonthAmount", LIMITS.get(bank)[2], "status", 1));
        }
        return limits;
    }

    /** A card number passes the Luhn check (13 to 19 digits). */
    static boolean luhn(String number) {
        if (number == null || !number.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    private static Reply bankOf(String number, boolean whole) {
        String bank = number == null || number.length() < 6 ? null : BANKS.get(number.substring(0, 6));
        if (bank == null || whole && !luhn(number)) {
            return fail(300031, bank == null ? "this bank is not supported" : "invalid card number");
        }
        return ok(map("bankName", bank, "code", bank, "cardType", "DEBIT", "cardTp", 1));
    }

    static String mask(String number) {
        return number == null ? null : number.substring(0, 4) + " **** **** " + number.substring(number.length() - 4);
    }

    /** Binds the user's (one) card: a supported bank, a valid number, and a real name first. */
    static Reply bind(Request r, Account a, String number, String bankName) {
        if (a.realName == null) {
            return fail(300032, "please verify your real name first");
        }
        if (number == null || number.length() < 6 || !BANKS.containsKey(number.substring(0, 6)) || !luhn(number)) {
            return bankOf(number, true);
        }
        if (bankName != null && !BANKS.get(number.substring(0, 6)).equals(bankName)) {
            return fail(300033, "the card does not belong to " + bankName);
        }
        if (a.card != null) {
            return fail(300034, "a card is already bound");
        }
        a.card = new LinkedHashMap<>();
        a.card.put("cardId", String.valueOf(r.state.part(Book.class).nextId++));
        a.card.put("cardNumber", number);
        a.card.put("bankName", BANKS.get(number.substring(0, 6)));
        for (String f : new String[] {"province", "city", "branch"}) {
            a.card.put(f, r.param(f));
        }
        return ok(map("cardId", a.card.get("cardId"), "bankName", a.card.get("bankName"), "holderName", a.realName,
                "data", map("accountId", r.user().aid)));
    }

    /** One page of a list: page/pageSize or offset/limit when the request pages it. */
    static List<Object> page(Request r, List<Object> all) {
        if (r.has("limit") && !r.has("pageSize")) {
            int from = Math.min(all.size(), Integer.parseInt(r.param("offset")));
            return all.subList(from, Math.min(all.size(), from + Integer.parseInt(r.param("limit"))));
        }
        return r.page(all, "page", 0, "pageSize", all.size());
    }

    /** The plan that the path's planId names; null when none. */
    static Plan plan(Request r) {
        return r.state.part(Book.class).plans.get(Long.valueOf(r.pathVar("planId")));
    }

    private static Map<String, Object> planJson(Request r, Plan p) {
        int members = 0;
        for (Account a : r.state.part(Book.class).accounts.values()) {
            members += a.orders.stream().anyMatch(o -> o.get("planId").equals(p.id)) ? 1 : 0;
        }
        return LegacyPlansEndpoints.Loans.spread(r, p.id, map("loanId", p.id, "name", p.name, "simpleName", p.name, "planType", "Beginner", "intRate", p.rate,
                "intRateDisplay", String.format("%.1f", p.rate * 100), "interestDownLimit", p.rate, "interestUpLimit", p.rate,
                "openAmount", p.open, "amount", p.open, "minInvestAmount", (long) p.min, "maxInvestAmount", p.max,
                "enableInvest", p.open >= p.min, "isPlanOpen", p.open >= p.min, "memberNum", members,
                "descriptionNew", Collections.emptyList(), "enableRegularInvest", p.regular, "waitingListId", p.waitingListId,
                "enableWaitingList", p.waitingListId > 0, "minWaitingListItemAmount", p.min, "maxWaitingListInvestAmount", p.max,
                "waitingListItemSum", (long) r.state.part(LegacyPlansEndpoints.Queue.class).items.values().stream().filter(i -> i.get("loanId")
                        .equals(p.id) && "PENDING".equals(i.get("status"))).mapToDouble(i -> (Double) i.get("amount")).sum()));
    }

    /** Buys into a plan with the trade password, from the cash balance; the order's id is the lpId. */
    private Reply buy(Request r, State.User u, Account a) {
        Plan plan = plan(r);
        double amount = Double.parseDouble(r.param("amount"));
        if (plan == null) {
            return fail(404, "no such plan");
        }
        if (a.tradePassword == null || !a.tradePassword.equals(r.param("tradePassword"))) {
            return fail(300020, "wrong trade password");
        }
        if (amount < plan.min || amount > plan.open || amount > plan.max) {
            return fail(300021, String.format("the amount must be between %.2f and %.2f", plan.min, Math.min(plan.open, plan.max)));
        }
        if (amount > a.cash()) {
            return fail(300022, "the balance is not enough");
        }
        a.cash(a.cash() - amount);
        plan.open -= amount;
        long lpId = r.state.part(Book.class).nextId++;
        a.orders.add(map("lpId", lpId, "planId", plan.id, "amount", amount, "buyDate", System.currentTimeMillis()));
        a.record(r.state.part(Book.class), "T28_PLAN", amount, -1);
        return ok(map("lpId", lpId));
    }

    /**
     * Sends an SMS code to an 11-digit phone after the session's image captcha was typed right; a
     * code sent less than a minute ago is not sent again, a resend of a valid one needs no captcha.
     */
    static Reply sendCode(Request r, String phone, String template) {
        State.Sms last = r.state.sms.get(template + ":" + phone);
        long age = last == null ? Long.MAX_VALUE : System.currentTimeMillis() - last.sentAt;
        State.Session session = r.session();
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(300013, "invalid phone number");
        }
        if (age >= State.CODE_TTL && (session == null || session.imageCaptcha == null
                || !session.imageCaptcha.equalsIgnoreCase(r.param("captcha")))) {
            return fail(300014, "wrong captcha");
        }
        if (age < 60000) {
            return fail(300015, "a code was sent less than a minute ago");
        }
        r.state.sendSms(phone, template);
        return ok(map("needCaptcha", false));
    }

    /** The new password: 8 to 40 characters with letters and digits; null when it is one. */
    private static Reply passwordError(String password) {
        return password != null && password.matches("(?=.*\\d)(?=.*[a-zA-Z]).{8,40}") ? null
                : fail(300016, "the password needs 8 to 40 characters with letters and digits");
    }

    /** Registers the phone with the code sent to it (binding the third-party login it came with); the new user's session is opened. */
    private Reply create(Request r) {
        String phone = r.param("username");
        if (r.state.findUser(phone) != null) {
            return fail(300010, "this phone number is already registered");
        }
        if (r.state.checkSms(phone, "REGISTER", r.param("verifyCode")) == null) {
            return fail(300012, "wrong or expired verification code");
        }
        Reply invalid = passwordError(r.param("password"));
        if (invalid != null) {
            return invalid;
        }
        r.state.sms.remove("REGISTER:" + phone);
        State.User user = r.state.addUser(phone, r.param("password"));
        if (r.has("openUID") && r.has("thirdType")) {
            r.state.thirdParty.put(r.param("thirdType") + ":" + r.param("openUID"), user.aid);
        }
        return ok(map("aid", user.aid, "bound", true)).cookie(State.SESSION_COOKIE, r.state.newSession(user.aid).id);
    }

    /** A new password for the account with the reset code sent to it; its sessions end. */
    private Reply resetPassword(Request r) {
        State.User user = r.state.findUser(r.param("account"));
        if (user == null || r.state.checkSms(user.phone, "RESET_PASSWORD", r.param("code")) == null) {
            return fail(300012, "wrong or expired verification code");
        }
        if (!r.param("newPassword").equals(r.param("confirmPassword"))) {
            return fail(300017, "the passwords do not match");
        }
        Reply invalid = passwordError(r.param("newPassword"));
        if (invalid != null) {
            return invalid;
        }
        r.state.sms.remove("RESET_PASSWORD:" + user.phone);
        user.password = r.param("newPassword");
        r.state.sessions.values().forEach(s -> s.userId = s.userId == user.aid ? 0 : s.userId);
        return ok(map());
    }

    /** The history filter each transaction type falls under (others: OTHER; ALL: every one). */
    static final Map<Object, String> TRANSACTION_STATUS = new LinkedHashMap<>();

    static {
        TRANSACTION_STATUS.put("T43", "RECHARGE");
        TRANSACTION_STATUS.put("T41", "WITHDRAW");
        TRANSACTION_STATUS.put("T28_PLAN", "INVESTMENT");
        TRANSACTION_STATUS.put("T28_S", "TRANSFER");
    }

    static final int FREE_WITHDRAWALS = 3;
    static final double WITHDRAW_FEE = 2;

    /** Moves the amount (and the fee, once the free withdrawals are used) from the cash to the bound card's payout. */
    private Reply withdraw(Request r, State.User u, Account a) {
        double amount = Double.parseDouble(r.param("amount"));
        double fee = a.withdrawals < FREE_WITHDRAWALS ? 0 : WITHDRAW_FEE;
        String card = r.param("cardNumber");
        if (a.card == null || !(a.card.get("cardNumber").equals(card) || mask(a.card.get("cardNumber")).equals(card))) {
            return fail(300050, "withdrawals go to the bound card");
        }
        if (amount <= 0 || amount + fee > a.cash()) {
            return fail(300022, "the balance is not enough");
        }
        a.cash(a.cash() - amount - fee);
        a.withdrawing += amount;
        a.withdrawals++;
        a.record(r.state.part(Book.class), "T41", amount, -1);
        if (fee > 0) {
            a.record(r.state.part(Book.class), "T8", fee, -1);
        }
        return ok(map("amount", amount, "fee", fee));
    }

    private Reply login(Request r) {
        State.User user = r.state.findUser(r.param("username"));
        if (user == null || !user.password.equals(r.param("password"))) {
            if (user != null) {
                user.failedLogins++;
            }
            return fail(300004, "wrong user name or password");
        }
        user.failedLogins = 0;
        State.Session session = r.state.newSession(user.aid);
        return ok(map("token", r.state.grant(r.state.tokens, "AT-", user.aid, null, State.TOKEN_TTL), "bound", true))
                .cookie(State.SESSION_COOKIE, session.id);
    }

    private Reply profile(Request r, State.User u, Account a) {
        return ok(map("userName", u.phone, "mobilePhone", u.phone, "isMobilePhoneVerified", a.phoneVerified,
                "mobilePhoneVerified", a.phoneVerified, "maskedPhone", State.masked(u.phone),
                "realName", a.realName, "idCard", a.idCard, "isLandingPwdSet", true,
                "isPaymentPwdSet", a.tradePassword != null, "isUserNameSet", true,
                "boundSocialAccounts", Collections.emptyList(), "aid", u.aid, "autoReinvest", a.autoReinvest,
                "bankAccount", bankAccount(u, a),
                // the newer screens' names (UserProfileEntity) of the same fields
                "username", u.phone, "phone", u.phone, "landingPwdSeted", true,
                "paymentPwdSeted", a.tradePassword != null, "usernameSeted", true));
    }

    /** The user's bound card (none: null data) in the bank account details' shape. */
    static Map<String, Object> bankAccount(State.User u, Account a) {
        return map("data", a.card == null ? null : map("accountId", u.aid,
                "cardBankNm", a.card.get("bankName"), "cardNum", mask(a.card.get("cardNumber")), "mobilePhone", u.phone));
    }
}
