/* The replacement server (stand-in for the app's servers): one small HTTP server on 127.0.0.1 that
 * answers the endpoints the app calls from its state in memory. The app reaches it through the
 * system property "lender.server" (see com.solmero.android.network.RetrofitProvider.SERVER_SETTING). */
package replacement.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes requests by method, path pattern ("/a/{id}/b", a trailing "**" matches the rest; a
 * "?name=value" suffix takes only requests with that parameter, e.g. "/feapi/items?type=x") and,
 * where paths of two servers collide, by the original host (X-Original-Host, sent by the app's
 * server setting). Endpoints come from every class of this package whose name ends in
 * "Endpoints" and that implements {@link EndpointGroup}: a part adds its endpoints in a file of
 * its own. Requests are answered one at a time, so handlers need no locking.
 *
 * <pre>
 * ReplacementServer server = ReplacementServer.start(0);        // a free port
 * System.setProperty("lender.server", server.url());          // http://127.0.0.1:PORT
 * </pre>
 */
public final class ReplacementServer {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final String host;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean literal;
        final Handler handler;
        /** "?name=value&..." after the path: the route takes only requests with these parameters. */
        final Map<String, String> query = new java.util.LinkedHashMap<>();

        Route(String method, String host, String path, Handler handler) {
            this.method = method;
            this.host = host;
            this.handler = handler;
            String p = path.startsWith("/") ? path : "/" + path;
            if (p.contains("?")) {
                for (String pair : p.substring(p.indexOf('?') + 1).split("&")) {
                    query.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
                }
                p = p.substring(0, p.indexOf('?'));
            }
            literal = !p.contains("{") && !p.endsWith("**");
            StringBuilder regex = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)\\}|\\*\\*$").matcher(p);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(p.substring(last, m.start())));
                if (m.group(1) != null) {
                    names.add(m.group(1));
                    regex.append("([^/]+)");
                } else {
                    regex.append(".*");
                }
                last = m.end();
            }
            regex.append(Pattern.quote(p.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final State state = new State();
    private HttpServer http;

    /** Starts a server with every endpoint group of this package on 127.0.0.1:port (0: a free one). */
    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer server = new ReplacementServer();
        for (EndpointGroup group : findGroups()) {
            group.register(server);
        }
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    /** The start command: java replacement.server.ReplacementServer [port]; runs until killed. */
    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server on " + server.url() + "  (app: -Dlender.server=" + server.url() + ")");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        state.close();
    }

    /** Adds an endpoint for any host; method "*" takes every method. */
    public ReplacementServer on(String method, String path, Handler handler) {
        return on(null, method, path, handler);
    }

    /**
     * Adds an endpoint for the hosts ending in hostSuffix (e.g. "auth.lendingsite.example"); it
     * wins over one for any host on the same path.
     */
    public ReplacementServer on(String hostSuffix, String method, String path, Handler handler) {
        routes.add(new Route(method, hostSuffix, path, handler));
        return this;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange, state);
            reply = dispatch(request, new java.util.HashSet<>());
        } catch (IllegalArgumentException e) {
            reply = Reply.error("BAD_REQUEST", e.getMessage());
        } catch (Exception e) {
            log("error in " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + ": " + e);
            reply = Reply.status(500, Reply.error("SERVER_ERROR", String.valueOf(e)));
        }
        for (Map.Entry<String, List<String>> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().put(header.getKey(), header.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.sendOnly >= 0) { // a broken connection: part of the body, then the socket closes
            exchange.getResponseBody().write(reply.body, 0, Math.min(reply.sendOnly, reply.body.length));
            exchange.getResponseBody().flush();
            exchange.close();
            return;
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(Request request, java.util.Set<Route> declined) throws Exception {
        if (declined.isEmpty() && Boolean.getBoolean("replacement.trace")) {
            log(request.method() + " " + request.host() + request.path());
        }
        Route best = null;
        Matcher bestMatch = null;
        int bestScore = -1;
        for (Route route : routes) {
            if (declined.contains(route)) {
                continue;
            }
            if (!"*".equals(route.method) && !route.method.equalsIgnoreCase(request.method())) {
                continue;
            }
            if (route.host != null && !request.host().endsWith(route.host)) {
                continue;
            }
            Matcher m = route.pattern.matcher(request.path());
            int score = (route.host != null ? 2 : 0) + (route.literal ? 1 : 0) + (route.query.isEmpty() ? 0 : 4);
            if (route.query.entrySet().stream().anyMatch(q -> !q.getValue().equals(request.param(q.getKey())))) {
                continue;
            }
            if (m.matches() && score > bestScore) {
                best = route;
                bestMatch = m;
                bestScore = score;
            }
        }
        if (best == null) {
            log("no endpoint for " + request.method() + " " + request.host() + request.path());
            return Reply.status(404, Reply.error("NOT_FOUND", "no endpoint for " + request.method() + " " + request.path()));
        }
        for (int i = 0; i < best.names.size(); i++) {
            request.pathVars.put(best.names.get(i), bestMatch.group(i + 1));
        }
        // a handler that answers null leaves the request to the next endpoint that matches
        Reply reply = best.handler.handle(request);
        return reply != null || !declined.add(best) ? reply : dispatch(request, declined);
    }

    static void log(String message) {
        System.out.println("[replacement server] " + message);
    }

    /** The EndpointGroup classes named *Endpoints in this package, in name order. */
    private static List<EndpointGroup> findGroups() throws IOException {
        String pkg = ReplacementServer.class.getName().substring(0, ReplacementServer.class.getName().lastIndexOf('.'));
        String dir = pkg.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> urls = ReplacementServer.class.getClassLoader().getResources(dir);
        for (URL url : Collections.list(urls)) {
            if ("file".equals(url.getProtocol())) {
                String[] files = new File(java.net.URLDecoder.decode(url.getPath(), "UTF-8")).list();
                Collections.addAll(names, files != null ? files : new String[0]);
            } else if ("jar".equals(url.getProtocol())) {
                for (JarEntry entry : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries())) {
                    if (entry.getName().startsWith(dir + "/")) {
                        names.add(entry.getName().substring(dir.length() + 1));
                    }
                }
            }
        }
        List<EndpointGroup> groups = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith("Endpoints.class") || name.contains("/") || name.contains("$")) {
                continue;
            }
            try {
                Class<?> type = Class.forName(pkg + "."
                        + name.substring(0, name.length() - 6), true, ReplacementServer.class.getClassLoader());
                if (EndpointGroup.class.isAssignableFrom(type)) {
                    groups.add((EndpointGroup) type.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("endpoint group " + name, e);
            }
        }
        return groups;
    }
}
