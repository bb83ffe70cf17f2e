// Stand-in of the app's server: a small in-memory HTTP/JSON server (plain JDK + Gson) for runs and tests.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Answers POSTed JSON (or multipart: part "data" with the JSON, one file part per stream field) on the app's
 * API paths; the caller is the member whose session id comes in the "sessionId" header. Success is HTTP 200
 * with the response class's fields, a refusal HTTP 400 with {code, msg}. Stored files are served back by GET.
 */
public class StubServer {

    interface Api { Object run(Call c); }

    static class Refuse extends RuntimeException {
        final int code;
        Refuse(int code, String msg) { super(msg); this.code = code; }
    }

    static class Call {
        JsonObject q;
        Member me;
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> names = new HashMap<>();

        Member me() {
            if (me == null) throw new Refuse(401, "请先登录");
            return me;
        }
    }

    static final String SESSION_ID = "sessionId";
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Api> apis = new HashMap<>();
    final Members db = new Members();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        Paths.register(this);
    }

    /** Starts the server on 127.0.0.1 ({@code port} 0 takes a free one). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.db.base = "http://127.0.0.1:" + s.getPort();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + s.url());
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String url() { return db.base; }

    public void stop() { http.stop(0); }

    /** Sets a member's pay status; only tests call this. */
    public synchronized void setPaid(String memberId, boolean paid) {
        Member m = db.get(memberId);
        m.paid = paid;
        for (String k : new String[]{"isVipUser", "isMonthly"}) m.u.addProperty(k, paid ? 1 : 0);
    }

    /** The WeChat button's pay channel the server hands out: "1" Baidu Pay, "2" (default) the WeChat SDK. */
    public synchronized void setWxChannel(String channel) { db.wxChannel = channel; }

    /** Adds a member as if registered elsewhere (test or run data); returns the new id. */
    public synchronized String addMember(String nickName, int gender, int age, double lat, double lng) {
        Member m = db.create(gender, age);
        m.u.addProperty("nickName", nickName);
        m.lat = lat;
        m.lng = lng;
        return m.id();
    }

    /** Stores a message sent by one member to another (test or run data; type 12 is a video call). */
    public synchronized void addMessage(String from, String to, int msgType, String content) {
        JsonObject f = new JsonObject();
        f.addProperty("content", content);
        db.send(db.get(from), db.get(to), msgType, f);
    }

    /** Merges {@code json} (an object of the app's User fields) into a member's stored profile; test and run data. */
    public synchronized void edit(String memberId, String json) {
        for (Map.Entry<String, JsonElement> e : GSON.fromJson(json, JsonObject.class).entrySet()) db.get(memberId).u.add(e.getKey(), e.getValue());
    }

    /** Whether a new member is asked the register questions (isQaSwitch) instead of being shown members; on by default. */
    public synchronized void setRegisterQA(boolean on) { db.qa = on; }

    /** Stores a file as if uploaded; returns the URL it is served at. */
    public synchronized String file(byte[] bytes, String name) { return db.store(bytes, name); }

    /** Whether member {@code a} follows member {@code b}. */
    public synchronized boolean follows(String a, String b) { return db.get(a).follows.contains(b); }

    /** The last code made for a phone number (there is no SMS); null when none is pending. */
    public synchronized String mobileCode(String phone) { return db.codes.get(phone); }

    /** A member's stored profile as the server holds it. */
    public synchronized JsonObject user(String memberId) { return db.get(memberId).u.deepCopy(); }

    /** The stored messages between two members, oldest first. */
    public synchronized List<JsonObject> messages(String a, String b) {
        List<JsonObject> out = new ArrayList<>();
        for (Members.Msg m : db.msgs) if (m.between(a, b)) out.add(m.view(a));
        return out;
    }

    void on(String path, Api api) { apis.put(path, api); }

    private void handle(HttpExchange x) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        String path = x.getRequestURI().getPath();
        String sid = x.getRequestHeaders().getFirst(SESSION_ID), query = x.getRequestURI().getQuery();
        java.util.regex.Matcher qm = java.util.regex.Pattern.compile("(?:^|&)" + SESSION_ID + "=([^&]*)").matcher(query == null ? "" : query);
        if (sid == null && qm.find()) sid = qm.group(1);
        if (path.startsWith("/(")) {
            int end = path.indexOf(')');
            sid = path.substring(2, Math.max(2, end));
            path = path.substring(end + 1);
        }
        try {
            byte[] body = readAll(x.getRequestBody());
            synchronized (this) {
                byte[] file = path.startsWith("/files/") ? db.files.get(path.substring(7)) : null;
                if (file != null) {
                    out = file;
                    type = Members.mime(path);
                } else if (path.startsWith("/book/bookIndex")) {
                    out = Paths.readingPage(db, db.bySession(sid)).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else if (path.startsWith("/pay/page/")) {
                    out = Paths.payPage(db.bySession(sid), path.substring(10)).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    Api api = apis.get(path);
                    if (api == null || !"POST".equals(x.getRequestMethod())) throw new Refuse(404, "找不到该接口");
                    Call c = parse(x.getRequestHeaders().getFirst("Content-Type"), body);
                    c.me = db.bySession(sid);
                    out = GSON.toJson(api.run(c)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Refuse r) {
            status = r.code == 404 ? 404 : 400;
            out = error(r.code, r.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            out = error(400, "请求有误");
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    private static byte[] error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Reads a JSON body, or a multipart body whose "data" part holds the JSON and the other parts files. */
    static Call parse(String contentType, byte[] body) {
        Call c = new Call();
        String json = new String(body, StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            json = "{}";
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                String name = attr(headers, "name");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if ("data".equals(name)) {
                    json = new String(bytes, StandardCharsets.UTF_8);
                } else if (name != null) {
                    c.files.put(name, bytes);
                    c.names.put(name, attr(headers, "filename"));
                }
            }
        }
        JsonElement e = json.trim().isEmpty() ? null : GSON.fromJson(json, JsonElement.class);
        c.q = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        return c;
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /** The members, their messages and files. */
    static class Members {
        final Map<String, Member> byId = new LinkedHashMap<>();
        final List<Msg> msgs = new ArrayList<>();
        final Map<String, byte[]> files = new HashMap<>();
        final List<JsonObject> reports = new ArrayList<>();
        final Map<String, Integer> provinces = new HashMap<>();
        final Map<String, String> codes = new HashMap<>();
        final Random rnd = new Random();
        boolean qa = true;
        String base, wxChannel = "2";
        int nextId = 10001;
        long nextMsg = 1, nextFile = 1;

        Members() { // the system member: its messages are the app's notices
            JsonObject u = new JsonObject();
            u.addProperty("id", "1");
            u.addProperty("nickName", "系统通知");
            byId.put("1", new Member(u));
        }

        Member create(int gender, int age) {
            JsonObject u = new JsonObject();
            u.addProperty("id", String.valueOf(nextId++));
            u.addProperty("gender", gender);
            u.addProperty("age", age);
            Member m = new Member(u);
            byId.put(m.id(), m);
            return m;
        }

        Member get(String id) {
            Member m = id == null ? null : byId.get(id);
            if (m == null) throw new Refuse(4, "该用户不存在");
            return m;
        }

        Member bySession(String sid) {
            if (sid != null) for (Member m : byId.values()) if (sid.equals(m.session)) return m;
            return null;
        }

        Member byAccount(String account) {
            if (account != null) for (Member m : byId.values()) if (account.equals(Paths.str(m.u, "account"))) return m;
            return null;
        }

        String store(byte[] bytes, String fileName) {
            String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
            String name = (nextFile++) + ext;
            files.put(name, bytes);
            return base + "/files/" + name;
        }

        static String mime(String path) {
            return path.endsWith(".amr") ? "audio/amr" : path.endsWith(".mp4") ? "video/mp4"
                    : path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html" : "image/jpeg";
        }

        Msg send(Member from, Member to, int msgType, JsonObject fields) {
            Msg m = new Msg();
            m.id = nextMsg++;
            m.from = from.id();
            m.to = to.id();
            m.msgType = msgType;
            m.time = new Date();
            m.fields = fields;
            msgs.add(m);
            return m;
        }

        static class Msg {
            long id;
            String from, to;
            int msgType;
            Date time;
            JsonObject fields;
            boolean read;

            boolean between(String a, String b) {
                return a.equals(from) && b.equals(to) || a.equals(to) && b.equals(from);
            }

            /** The message as {@code viewer} sees it: uid is the other member, sendType 1 mine, 2 theirs;
             *  a sent type (3 text, 4 voice, 35 gift) reaches the receiver as its received type (1, 2, 27). */
            JsonObject view(String viewer) {
                JsonObject o = fields.deepCopy();
                o.addProperty("id", String.valueOf(id));
                o.addProperty("uid", viewer.equals(from) ? to : from);
                o.addProperty("msgType", viewer.equals(from) ? msgType : msgType == 3 ? 1 : msgType == 4 ? 2 : msgType == 35 ? 27 : msgType);
                o.addProperty("sendType", viewer.equals(from) ? 1 : 2);
                o.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time));
                return o;
            }
        }
    }

    /** One member: the profile JSON (the app's User fields) and what the server keeps about them. */
    static class Member {
        final JsonObject u;
        String session;
        boolean paid, redPacketUsed;
        double lat = Double.NaN, lng = Double.NaN;
        int butler = 1;
        final java.util.Set<String> follows = new java.util.LinkedHashSet<>(), black = new java.util.HashSet<>(),
                greeted = new java.util.HashSet<>(), unlockedBy = new java.util.HashSet<>();
        final List<String> visitors = new ArrayList<>();
        final List<String[]> pushes = new ArrayList<>(); // {type, member id, text}: 2 a new visitor, 7 a new follower
        long lastPoll;

        Member(JsonObject u) {
            this.u = u;
            JsonObject area = new JsonObject(); // no location known yet: an area with no province
            area.addProperty("provinceName", "");
            area.addProperty("cityName", "");
            u.add("area", area);
        }

        String id() { return u.get("id").getAsString(); }

        String newSession() { return session = UUID.randomUUID().toString().replace("-", ""); }
    }

    static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o));
        return a;
    }
}
