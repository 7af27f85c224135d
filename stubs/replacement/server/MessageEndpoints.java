/* The replacement server (stand-in for the app's servers): each user's messages (system notices
 * and VIP welfare), read state and unread count. */
package replacement.server;

import static replacement.server.Reply.map;
import static replacement.server.Reply.success;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class MessageEndpoints implements EndpointGroup {

    /** The messages of each user (by aid), newest first: {msgId, msgType, title, content, img, link, sentTm, isRead}. */
    public static final class Inbox {
        public final Map<Long, List<Map<String, Object>>> byUser = new LinkedHashMap<>();
        private int nextId = 1;

        /** A user's messages; a new member starts with the welcome notice and the new-member welfare. */
        public List<Map<String, Object>> of(long aid) {
            return byUser.computeIfAbsent(aid, a -> {
                List<Map<String, Object>> list = new ArrayList<>();
                long now = System.currentTimeMillis();
                list.add(message("SYSTEM", "Welcome", "Your account is ready.", null, now - 2000));
                list.add(0, message("VIP", "New member welfare", "A 1% interest coupon is in your account.",
                        "https://www.lender.example/h5/vip/welfare", now - 1000));
                return list;
            });
        }

        public Map<String, Object> message(String type, String title, String content, String link, long sentTm) {
            return map("msgId", nextId++, "msgType", type, "title", title, "content", content, "img", null, "link", link,
                    "sentTm", sentTm, "isRead", false);
        }
    }

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/api/v2/user/appmsgs", this::list);
        s.on("GET", "/api/v2/user/appmsgs/unreadNum", r -> withUser(r, list -> success(map("unreadNum", unread(list)))));
        s.on("GET", "/feapi/announcements", this::announcements);
        // the sign-in page's button to the message centre
        s.on("GET", "/feapi/social/message/unread-count", r -> withUser(r, list -> success(map("count", unread(list)))));
        s.on("POST", "/api/v2/user/appmsgs/readAll", r -> withUser(r, list -> {
            list.forEach(m -> m.put("isRead", true));
            return success(map());
        }));
        s.on("POST", "/api/v2/user/appmsgs/{msgId}/read", r -> withUser(r, list -> {
            list.stream().filter(m -> String.valueOf(m.get("msgId")).equals(r.pathVar("msgId"))).forEach(m -> m.put("isRead", true));
            return success(map("actionSuccess", true));
        }));
    }

    private static long unread(List<Map<String, Object>> list) {
        return list.stream().filter(m -> !(Boolean) m.get("isRead")).count();
    }

    private interface Work {
        Reply on(List<Map<String, Object>> messages) throws Exception;
    }

    private static Reply withUser(Request r, Work work) throws Exception {
        State.User user = r.user();
        return user == null ? Reply.login() : work.on(r.state.part(Inbox.class).of(user.aid));
    }

    /** The operators' announcements of the types asked, newest first, one page (page/pageSize from 0). */
    private Reply announcements(Request r) throws Exception {
        List<String> types = r.params("type");
        List<Map<String, Object>> found = r.state.part(Cms.class).announcements.stream()
                .filter(a -> types.isEmpty() || types.contains(((Map<?, ?>) a.get("type")).get("name")))
                .sorted((a, b) -> Long.compare((Long) b.get("createDate"), (Long) a.get("createDate"))).collect(Collectors.toList());
        int size = r.has("pageSize") ? Integer.parseInt(r.param("pageSize")) : 20;
        int from = Math.min(found.size(), size * (r.has("page") ? Integer.parseInt(r.param("page")) : 0));
        return success(map("list", found.subList(from, Math.min(found.size(), from + size)), "totalRecords", found.size()));
    }

    /** One page (page/pageSize from 0, or offset/limit) of the messages of a type (all when none). */
    private Reply list(Request r) throws Exception {
        return withUser(r, all -> {
            List<Map<String, Object>> found = all.stream()
                    .filter(m -> !r.has("msgType") || r.param("msgType").equals(m.get("msgType"))).collect(Collectors.toList());
            int size = Integer.parseInt(r.has("pageSize") ? r.param("pageSize") : r.has("limit") ? r.param("limit") : "10");
            int from = r.has("offset") ? Integer.parseInt(r.param("offset")) : size * Integer.parseInt(r.has("page") ? r.param("page") : "0");
            List<Map<String, Object>> page = found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()));
            return success(map("msgList", page, "msgSize", found.size()));
        });
    }
}
