/* The replacement server (stand-in for the app's servers): the customer-service chat and real-time
 * event servers: IM HTTP endpoints, a socket.io endpoint (netty-socketio, Engine.IO v3 as
 * the app's socket.io client 1.0.0 speaks it) on 127.0.0.1, and the push click/arrival reports. */
package replacement.server;

import com.corundumstudio.socketio.AckCallback;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static replacement.server.Reply.map;

/**
 * Envelopes: the IM APIs answer {"code":0,"message","data"} (code 0 is success), the SSO query the
 * account API's {"result","content"}. A customer is made by customerInit (a guest, or the user whose
 * SSO ticket is given as token) and known by the IMSESSION cookie afterwards. createImChat gives the
 * customer the least busy online agent (code 0), else a place in the queue (20) while it is short,
 * else "busy" (22); with no agent online, "resting" (21). A message sent over HTTP is stored and
 * echoed to the customer's socket as `msg` with its clientMessageId; agent messages, session changes
 * and app events reach the socket as `msg` and `iq`, emitted with an ack id (the app acks them).
 * The socket takes `regist` {to: customer id} and acks {"code":0}.
 */
public final class ChatEndpoints implements EndpointGroup {
    static final String COOKIE = "IMSESSION";
    static final long TENANT = 1;

    public static final class Agent {
        public final long id;
        public final String name;
        public final String type;
        public boolean online = true;
        public int capacity = 3;

        Agent(long id, String name, String type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }
    }

    public static final class Customer {
        public long id;
        /** The user it belongs to; 0 for a guest. */
        public long aid;
        public long readUntil;
        public long lastChatId;
        SocketIOClient socket;
        /** Pending app events (L_E_*), each {id, type}, until acknowledged. */
        public final List<Map<String, Object>> events = new ArrayList<>();
    }

    public static final class Session {
        public long id;
        public long customerId;
        public long agentId;
        public boolean open = true;
        public int score;
        public String remark;
    }

