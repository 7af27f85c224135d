/* The replacement server (stand-in for the app's servers): the account endpoints:
 * captcha, register, login and SSO, tokens, forgotten and changed password, changed phone, third
 * party, lock tips, banners. Paths and fields as in src/main/res/values/account_api.xml. */
package replacement.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import replacement.server.State.Grant;
import replacement.server.State.Session;
import replacement.server.State.Sms;
import replacement.server.State.User;

import static replacement.server.Reply.error;
import static replacement.server.Reply.map;
import static replacement.server.Reply.success;

/**
 * Answers in the envelope of the account API, content shaped as the app's entities
 * (GeeTestEntity, SmsCaptchaEntity, RegisterEntity, LoginEntity, ProfileRequest.AccessTokenContent,
 * CaptchaEntity, LockTipsContentEntity, BannerListEntity, ImageCaptchaEntity). Fields listed in
 * encryptedParam come RSA-encrypted. Captcha: a geetest challenge this server issued with
 * validate = md5(challenge) and seccode = validate + "|jordan" (the captcha SDK's local mode), or
 * the answer of the session's image captcha. Login risk: after 3 wrong passwords a captcha is
 * needed (NEED_GEETEST), after 5 also a LOGIN_RISK SMS code (NEED_SMS_CODE).
 */
public final class AccountEndpoints implements EndpointGroup {

    /** The lock-screen tips, each a map of LockTipsEntity's fields plus "app". */
    public static final class Tips {
        public final List<Map<String, Object>> list = new ArrayList<>();

