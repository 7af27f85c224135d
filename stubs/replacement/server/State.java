/* The replacement server (stand-in for the app's servers): its whole state, in memory. */
package replacement.server;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the server knows: users, sessions (cookie SESSION), SMS codes it "sent" (logged and kept
 * for the check), access tokens, SSO tickets, captcha challenges, banners. A domain keeps its own
 * state in a class of its own, got with part(Type.class).
 */
public final class State {
    public static final String SESSION_COOKIE = "SESSION";
    /** How long an SMS code, a ticket or a captcha challenge stays valid. */
    public static final long CODE_TTL = 10 * 60 * 1000L;
    public static final long TOKEN_TTL = 30L * 24 * 60 * 60 * 1000;

    public static final class User {
        public long aid;
        public String phone;
        public String password;
        public String nickName;
        public String sourceType;
        public String referralName;
        public int failedLogins;
        public long createdAt = System.currentTimeMillis();
    }

    public static final class Session {
        public final String id;
        public long userId;
        /** The answer of the image captcha last served to this session. */
        public String imageCaptcha;

        Session(String id) {
            this.id = id;
        }
    }

    public static final class Sms {
        public String phone;
        public String template;
        public String code;
        public long sentAt;
        public boolean verified;
        /** Sends of this code without a captcha (resends). */
        public int resends;
    }

    /** An access token or an SSO ticket of a user. */
    public static final class Grant {
        public long userId;
        public String service;
        public long expiresAt;
    }

    public final Map<Long, User> usersById = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    /** By template + ":" + phone: the last code sent. */
    public final Map<String, Sms> sms = new LinkedHashMap<>();
    public final List<Sms> sentSms = new ArrayList<>();
    public final Map<String, Grant> tokens = new LinkedHashMap<>();
    public final Map<String, Grant> tickets = new LinkedHashMap<>();
    /** Captcha challenge -> the captcha code (REGISTER, MODIFY, ...) and when it was issued. */
    public final Map<String, Object[]> challenges = new LinkedHashMap<>();
    /** Third-party source + ":" + openId -> aid. */
    public final Map<String, Long> thirdParty = new LinkedHashMap<>();
    /** Banners, each a map of the fields the app parses, with "type". */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    private final Map<Class<?>, Object> parts = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    public final String captchaId = random(16);
    private long nextAid = 100001;

    State() {
        long day = 24 * 60 * 60 * 1000L;
        long now = System.currentTimeMillis();
        String[][] seeds = {{"REGISTER", "New members: interest coupon on first plan"}, {"REGISTER", "Invite a friend"},
                {"HOME", "Monthly plan: fixed term"}};
        for (int i = 0; i < seeds.length; i++) {
            banners.add(Reply.map("id", String.valueOf(i + 1), "type", seeds[i][0], "name", seeds[i][1],
                    "image", "/feapi/banners/" + (i + 1) + "/image", "link", "/activity/" + (i + 1),
                    "from", now - day, "until", now + 365 * day, "order", i + 1, "isValid", true,
                    "createDate", now - day, "modifyDate", now - day, "createdBy", "operator"));
        }
    }

    /** The state of one domain, made when first asked for (with this state, if its constructor takes it). */
    @SuppressWarnings("unchecked")
    public synchronized <T> T part(Class<T> type) {
        return (T) parts.computeIfAbsent(type, t -> {
            try {
                try {
                    return t.getDeclaredConstructor(State.class).newInstance(this);
                } catch (NoSuchMethodException e) {
                    return t.getDeclaredConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Closes the parts that hold resources (a domain's own socket server, ...). */
    void close() {
        for (Object part : parts.values()) {
            if (part instanceof AutoCloseable) {
                try {
                    ((AutoCloseable) part).close();
                } catch (Exception e) {
                    ReplacementServer.log("closing " + part + ": " + e);
                }
            }
        }
    }

    /** A random lowercase hex string of 2 * bytes characters. */
    public String random(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, data));
    }

    public User addUser(String phone, String password) {
        User user = new User();
        user.aid = nextAid++;
        user.phone = phone;
        user.password = password;
        user.nickName = masked(phone);
        usersById.put(user.aid, user);
        return user;
    }

    /** A phone number as the app shows it: its middle four digits hidden. */
    public static String masked(String phone) {
        return phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    /** The user with this phone or aid; null when none. */
    public User findUser(String name) {
        if (name == null) {
            return null;
        }
        for (User user : usersById.values()) {
            if (name.equals(user.phone) || name.equals(String.valueOf(user.aid))) {
                return user;
            }
        }
        return null;
    }

    public Session newSession(long userId) {
        Session session = new Session(random(16));
        session.userId = userId;
        sessions.put(session.id, session);
        return session;
    }

    /** "Sends" a 6-digit code: logs it and keeps it for the check. */
    public Sms sendSms(String phone, String template) {
        Sms sms = new Sms();
        sms.phone = phone;
        sms.template = template;
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.sentAt = System.currentTimeMillis();
        this.sms.put(template + ":" + phone, sms);
        sentSms.add(sms);
        ReplacementServer.log("SMS to " + phone + " (" + template + "): your code is " + sms.code);
        return sms;
    }

    /** The code last sent to this phone for this template, if it matches and is still valid. */
    public Sms checkSms(String phone, String template, String code) {
        Sms sms = this.sms.get(template + ":" + phone);
        boolean valid = sms != null && sms.code.equals(code) && System.currentTimeMillis() - sms.sentAt < CODE_TTL;
        return valid ? sms : null;
    }

    /** The last code sent to this phone (any template), for tests; null when none. */
    public String lastSmsCode(String phone) {
        for (int i = sentSms.size() - 1; i >= 0; i--) {
            if (sentSms.get(i).phone.equals(phone)) {
                return sentSms.get(i).code;
            }
        }
        return null;
    }

    public String grant(Map<String, Grant> grants, String prefix, long userId, String service, long ttl) {
        Grant grant = new Grant();
        grant.userId = userId;
        grant.service = service;
        grant.expiresAt = System.currentTimeMillis() + ttl;
        String key = prefix + random(16);
        grants.put(key, grant);
        return key;
    }
}