    /** The IM domain's state; its socket.io server starts when the app first asks for the connector. */
    public static final class Chat implements AutoCloseable {
        public final Map<Long, Agent> agents = new LinkedHashMap<>();
        public final Map<Long, Customer> customers = new LinkedHashMap<>();
        public final Map<Long, Session> sessions = new LinkedHashMap<>();
        /** Every message of every chat, each a map of the fields the app parses, in send order. */
        public final List<Map<String, Object>> messages = new ArrayList<>();
        public final LinkedList<Long> queue = new LinkedList<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** Push reports (StatisticsReqEntity's fields) as received. */
        public final List<JsonNode> pushReports = new ArrayList<>();
        final Map<String, Long> cookies = new LinkedHashMap<>();
        private SocketIOServer socket;
        private String socketUrl;
        private long nextId = 5001;
        private long nextSeq = 1;
        public int maxQueue = 5;

        public Chat() {
            agents.put(801L, new Agent(801, "Lina", "CUSTOMER_SERVICE"));
            agents.put(802L, new Agent(802, "Marco", "CUSTOMER_MANAGER"));
        }

        /** The socket.io endpoint's URL; started when not running (again on its port after close()). */
        public synchronized String socketUrl() throws IOException {
            if (socket == null) {
                Configuration config = new Configuration();
                config.setHostname("127.0.0.1");
                config.getSocketConfig().setReuseAddress(true);
                try (ServerSocket free = new ServerSocket(0)) {
                    config.setPort(socketUrl != null ? Integer.parseInt(socketUrl.replaceAll(".*:", "")) : free.getLocalPort());
                }
                socket = new SocketIOServer(config);
                socket.addEventListener("regist", Map.class, (client, data, ack) -> ack.sendAckData(regist(client, data)));
                socket.addDisconnectListener(this::gone);
                socket.start();
                socketUrl = "http://127.0.0.1:" + config.getPort();
            }
            return socketUrl;
        }

        synchronized Map<String, Object> regist(SocketIOClient client, Map<?, ?> data) {
            Customer customer = customers.get(Long.valueOf(String.valueOf(data.get("to"))));
            if (customer == null) {
                return map("code", 404, "message", "unknown customer");
            }
            customer.socket = client;
            return map("code", 0);
        }

        synchronized void gone(SocketIOClient client) {
            customers.values().stream().filter(c -> c.socket == client).forEach(c -> c.socket = null);
        }

        /** Stops the socket.io endpoint (as when it goes down); outside the lock: stopping waits for the socket threads, which take it. */
        @Override
        public void close() {
            SocketIOServer running;
            synchronized (this) {
                running = socket;
                socket = null;
            }
            if (running != null) {
                running.stop();
            }
        }

        synchronized Customer customer(Request r) {
            Long id = cookies.get(r.cookie(COOKIE));
            if (id == null) {
                throw new IllegalArgumentException("no IM customer: call customerInit first");
            }
            return customers.get(id);
        }

        /** An open session of this customer; null when none. */
        Session openSession(long customerId) {
            return sessions.values().stream().filter(s -> s.open && s.customerId == customerId).findFirst().orElse(null);
        }

        /** The online agent with the fewest open chats and room for one more, other than except; null when none. */
        Agent freeAgent(long except) {
            Agent best = null;
            for (Agent a : agents.values()) {
                long load = load(a.id);
                if (a.online && a.id != except && load < a.capacity && (best == null || load < load(best.id))) {
                    best = a;
                }
            }
            return best;
        }

        long load(long agentId) {
            return sessions.values().stream().filter(s -> s.open && s.agentId == agentId).count();
        }

        Session open(Customer customer, Agent agent) {
            Session session = new Session();
            session.id = nextId++;
            session.customerId = customer.id;
            session.agentId = agent.id;
            sessions.put(session.id, session);
            customer.lastChatId = session.id;
            queue.remove(customer.id);
            return session;
        }

        /** Stores a message of a session and sends it to the customer's socket as `event` ("msg" or "iq"). */
        Map<String, Object> post(Session session, String event, boolean fromCustomer, String type, String content,
                                 String clientMessageId, Map<String, Object> data, Map<String, Object> extData) {
            Agent agent = agents.get(session.agentId);
            Map<String, Object> m = map("type", type, "messageCategory", event, "category", event, "tenantId", TENANT,
                    "msgSeqId", nextSeq++, "from", fromCustomer ? session.customerId : agent.id,
                    "fromType", fromCustomer ? "CUSTOMER" : "EMPLOYEE", "to", fromCustomer ? agent.id : session.customerId,
                    "toType", fromCustomer ? "EMPLOYEE" : "CUSTOMER", "sendTime", System.currentTimeMillis(),
                    "assignee", agent.id, "assigneeType", agent.type, "content", content, "clientMessageId", clientMessageId,
                    "status", "NORMAL", "internal", false, "chatId", session.id,
                    "data", data != null ? data : map("chatId", String.valueOf(session.id)), "extData", extData);
            messages.add(m);
            emit(customers.get(session.customerId), event, m);
            return m;
        }

        void emit(Customer customer, String event, Map<String, Object> payload) {
            if (customer != null && customer.socket != null) {
                customer.socket.sendEvent(event, new AckCallback<Object>(Object.class) {
                    @Override
                    public void onSuccess(Object result) {
                    }
                }, payload);
            }
        }

        /** An agent's text message in an open session, pushed to the customer. */
        public Map<String, Object> agentSays(long sessionId, String text) {
            return agentSends(sessionId, "TEXT", text);
        }

        /** An agent's message of a type (TEXT, IMG: content is the picture's file path) in an open session. */
        public synchronized Map<String, Object> agentSends(long sessionId, String type, String content) {
            return post(sessions.get(sessionId), "msg", false, type, content, null, null, null);
        }

        /** The agent asks the customer to rate the session. */
        public synchronized void askRating(long sessionId) {
            post(sessions.get(sessionId), "iq", false, "CUSTOMER_EVALUATE", "Please rate this service", null, null, null);
        }

        /** The agent ends the session; the first customer waiting gets the freed agent. */
        public synchronized void endChat(long sessionId) {
            Session session = sessions.get(sessionId);
            session.open = false;
            post(session, "iq", false, "EMPLOYEE_TERMINATE", "The agent has ended this conversation", null, null, null);
            Agent agent;
            while (!queue.isEmpty() && (agent = freeAgent(-1)) != null) {
                Session next = open(customers.get(queue.peek()), agent);
                post(next, "iq", false, "NEW_SESSION", agent.name + " is now serving you", null, map("chatId",
                        String.valueOf(next.id), "assignee", String.valueOf(agent.id), "assigneeName", agent.name),
                        map("employeeType", agent.type));
            }
            for (int i = 0; i < queue.size(); i++) {
                emit(customers.get(queue.get(i)), "iq", waitInfo(queue.get(i), i + 1));
            }
        }

        Map<String, Object> waitInfo(long customerId, int place) {
            return map("type", "CUSTOMER_WAIT_INFO", "messageCategory", "iq", "tenantId", TENANT, "msgSeqId", nextSeq++,
                    "to", customerId, "toType", "CUSTOMER", "sendTime", System.currentTimeMillis(),
                    "data", map("remainingWaitNum", String.valueOf(place)));
        }

        /** An app event (L_E_COUPON, L_E_S_L, ...) for a customer: kept until acknowledged, pushed as `iq`. */
        public synchronized long event(long customerId, String type) {
            Customer customer = customers.get(customerId);
            long id = nextSeq++;
            customer.events.add(map("id", id, "type", type));
            emit(customer, "iq", map("type", type, "messageCategory", "iq", "tenantId", TENANT, "msgSeqId", id,
                    "to", customerId, "toType", "CUSTOMER", "sendTime", System.currentTimeMillis()));
            return id;
        }
    }

