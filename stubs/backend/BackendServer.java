// A stand-in for the app's own backend (the API under RemeetServer's base URL), which can't be had here.
// It serves the calls the app makes, plus the two profile answers sign-in needs from WeChat
// (sns/userinfo) and QQ (user/get_user_info). Users, tickets, feedback and uploads live in memory;
// the idol catalogue, voice labels, pictures and punch replies come from /backend/catalogue.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendServer {
    public static final String OK = "000000";           // RemeetResponse.isSuccess
    public static final String SIGN_OUT = "888888";     // AsyncKt.dealFailed clears the saved token on it
    public static final String BAD_REQUEST = "400001";
    public static final String NOT_FOUND = "404001";
    public static final String SERVER_ERROR = "500001";
    private static final String API = "/remeet/api/";
    private static final Pattern ID = Pattern.compile("[A-Za-z0-9_-]{1,128}");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject catalogue;
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final Map<String, User> usersByLogin = new HashMap<>();   // "type:openid"
    private final Map<String, User> usersByTicket = new HashMap<>();
    private final Map<String, String> wxTokens = new HashMap<>();     // access_token -> openid
    private final List<String> feedback = new ArrayList<>();          // oldest first; the app reverses it
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;

    private static final class User {
        String id, ticket, nickname, headimg;
        Integer sex, age;
        boolean registered;
        int punches;
    }

    private static final class StoredFile {
        final byte[] bytes;
        final String type;
        StoredFile(byte[] bytes, String type) { this.bytes = bytes; this.type = type; }
    }

    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;
        ApiError(String code, String message) { super(message); this.code = code; }
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/catalogue.json")) {
            if (in == null) throw new IOException("resource /backend/catalogue.json is missing");
            catalogue = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : catalogue.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            int accent = p.has("accent") ? color(p.get("accent").getAsString()) : -1;
            files.put(p.get("name").getAsString(), new StoredFile(png(p.get("width").getAsInt(),
                    p.get("height").getAsInt(), color(p.get("color").getAsString()), accent), "image/png"));
        }
        for (JsonElement e : catalogue.getAsJsonArray("voices")) {
            JsonObject v = e.getAsJsonObject();
            files.put(v.get("file").getAsString(), new StoredFile(wav(v.get("toneHz").getAsInt()), "audio/wav"));
        }
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start: " + e.getMessage(), e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** Base for RemeetServer's API calls. */
    public String baseUrl() { return rootUrl() + "remeet/api/"; }

    /** Root the WeChat (sns/userinfo) and QQ (user/get_user_info) answers hang from, and /files/. */
    public String rootUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API)) {
                api(ex, path.substring(API.length()));
            } else if (path.startsWith("/files/")) {
                StoredFile f = files.get(path.substring("/files/".length()));
                if (f == null) send(ex, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, f.type, f.bytes);
            } else if (path.equals("/sns/userinfo")) {
                sendJson(ex, 200, wxUserInfo(query(ex)));
            } else if (path.equals("/user/get_user_info")) {
                sendJson(ex, 200, qqUserInfo(query(ex)));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, envelope(SERVER_ERROR, "server error: " + e, null));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String endpoint) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String ticket = ex.getRequestHeaders().getFirst("ticket");
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Object data;
        try {
            synchronized (this) {
                switch (endpoint) {
                    case "member/qqlogin": data = login(form(contentType, body)); break;
                    case "member/registInfoUpdate": data = register(user(ticket), form(contentType, body)); break;
                    case "weixin/getOpenid": data = wxOpenid(json(body)); break;
                    case "idol/queryIdolList": json(body); data = idolList(); break;
                    case "idol/queryVoiceDisplay": json(body); data = voiceList(); break;
                    case "idol/punchReply": data = punch(user(ticket), json(body)); break;
                    case "idol/opinionUploadMessage": data = addFeedback(user(ticket), json(body)); break;
                    case "idol/queryOpinionMessage": json(body); data = feedbackList(); break;
                    case "staticResource/upload": data = upload(user(ticket), contentType, body); break;
                    default:
                        sendJson(ex, 404, envelope(NOT_FOUND, "no such endpoint: " + endpoint, null));
                        return;
                }
            }
        } catch (ApiError e) {
            sendJson(ex, 200, envelope(e.code, e.getMessage(), null));
            return;
        }
        sendJson(ex, 200, envelope(OK, "success", data));
    }

    // ---- endpoints

    /** member/qqlogin, form qqCode (QQ or WeChat openid), type ("0" QQ, "1" WeChat), optional headimg. */
    private Object login(Map<String, String> form) throws ApiError {
        String openid = form.get("qqCode"), type = form.get("type"), headimg = form.get("headimg");
        if (openid == null || !ID.matcher(openid).matches()) throw bad("qqCode must be an openid");
        if (!"0".equals(type) && !"1".equals(type)) throw bad("type must be 0 (QQ) or 1 (WeChat)");
        User u = usersByLogin.get(type + ":" + openid);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(nextUserId++);
            u.ticket = token();
            usersByLogin.put(type + ":" + openid, u);
            usersByTicket.put(u.ticket, u);
        }
        if (headimg != null && !headimg.trim().isEmpty()) u.headimg = headimg.trim();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", u.id);
        info.put("ticket", u.ticket);
        info.put("nickname", u.nickname);
        info.put("headimg", u.headimg);
        info.put("sex", u.sex);
        info.put("age", u.age);
        info.put("newMember", !u.registered);
        info.put("songList", new ArrayList<String>());
        return info;
    }

    /** member/registInfoUpdate, form age, sex (0 man, 1 woman), nickname; updates the ticket's user. */
    private Object register(User u, Map<String, String> form) throws ApiError {
        int age = intField(form, "age"), sex = intField(form, "sex");
        String nickname = form.get("nickname");
        if (age < 0 || age > 150) throw bad("age must be 0..150");
        if (sex != 0 && sex != 1) throw bad("sex must be 0 or 1");
        if (nickname == null || nickname.trim().isEmpty() || nickname.length() > 32) throw bad("nickname must be 1..32 characters");
        u.age = age;
        u.sex = sex;
        u.nickname = nickname.trim();
        u.registered = true;
        return null;
    }

    /** weixin/getOpenid, body {code}: the openid follows from the code; a fresh access token goes with it. */
    private Object wxOpenid(JsonObject body) throws ApiError {
        String code = str(body, "code", true);
        if (!ID.matcher(code).matches()) throw bad("code is malformed");
        String openid = "o" + sha256("wx:" + code).substring(0, 27);
        String accessToken = token();
        wxTokens.put(accessToken, openid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("openid", openid);
        info.put("accessToken", accessToken);
        return info;
    }

    private Object idolList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("idols")) {
            JsonObject i = e.getAsJsonObject();
            Map<String, Object> idol = new LinkedHashMap<>();
            idol.put("type", i.get("type").getAsString());
            idol.put("idolName", i.get("idolName").getAsString());
            idol.put("idolUrl", url(i.get("picture").getAsString()));
            list.add(idol);
        }
        return Collections.singletonMap("list", list);
    }

    private Object voiceList() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("voices"))
            list.add(Collections.singletonMap("voiceDisplay", e.getAsJsonObject().get("label").getAsString()));
        return Collections.singletonMap("list", list);
    }

    /** idol/punchReply, body ClockRequest {idolName, subtype (voice label), callingHim, callingMe}. */
    private Object punch(User u, JsonObject body) throws ApiError {
        String idolName = str(body, "idolName", true).trim();
        String subtype = orEmpty(str(body, "subtype", false));
        String callingHim = orEmpty(str(body, "callingHim", false)), callingMe = orEmpty(str(body, "callingMe", false));
        if (idolName.isEmpty()) throw bad("idolName is required");
        int n = ++u.punches;
        JsonArray replies = catalogue.getAsJsonArray("replies"), posters = catalogue.getAsJsonArray("posters");
        JsonObject reply = replies.get((n - 1) % replies.size()).getAsJsonObject();
        JsonObject fallback = catalogue.getAsJsonObject("fallback");
        String him = callingHim.isEmpty() ? fallback.get("callingHim").getAsString() : callingHim;
        String me = callingMe.isEmpty() ? fallback.get("callingMe").getAsString() : callingMe;
        String voice = null;
        for (JsonElement e : catalogue.getAsJsonArray("voices"))
            if (voice == null || e.getAsJsonObject().get("label").getAsString().equals(subtype))
                voice = e.getAsJsonObject().get("file").getAsString();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("poster", url(posters.get((n - 1) % posters.size()).getAsString()));
        r.put("idolName", idolName);
        r.put("callingHim", callingHim);
        r.put("callingMe", callingMe);
        r.put("replyType", String.valueOf(reply.get("replyType").getAsInt()));
        r.put("replyTextUrl", reply.has("text") ? reply.get("text").getAsString().replace("{idolName}", idolName)
                .replace("{callingHim}", him).replace("{callingMe}", me).replace("{count}", String.valueOf(n)) : null);
        r.put("replyImageUrl", reply.has("image") ? url(reply.get("image").getAsString()) : null);
        r.put("replyVoiceUrl", reply.has("voice") && reply.get("voice").getAsBoolean() ? url(voice) : null);
        return r;
    }

    /** idol/opinionUploadMessage, body FeedbackWrapper {message}: an IdolFeedback as JSON; the ticket must name a user. */
    private Object addFeedback(User u, JsonObject body) throws ApiError {
        String message = str(body, "message", true);
        if (message.length() > 4000) throw bad("message is too long");
        try {
            JsonObject m = new JsonParser().parse(message).getAsJsonObject();
            if (!m.has("content") || m.get("content").getAsString().trim().isEmpty()) throw bad("feedback content is empty");
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            throw bad("message must be a feedback JSON object");
        }
        feedback.add(message);
        return null;
    }

    private Object feedbackList() {
        List<Object> list = new ArrayList<>();
        for (String m : feedback) list.add(Collections.singletonMap("message", m));
        return Collections.singletonMap("list", list);
    }

    /** staticResource/upload, multipart part "file" with a filename; answers Resource {url}. */
    private Object upload(User u, String contentType, byte[] body) throws ApiError {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!contentType.startsWith("multipart/form-data") || !b.find()) throw bad("expected multipart/form-data");
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
            int start = pos + delim.length + 2, next = indexOf(body, delim, start);
            if (next < 0 || body[pos + delim.length] == '-') break;
            int headEnd = indexOf(body, blank, start);
            if (headEnd < 0 || headEnd > next) throw bad("malformed multipart part");
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find() && name.group(1).equals("file") && fileName.find()) {
                byte[] bytes = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                if (bytes.length == 0) throw bad("file is empty");
                String ext = fileName.group(1).replaceAll("^.*\\.", "").toLowerCase(Locale.ROOT);
                ext = ext.matches("[a-z0-9]{1,5}") ? "." + ext : "";
                String stored = "u" + u.id + "-" + token().substring(0, 12) + ext;
                files.put(stored, new StoredFile(bytes, mimeOf(ext)));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("url", url(stored));
                r.put("name", stored);
                r.put("size", bytes.length);
                return r;
            }
            pos = next;
        }
        throw bad("multipart part \"file\" with a filename is required");
    }

    /** WeChat sns/userinfo?access_token&openid, answered like WeChat does (errcode on failure). */
    private Object wxUserInfo(Map<String, String> q) {
        String token = q.get("access_token"), openid = q.get("openid");
        Map<String, Object> r = new LinkedHashMap<>();
        synchronized (this) {
            if (token == null || openid == null || !openid.equals(wxTokens.get(token))) {
                r.put("errcode", 40001);
                r.put("errmsg", "invalid credential, access_token is invalid or not for this openid");
                return r;
            }
        }
        // The profile here is worked out from a SHA-256 of the openid rather than looked up, so
        // one openid always gets the same nickname, sex, unionid and generated PNG avatar served
        // from this server's /files/. WeChat's real sns/userinfo returns the nickname, sex and
        // picture the user set on WeChat, with the picture on WeChat's own hosts.
        String h = sha256(openid);
        r.put("openid", openid);
        r.put("nickname", "微信用户" + h.substring(0, 4).toUpperCase(Locale.ROOT));
        r.put("sex", Integer.parseInt(h.substring(4, 5), 16) % 2 + 1);
        r.put("language", "zh_CN");
        r.put("province", "");
        r.put("city", "");
        r.put("country", "CN");
        r.put("headimgurl", avatar(h, 132));
        r.put("privilege", new ArrayList<String>());
        r.put("unionid", "u" + h.substring(8, 35));
        return r;
    }

    /** QQ user/get_user_info?openid&access_token, answered like QQ's open API (ret 0 on success). */
    private Object qqUserInfo(Map<String, String> q) {
        String token = q.get("access_token"), openid = q.get("openid");
        Map<String, Object> r = new LinkedHashMap<>();
        // Any non-empty access_token passes with a well-formed openid, and the answer is made up
        // from a hash of the openid. QQ's real user/get_user_info also wants the app's
        // oauth_consumer_key, checks the token, and returns the profile the user set on QQ.
        if (token == null || token.isEmpty() || openid == null || !ID.matcher(openid).matches()) {
            r.put("ret", 100030);
            r.put("msg", "openid and access_token are required");
            return r;
        }
        String h = sha256(openid);
        r.put("ret", 0);
        r.put("msg", "");
        r.put("is_lost", 0);
        r.put("nickname", "QQ用户" + h.substring(0, 4).toUpperCase(Locale.ROOT));
        // The gender and birth year come from hex digits of the openid's hash, so they are fixed
        // for each openid and spread across both genders and the twenty years 1985 to 2004. QQ
        // reports the values the user entered.
        r.put("gender", Integer.parseInt(h.substring(4, 5), 16) % 2 == 0 ? "男" : "女");
        r.put("province", "");
        r.put("city", "");
        r.put("year", String.valueOf(1985 + Integer.parseInt(h.substring(5, 7), 16) % 20));
        r.put("figureurl", avatar(h, 30));
        r.put("figureurl_1", avatar(h, 50));
        r.put("figureurl_2", avatar(h, 100));
        r.put("figureurl_qq_1", avatar(h, 40));
        r.put("figureurl_qq_2", avatar(h, 100));
        return r;
    }

    // ---- helpers

    private User user(String ticket) throws ApiError {
        User u = ticket == null ? null : usersByTicket.get(ticket);
        if (u == null) throw new ApiError(SIGN_OUT, "not signed in or ticket expired, please sign in again");
        return u;
    }

    private String avatar(String hash, int size) {
        String name = "avatar-" + hash.substring(0, 8) + "-" + size + ".png";
        files.computeIfAbsent(name, k -> new StoredFile(png(size, size,
                Integer.parseInt(hash.substring(0, 6), 16) | 0x404040, 0xFFFFFF), "image/png"));
        return url(name);
    }

    private String url(String file) { return file.startsWith("http") ? file : rootUrl() + "files/" + file; }

    private static ApiError bad(String message) { return new ApiError(BAD_REQUEST, message); }

    private static String orEmpty(String s) { return s == null ? "" : s; }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject json(byte[] body) throws ApiError {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) return new JsonObject();
        try {
            JsonElement e = new JsonParser().parse(s);
            if (!e.isJsonObject()) throw bad("body must be a JSON object");
            return e.getAsJsonObject();
        } catch (JsonParseException e) {
            throw bad("body is not valid JSON");
        }
    }

    private static String str(JsonObject o, String key, boolean required) throws ApiError {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            if (required) throw bad(key + " is required");
            return null;
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) throw bad(key + " must be a string");
        if (required && e.getAsString().isEmpty()) throw bad(key + " is required");
        return e.getAsString();
    }

    private static Map<String, String> form(String contentType, byte[] body) throws ApiError {
        if (!contentType.startsWith("application/x-www-form-urlencoded")) throw bad("expected a form (application/x-www-form-urlencoded)");
        return parsePairs(new String(body, StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange ex) {
        String q = ex.getRequestURI().getRawQuery();
        return parsePairs(q == null ? "" : q);
    }

    private static Map<String, String> parsePairs(String s) {
        Map<String, String> m = new HashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException ignored) {
                // a pair that does not decode is left out, so its field counts as missing
            }
        }
        return m;
    }

    private static int intField(Map<String, String> form, String key) throws ApiError {
        try {
            return Integer.parseInt(String.valueOf(form.get(key)).trim());
        } catch (NumberFormatException e) {
            throw bad(key + " must be a whole number");
        }
    }

    private static String mimeOf(String ext) {
        switch (ext) {
            case ".png": return "image/png";
            case ".jpg": case ".jpeg": return "image/jpeg";
            case ".gif": return "image/gif";
            case ".webp": return "image/webp";
            default: return "application/octet-stream";
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            if (out.size() > 32 << 20) throw new IOException("request body over 32 MB");
        }
        return out.toByteArray();
    }

    private Map<String, Object> envelope(String code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    private void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    // ---- generated media: solid-colour PNGs (with an optional centred disc) and short WAV tones

    private static int color(String hex) { return Integer.parseInt(hex.replace("#", ""), 16); }

    static byte[] png(int w, int h, int rgb, int accent) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                int cx = w / 2, cy = h / 2, r = Math.min(w, h) / 3;
                byte[] row = new byte[1 + 3 * w];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        boolean disc = accent >= 0 && (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r;
                        int c = disc ? accent : rgb;
                        row[1 + 3 * x] = (byte) (c >> 16);
                        row[2 + 3 * x] = (byte) (c >> 8);
                        row[3 + 3 * x] = (byte) c;
                    }
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    static byte[] wav(int hz) {
        int rate = 8000, n = rate * 6 / 10;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            double fade = Math.min(1.0, Math.min(i, n - i) / 400.0);
            b.put((byte) (128 + (int) (60 * fade * Math.sin(2 * Math.PI * hz * i / rate))));
        }
        return b.array();
    }
}
