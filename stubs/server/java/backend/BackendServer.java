// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers the app's API from its state and data.json.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server. Every JSON answer is the app's envelope {code, message, data, time, language};
 * code "0" is success. Endpoints that need a login answer HTTP 401 without a known qxcx-token.
 * Parameters are read from the query string, a form, a JSON or a multipart body, whatever the
 * method. Endpoints live in {@link UserApi} and {@link RideApi}.
 */
public class BackendServer {

    public interface Handler {
        Object handle(Req r);
    }

    /** A refusal: the envelope gets this code and message and no data. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }

        public Fail(String message) { this("1", message); }
    }

    /** One request: its parameters, uploaded files and the logged-in account (or null). */
    public static final class Req {
        public final JsonObject p = new JsonObject();
        public final List<State.Upload> files = new ArrayList<>();
        public State.Account acc;

        public String s(String key) {
            JsonElement e = p.get(key);
            if (e == null || e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        public int i(String key) { return (int) d(key); }

        public double d(String key) {
            try {
                return Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public boolean b(String key) { return s(key).equals("true") || s(key).equals("1"); }

        public List<Integer> ints(String key) {
            List<Integer> list = new ArrayList<>();
            JsonElement e = p.get(key);
            if (e == null || e.isJsonNull()) return list;
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) list.add((int) Double.parseDouble(x.getAsString()));
            } else {
                for (String x : e.getAsString().replaceAll("[\\[\\]\\s]", "").split(",")) if (!x.isEmpty()) list.add(Integer.parseInt(x));
            }
            return list;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson NULLS = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    public final State state;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();

    private BackendServer(int port) throws IOException {
        System.setProperty("sun.net.httpserver.nodelay", "true");   // answers without a 40 ms delayed-ACK wait
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String json = readData().replace("@HOST@", getUrl());
        state = new State(JsonParser.parseString(json).getAsJsonObject(), getUrl());
        UserApi.register(this);
        RideApi.register(this);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start", e);
        }
    }

    public String getUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public State getState() { return state; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + s.getUrl());
    }

    void route(String path, boolean login, Handler h) {
        routes.put(path, h);
        needsLogin.put(path, login);
    }

    private static String readData() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return Files.readString(Paths.get("stubs/server/resources/backend/data.json"));
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/upload-api/")) path = path.substring("/upload-api".length());
            if (path.startsWith("/files/") || path.startsWith("/static/")) {
                serveFile(ex, path);
                return;
            }
            Req r = new Req();
            readParams(ex, r);
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "application/json", envelope("404", "接口不存在: " + path, null).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body;
            synchronized (state) {
                r.acc = state.byToken(ex.getRequestHeaders().getFirst("qxcx-token"));
                if (r.acc == null && needsLogin.get(path)) {
                    send(ex, 401, "application/json", envelope("401", "登录已失效，请重新登录", null).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                try {
                    body = envelope("0", "操作成功", h.handle(r));
                } catch (Fail f) {
                    body = envelope(f.code, f.getMessage(), null);
                }
            }
            send(ex, 200, "application/json;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", envelope("500", "服务器错误: " + e, null).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String envelope(String code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        o.addProperty("time", state == null ? System.currentTimeMillis() : state.now());
        o.addProperty("language", "zh_CN");
        return NULLS.toJson(o);
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        if (path.startsWith("/files/")) {
            State.Upload u;
            synchronized (state) { u = parts.length > 2 ? state.uploads.get(parts[2]) : null; }
            if (u == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, u.contentType, u.bytes);
        } else if (path.endsWith(".png")) {
            send(ex, 200, "image/png", PNG);
        } else {
            String name = parts[parts.length - 1];
            send(ex, 200, "text/html;charset=utf-8", ("<html><body><h3>" + name + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void readParams(HttpExchange ex, Req r) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) readForm(query, r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) return;
        String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.toLowerCase().startsWith("multipart/")) {
            readMultipart(body, type.replaceAll("(?i).*boundary=\"?([^\";]+).*", "$1"), r);
        } else if (type.toLowerCase().contains("json") || text.trim().startsWith("{")) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) r.p.add(x.getKey(), x.getValue());
        } else {
            readForm(text, r.p);
        }
    }

    private static void readForm(String form, JsonObject p) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            put(p, k, v);
        }
    }

    /** A key seen twice becomes an array. */
    private static void put(JsonObject p, String k, String v) {
        JsonElement old = p.get(k);
        if (old == null) {
            p.addProperty(k, v);
        } else {
            JsonArray a = old.isJsonArray() ? old.getAsJsonArray() : new JsonArray();
            if (!old.isJsonArray()) a.add(old);
            a.add(new JsonPrimitive(v));
            p.add(k, a);
        }
    }

    /** Reads the parts byte for byte: ISO-8859-1 maps each byte to one char and back. */
    private void readMultipart(byte[] body, String boundary, Req r) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.endsWith("\r\n")) continue;
            String head = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerValue(head, "name"), file = headerValue(head, "filename");
            if (file == null) {
                put(r.p, name, new String(content, StandardCharsets.UTF_8));
                continue;
            }
            State.Upload u = new State.Upload();
            u.name = file.isEmpty() ? "file" : file.replaceAll("[^A-Za-z0-9._-]", "_");
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            u.contentType = type.find() ? type.group(1) : "application/octet-stream";
            u.bytes = content;
            r.files.add(u);
        }
    }

    private static String headerValue(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---- small builders used by the endpoints ------------------------------------------------

    /** An ordered map from key/value pairs; null values are left out of the JSON. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** An enum-like object {value, desc}. */
    static Map<String, Object> desc(int value, String desc) { return m("value", value, "desc", desc); }

    /** An enum-like object {value, name}. */
    static Map<String, Object> named(int value, String name) { return m("value", value, "name", name); }

    /** A page of a list, 1-based; a page size of 0 means all. */
    static <T> List<T> page(List<T> list, int page, int size) {
        if (size <= 0) return list;
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }
}