    static Reply ok(Object data) {
        return Reply.json(map("code", 0, "message", "ok", "data", data));
    }

    static Reply fail(int code, String message) {
        return Reply.json(map("code", code, "message", message));
    }

    /** A part of a multipart body by its name (the uploaded file: "file"). */
    static byte[] filePart(Request r, String name) {
        String type = String.valueOf(r.header("Content-Type"));
        String body = new String(r.body(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"" + name + "\"")) {
                return part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new IllegalArgumentException("no " + name + " part");
    }

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/service/getIpInfo.php", r -> ok(map("ip", r.remoteAddress())));
        s.on("GET", "/auth-server/api/jwt/sso/query", r -> r.user() == null ? Reply.login()
                : Reply.success(map("sessionId", r.state.grant(r.state.tickets, "IM-", r.user().aid, "im", State.CODE_TTL))));
        s.on("GET", "/saas/im/getConnector", r -> ok(r.state.part(Chat.class).socketUrl()));
        s.on("GET", "/restful/api/im/customerInit", this::customerInit);
        s.on("GET", "/restful/api/im/switchCustomerStatus", r -> {
            Customer c = r.state.part(Chat.class).customer(r);
            return ok(map("customerId", c.id, "serverTime", System.currentTimeMillis()));
        });
        s.on("GET", "/saas/im/customer/userMessage/{customerId}/EVENT/merged-by-type", this::events);
        s.on("PUT", "/saas/im/customer/userMessage/ack/{customerId}/EVENT", this::ackEvents);
        s.on("POST", "/restful/api/im/createImChat", this::createChat);
        s.on("GET", "/saas/im/customer/message/list", this::history);
        s.on("GET", "/saas/im/customer/message/ack", r -> {
            Chat chat = r.state.part(Chat.class);
            synchronized (chat) {
                Customer c = chat.customer(r);
                c.readUntil = Math.max(c.readUntil, Long.parseLong(r.param("maxMessageTime")));
                return ok(null);
            }
        });
        s.on("GET", "/restful/api/im/getUnReadCountIncludeClosed", r -> {
            Chat chat = r.state.part(Chat.class);
            synchronized (chat) {
                Customer c = chat.customer(r);
                long unread = chat.messages.stream().filter(m -> m.get("to").equals(c.id) && "CUSTOMER".equals(m.get("toType"))
                        && (long) m.get("sendTime") > c.readUntil).count();
                return ok(map("imUnReadCount", unread, "imChatId", c.lastChatId));
            }
        });
        s.on("POST", "/restful/api/im/getEmployees", r -> {
            Chat chat = r.state.part(Chat.class);
            List<Object> found = new ArrayList<>();
            for (JsonNode id : r.json().path("imEmployeeIds")) {
                Agent a = chat.agents.get(id.asLong());
                if (a != null) {
                    found.add(map("imEmployeeId", a.id, "employeeName", a.name, "employeeType", a.type, "robot", false));
                }
            }
            return ok(found);
        });
        s.on("POST", "/restful/api/im/sendMessage", this::send);
        s.on("POST", "/saas/im/uploadFile", r -> {
            Chat chat = r.state.part(Chat.class);
            synchronized (chat) {
                chat.customer(r);
                String name = r.state.random(8) + ".jpg";
                chat.files.put(name, filePart(r, "file"));
                return ok("/saas/im/files/" + name);
            }
        });
        s.on("GET", "/saas/im/files/{name}", r -> {
            byte[] data = r.state.part(Chat.class).files.get(r.pathVar("name"));
            return data == null ? Reply.status(404, fail(404, "no such file"))
                    : Reply.bytes(data.length > 1 && data[1] == 'P' ? "image/png" : "image/jpeg", data);
        });
        s.on("POST", "/restful/api/im/transferImChat", this::transfer);
        s.on("POST", "/restful/api/im/estimateChat", this::rate);
        s.on("GET", "/restful/api/im/getChatScore", r -> {
            Session session = r.state.part(Chat.class).sessions.get(Long.parseLong(r.param("imChatId")));
            return session == null ? fail(404, "no such conversation")
                    : ok(map("score", session.score, "remark", session.remark, "imChatId", session.id));
        });
        s.on("POST", "/notification/callback/push/{pushApp}/msg/{action}", r -> {
            Chat chat = r.state.part(Chat.class);
            synchronized (chat) {
                chat.pushReports.add(r.json());
            }
            return Reply.success(map());
        });
    }

