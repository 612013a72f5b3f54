/*
 * Stand-in for the app's backend server (not the real service): a small in-memory HTTP server on
 * 127.0.0.1 built on the JDK's com.sun.net.httpserver and Gson. Tests start it, point the app's URL
 * settings at it and drive the app against it. Each area of the app registers its endpoints from
 * its own *Endpoints class; each endpoint does the real work on in-memory state.
 */
package com.galmetia.elife.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** An endpoint: returns the object to send as JSON (200), a {@link Response}, or null (200, empty body). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Session tokens handed out by the login endpoint: token -> phone of the account. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Every request seen, as "METHOD path", for tests that check a call was or was not made. */
    public final List<String> calls = java.util.Collections.synchronizedList(new ArrayList<String>());

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::dispatch);
        registerAll();
    }

    /** Drops every area's state and registers fresh endpoints, keeping the port. */
    public void reset() {
        routes.clear();
        sessions.clear();
        calls.clear();
        registerAll();
    }

    private void registerAll() {
        CommonEndpoints.register(this);
        WebEndpoints.register(this);
        AccountEndpoints.register(this);
        WalletEndpoints.register(this);
        AddressEndpoints.register(this);
        MemoEndpoints.register(this);
        MallEndpoints.register(this);
        HiQuEndpoints.register(this);
        CommunityEndpoints.register(this);
        CreditEndpoints.register(this);
    }

    /** Starts a new server with fresh state on a free port of 127.0.0.1. */
    public static StubServer start() {
        try {
            StubServer stub = new StubServer();
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Registers an endpoint. The path has no leading slash and may hold {name} parts, e.g.
     * "address/{id}"; their values are in {@link Request#path(String)}.
     */
    public void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        routes.add(new Route(method, Pattern.compile("/" + regex + "/?"), names, handler));
    }

    /** The phone of the logged-in account that sent this request, or null. */
    public String userOf(Request request) {
        String token = request.cookie("token");
        return token == null ? null : sessions.get(token);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String method = exchange.getRequestMethod();
            calls.add(method + " " + path);
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!route.method.equals(method) || !m.matches()) {
                    continue;
                }
                Map<String, String> params = new HashMap<>();
                for (int i = 0; i < route.names.size(); i++) {
                    params.put(route.names.get(i), decode(m.group(i + 1)));
                }
                Object result;
                try {
                    result = route.handler.handle(new Request(exchange, params));
                } catch (Response r) {
                    result = r;
                }
                send(exchange, result instanceof Response ? (Response) result : Response.json(result));
                return;
            }
            send(exchange, Response.error(404, "no such endpoint: " + method + " " + path));
        } catch (Exception e) {
            send(exchange, Response.error(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Response r) throws IOException {
        for (Map.Entry<String, String> h : r.headers.entrySet()) {
            exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        if (!r.headers.containsKey("Content-Type")) {
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        }
        byte[] body = r.body;
        exchange.sendResponseHeaders(r.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request as the handlers see it. */
    public static final class Request {
        public final HttpExchange exchange;
        private final Map<String, String> pathParams;
        private final Map<String, String> query;
        private final byte[] body;
        private Map<String, String> form;

        Request(HttpExchange exchange, Map<String, String> pathParams) throws IOException {
            this.exchange = exchange;
            this.pathParams = pathParams;
            this.query = parse(exchange.getRequestURI().getRawQuery());
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            this.body = buf.toByteArray();
        }

        public String path(String name) {
            return pathParams.get(name);
        }

        public String query(String name) {
            return query.get(name);
        }

        /** A url-encoded form field, or a query parameter of that name. */
        public String param(String name) {
            if (form == null) {
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                form = type != null && type.startsWith("application/x-www-form-urlencoded")
                        ? parse(new String(body, StandardCharsets.UTF_8)) : new HashMap<String, String>();
            }
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        public String body() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public byte[] bodyBytes() {
            return body;
        }

        public <T> T json(Class<T> type) {
            return GSON.fromJson(body(), type);
        }

        public JsonObject json() {
            return GSON.fromJson(body(), JsonObject.class);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String cookie(String name) {
            List<String> headers = exchange.getRequestHeaders().get("Cookie");
            if (headers == null) {
                return null;
            }
            for (String header : headers) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
            return null;
        }

        private static Map<String, String> parse(String raw) {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
            return map;
        }
    }

    /** A response; throw one from a handler to answer with an error. */
    public static final class Response extends RuntimeException {
        public final int status;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, byte[] body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }

        public static Response json(Object value) {
            return new Response(200, value == null ? new byte[0] : GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        /** The app's error body: {"error":{"description":message}}. */
        public static Response error(int status, String message) {
            JsonObject description = new JsonObject();
            description.addProperty("description", message);
            JsonObject error = new JsonObject();
            error.add("error", description);
            return new Response(status, GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** Reads a JSON data file of stubs/server/resources. */
    public static <T> T data(String name, java.lang.reflect.Type type) {
        InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name);
        if (in == null) {
            throw new IllegalStateException("no data file " + name);
        }
        return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
    }
}
