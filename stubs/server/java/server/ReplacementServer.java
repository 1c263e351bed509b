/*
 * Replacement server: stands in for the office server this app talks to, which cannot be had here.
 * A small com.sun.net.httpserver server on 127.0.0.1. It loads its data from stubs/server/seed.json,
 * keeps its state in memory while it runs (sessions by the JSESSIONID cookie) and computes every
 * answer from that data and the request. Its port and context path (from root_url_in) and the AES key of the login
 * password (aes_key) come from the app's own setting, src/main/res/values/settings.xml, so app and
 * server cannot disagree. Paths and parameter names follow src/main/res/values/urls.xml, JSON keys
 * follow src/main/res/values/json_keys.xml.
 *
 * Start: see the README, section "Replacement server". Tests start it in-process with start().
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

public class ReplacementServer {

    /** The app's setting the port and the AES key are read from. */
    public static final String SETTINGS = "src/main/res/values/settings.xml";
    /** The seed data. */
    public static final String SEED = "stubs/server/seed.json";
    /** The seed's further parts, one file a part of the app. */
    public static final String SEED_PARTS = "stubs/server/seed";

    /** One request as the handlers see it: normalised path, query and body parameters, session. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final Session session;
        public final String host;
        /** The server's context path, e.g. "/oa/". */
        public final String context;
        /** The raw body and its Content-Type (multipart uploads). */
        public final byte[] body;
        public final String contentType;

        Request(String path, Map<String, String> params, Session session, String host, String context, byte[] body,
                String contentType) {
            this.path = path;
            this.params = params;
            this.session = session;
            this.host = host;
            this.context = context;
            this.body = body;
            this.contentType = contentType;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** Absolute URL on this server, below its context, for a stored relative path. */
        public String absolute(String relative) {
            return "http://" + host + context + relative;
        }
    }

    /** An answer: status, JSON body and, for a new session, its id. */
    public static class Reply {
        final int status;
        final String body;
        String newSession;
        byte[] bytes;
        String type = "application/json;charset=UTF-8";

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Reply json(JsonElement json) {
            return new Reply(200, json.toString());
        }

        /** A file's bytes as they are, with their content type. */
        public static Reply file(byte[] bytes, String type) {
            Reply r = new Reply(200, "");
            r.bytes = bytes;
            r.type = type;
            return r;
        }

        public static Reply notFound() {
            return new Reply(404, "");
        }
    }

    /** A signed-in user's session. */
    public static class Session {
        public final String id;
        public final JsonObject user;
        public final String token;

        Session(String id, JsonObject user, String token) {
            this.id = id;
            this.user = user;
            this.token = token;
        }
    }

    public interface Endpoint {
        Reply answer(Request request) throws IOException;
    }

    /** The folder the settings and seed paths are relative to. */
    public final File baseDir;
    private final JsonObject data;
    private final String aesKey;
    private final int port;
    /** The context path the server is deployed under (root_url_in's path), e.g. "/oa/". */
    private final String context;
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    public ReplacementServer(File baseDir) throws IOException {
        this.baseDir = baseDir;
        Map<String, String> settings = readStrings(new File(baseDir, SETTINGS));
        URI root = URI.create(settings.get("root_url_in"));
        port = root.getPort();
        context = root.getPath();
        aesKey = settings.get("aes_key");
        try (Reader in = Files.newBufferedReader(new File(baseDir, SEED).toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        // Each part of the app keeps its lists in a file of its own beside the seed: stubs/server/seed/*.json.
        File[] parts = new File(baseDir, SEED_PARTS).listFiles((dir, name) -> name.endsWith(".json"));
        if (parts != null) {
            for (File part : parts) {
                try (Reader in = Files.newBufferedReader(part.toPath(), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                        data.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        routes();
    }

    /** Endpoints by path ("a/b.do") or by path and method parameter ("a/b.do?method=x"). */
    private void routes() {
        routes.put("mobile/login_m.do", this::login);
        routes.put("mobile/mobile_m.do?method=checkVersion_m", this::checkVersion);
        // Each part of the app registers its endpoints through route(), from a class of its own.

        // avatar upload
        AvatarEndpoints.register(this);

        // home, counts, push
        HomeEndpoints.register(this);

        // announcements
        NoticeEndpoints.register(this);

        // workflow
        WorkflowEndpoints.register(this);

        // work tracking
        WorkTrackingEndpoints.register(this);

        // purchase
        PurchaseEndpoints.register(this);

        // risk
        RiskEndpoints.register(this);

        // events and contacts
        EventEndpoints.register(this);

        // meetings
        MeetingEndpoints.register(this);
    }

    /** Registers an endpoint by path ("a/b.do") or by path and method parameter ("a/b.do?method=x"). */
    public void route(String key, Endpoint endpoint) {
        routes.put(key, endpoint);
    }

    /** The endpoint registered under the key, or null: a part may count what another part's endpoint lists. */
    Endpoint endpoint(String key) {
        return routes.get(key);
    }

    public int port() {
        return port;
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(context, this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = new ReplacementServer(new File(System.getProperty("user.dir")));
        server.start();
        System.out.println("Replacement server on http://127.0.0.1:" + server.port() + server.context
                + " (Ctrl+C stops it)");
    }

    // ---------------------------------------------------------------- endpoints

    /** urls[0]: user name, AES password wrapped with parts of currTm (LoginLinker), in the body. */
    private Reply login(Request req) {
        String name = req.param("username");
        String currTm = req.param("currTm");
        JsonObject user = findUser(name);
        String plain = decrypt(req.param("password"));
        if (user == null || plain == null || currTm == null || currTm.length() < 6) {
            return refuse();
        }
        String pres = currTm.substring(2, 4);
        String sufs = currTm.substring(currTm.length() - 6);
        if (!plain.startsWith(pres) || !plain.endsWith(sufs) || plain.length() < pres.length() + sufs.length()
                || !plain.substring(pres.length(), plain.length() - sufs.length()).equals(str(user, "password"))) {
            return refuse();
        }
        Session session = new Session(newId(), user, newId());
        sessions.put(session.id, session);

        JsonObject out = new JsonObject();
        int type = user.get("userType").getAsInt();
        out.addProperty("_NORMAL_USER", type == 1);
        out.addProperty("_TP_USER", type == 2);
        out.addProperty("_TMP_USER", type == 3);
        out.addProperty("_SCHEDULE", user.get("schedule").getAsBoolean());
        out.addProperty("_MEETING_COUNT", list("meetings").size());
        out.addProperty("token", session.token);

        JsonObject system = new JsonObject();
        system.addProperty("userName", str(user, "userName"));
        system.addProperty("password", str(user, "password"));
        system.add("person_id", user.get("person_id"));
        out.add("_SYSTEM_USER", array(system));
        out.add("_GLOBAL_PERSON", array(user.getAsJsonObject("person").deepCopy()));
        JsonObject department = new JsonObject();
        department.addProperty("organizeName", str(user, "organizeName"));
        out.add("_GLOBAL_DEPARTMENT", array(department));
        // With no slider images the key is left out: the app takes its text "" for one image.
        if (list("indexImages").size() > 0) out.add("_INDEX_IMG", list("indexImages").deepCopy());

        Reply reply = Reply.json(out);
        reply.newSession = session.id;
        return reply;
    }

    private Reply refuse() {
        JsonObject out = new JsonObject();
        out.addProperty("errorMsg", "用户名或密码错误");
        return Reply.json(out);
    }

    /** urls[22] + versionName: an update only when the seed's version is newer than the caller's. */
    private Reply checkVersion(Request req) {
        JsonObject update = data.getAsJsonObject("update");
        JsonObject out = new JsonObject();
        boolean newer = compareVersions(str(update, "version"), req.param("version")) > 0;
        out.addProperty("success", newer);
        if (newer) {
            JsonObject result = new JsonObject();
            result.addProperty("appPath", req.absolute(str(update, "appPath")));
            result.addProperty("version", str(update, "version"));
            out.add("result", result);
        }
        return Reply.json(out);
    }

    // ---------------------------------------------------------------- data helpers

    public JsonArray list(String name) {
        JsonArray a = data.getAsJsonArray(name);
        return a == null ? new JsonArray() : a;
    }

    JsonObject findUser(String name) {
        for (JsonElement e : list("users")) {
            if (str(e.getAsJsonObject(), "userName").equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray array(JsonElement one) {
        JsonArray a = new JsonArray();
        a.add(one);
        return a;
    }

    /** Numeric comparison part by part ("1.10" > "1.9"); a missing or non-numeric part counts 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The app's AesUtil: AES/ECB/PKCS5Padding with the shared key, upper-case hex text. */
    private String decrypt(String hex) {
        if (hex == null || hex.length() % 2 != 0) return null;
        try {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private String newId() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x));
        return sb.toString();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            // What follows the context path. The app joins root and paths both with and without '/', so
            // "//" counts as "/" (the raw text is split by hand: URI would take "//a/b" for a host "a").
            String target = ex.getRequestURI().toString().substring(context.length());
            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/").replaceFirst("^/", "");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(q < 0 ? null : target.substring(q + 1), params);
            byte[] raw = readAll(ex.getRequestBody());
            parseForm(new String(raw, StandardCharsets.UTF_8), params);
            Endpoint endpoint = routes.get(path + "?method=" + params.get("method"));
            if (endpoint == null) endpoint = routes.get(path);
            String host = ex.getRequestHeaders().getFirst("Host");
            Session session = sessionOf(ex.getRequestHeaders());
            // The form-posting clients (XworkLinker) send no cookie but the login's token.
            if (session == null && params.get("token") != null) session = sessionByToken(params.get("token"));
            Request req = new Request(path, params, session, host != null ? host : "127.0.0.1:" + port, context,
                    raw, ex.getRequestHeaders().getFirst("Content-Type"));
            Reply reply = endpoint == null ? Reply.notFound() : endpoint.answer(req);
            if (reply.newSession != null) {
                setCookie(ex.getResponseHeaders(), "JSESSIONID=" + reply.newSession + "; Path=/");
            }
            byte[] body = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Session sessionOf(Headers headers) {
        List<String> cookies = headers.get("Cookie");
        if (cookies == null) return null;
        for (String line : cookies) {
            for (String c : line.split(";")) {
                String t = c.trim();
                if (t.startsWith("JSESSIONID=")) {
                    Session s = sessions.get(t.substring("JSESSIONID=".length()));
                    if (s != null) return s;
                }
            }
        }
        return null;
    }

    private Session sessionByToken(String token) {
        for (Session s : sessions.values()) {
            if (s.token.equals(token)) return s;
        }
        return null;
    }

    /**
     * Writes the header as "Set-Cookie". Headers would store it as "Set-cookie"; the JDK's
     * HttpURLConnection (the app's under Robolectric) looks header names up case-sensitively, so the
     * usual spelling is put into Headers' map directly. Needs
     * --add-opens jdk.httpserver/com.sun.net.httpserver=ALL-UNNAMED (pom's surefire argLine,
     * .mvn/jvm.config).
     */
    @SuppressWarnings("unchecked")
    public static void setCookie(Headers headers, String value) {
        try {
            Field f = Headers.class.getDeclaredField("map");
            f.setAccessible(true);
            ((Map<String, List<String>>) f.get(headers)).put("Set-Cookie", Collections.singletonList(value));
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException(
                    "start the JVM with --add-opens jdk.httpserver/com.sun.net.httpserver=ALL-UNNAMED", e);
        }
    }

    /** "a=1&b=2" into the map; values are decoded as UTF-8 form text, or kept as sent when not decodable. */
    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The <string> entries of an Android values file. */
    static Map<String, String> readStrings(File file) throws IOException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            NodeList nodes = doc.getElementsByTagName("string");
            Map<String, String> out = new HashMap<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                out.put(e.getAttribute("name"), e.getTextContent().trim());
            }
            return out;
        } catch (Exception e) {
            throw new IOException("cannot read " + file, e);
        }
    }
}
