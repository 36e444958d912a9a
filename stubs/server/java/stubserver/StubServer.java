// Stand-in for the app's backend (not served): a small in-memory HTTP server for every api/home/v1 endpoint.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public final State state;
    private final HttpServer http;
    /** "GET user/info" -> handler; a handler returns the envelope's data (null allowed) or throws Fail */
    final Map<String, Function<Req, JsonElement>> routes = new HashMap<>();

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static Fail fail(String msg) { return new Fail(400, msg); }

    /** One request: merged query/form/multipart parameters, uploaded files, the Host and the token. */
    class Req {
        String method, host, token;
        final Map<String, String> p = new HashMap<>();
        final Map<String, State.Upload> files = new HashMap<>();

        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k) { return (int) d(k); }
        double d(String k) {
            try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; }
        }
        /** a filter value: missing, "", 0 and -1 mean no filter */
        boolean has(String k) { String v = s(k); return !v.isEmpty() && !(isNum(v) && (d(k) == 0 || d(k) == -1)); }
        String base() { return "http://" + host + "/"; }
        State.User optUser() {
            Integer id = token == null ? null : state.tokens.get(token);
            return id == null ? null : state.user(id);
        }
        State.User user() {
            State.User u = optUser();
            if (u == null) throw new Fail(401, "请先登录");
            return u;
        }
    }

    static boolean isNum(String v) { return v.matches("-?\\d+(\\.\\d+)?"); }

    private StubServer(int port) throws IOException {
        JsonObject seed;
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        state = new State(seed);
        new UserApi(this).register();
        new ShopApi(this).register();
        new SchoolApi(this).register();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        StubServer s = start(Integer.parseInt(System.getProperty("stub.port", "8080")));
        System.out.println(s.baseUrl());
    }

    void route(String method, String name, Function<Req, JsonElement> h) { routes.put(method + " " + name, h); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            String path = ex.getRequestURI().getPath();
            String examPath = "/" + state.setting().get("exam_path").getAsString();
            State.Upload up = path.startsWith("/uploads/") ? state.uploads.get(path.substring(9).replaceAll("\\..*", "")) : null;
            if (path.startsWith("/api/home/v1/")) {
                String name = path.substring("/api/home/v1/".length());
                Function<Req, JsonElement> h = routes.get(r.method + " " + name);
                JsonObject env;
                try {
                    if (h == null) throw new Fail(404, "接口不存在");
                    JsonElement data;
                    synchronized (state) { data = h.apply(r); }
                    env = o("code", 200, "msg", "ok", "data", data);
                } catch (Fail f) {
                    env = o("code", f.code, "msg", f.getMessage());
                }
                // the seed's pictures are served by this server
                send(ex, h == null ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(env)
                        .replace("https://cdn.example/", "http://" + r.host + "/static/").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(examPath)) {
                String html;
                synchronized (state) { html = Exam.page(this, r, examPath); }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (up != null) {
                send(ex, 200, up.contentType, up.bytes);
            } else if (path.startsWith("/h5/protocol/") && state.seed.getAsJsonObject("protocols").has(path.substring(13))) {
                // the protocol pages that AppConfig links to
                send(ex, 200, "text/html; charset=utf-8", state.seed.getAsJsonObject("protocols").get(path.substring(13)).getAsString()
                        .getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/static/")) {
                // a plain picture, one colour per path
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(160, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(new java.awt.Color(path.hashCode() & 0x7F7F7F | 0x404040));
                g.fillRect(0, 0, 160, 160);
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", png);
                send(ex, 200, "image/png", png.toByteArray());
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.host = ex.getRequestHeaders().getFirst("Host");
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
        if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) multipart(body, m.group(1), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        String auth = Optional.ofNullable(ex.getRequestHeaders().getFirst("Authorization")).orElse("");
        if (auth.startsWith("Bearer ")) r.token = auth.substring(7).trim();
        else if (!r.s("token").isEmpty()) r.token = r.s("token");
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd + 4);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher ct = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(head);
            if (name.find() && file.find() && ct.find()) {
                State.Upload u = new State.Upload();
                u.name = file.group(1);
                u.contentType = ct.group(1);
                u.bytes = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                r.files.put(name.group(1), u);
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------- JSON helpers shared by the Api classes ----------

    static final Gson GSON = new Gson();

    /** An object from key/value pairs; values may be String, Number, JsonElement or null. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null || v instanceof JsonElement) j.add(k, (JsonElement) v);
            else if (v instanceof Number) j.addProperty(k, (Number) v);
            else j.addProperty(k, v.toString());
        }
        return j;
    }

    static JsonArray arr(Collection<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** The standard page: {"page","total","list"} sliced by page (1-based) and page_rows. */
    static JsonObject page(Req r, List<? extends JsonElement> rows) {
        int page = Math.max(1, r.i("page")), size = r.i("page_rows") > 0 ? r.i("page_rows") : 10;
        int from = Math.min(rows.size(), (page - 1) * size), to = Math.min(rows.size(), from + size);
        return o("page", page, "total", rows.size(), "list", arr(rows.subList(from, to)));
    }

    static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    static String str(JsonObject j, String k) { return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString() : ""; }

    static int num(JsonObject j, String k) { return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsInt() : 0; }

    /** A copy of the given keys of a seed row. */
    static JsonObject pick(JsonObject j, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) c.add(k, j.get(k));
        return c;
    }
}
