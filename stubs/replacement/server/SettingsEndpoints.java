/* The replacement server (stand-in for the app's servers): the settings' binding of a new phone to the
 * logged-in account (the SMS code to the new number, then the bind), the older change of the login password
 * and the feedback users send. */
package replacement.server;

import static replacement.server.LegacyEndpoints.fail;
import static replacement.server.LegacyEndpoints.ok;
import static replacement.server.LegacyEndpoints.user;
import static replacement.server.Reply.map;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The new number must not belong to an account; the code goes to it after the image captcha. The bind
 * checks the code, the ID number on file and the password when the app sends it (the password alone
 * is the older change's first step); the number then becomes the account's verified phone (its login
 * name). A new login password needs the old one.
 */
public final class SettingsEndpoints implements EndpointGroup {
    /** The feedback sent, oldest first: the sender's aid (0: not logged in), the date, the text and the app, system and device. */
    public static final class Feedback {
        public final List<Map<String, Object>> sent = new ArrayList<>();
    }

    @Override
    public void register(ReplacementServer s) {
        s.on("POST", "/api/v2/users/fetchverifycode?type=bind", user((r, u, a) -> r.state.findUser(r.secret("emailOrPhone")) != null
                ? fail(300010, "this phone number is already registered") : LegacyEndpoints.sendCode(r, r.secret("emailOrPhone"), "BIND")));
        s.on("POST", "/api/v2/user/profile/bindphone", user((r, u, a) -> {
            String phone = r.secret("phone");
            if (r.has("password") && !u.password.equals(r.secret("password"))) {
                return fail(300004, "wrong password");
            }
            if (r.has("password") && !r.has("confCode")) {
                // the older change's first step: the password alone, before the new number is given
                return ok(map());
            }
            if (a.idCard != null && !a.idCard.equalsIgnoreCase(r.secret("idCard"))) {
                return fail(300019, "wrong ID number");
            }
            if (r.state.findUser(phone) != null) {
                return fail(300010, "this phone number is already registered");
            }
            if (r.state.checkSms(phone, "BIND", r.param("confCode")) == null) {
                return fail(300012, "wrong or expired verification code");
            }
            r.state.sms.remove("BIND:" + phone);
            u.phone = phone;
            a.phoneVerified = true;
            return ok(map());
        }));
        s.on("POST", "/api/v2/user/profile/password", user((r, u, a) -> {
            if (!u.password.equals(r.secret("oldPassword"))) {
                return fail(300004, "wrong old password");
            }
            u.password = r.secret("newPassword");
            return ok(map());
        }));
        s.on("POST", "/api/v2/feedback", r -> {
            Map<String, Object> feedback = map("aid", r.user() == null ? 0L : r.user().aid, "date", System.currentTimeMillis());
            for (String part : new String[] {"feedback", "appInfo", "sysInfo", "deviceInfo"}) {
                feedback.put(part, new String(ChatEndpoints.filePart(r, part), StandardCharsets.UTF_8));
            }
            r.state.part(Feedback.class).sent.add(feedback);
            return Reply.success(map());
        });
    }
}
