// Stand-in for the app's backend (UrlUtils.DOMAIN_NAME, which cannot be had here): a small working
// replacement, written from the app's callers (the models, ParsingUtils, the screens). It keeps users,
// sessions, phone codes, gifts with code pools, messages, orders and records in memory, seeded from the
// data in stubs/server/data, and serves that folder's images and the APKs android-prepare.sh builds
// into target/stub-apks. Run it from the project's folder: StubServer <port>, or StubServer.start(0).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final String DATA = "stubs/server/data/", APKS = "target/stub-apks/";
    /** The fixed string PayCenterActivity appends to orderInfo before its md5 check, used as it stands. */
    static final String ORDER_KEY = "Jl5RMy5UVVsnWSJWX1VAXlFSWCErI1EtJUQsJl9fVSg=";

    private final HttpServer http;
    private final List<JSONObject> games, gifts, users = new ArrayList<>();
    private final JSONObject index, update, service;
    private final String messages;
    private final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastUserId, lastOrder;

    /** Starts the server on 127.0.0.1 at the port (0 = a free one). */
    public static StubServer start(int port) throws Exception {
        return new StubServer(port);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("mgw.domain=" + server.domain());
    }

    private StubServer(int port) throws Exception {
        games = list(new JSONArray(read("games.json")));
        gifts = list(new JSONArray(read("gifts.json")));
        index = new JSONObject(read("index.json"));
        update = new JSONObject(read("update.json"));
        service = new JSONObject(read("service.json"));
        messages = read("messages.json");
        for (JSONObject u : list(new JSONArray(read("users.json")))) addUser(u);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's mgw.domain setting. */
    public String domain() {
        return "http://127.0.0.1:" + port();
    }

    /** The last code issued for the phone and not used yet (no SMS is sent), or null. */
    public synchronized String phoneCode(String phone) {
        return codes.get(phone);
    }

    /** The live state of a user (password, phone, balance, messages with is_read, gifts...), or null. */
    public synchronized JSONObject account(String account) {
        return find(users, "account", account);
    }

    /** What the payment provider's notification would do: the order is paid, the balance credited. */
    public synchronized void paid(String outTradeNo) throws Exception {
        JSONObject order = orders.remove(outTradeNo), u = find(users, "id", order.getString("user_id"));
        u.put("balance", new BigDecimal(u.getString("balance")).add(new BigDecimal(order.getString("price"))).toPlainString());
        u.getJSONArray("deposits").put(new JSONObject().put("pay_amount", order.getString("price"))
                .put("create_time", "" + System.currentTimeMillis() / 1000));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = new HashMap<>();
            for (String kv : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
                String[] p = kv.split("=", 2);
                q.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
            }
            String s = q.getOrDefault("s", "").replaceFirst("^/", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (!path.endsWith(".php")) {
                file(ex, path);
            } else if (s.equals("User/register_agreement")) {
                send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(Paths.get(DATA + "agreement.html")));
            } else if (s.equals("User/user_letter_detail")) {
                send(ex, 200, "text/html; charset=utf-8", message(q.get("account"), q.get("message_id")).getBytes(UTF_8));
            } else {
                JSONObject r = new JSONObject();
                try {
                    Object data;
                    synchronized (this) {
                        data = route(s, form(ex.getRequestHeaders().getFirst("Content-Type"), body), body);
                    }
                    r.put("status", 1).put("msg", "ok").put("data", data);
                } catch (Fail e) {
                    r.put("status", 0).put("msg", e.getMessage()).put("data", "");
                } catch (Exception e) {
                    r.put("status", 0).put("msg", "请求数据不正确").put("data", "");
                }
                send(ex, 200, "application/json; charset=utf-8", r.toString().getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private Object route(String s, JSONObject f, byte[] body) throws Exception {
        switch (s) {
            case "Index/index": {
                JSONObject r = new JSONObject(index.toString());
                for (String key : new String[]{"recommended", "new", "hot"}) {
                    JSONArray ids = index.getJSONArray(key), a = new JSONArray();
                    for (int i = 0; i < ids.length(); i++) a.put(find(games, "id", ids.getString(i)));
                    r.put(key, a);
                }
                return r.put("area_game", new JSONArray(filter(games, g -> g.optString("type").equals("1"))))
                        .put("online_game", new JSONArray(filter(games, g -> g.optString("type").equals("2"))));
            }
            case "Index/welcome":
                return index.getJSONArray("welcome");
            case "Base/version":
                return new JSONObject(update.toString()).put("updateurl", domain() + update.getString("updateurl"));
            case "User/login": {
                JSONObject u = find(users, "account", f.optString("account"));
                String pw = aes(f.optString("password"), "YOUR_AES_KEY_16B");
                vcode(f, f.optString("account"), pw);
                need(u != null && u.getString("password").equals(pw), "账号或密码错误");
                return session(u);
            }
            case "User/reg": {
                String name = f.optString("username"), pw = aes(f.optString("password"), "YOUR_AES_KEY");
                need(name.matches("[A-Za-z0-9]{6,15}") && !pw.isEmpty(), "用户名或密码格式不正确");
                need(find(users, "account", name) == null, "该用户名已被注册");
                boolean byPhone = f.optString("reg_type").equals("2");
                if (byPhone) useCode(name, f.optString("phone_code"));
                return session(addUser(new JSONObject().put("id", "" + (lastUserId + 1)).put("account", name)
                        .put("password", pw).put("phone", byPhone ? name : "").put("real_name", f.optString("realname"))
                        .put("idcard", f.optString("idcard")).put("balance", "0")
                        .put("bind", new JSONArray()).put("deposits", new JSONArray())));
            }
            case "Base/telsvcode": {
                String phone = f.optString("phone");
                if (f.has("account")) {
                    JSONObject u = find(users, "account", f.optString("account"));
                    need(u != null && u.getString("phone").equals(phone), "该手机号不是此账号绑定的手机号");
                } else {
                    need(find(users, "account", phone) == null && find(users, "phone", phone) == null, "该手机号已被注册");
                }
                return issue(phone);
            }
            case "Base/is_bind_phone":
                need(find(users, "phone", f.optString("phone")) == null, "该手机号已被绑定");
                return issue(f.optString("phone"));
            case "UserCenter/bind_phone": {
                JSONObject u = login(f);
                String pw = aes(f.optString("password"), "AES_KEY_PLACEHOLDER"), phone = f.optString("phone");
                vcode(f, pw, phone, f.optString("phone_code"));
                need(u.getString("password").equals(pw), "密码错误");
                need(find(users, "phone", phone) == null, "该手机号已被绑定");
                useCode(phone, f.optString("phone_code"));
                u.put("phone", phone);
                return "";
            }
            case "User/service":
                return service;
            case "User/forget_change_password": {
                JSONObject u = find(users, "account", f.optString("account"));
                String pw = aes(f.optString("password"), "YOUR_AES_KEY_16B"), phone = f.optString("phone");
                vcode(f, f.optString("account"), phone, f.optString("phonecode"), pw);
                need(u != null && u.getString("phone").equals(phone), "该手机号不是此账号绑定的手机号");
                useCode(phone, f.optString("phonecode"));
                u.put("password", pw);
                return "";
            }
            case "Index/search_by_keyword":
                return page(filter(games, g -> g.getString("game_name").contains(f.optString("keyword"))), f, "p", "size");
            case "Game/classify":
                return page(filter(games, g -> g.getString("type").equals(f.optString("type"))), f, "p", "size");
            case "Game/detail": {
                JSONObject g = find(games, "id", f.optString("game_id"));
                need(g != null, "游戏不存在");
                return new JSONObject().put("game_detail", g).put("game_images", g.getJSONArray("game_images"));
            }
            case "Gift/search_list": {
                JSONObject u = find(users, "id", f.optString("user_id"));
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject g : filter(gifts, g -> g.getString("game_id").equals(f.optString("game_id")))) list.add(gift(g, u));
                return new JSONObject().put("list", page(list, f, "page", "page_size"));
            }
            case "Gift/detail": {
                JSONObject g = find(gifts, "id", f.optString("gift_id"));
                need(g != null, "礼包不存在");
                return gift(g, find(users, "id", f.optString("user_id")));
            }
            case "UserCenter/gift_receive": {
                JSONObject u = login(f), g = find(gifts, "id", f.optString("gift_id"));
                need(g != null, "礼包不存在");
                need(!u.getJSONObject("gifts").has(g.getString("id")), "您已领取过该礼包");
                need(g.getJSONArray("codes").length() > 0, "礼包已领完");
                String code = (String) g.getJSONArray("codes").remove(0);
                u.getJSONObject("gifts").put(g.getString("id"), code);
                return new JSONObject().put("gift_code", code);
            }
            case "UserCenter/user_message_letter":
                return page(list(login(f).getJSONArray("messages")), f, "p", "size");
            case "UserCenter/user_letter_del": {
                JSONArray m = login(f).getJSONArray("messages");
                for (int i = 0; i < m.length(); i++) {
                    if (m.getJSONObject(i).getString("id").equals(f.optString("message_id"))) {
                        m.remove(i);
                        return new JSONArray();
                    }
                }
                throw new Fail("消息不存在");
            }
            case "UserCenter/user_center": {
                JSONObject u = login(f);
                String phone = u.getString("phone"), idcard = u.getString("idcard");
                return new JSONObject().put("id", u.getString("id")).put("account", u.getString("account"))
                        .put("nickname", u.getString("account")).put("balance", u.getString("balance")).put("points", "0")
                        .put("phone", phone).put("bind_phone", "" + !phone.isEmpty()).put("my_phone", phone)
                        .put("is_person", "" + !idcard.isEmpty()).put("real_name", u.getString("real_name"))
                        .put("idcard", idcard.length() > 7 ? idcard.substring(0, 3) + "*".repeat(idcard.length() - 7)
                                + idcard.substring(idcard.length() - 4) : idcard);
            }
            case "UserCenter/bind_balance": {
                JSONArray r = new JSONArray();
                for (JSONObject b : list(login(f).getJSONArray("bind"))) {
                    JSONObject g = find(games, "id", b.getString("game_id"));
                    r.put(new JSONObject().put("game_name", g.getString("game_name"))
                            .put("bind_balance", b.getString("bind_balance")).put("icon", g.getString("icon")));
                }
                return r;
            }
            case "UserCenter/update_pwd": {
                JSONObject u = login(f);
                String old = aes(f.optString("old_password"), "AES_KEY_PLACEHOLDER");
                String pw = aes(f.optString("new_password"), "AES_KEY_PLACEHOLDER");
                vcode(f, old, pw);
                need(u.getString("password").equals(old), "原密码错误");
                need(!pw.isEmpty(), "新密码不能为空");
                u.put("password", pw);
                return "";
            }
            case "UserCenter/user_person": {
                JSONObject u = login(f);
                String idcard = aes(f.optString("idcard"), "YOUR_AES_KEY_16B");
                need(!f.optString("real_name").isEmpty() && !idcard.isEmpty(), "请填写姓名和身份证号");
                u.put("real_name", f.optString("real_name")).put("idcard", idcard);
                return "";
            }
            case "Pay/alipay_pay.html": {
                JSONObject o = new JSONObject(new String(Base64.getDecoder().decode(new String(body, UTF_8).trim()), UTF_8));
                TreeMap<String, String> signed = new TreeMap<>();
                Object sign = o.remove("md5_sign");
                o.keys().forEachRemaining(key -> signed.put(key, o.optString(key)));
                need(md5(String.join("", signed.values()) + "YOUR_SIGN_KEY").equals(sign), "签名错误");
                need(o.optString("game_appid").equals("YOUR_GAME_APPID"), "应用不存在");
                need(find(users, "id", o.optString("user_id")) != null, "用户不存在");
                String price = o.optString("price"), no = "MGW" + System.currentTimeMillis() + (++lastOrder);
                need(price.matches("[1-9][0-9]{0,5}"), "充值金额不正确");
                orders.put(no, new JSONObject().put("user_id", o.getString("user_id")).put("price", price));
                String info = base64("out_trade_no=" + no + "&subject=" + o.optString("title") + "&body="
                        + o.optString("body") + "&total_amount=" + price + "&user_id=" + o.getString("user_id"));
                return base64(new JSONObject().put("orderInfo", info).put("md5_sign", md5(info + ORDER_KEY))
                        .put("out_trade_no", no).toString());
            }
            case "Pay/user_deposit_record": {
                List<JSONObject> records = list(login(f).getJSONArray("deposits"));
                Collections.reverse(records);
                return page(records, f, "p", "size");
            }
            case "Down/is_update": {
                JSONObject have = new JSONObject(f.optString("packageName", "{}"));
                return page(filter(games, g -> have.has(g.getString("apk_pck_name")) && g.getInt("version_num")
                        > have.getInt(g.getString("apk_pck_name"))), f, "p", "size");
            }
        }
        throw new Fail("接口不存在");
    }

    /** MESSAGE_DETAILS, opened by the web view: the message as a page; it is now read. */
    private synchronized String message(String account, String id) throws Exception {
        JSONObject u = find(users, "account", account), m = u == null ? null : find(list(u.getJSONArray("messages")), "id", id);
        if (m == null) return "<html><head><meta charset=\"utf-8\"></head><body><p>消息不存在</p></body></html>";
        m.put("is_read", 1);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.getLong("create_time") * 1000));
        return "<html><head><meta charset=\"utf-8\"><title>" + m.getString("title") + "</title></head><body><h3>"
                + m.getString("title") + "</h3><p>" + time + "</p><p>" + m.getString("send_content") + "</p></body></html>";
    }

    /** Images from the data folder at their paths; APKs from target/stub-apks by file name. Range gives 206. */
    private void file(HttpExchange ex, String path) throws IOException {
        boolean apk = path.endsWith(".apk");
        Path p = apk ? Paths.get(APKS, Paths.get(path).getFileName().toString()) : Paths.get(DATA + path);
        if (path.contains("..") || !Files.isRegularFile(p)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] b = Files.readAllBytes(p);
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-.*") ? Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1")) : 0;
        from = Math.min(from, b.length);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from > 0) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
        send(ex, from > 0 ? 206 : 200, apk ? "application/vnd.android.package-archive" : "image/png", Arrays.copyOfRange(b, from, b.length));
    }

    private JSONObject addUser(JSONObject u) throws Exception {
        u.put("messages", new JSONArray(messages)).put("gifts", new JSONObject());
        lastUserId = Math.max(lastUserId, u.getInt("id"));
        users.add(u);
        return u;
    }

    private JSONObject session(JSONObject u) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.getString("id"));
        return new JSONObject().put("user_id", u.getString("id")).put("login_sign", token).put("account", u.getString("account"));
    }

    /** The user of the request's id + token (a login_sign this server issued). */
    private JSONObject login(JSONObject f) {
        need(f.optString("id").equals(tokens.get(f.optString("token"))), "登录已失效，请重新登录");
        return find(users, "id", f.optString("id"));
    }

    private JSONObject gift(JSONObject g, JSONObject u) throws Exception {
        JSONObject r = new JSONObject(g.toString());
        String code = u == null ? "" : u.getJSONObject("gifts").optString(g.getString("id"));
        JSONObject game = find(games, "id", g.getString("game_id"));
        r.remove("codes");
        return r.put("gift_id", g.getString("id")).put("gift_code_num", "" + g.getJSONArray("codes").length())
                .put("game_name", game.getString("game_name")).put("game_icon", game.getString("icon"))
                .put("gift_receive_status", code.isEmpty() ? "0" : "1").put("gift_receive_code", code);
    }

    private String issue(String phone) {
        need(phone.matches("1[0-9]{10}"), "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub-server] 验证码 " + phone + ": " + code);
        return "";
    }

    private void useCode(String phone, String code) {
        need(!code.isEmpty() && code.equals(codes.get(phone)), "验证码错误");
        codes.remove(phone);
    }

    /** vcode = md5(plain values sorted by String.compareTo, joined, + YOUR_MD5_KEY). */
    private static void vcode(JSONObject f, String... plain) throws Exception {
        String[] v = plain.clone();
        Arrays.sort(v);
        need(md5(String.join("", v) + "YOUR_MD5_KEY").equals(f.optString("vcode")), "校验失败");
    }

    /** AES/ECB/PKCS5Padding, key = the key string's UTF-8 bytes in 16 bytes (zero-padded, extra dropped). */
    private static String aes(String text, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF_8), 16), "AES"));
        return new String(c.doFinal(Base64.getDecoder().decode(text)), UTF_8);
    }

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
    }

    private static String base64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(UTF_8));
    }

    /** The text parts of a multipart body (form-data or mixed, empty names too). */
    private static JSONObject form(String type, byte[] body) throws Exception {
        JSONObject f = new JSONObject();
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return f;
        String boundary = "--" + type.substring(b + 9).split(";")[0].replace("\"", "");
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(part);
            if (h < 0 || !m.find() || m.start() > h) continue;
            String v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            f.put(m.group(1), new String(v.getBytes(ISO_8859_1), UTF_8));
        }
        return f;
    }

    private static JSONArray page(List<JSONObject> all, JSONObject f, String p, String size) {
        int n = num(f.optString(size), 20), from = (Math.max(num(f.optString(p), 1), 1) - 1) * n;
        JSONArray r = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + n); i++) r.put(all.get(i));
        return r;
    }

    private static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> r = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) r.add(a.optJSONObject(i));
        return r;
    }

    private static List<JSONObject> filter(List<JSONObject> all, Check c) throws Exception {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject o : all) if (c.test(o)) r.add(o);
        return r;
    }

    private static JSONObject find(List<JSONObject> all, String key, String value) {
        for (JSONObject o : all) if (o.optString(key).equals(value)) return o;
        return null;
    }

    private static void need(boolean ok, String msg) {
        if (!ok) throw new Fail(msg);
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(DATA + name)), UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    interface Check {
        boolean test(JSONObject o) throws Exception;
    }

    /** A refusal: status 0 with this user-facing msg. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }
}