    private Reply customerInit(Request r) {
        Chat chat = r.state.part(Chat.class);
        synchronized (chat) {
            State.Grant ticket = r.has("token") ? r.state.tickets.get(r.param("token")) : null;
            long aid = ticket != null && ticket.expiresAt > System.currentTimeMillis() ? ticket.userId : 0;
            Customer customer = aid == 0 ? null
                    : chat.customers.values().stream().filter(c -> c.aid == aid).findFirst().orElse(null);
            if (customer == null) {
                customer = new Customer();
                customer.id = chat.nextId++;
                customer.aid = aid;
                chat.customers.put(customer.id, customer);
            }
            String cookie = r.state.random(16);
            chat.cookies.put(cookie, customer.id);
            return ok(customer.id).cookie(COOKIE, cookie);
        }
    }

    private Customer pathCustomer(Request r, Chat chat) {
        Customer customer = chat.customer(r);
        if (customer.id != Long.parseLong(r.pathVar("customerId"))) {
            throw new IllegalArgumentException("not this customer's events");
        }
        return customer;
    }

    private Reply events(Request r) {
        Chat chat = r.state.part(Chat.class);
        synchronized (chat) {
            Map<Object, Map<String, Object>> latest = new LinkedHashMap<>();
            pathCustomer(r, chat).events.forEach(e -> latest.put(e.get("type"), e));
            return ok(latest.values());
        }
    }

    private Reply ackEvents(Request r) throws IOException {
        Chat chat = r.state.part(Chat.class);
        synchronized (chat) {
            List<Map<String, Object>> events = pathCustomer(r, chat).events;
            for (JsonNode id : r.json()) {
                // An event stands for the earlier ones of its type (the list is merged by type).
                Map<String, Object> acked = events.stream().filter(e -> e.get("id").equals(id.asLong())).findFirst().orElse(null);
                events.removeIf(e -> acked != null && e.get("type").equals(acked.get("type")) && (long) e.get("id") <= id.asLong());
            }
            return ok(null);
        }
    }

