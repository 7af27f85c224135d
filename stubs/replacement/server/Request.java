/* The replacement server (stand-in for the app's servers): one request as the handlers read it. */
package replacement.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Method, path, original host, headers, cookies, query and form fields (a field is looked up in
 * the form, then the query), path variables, the JSON body, and the session the cookie names.
 */
public final class Request {
    public final State state;
    final Map<String, String> pathVars = new HashMap<>();
    private final HttpExchange exchange;
    private final Map<String, String> query;
    private final Map<String, String> form;
    private final byte[] body;

    Request(HttpExchange exchange, State state) throws IOException {
        this.exchange = exchange;
        this.state = state;
        query = parse(exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        body = out.toByteArray();
        String type = header("Content-Type");
        form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? parse(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
    }

    private static Map<String, String> parse(String encoded) throws UnsupportedEncodingException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.putIfAbsent(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public String path() {
        return exchange.getRequestURI().getPath();
    }

    /** The host the app addressed (X-Original-Host), else the Host header without its port. */
    public String host() {
        String host = header("X-Original-Host");
        if (host == null) {
            host = header("Host") == null ? "" : header("Host").replaceFirst(":\\d+$", "");
        }
        return host;
    }

    /** The address the request came from. */
    public String remoteAddress() {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String pathVar(String name) {
        return pathVars.get(name);
    }

    /** A form field, else a query parameter; null when absent. */
    public String param(String name) {
        return form.containsKey(name) ? form.get(name) : query.get(name);
    }

    /** Every value of a query parameter that the app repeats (type=a&type=b), in order. */
    public List<String> params(String name) throws UnsupportedEncodingException {
        List<String> values = new java.util.ArrayList<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            if (URLDecoder.decode(pair.split("=", 2)[0], "UTF-8").equals(name)) {
                values.add(URLDecoder.decode(pair.contains("=") ? pair.split("=", 2)[1] : "", "UTF-8"));
            }
        }
        return values;
    }

    public boolean has(String name) {
        String value = param(name);
        return value != null && !value.isEmpty();
    }

    /** One page of all: page number pageParam (counted from first) of sizeParam items, size when not asked. */
    public <T> List<T> page(List<T> all, String pageParam, int first, String sizeParam, int size) {
        int n = has(sizeParam) ? Integer.parseInt(param(sizeParam)) : size;
        int from = Math.min(all.size(), ((has(pageParam) ? Integer.parseInt(param(pageParam)) : first) - first) * n);
        return all.subList(from, Math.min(all.size(), from + n));
    }

    /**
     * A field the app may have RSA-encrypted: decrypted when encryptedParam (names joined by ";")
     * lists it, else as sent.
     */
    public String secret(String name) {
        String value = param(name);
        String listed = param("encryptedParam");
        if (value == null || listed == null || !Arrays.asList(listed.split("[;,]")).contains(name)) {
            return value;
        }
        return Rsa.decrypt(value);
    }

    public byte[] body() {
        return body;
    }

    public JsonNode json() throws IOException {
        return Reply.MAPPER.readTree(body.length == 0 ? "{}".getBytes(StandardCharsets.UTF_8) : body);
    }

    public String cookie(String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    String[] pair = part.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals(name)) {
                        return pair[1];
                    }
                }
            }
        }
        return null;
    }

    /** The session the SESSION cookie names; null when there is none. */
    public State.Session session() {
        String id = cookie(State.SESSION_COOKIE);
        return id == null ? null : state.sessions.get(id);
    }

    /** The logged-in user of the session; null when not logged in. */
    public State.User user() {
        State.Session session = session();
        return session == null || session.userId == 0 ? null : state.usersById.get(session.userId);
    }
}