        public Tips() {
            long now = System.currentTimeMillis();
            long year = 365L * 24 * 60 * 60 * 1000;
            list.add(map("_id", "tip-1", "app", "lender", "title", "Keep your password safe", "type", "TEXT",
                    "content", "Never tell anyone your password or SMS codes.", "description", "security", "url", "",
                    "order", 1, "modifyDate", now, "tipValidStartTime", now - year, "tipValidEndTime", now + year));
            list.add(map("_id", "tip-2", "app", "lender", "title", "Gesture lock", "type", "TEXT",
                    "content", "Set a gesture to open the app quickly.", "description", "lock", "url", "",
                    "order", 2, "modifyDate", now, "tipValidStartTime", now - year, "tipValidEndTime", now + year));
        }
    }

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/api/account/captcha/geetest", this::geetest);
        s.on("GET", "/api/account/captcha/image", AccountEndpoints::imageCaptcha);
        s.on("GET", "/api/v2/automation/captcha", this::imageCaptchaAnswer);
        s.on("POST", "/api/account/register/sms", this::registerSms);
        s.on("POST", "/api/account/register/sms/verify", r -> verifySms(r, r.param("phone"), "REGISTER"));
        s.on("POST", "/api/account/register", this::register);
        s.on("POST", "/api/account/login", this::login);
        s.on("GET", "/api/account/sso/check", this::ssoCheck);
        s.on("GET", "/api/account/token", this::token);
        s.on("POST", "/api/account/login/sms", this::loginSms);
        s.on("POST", "/api/account/login/token", this::tokenLogin);
        s.on("POST", "/api/v2/users/login/token", this::sessionTokenLogin);
        s.on("POST", "/api/account/password/sms", this::passwordSms);
        s.on("POST", "/api/account/password/sms/verify", r -> verifySms(r, r.param("phone"), "RESET_PASSWORD"));
        s.on("POST", "/api/account/password/reset", this::resetPassword);
        s.on("POST", "/api/account/modify/sms", this::modifySms);
        s.on("POST", "/api/account/modify/sms/verify", this::modifyVerify);
        s.on("POST", "/api/account/modify/password", this::changePassword);
        s.on("POST", "/api/account/modify/phone/sms", this::newPhoneSms);
        s.on("POST", "/api/account/modify/phone", this::changePhone);
        s.on("POST", "/api/account/thirdparty/login", this::thirdPartyLogin);
        s.on("POST", "/api/account/thirdparty/bind", this::thirdPartyBind);
        s.on("GET", "/api/account/protection/tips", this::lockTips);
        s.on("GET", "/feapi/banners", this::banners);
        s.on("GET", "/feapi/banners/{id}/image", this::bannerImage);
    }

    // ---- captcha

    private Reply geetest(Request r) {
        String challenge = md5(r.state.random(16));
        r.state.challenges.put(challenge, new Object[] {r.param("code"), System.currentTimeMillis()});
        // success false: the SDK checks locally (its down-time mode), and this server checks that.
        return success(map("gt", r.state.captchaId, "challenge", challenge, "success", false, "newCaptcha", false));
    }

    static Reply imageCaptcha(Request r) throws IOException {
        Session session = r.session();
        boolean created = session == null;
        if (created) {
            session = r.state.newSession(0);
        }
        session.imageCaptcha = String.format("%04d", new BigInteger(r.state.random(4), 16).mod(BigInteger.valueOf(10000)));
        Reply reply = Reply.bytes("image/png", png(session.imageCaptcha, Color.WHITE));
        return created ? reply.cookie(State.SESSION_COOKIE, session.id) : reply;
    }

    private Reply imageCaptchaAnswer(Request r) {
        Session session = r.session();
        if (session == null || session.imageCaptcha == null) {
            return error("NO_CAPTCHA", "no image captcha was served to this session");
        }
        return success(map("result", session.imageCaptcha));
    }

    /** null when the request carries a valid captcha, else the error to answer. */
    private static Reply captchaError(Request r) {
        String challenge = r.param("challenge");
        if (challenge != null && !challenge.isEmpty()) {
            Object[] issued = r.state.challenges.get(challenge);
            if (issued == null || System.currentTimeMillis() - (Long) issued[1] > State.CODE_TTL
                    || (r.has("code") && issued[0] != null && !issued[0].equals(r.param("code")))) {
                return error("CAPTCHA_EXPIRED", "the captcha has expired, please try again");
            }
            String validate = md5(challenge);
            if (!validate.equals(r.param("validate")) || !(validate + "|jordan").equals(r.param("seccode"))) {
                return error("CAPTCHA_ERROR", "captcha check failed");
            }
            return null;
        }
        if (r.has("captcha")) {
            Session session = r.session();
            boolean right = session != null && r.param("captcha").equalsIgnoreCase(session.imageCaptcha);
            return right ? null : error("CAPTCHA_ERROR", "wrong captcha");
        }
        return error("NEED_GEETEST", "please complete the captcha");
    }

    // ---- SMS codes

    /**
     * Sends a code after a valid captcha; one resend of a code still valid needs none. Answers
     * SmsCaptchaEntity: needCaptcha tells whether the next send needs a captcha.
     */
    private static Reply sendCode(Request r, String phone, String template) {
        Sms last = r.state.sms.get(template + ":" + phone);
        boolean resend = last != null && last.resends < 1 && System.currentTimeMillis() - last.sentAt < State.CODE_TTL;
        Reply captcha = captchaError(r);
        if (captcha != null && !resend) {
            return captcha;
        }
        Sms sms = r.state.sendSms(phone, template);
        sms.resends = captcha == null ? 0 : last.resends + 1;
        return success(map("needCaptcha", sms.resends >= 1));
    }

    private static Reply verifySms(Request r, String phone, String template) {
        Sms sms = r.state.checkSms(phone, template, r.param("smsCode"));
        if (sms == null) {
            return error("SMS_CODE_ERROR", "wrong or expired SMS code");
        }
        sms.verified = true;
        return success(map());
    }

    /** The SMS code of this template that was verified for the phone and is still valid. */
    private static boolean verified(Request r, String phone, String template) {
        Sms sms = r.state.sms.get(template + ":" + phone);
        return sms != null && sms.verified && System.currentTimeMillis() - sms.sentAt < State.CODE_TTL;
    }

    // ---- register and password

    private Reply registerSms(Request r) {
        String phone = r.secret("phone");
        if (!validPhone(phone)) {
            return error("PHONE_INVALID", "invalid phone number");
        }
        if (r.state.findUser(phone) != null) {
            return error("PHONE_ALREADY_REGISTERED", "this phone number is already registered");
        }
        return sendCode(r, phone, "REGISTER");
    }

    private Reply register(Request r) {
        String phone = r.secret("phone");
        String password = r.secret("password");
        if (!"on".equals(r.param("acceptAgreement"))) {
            return error("AGREEMENT_REQUIRED", "please accept the agreement");
        }
        if (!validPhone(phone)) {
            return error("PHONE_INVALID", "invalid phone number");
        }
        if (r.state.findUser(phone) != null) {
            return error("PHONE_ALREADY_REGISTERED", "this phone number is already registered");
        }
        Reply captcha = captchaError(r);
        if (captcha != null) {
            return captcha;
        }
        if (r.state.checkSms(phone, "REGISTER", r.param("smsCode")) == null) {
            return error("SMS_CODE_ERROR", "wrong or expired SMS code");
        }
        Reply invalid = passwordError(password, r.secret("passwordConfirm"));
        if (invalid != null) {
            return invalid;
        }
        r.state.sms.remove("REGISTER:" + phone);
        User user = r.state.addUser(phone, password);
        user.sourceType = r.param("sourceType");
        user.referralName = r.param("referralName");
        if (r.has("thirdPartyType") && r.has("thirdPartyOpenId")) {
            r.state.thirdParty.put(r.param("thirdPartyType") + ":" + r.param("thirdPartyOpenId"), user.aid);
        }
        return success(map("aid", user.aid, "cellphone", user.phone));
    }

    private Reply passwordSms(Request r) {
        String phone = r.secret("phone");
        if (r.state.findUser(phone) == null) {
            return error("PHONE_NOT_REGISTERED", "this phone number is not registered");
        }
        return sendCode(r, phone, "RESET_PASSWORD");
    }

    private Reply resetPassword(Request r) {
        String phone = r.param("phone");
        User user = r.state.findUser(phone);
        if (user == null || r.state.checkSms(phone, "RESET_PASSWORD", r.param("smsCode")) == null) {
            return error("SMS_CODE_ERROR", "wrong or expired SMS code");
        }
        Reply invalid = passwordError(r.secret("password"), r.secret("passwordConfirm"));
        if (invalid != null) {
            return invalid;
        }
        r.state.sms.remove("RESET_PASSWORD:" + phone);
        user.password = r.secret("password");
        user.failedLogins = 0;
        logOut(r.state, user.aid);
        return success(map());
    }

    // ---- login, SSO, tokens

    private Reply login(Request r) {
        User user = r.state.findUser(r.param("username"));
        if (user == null) {
            return error("LOGIN_FAILED", "wrong user name or password");
        }
        if (user.failedLogins >= 3) {
            Reply captcha = captchaError(r);
            if (captcha != null) {
                return captcha;
            }
        }
        if (user.failedLogins >= 5) {
            if (!r.has("smscode")) {
                return error("NEED_SMS_CODE", "please enter the SMS code sent to your phone");
            }
            if (r.state.checkSms(user.phone, "LOGIN_RISK", r.param("smscode")) == null) {
                return error("SMS_CODE_ERROR", "wrong or expired SMS code");
            }
        }
        if (!user.password.equals(r.secret("password"))) {
            user.failedLogins++;
            return error("LOGIN_FAILED", "wrong user name or password");
        }
        user.failedLogins = 0;
        r.state.sms.remove("LOGIN_RISK:" + user.phone);
        return loginEntity(r, user, "PASSWORD", null, null);
    }

    /** A LoginEntity with a new service ticket for the request's service. */
    private static Reply loginEntity(Request r, User user, String type, String token, String openId) {
        String ticket = r.state.grant(r.state.tickets, "ST-", user.aid, r.param("service"), State.CODE_TTL);
        if (token == null) {
            token = r.state.grant(r.state.tokens, "AT-", user.aid, null, State.TOKEN_TTL);
        }
        return success(map("aid", user.aid, "cellphone", user.phone, "nickName", user.nickName, "accessToken", token,
                "expiresIn", String.valueOf(State.TOKEN_TTL / 1000), "loginType", type, "serviceTicket", ticket,
                "openId", openId));
    }

    /** Redeems a service ticket once: opens a session (cookie) for its user. */
    private Reply ssoCheck(Request r) {
        Grant ticket = r.state.tickets.remove(String.valueOf(r.param("ticket")));
        if (ticket == null || ticket.expiresAt < System.currentTimeMillis()) {
            return error("INVALID_TICKET", "the service ticket is invalid or expired");
        }
        if (ticket.service != null && !r.path().equals(URI.create(ticket.service).getPath())) {
            return error("INVALID_SERVICE", "the ticket was issued for another service");
        }
        Session session = r.state.newSession(ticket.userId);
        return success(map()).cookie(State.SESSION_COOKIE, session.id);
    }

    private Reply token(Request r) {
        User user = r.user();
        if (user == null) {
            return Reply.login();
        }
        String token = null;
        for (Map.Entry<String, Grant> grant : r.state.tokens.entrySet()) {
            if (grant.getValue().userId == user.aid && grant.getValue().expiresAt > System.currentTimeMillis()) {
                token = grant.getKey();
            }
        }
        if (token == null) {
            token = r.state.grant(r.state.tokens, "AT-", user.aid, null, State.TOKEN_TTL);
        }
        return success(map("userId", user.aid, "userName", user.phone, "accessToken", token));
    }

    private Reply loginSms(Request r) {
        User user = r.state.findUser(r.param("username"));
        if (user == null) {
            return error("USER_NOT_FOUND", "no such user");
        }
        r.state.sendSms(user.phone, r.has("template") ? r.param("template") : "LOGIN_RISK");
        return success(map());
    }

    /** The user whose access token and name the request carries; else the error (1001008/9). */
    private static Object tokenUser(Request r, String nameField) {
        Grant grant = r.state.tokens.get(String.valueOf(r.param("accessToken")));
        User user = r.state.findUser(r.param(nameField));
        if (grant == null || user == null || grant.userId != user.aid) {
            return error("1001008", "invalid access token");
        }
        if (grant.expiresAt < System.currentTimeMillis()) {
            r.state.tokens.remove(r.param("accessToken"));
            return error("1001009", "the access token has expired");
        }
        return user;
    }

    private Reply tokenLogin(Request r) {
        Object user = tokenUser(r, "userName");
        return user instanceof Reply ? (Reply) user : loginEntity(r, (User) user, "TOKEN", r.param("accessToken"), null);
    }

    /** The token login that renews an expired session directly (TokenLoginService). */
    private Reply sessionTokenLogin(Request r) {
        Object user = tokenUser(r, "userName");
        if (user instanceof Reply) {
            return (Reply) user;
        }
        return success(map()).cookie(State.SESSION_COOKIE, r.state.newSession(((User) user).aid).id);
    }

    private static void logOut(State state, long aid) {
        state.sessions.values().removeIf(session -> session.userId == aid);
        state.tokens.values().removeIf(grant -> grant.userId == aid);
    }

    // ---- changes while logged in

    private Reply modifySms(Request r) {
        User user = r.user();
        if (user == null) {
            return Reply.login();
        }
        if (!user.phone.equals(r.param("phone"))) {
            return error("PHONE_MISMATCH", "this is not the phone number of your account");
        }
        return sendCode(r, user.phone, String.valueOf(r.param("template")));
    }

    private Reply modifyVerify(Request r) {
        User user = r.user();
        return user == null ? Reply.login() : verifySms(r, user.phone, String.valueOf(r.param("template")));
    }

    private Reply changePassword(Request r) {
        User user = r.user();
        if (user == null) {
            return Reply.login();
        }
        if (!verified(r, user.phone, "CHANGE_PASSWORD")) {
            return error("SMS_NOT_VERIFIED", "please verify the SMS code first");
        }
        Reply invalid = passwordError(r.secret("password"), null);
        if (invalid != null) {
            return invalid;
        }
        r.state.sms.remove("CHANGE_PASSWORD:" + user.phone);
        user.password = r.secret("password");
        return success(map());
    }

    private Reply newPhoneSms(Request r) {
        User user = r.user();
        if (user == null) {
            return Reply.login();
        }
        if (!verified(r, user.phone, "CHANGE_PHONE")) {
            return error("SMS_NOT_VERIFIED", "please verify the SMS code sent to your current phone first");
        }
        String phone = r.param("phone");
        if (!validPhone(phone)) {
            return error("PHONE_INVALID", "invalid phone number");
        }
        if (r.state.findUser(phone) != null) {
            return error("PHONE_ALREADY_REGISTERED", "this phone number is already registered");
        }
        return sendCode(r, phone, "SET_NEW_PHONE");
    }

    private Reply changePhone(Request r) {
        User user = r.user();
        if (user == null) {
            return Reply.login();
        }
        String phone = r.param("phone");
        if (!verified(r, user.phone, "CHANGE_PHONE") || r.state.checkSms(phone, "SET_NEW_PHONE", r.param("smsCode")) == null) {
            return error("SMS_CODE_ERROR", "wrong or expired SMS code");
        }
        if (r.state.findUser(phone) != null) {
            return error("PHONE_ALREADY_REGISTERED", "this phone number is already registered");
        }
        r.state.sms.remove("CHANGE_PHONE:" + user.phone);
        r.state.sms.remove("SET_NEW_PHONE:" + phone);
        user.phone = phone;
        return success(map());
    }

    // ---- third party

    private static String thirdPartyKey(Request r) {
        return r.param("source") + ":" + (r.has("openId") ? r.param("openId") : "code-" + r.param("code"));
    }

    private Reply thirdPartyLogin(Request r) {
        Long aid = r.state.thirdParty.get(thirdPartyKey(r));
        User user = aid == null ? null : r.state.usersById.get(aid);
        if (user == null) {
            return error("THIRDPARTY_NOT_BOUND", "this account is not bound yet");
        }
        return loginEntity(r, user, "THIRD_PARTY", null, r.param("openId"));
    }

    private Reply thirdPartyBind(Request r) {
        User user = r.state.findUser(r.param("username"));
        if (user == null || !user.password.equals(r.secret("password"))) {
            return error("LOGIN_FAILED", "wrong user name or password");
        }
        r.state.thirdParty.put(thirdPartyKey(r), user.aid);
        return loginEntity(r, user, "THIRD_PARTY", null, r.param("openId"));
    }

    // ---- content

    private Reply lockTips(Request r) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> tip : r.state.part(Tips.class).list) {
            if (tip.get("app").equals(r.param("app")) && (Long) tip.get("tipValidStartTime") <= now
                    && now <= (Long) tip.get("tipValidEndTime")) {
                Map<String, Object> item = map();
                item.putAll(tip);
                item.remove("app");
                list.add(item);
            }
        }
        list.sort(Comparator.comparingInt(tip -> (Integer) tip.get("order")));
        return success(map("list", list, "totalRecords", list.size()));
    }

    private Reply banners(Request r) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> banner : r.state.banners) {
            if (banner.get("type").equals(r.param("type")) && Boolean.TRUE.equals(banner.get("isValid"))
                    && (Long) banner.get("from") <= now && now <= (Long) banner.get("until")) {
                Map<String, Object> item = map();
                item.putAll(banner);
                item.remove("type");
                item.put("image", "https://" + r.host() + banner.get("image"));
                list.add(item);
            }
        }
        list.sort(Comparator.comparingInt(banner -> (Integer) banner.get("order")));
        return success(map("list", list));
    }

    private Reply bannerImage(Request r) throws IOException {
        for (Map<String, Object> banner : r.state.banners) {
            if (banner.get("id").equals(r.pathVar("id"))) {
                int hash = banner.get("name").hashCode();
                return Reply.bytes("image/png", png("", new Color(hash & 0xffffff)));
            }
        }
        return Reply.status(404, error("NOT_FOUND", "no such banner"));
    }

    // ---- helpers

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("\\+?\\d{6,15}");
    }

    private static Reply passwordError(String password, String confirm) {
        if (password == null || password.length() < 6 || password.length() > 20) {
            return error("PASSWORD_INVALID", "the password must have 6 to 20 characters");
        }
        if (confirm != null && !confirm.equals(password)) {
            return error("PASSWORD_MISMATCH", "the passwords do not match");
        }
        return null;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PNG of the digits drawn as seven-segment figures on the background colour. */
    private static byte[] png(String digits, Color background) throws IOException {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage image = new BufferedImage(Math.max(80, 18 * digits.length() + 8), 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < digits.length(); i++) {
            int bits = segments[digits.charAt(i) - '0'];
            int x = 6 + 18 * i;
            int y = 5;
            int[][] rects = {{x, y, 12, 2}, {x + 10, y, 2, 10}, {x + 10, y + 10, 2, 10}, {x, y + 18, 12, 2},
                    {x, y + 10, 2, 10}, {x, y, 2, 10}, {x, y + 9, 12, 2}};
            for (int s = 0; s < 7; s++) {
                if ((bits & (1 << s)) != 0) {
                    g.fillRect(rects[s][0], rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
