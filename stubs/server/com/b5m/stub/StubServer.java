package com.b5m.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's server, which cannot be had: serves the endpoints the app calls on
 * 127.0.0.1, computing each answer from the request and the small data set in stubs/server/data.
 * Endpoints are routes: {@code route("api/x", handler)} or {@code route("api/x?action=y", handler)};
 * each group of endpoints installs its routes (see StartEndpoints). A GET that no route takes gets a
 * tiny page (or a 1x1 image, or an empty script), so every page URL the server hands out loads.
 */
public class StubServer {
    /** 1x1 transparent GIF, the answer to image paths and to the statistics pixel. */
    static final byte[] GIF = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0,
            0, 0, 0, 44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};

    /** One request as the server saw it. */
    public static class Call {
        public final String method, path, query, body;

        Call(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** The body as a JSON object; empty when the body is none or not an object. */
        public JSONObject json() {
            try {
                Object o = JSON.parse(body);
                return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
            } catch (RuntimeException e) {
                return new JSONObject();
            }
        }

        /** A query parameter, decoded, or null. */
        public String param(String name) {
            if (query != null) for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) return decode(pair.substring(eq + 1));
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " /" + path + (query == null ? "" : "?" + query);
        }
    }

    /** Answers one call with the reply body: a String (JSON unless the path says otherwise) or bytes; null = 404. */
    public interface Handler {
        Object answer(Call call) throws IOException;
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final List<Call> calls = new CopyOnWriteArrayList<Call>();
    final List<JSONObject> savedLogs = new CopyOnWriteArrayList<JSONObject>();
    final List<JSONObject> stats = new CopyOnWriteArrayList<JSONObject>();
    final File data = new File(System.getProperty("stub.data", "stubs/server/data"));
    private final DetailEndpoints detail;
    private final AccountEndpoints accounts;
    private final ProfileEndpoints profiles;
    private final UnreachedEndpoints unreached;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(pool);
        http.createContext("/", ex -> handle(ex));
        StartEndpoints.install(this);
        detail = DetailEndpoints.install(this);
        accounts = AccountEndpoints.install(this);
        profiles = ProfileEndpoints.install(this);
        SearchEndpoints.install(this);
        UpdateEndpoints.install(this);
        unreached = UnreachedEndpoints.install(this);
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Every request served so far, in order. */
    public List<Call> calls() {
        return new ArrayList<Call>(calls);
    }

    /** Bodies posted to api/savelog ({statistics, data}). */
    public List<JSONObject> savedLogs() {
        return new ArrayList<JSONObject>(savedLogs);
    }

    /** Statistics events (the JSON each statistics pixel request carries). */
    public List<JSONObject> stats() {
        return new ArrayList<JSONObject>(stats);
    }

    /** The products: carts, favourites. */
    public DetailEndpoints detail() {
        return detail;
    }

    /** The accounts: codes issued, users registered, sessions. */
    public AccountEndpoints accounts() {
        return accounts;
    }

    /** The users' profiles and uploaded avatars. */
    public ProfileEndpoints profiles() {
        return profiles;
    }

    /** Addresses, favourites and reviews of the screens nothing in the app opens. */
    public UnreachedEndpoints unreached() {
        return unreached;
    }

    /** Installs the handler of a route; answers the handler it replaces, or null. */
    public Handler route(String key, Handler handler) {
        return routes.put(key, handler);
    }

    /** A text file of the data set with ${base} replaced by this server's base URL. */
    String readData(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), "UTF-8").replace("${base}", baseUrl());
    }

    /** {ok: true, msg, data}. */
    static String ok(String msg, Object data) {
        JSONObject reply = new JSONObject();
        reply.put("ok", true);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply.toJSONString();
    }

    /** {ok: false, msg}. */
    static String fail(String msg) {
        JSONObject reply = new JSONObject();
        reply.put("ok", false);
        reply.put("msg", msg);
        return reply.toJSONString();
    }

    /** {code, msg}. */
    static String reply(int code, String msg) {
        return reply(code, "msg", msg).toJSONString();
    }

    /** {code, messageKey: message}, in that order. */
    static JSONObject reply(int code, String messageKey, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put(messageKey, message);
        return reply;
    }

    /** The first item whose key holds the value (as text), or null. */
    static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject item : list) if (String.valueOf(item.get(key)).equals(value)) return item;
        return null;
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The given page (from 1; the first when none) of the list, size items a page (all when none). */
    static <T> List<T> page(List<T> list, Integer page, Integer size) {
        int n = size == null ? Math.max(1, list.size()) : Math.max(1, size);
        int from = Math.min(list.size(), Math.max(0, page == null ? 0 : page - 1) * n);
        return list.subList(from, Math.min(list.size(), from + n));
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(1);
            Call call = new Call(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    new String(readAll(ex.getRequestBody()), "UTF-8"));
            calls.add(call);
            Handler handler = routes.get(path + "?action=" + call.param("action"));
            if (handler == null) handler = routes.get(path);
            Object reply = handler != null ? handler.answer(call) : "GET".equals(call.method) ? fallback(path) : null;
            if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            } else {
                byte[] bytes = reply instanceof byte[] ? (byte[]) reply : ((String) reply).getBytes("UTF-8");
                send(ex, 200, contentType(path, handler == null), bytes);
            }
        } catch (RuntimeException | IOException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private static Object fallback(String path) {
        if (path.matches(".*\\.(gif|png|jpe?g|webp)")) return GIF;
        if (path.endsWith(".js")) return "// stand-in script\n";
        return "<html><head><title>/" + path + "</title></head><body><p>/" + path + "</p></body></html>";
    }

    private static String contentType(String path, boolean page) {
        if (path.matches(".*\\.(gif|png|jpe?g|webp)")) return "image/gif";
        if (path.endsWith(".zip")) return "application/zip";
        if (path.endsWith(".js")) return "application/javascript";
        return page ? "text/html; charset=UTF-8" : "application/json; charset=UTF-8";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Starts the server on the given port (default 8080) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }
}
