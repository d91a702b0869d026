// Stands in for the app's servers (the API hosts editor.pano.example & co., the Baidu geocoder at
// api.map.baidu.com and the bank's URL service at photo.bank-link.example): a small HTTP server on
// 127.0.0.1 reached as an HTTP proxy, routing by path; its state is kept in memory, seeded from
// /stubserver/seed.json. It also serves HTTPS (self-signed certificate in /stubserver/stub.p12),
// reached through https.proxyHost/https.proxyPort as a CONNECT tunnel; the token, login, register,
// SMS and bank URL calls are answered over HTTPS only.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer implements HttpHandler {
    private static final String HOST = "http://editor.pano.example";
    private static final String APP_ID = "APP_ID_PLACEHOLDER";
    private static final int EXPIRES_IN = 7200;
    private static final int SIGN_POINTS = 5;
    private static final Set<String> TOKEN_PATHS = Set.of("/api/appmy/getuser", "/api/appmy/updatenickname",
            "/api/appmy/updatetel", "/api/appmy/updateemail", "/api/appmy/updatedec", "/api/appmy/updatearea",
            "/api/app/addfeedback", "/api/appmy/getpraise", "/api/appmy/getcomment", "/api/appmy/listnotice",
            "/api/appmy/getnotice", "/api/apppano/getpanocomment", "/api/apppano/deletecomment",
            "/api/appmy/updateavatar", "/api/user/userqd");
    private static final Set<String> TLS_ONLY_PATHS = Set.of("/api/app/login", "/api/app/register", "/api/sms/Send",
            "/ccb-enc-server/getUrl");
    private static final String STORE_PASSWORD = "stubpass";
    private static SSLContext sslContext;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final JsonObject db;
    private final Map<String, Object[]> tokens = new HashMap<>(); // token -> {user, expiry (ms)}
    private final Map<String, String> codes = new HashMap<>();    // mobile -> last SMS code
    private final Map<String, byte[]> images = new HashMap<>();   // path -> uploaded avatar
    private final Map<Integer, LocalDate> signed = new HashMap<>();
    private final Random random = new Random();
    private HttpServer server;
    private HttpsServer tls;
    private ServerSocket tunnel;
    private int uploads;

    private StubServer() {
        db = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("/stubserver/seed.json"), UTF_8)).getAsJsonObject();
        db.add("feedbacks", new JsonArray());
        db.add("tasks", new JsonArray());
    }

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        s.server.createContext("/", s);
        s.tls.createContext("/", s);
        s.server.start();
        s.tls.start();
        daemon(s::accept);
        return s;
    }

    // SunJSSE by name: Robolectric may have put Conscrypt first.
    public static synchronized SSLContext sslContext() {
        if (sslContext == null) {
            try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/stub.p12")) {
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(in, STORE_PASSWORD.toCharArray());
                KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE");
                keys.init(store, STORE_PASSWORD.toCharArray());
                TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm(), "SunJSSE");
                trust.init(store);
                SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
                context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
                sslContext = context;
            } catch (GeneralSecurityException | IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sslContext;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public int tlsPort() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        server.stop(0);
        tls.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    // The CONNECT tunnel: each connection's head (up to CR LF CR LF) is answered, then its bytes go to the HTTPS server.
    private void accept() {
        try {
            while (true) {
                Socket client = tunnel.accept();
                daemon(() -> {
                    try (client) {
                        InputStream in = client.getInputStream();
                        for (int last = 0; last != 0x0d0a0d0a; ) {
                            int b = in.read();
                            if (b < 0) throw new EOFException();
                            last = last << 8 | b;
                        }
                        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
                        Socket target = new Socket("127.0.0.1", tls.getAddress().getPort());
                        daemon(() -> pipe(target, client));
                        pipe(client, target);
                    } catch (IOException ignored) {
                    }
                });
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    private static void pipe(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub tunnel");
        t.setDaemon(true);
        t.start();
    }

    public synchronized String lastSmsCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server on port " + s.port());
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = (uri.getRawPath() == null ? "/" : uri.getRawPath()).replaceAll("/+", "/");
            Map<String, String> p = new HashMap<>();
            parse(uri.getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), ISO_8859_1), p);
            if (path.endsWith(".png") || path.endsWith(".jpg")) {
                send(ex, 200, "image/png", images.containsKey(path) ? images.get(path) : placeholder(path));
                return;
            }
            Object r;
            try {
                r = !(ex instanceof HttpsExchange) && (TOKEN_PATHS.contains(path) || TLS_ONLY_PATHS.contains(path))
                        ? fail("请使用HTTPS") : route(path, p);
            } catch (NumberFormatException e) {
                r = fail("参数错误");
            }
            if (r == null) send(ex, 404, "text/plain; charset=UTF-8", "Not Found".getBytes(UTF_8));
            else if (r instanceof String) send(ex, 200, "text/plain; charset=UTF-8", ((String) r).getBytes(UTF_8));
            else send(ex, 200, "application/json; charset=UTF-8", gson.toJson((JsonElement) r).getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private Object route(String path, Map<String, String> p) {
        JsonObject me = TOKEN_PATHS.contains(path) ? userByToken(p.get("token")) : null;
        if (TOKEN_PATHS.contains(path) && me == null) return fail("token无效");
        switch (path) {
            case "/api/app/getindexurl":
                return ok(db.get("startad"));
            case "/api/app/about":
                return ok(db.get("about"));
            case "/api/app/login": {
                JsonObject u = first("users", o -> s(o, "mobile").equals(p.get("username")));
                if (u == null) return fail("该手机号未注册");
                if (!s(u, "password").equals(p.get("password"))) return fail("密码错误");
                return ok(session(u));
            }
            case "/api/sms/Send": {
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.matches("1\\d{10}")) return fail("手机号格式不正确");
                String[] parts = {APP_ID, p.getOrDefault("timestamp", ""), p.getOrDefault("nonce", "")};
                Arrays.sort(parts);
                if (!sha1(String.join("", parts)).equals(p.get("signature"))) return fail("签名错误");
                String code = String.valueOf(1000 + random.nextInt(9000));
                codes.put(mobile, code);
                System.out.println("[SMS] " + mobile + ": " + code);
                return ok(null);
            }
            case "/api/app/register": {
                String mobile = p.getOrDefault("email", "");
                if (first("users", o -> s(o, "mobile").equals(mobile)) != null) return fail("该手机号已注册");
                if (!p.getOrDefault("vcode", "").equals(codes.get(mobile))) return fail("验证码错误");
                String pw = p.getOrDefault("pw", "");
                if (pw.isEmpty()) return fail("密码不能为空");
                if (!pw.equals(p.get("pw2"))) return fail("两次输入的密码不一致");
                codes.remove(mobile);
                JsonObject u = db.getAsJsonObject("newuser").deepCopy();
                u.addProperty("id", nextId("users", "id"));
                u.addProperty("mobile", mobile);
                u.addProperty("phone", mobile);
                u.addProperty("password", pw);
                u.addProperty("nickname", p.getOrDefault("nickname", mobile));
                db.getAsJsonArray("users").add(u);
                return ok(session(u));
            }
            case "/api/appmy/getuser": {
                JsonObject d = new JsonObject();
                for (String k : new String[]{"nickname", "phone", "email", "dec", "area"}) d.add(k, me.get(k));
                d.addProperty("areatext", areaText(i(me, "area")));
                return ok(d);
            }
            case "/api/appmy/updatenickname":
                return update(me, p, "nickname", "nickname");
            case "/api/appmy/updatetel":
                return update(me, p, "tel", "phone");
            case "/api/appmy/updateemail":
                return update(me, p, "email", "email");
            case "/api/appmy/updatedec":
                return update(me, p, "dec", "dec");
            case "/api/appmy/updatearea": {
                int area = Integer.parseInt(p.getOrDefault("area", ""));
                if (areaText(area).isEmpty()) return fail("没有找到相关数据");
                me.addProperty("area", area);
                return ok(null);
            }
            case "/api/app/addfeedback": {
                String text = p.getOrDefault("feedback", "").trim();
                if (text.isEmpty()) return fail("反馈内容不能为空");
                JsonObject f = new JsonObject();
                f.add("user_id", me.get("id"));
                f.addProperty("feedback", text);
                f.addProperty("addtime", now());
                db.getAsJsonArray("feedbacks").add(f);
                return ok(null);
            }
            case "/api/appmy/getpraise": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : where("praises", o -> owner(o) == i(me, "id"))) {
                    JsonObject c = o.deepCopy();
                    c.add("pano_name", pano(i(o, "pano_id")).get("pano_name"));
                    list.add(c);
                }
                return ok(page(list, p, "pageIndex"));
            }
            case "/api/appmy/getcomment":
                return ok(page(where("comments", o -> owner(o) == i(me, "id")), p, "pageIndex"));
            case "/api/appmy/listnotice":
                return ok(page(where("notices", o -> i(o, "user_id") == 0 || i(o, "user_id") == i(me, "id")), p, "pageIndex"));
            case "/api/appmy/getnotice": {
                JsonObject n = first("notices", o -> s(o, "notice_id").equals(p.get("noticeid"))
                        && (i(o, "user_id") == 0 || i(o, "user_id") == i(me, "id")));
                return n == null ? fail("没有找到相关数据") : ok(n);
            }
            case "/api/apppano/getpanocomment": {
                String kw = p.getOrDefault("keyword", "");
                return ok(page(where("comments", o -> s(o, "pano_id").equals(p.get("pano_id"))
                        && s(o, "content").contains(kw)), p, "pageIndex"));
            }
            case "/api/apppano/deletecomment": {
                JsonObject c = first("comments", o -> s(o, "comment_id").equals(p.get("id")));
                if (c == null) return fail("没有找到相关数据");
                db.getAsJsonArray("comments").remove(c);
                return ok(null);
            }
            case "/api/appmy/updateavatar": {
                byte[] png;
                try {
                    png = Base64.getMimeDecoder().decode(p.getOrDefault("avatar", ""));
                } catch (IllegalArgumentException e) {
                    png = new byte[0];
                }
                if (png.length == 0) return fail("头像保存失败");
                String at = "/avatar/" + i(me, "id") + "_" + (++uploads) + ".png";
                images.put(at, png);
                me.addProperty("avatar", HOST + at);
                return ok(new JsonPrimitive(HOST + at));
            }
            case "/api/user/userqd": {
                if (LocalDate.now().equals(signed.get(i(me, "id")))) return fail("今天已经签到过了");
                signed.put(i(me, "id"), LocalDate.now());
                me.addProperty("integral", i(me, "integral") + SIGN_POINTS);
                return ok(null);
            }
            case "/api/front/getauthor": {
                JsonObject u = first("users", o -> s(o, "id").equals(p.get("user_id")));
                if (u == null) return fail("没有找到相关数据");
                JsonObject d = new JsonObject();
                d.add("avatar", u.get("avatar"));
                d.add("nickname", u.get("nickname"));
                int see = 0, praise = 0;
                List<JsonObject> works = where("panos", o -> i(o, "user_id") == i(u, "id"));
                for (JsonObject w : works) {
                    see += i(w, "seecount");
                    praise += i(w, "praisecount");
                }
                d.addProperty("panonum", works.size());
                d.addProperty("seecount", see);
                d.addProperty("praisecount", praise);
                return ok(d);
            }
            case "/api/front/getauthorlist": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject u : where("users", o -> first("panos", w -> i(w, "user_id") == i(o, "id")) != null)) {
                    JsonObject a = new JsonObject();
                    a.add("user_id", u.get("id"));
                    a.add("nickname", u.get("nickname"));
                    a.add("avatar", u.get("avatar"));
                    list.add(a);
                }
                return ok(page(list, p, "pageIndex"));
            }
            case "/api/frontpano/searchpano": {
                String user = p.getOrDefault("user_id", ""), tag = p.getOrDefault("tag_id", "");
                boolean known = first("tags", t -> s(t, "value").equals(tag)) != null;
                List<JsonObject> list = where("panos", o -> (user.isEmpty() || s(o, "user_id").equals(user))
                        && (!known || s(o, "tag_id").equals(tag)));
                return ok(listOf(page(views(list), p, "pageIndex")));
            }
            case "/api/frontpano/addpanotask": {
                if (p.getOrDefault("name", "").isEmpty() || p.getOrDefault("contact", "").isEmpty()
                        || p.getOrDefault("address", "").isEmpty())
                    return fail("请填写完整的预约信息");
                JsonObject t = new JsonObject();
                for (String k : new String[]{"name", "content", "user_id", "contact", "address"}) t.addProperty(k, p.get(k));
                t.addProperty("addtime", now());
                db.getAsJsonArray("tasks").add(t);
                return ok(null);
            }
            case "/api/frontpano/searchvideo": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject e : where("videos", o -> true)) {
                    JsonObject v = e.deepCopy();
                    v.addProperty("videoview_url", HOST + "/videoview.aspx?video_id=" + s(v, "video_id"));
                    list.add(v);
                }
                return ok(listOf(page(list, p, "pageIndex")));
            }
            case "/api/frontpano/getindexlist": {
                List<JsonObject> list = views(where("panos", o -> true));
                list.sort((a, b) -> i(b, "seecount") - i(a, "seecount"));
                JsonArray out = new JsonArray();
                list.stream().limit(Integer.parseInt(p.getOrDefault("count", "10"))).forEach(out::add);
                return ok(out);
            }
            case "/api/frontpano/tags":
                return ok(db.get("tags"));
            case "/api/front/indexmaplist": {
                String kw = p.getOrDefault("keyword", "");
                List<JsonObject> list = views(where("panos", o -> s(o, "title").contains(kw) || s(o, "address").contains(kw)));
                if (list.isEmpty()) return fail("没有找到相关数据");
                JsonArray out = new JsonArray();
                list.forEach(out::add);
                return ok(out);
            }
            case "/api/frontarticle/getart": {
                String type = p.getOrDefault("type", "");
                return ok(listOf(page(where("banners", o -> type.isEmpty() || s(o, "type").equals(type)), p, "page")));
            }
            case "/api/frontarticle/getother":
                return ok(db.get("other"));
            case "/api/frontbbs/getbbslist":
                return ok(listOf(page(where("posts", o -> true), p, "pageIndex")));
            case "/geocoder": {
                String[] ll = p.getOrDefault("location", "").split(",");
                JsonObject out = new JsonObject();
                if (ll.length != 2) {
                    out.addProperty("status", "INVALID_PARAMETERS");
                    return out;
                }
                // The reply names only the seeded city nearest by squared latitude and longitude
                // difference, and no ak key is checked; Baidu's geocoder needs a key and returns
                // the full address, with province, district, street and a formatted address.
                double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim()), best = Double.MAX_VALUE;
                String city = "";
                for (JsonObject c : where("cities", o -> true)) {
                    double d = Math.pow(c.get("lat").getAsDouble() - lat, 2) + Math.pow(c.get("lng").getAsDouble() - lng, 2);
                    if (d < best) {
                        best = d;
                        city = s(c, "name");
                    }
                }
                JsonObject comp = new JsonObject(), result = new JsonObject();
                comp.addProperty("city", city);
                result.add("addressComponent", comp);
                out.addProperty("status", "OK");
                out.add("result", result);
                return out;
            }
            case "/ccb-enc-server/getUrl":
                return "https://photo.bank-link.example/ccb/index.html?userId=" + p.getOrDefault("userId", "")
                        + "&ts=" + System.currentTimeMillis();
            default:
                return null;
        }
    }

    // ---- helpers ----

    private JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 100);
        o.addProperty("msg", "成功");
        o.add("data", data);
        return o;
    }

    private JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 101);
        o.addProperty("msg", msg);
        o.add("data", null);
        return o;
    }

    private JsonObject session(JsonObject u) {
        StringBuilder token = new StringBuilder();
        for (int k = 0; k < 32; k++) token.append(Integer.toHexString(random.nextInt(16)));
        tokens.put(token.toString(), new Object[]{u, System.currentTimeMillis() + EXPIRES_IN * 1000L});
        JsonObject d = new JsonObject();
        d.addProperty("access_token", token.toString());
        d.addProperty("expires_in", EXPIRES_IN);
        for (String k : new String[]{"nickname", "avatar", "id", "status", "isads", "isadz", "integral"}) d.add(k, u.get(k));
        d.addProperty("panonum", where("panos", o -> i(o, "user_id") == i(u, "id")).size());
        return d;
    }

    private JsonObject userByToken(String token) {
        Object[] t = token == null ? null : tokens.get(token);
        if (t == null) return null;
        if ((Long) t[1] < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        return (JsonObject) t[0];
    }

    private JsonObject update(JsonObject me, Map<String, String> p, String param, String field) {
        String v = p.getOrDefault(param, "").trim();
        if (v.isEmpty()) return fail("内容不能为空");
        me.addProperty(field, v);
        return ok(null);
    }

    private String areaText(int area) {
        for (JsonObject c : where("cities", o -> true)) {
            JsonElement name = c.getAsJsonObject("areas").get(String.valueOf(area));
            if (name != null)
                return (s(c, "province").equals(s(c, "name")) ? "" : s(c, "province")) + s(c, "name") + name.getAsString();
        }
        return "";
    }

    private JsonObject pano(int id) {
        return first("panos", o -> i(o, "pano_id") == id);
    }

    private int owner(JsonObject praiseOrComment) {
        JsonObject pano = pano(i(praiseOrComment, "pano_id"));
        return pano == null ? -1 : i(pano, "user_id");
    }

    private List<JsonObject> views(List<JsonObject> panos) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : panos) {
            JsonObject v = e.deepCopy();
            v.addProperty("panoview_url", HOST + "/panoview.aspx?pano_id=" + s(v, "pano_id"));
            out.add(v);
        }
        return out;
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) if (f.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject first(String table, Predicate<JsonObject> f) {
        List<JsonObject> l = where(table, f);
        return l.isEmpty() ? null : l.get(0);
    }

    private int nextId(String table, String key) {
        int max = 0;
        for (JsonObject o : where(table, o -> true)) max = Math.max(max, i(o, key));
        return max + 1;
    }

    private JsonArray page(List<? extends JsonElement> all, Map<String, String> p, String indexKey) {
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        int index = Math.max(1, Integer.parseInt(p.getOrDefault(indexKey, "1")));
        JsonArray out = new JsonArray();
        for (int k = (index - 1) * size; k < Math.min(all.size(), index * size); k++) out.add(all.get(k));
        return out;
    }

    private JsonObject listOf(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject o, String k) {
        return o.get(k).getAsInt();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String sha1(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // The body arrives as bytes read as ISO-8859-1; raw (unencoded) UTF-8 in it is taken back as UTF-8.
    private static void parse(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : new String(raw.getBytes(ISO_8859_1), UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color((path.hashCode() & 0x7f7f7f) | 0x404040));
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