    private Reply createChat(Request r) {
        Chat chat = r.state.part(Chat.class);
        synchronized (chat) {
            Customer customer = chat.customer(r);
            Session session = chat.openSession(customer.id);
            Agent agent = session != null ? chat.agents.get(session.agentId) : chat.freeAgent(-1);
            if (agent != null) {
                long last = customer.lastChatId;
                session = session != null ? session : chat.open(customer, agent);
                return ok(map("imChatId", session.id, "lastImChatId", last, "imEmployeeId", agent.id, "employeeName", agent.name,
                        "employeeType", agent.type, "remainingWaitNum", 0, "serviceManagerOnline", agent.online));
            }
            Map<String, Object> data = map("lastImChatId", customer.lastChatId);
            if (chat.agents.values().stream().noneMatch(a -> a.online)) {
                return Reply.json(map("code", 21, "message", "Our agents are resting now. Please come back later.", "data", data));
            }
            if (!chat.queue.contains(customer.id) && chat.queue.size() >= chat.maxQueue) {
                return Reply.json(map("code", 22, "message", "All agents are busy. Please try again later.", "data", data));
            }
            if (!chat.queue.contains(customer.id)) {
                chat.queue.add(customer.id);
            }
            int place = chat.queue.indexOf(customer.id) + 1;
            data.put("remainingWaitNum", place);
            return Reply.json(map("code", 20, "message", "All agents are busy: you are number " + place + " in the queue.",
                    "data", data));
        }
    }

    private Reply history(Request r) {
        Chat chat = r.state.part(Chat.class);
        synchronized (chat) {
            Customer customer = chat.customer(r);
            long before = r.has("lastMsgTime") ? Long.parseLong(r.param("lastMsgTime")) : 0;
            int size = r.has("pageSize") ? Integer.parseInt(r.param("pageSize")) : 20;
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> m : chat.messages) {
                Session session = chat.sessions.get((Long) m.get("chatId"));
                if (session.customerId == customer.id && (before <= 0 || (long) m.get("sendTime") < before)) {
                    Map<String, Object> copy = new LinkedHashMap<>(m);
                    copy.put("data", "{\"chatId\":\"" + session.id + "\"}");
                    mine.add(copy);
                }
            }
            return ok(map("msgs", mine.subList(Math.max(0, mine.size() - size), mine.size())));
        }
    }

    /** The customer's open session named by imChatId; an error reply's message when there is none. */
    private static Object ownSession(Chat chat, Customer customer, long id) {
        Session session = chat.sessions.get(id);
        return session == null || session.customerId != customer.id ? "No such conversation"
                : !session.open ? "This conversation has ended" : session;
    }

    private Reply send(Request r) throws IOException {
        Chat chat = r.state.part(Chat.class);
        synchronized (chat) {
            JsonNode body = r.json();
            Object session = ownSession(chat, chat.customer(r), body.path("imChatId").asLong());
            String type = body.path("type").asText();
            if (!(session instanceof Session) || !("TEXT".equals(type) || "IMG".equals(type)) || body.path("content").asText().isEmpty()) {
                return fail(1, session instanceof Session ? "Empty or unknown message" : (String) session);
            }
            chat.post((Session) session, "msg", true, type, body.path("content").asText(),
                    body.path("clientMessageId").asText(null), null, null);
            return ok(null);
        }
    }

    private Reply transfer(Request r) throws IOException {
        Chat chat = r.state.part(Chat.class);
        synchronized (chat) {
            JsonNode body = r.json();
            Object found = ownSession(chat, chat.customer(r), body.path("imChatId").asLong());
            if (!(found instanceof Session)) {
                return fail(1, (String) found);
            }
            Session session = (Session) found;
            Agent agent = body.path("imEmployeeId").asLong() > 0 ? chat.agents.get(body.path("imEmployeeId").asLong())
                    : chat.freeAgent(session.agentId);
            if (agent == null || !agent.online || agent.id == session.agentId) {
                return fail(23, "No other agent is free now");
            }
            session.agentId = agent.id;
            chat.post(session, "iq", false, "TRANSFER_SESSION", agent.name + " will go on serving you", null,
                    map("assignee", String.valueOf(agent.id), "assigneeName", agent.name), map("employeeType", agent.type));
            return ok(null);
        }
    }

    private Reply rate(Request r) throws IOException {
        Chat chat = r.state.part(Chat.class);
        synchronized (chat) {
            JsonNode body = r.json();
            Session session = chat.sessions.get(body.path("imChatId").asLong());
            int score = body.path("score").asInt();
            if (session == null || score < 1 || score > 5) {
                return fail(1, session == null ? "No such conversation" : "The score is from 1 to 5");
            }
            if (session.score > 0) {
                return fail(2, "This conversation has been rated");
            }
            session.score = score;
            session.remark = body.path("remark").asText(null);
            return ok(null);
        }
    }
}
