// Replaces the app's API server: answers the endpoints of com.wellenor.base.api.* from /server/data.json, in-process.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Answers the app's endpoints with an in-process HTTP server on a free loopback port, using the
 * bundled /server/data.json and state kept in memory for one run. serve picks the registered route
 * whose lowercased name is the longest prefix of the path. parse merges query, form, JSON and
 * multipart fields into one Req. The handler's result, or the Fail it throws, becomes resultCode,
 * msg and response, and each "{base}" is replaced by this server's own address. Paths with no
 * route get generated images, tones, a one-page PDF or a plain page. Tokens, orders, uploads and
 * user state last only as long as the object.
 */
public class ApiServer {

    private static final String OK = "0000", RELOGIN = "1005", FAIL = "1001";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final JsonObject data;
    private final JsonArray users;
    private HttpServer http;
    private final String base;

    // State kept while the server runs.
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> randomCodes = new HashMap<>();
    private final Map<Integer, State> states = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, String> authCodes = new HashMap<>();
    private final Map<Integer, String> pushRegs = new HashMap<>();
    private final List<byte[]> uploads = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, Integer> qrLogins = new HashMap<>();
    private final List<String> loggedActions = new ArrayList<>();
    private final Random random = new Random();
    private int nextBagId = 1, nextOrderId = 1;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A failure answer: resultCode other than "0000" and a message. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Per-user state. */
    static class State {
        final List<Integer> subscribed = new ArrayList<>();
        final List<JsonObject> bags = new ArrayList<>();
        final LinkedHashMap<Integer, List<Integer>> albumCollects = new LinkedHashMap<>();
        final Set<Integer> readMessages = new HashSet<>();
        final TreeSet<String> signDays = new TreeSet<>();
        final Map<Integer, TreeSet<String>> courseSigns = new HashMap<>();
        final Set<Long> readBlocks = new HashSet<>();
        final Set<Integer> sharedAlbums = new HashSet<>();
        final Set<Integer> courses = new HashSet<>();
        final Set<String> usedExchange = new HashSet<>();
        int circle = -1, jumpTimes;
    }

    /** One request: query, form and multipart fields together. */
    static class Req {
        final HttpExchange ex;
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(HttpExchange ex, String path) {
            this.ex = ex;
            this.path = path;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean has(String k) {
            return p.containsKey(k);
        }

        List<Integer> ids(String k) {
            List<Integer> out = new ArrayList<>();
            for (String x : s(k).split("[,\\s]+")) {
                try {
                    out.add(Integer.parseInt(x));
                } catch (NumberFormatException ignored) {
                }
            }
            return out;
        }

        String header(String k) {
            String v = ex.getRequestHeaders().getFirst(k);
            return v == null ? "" : v;
        }
    }

    private ApiServer() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/server/data.json")) {
            if (in == null) {
                throw new IOException("/server/data.json is not on the class path");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        users = data.getAsJsonArray("users");
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        base = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/";
        routes();
        http.createContext("/", this::serve);
    }

    public static ApiServer start() {
        try {
            ApiServer server = new ApiServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public String url() {
        return base;
    }

    /** The action codes of the event logs received (analytics_log), oldest first. */
    public synchronized List<String> loggedActions() {
        return new ArrayList<>(loggedActions);
    }

    /** The SMS a phone received: the last code issued for it (type 1 register, 2 reset). */
    public String sentCode(int type, String phone) {
        return randomCodes.get(type + ":" + phone);
    }

    /** The push registration ("reg id/platform") a device sent for a user, or null. */
    public synchronized String pushRegistration(int userId) {
        return pushRegs.get(userId);
    }

    /** The feedback stored last: uid, content, contact, model and whether a picture came with it. */
    public JsonObject lastFeedback() {
        return feedbacks.isEmpty() ? null : feedbacks.get(feedbacks.size() - 1);
    }

    public void stop() {
        http.stop(0);
    }

    /** A dead server: off its address (connections refused) while down, back on the same address after. */
    public synchronized void setDown(boolean down) throws IOException {
        if (down) {
            http.stop(0);
        } else {
            int port = Integer.parseInt(base.replaceAll(".*:(\\d+)/$", "$1"));
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.createContext("/", this::serve);
            http.start();
        }
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // start, config
        on("welcome_get", r -> data.get("welcome"));
        on("config_get", r -> data.get("config"));
        on("version_get", r -> data.get("version"));
        on("now_popwin", r -> obj("popwin", data.get("popwin")));
        on("user_renewdevice", r -> {
            JsonObject u = needUser(r);
            devices.put(r.header("imei"), u.get("id").getAsString());
            return null;
        });
        on("collection_upgrade", r -> null);
        on("config_statlog", r -> null);
        on("analytics_log", r -> {
            // log_data: the JSON batch, AES/ECB with the first 16 hex digits of MD5(product_id) as key.
            javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    md5(r.s("product_id")).substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
            String batch;
            try {
                batch = new String(aes.doFinal(java.util.Base64.getMimeDecoder().decode(r.s("log_data"))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new Fail(FAIL, "日志无法解密");
            }
            synchronized (this) {
                for (JsonElement e : JsonParser.parseString(batch).getAsJsonArray()) {
                    loggedActions.add(str(e.getAsJsonObject(), "action_code"));
                }
            }
            return null;
        });
        on("pushlog_reguser", r -> {
            pushRegs.put(r.i("user_id"), r.s("reg_id") + "/" + r.s("platform"));
            return null;
        });
        on("courseaudioplay_play", r -> null);
        on("im_silence", r -> null);
        on("bar_addpostviewcount", r -> null);
        on("bar_updatepostshare", r -> {
            for (JsonElement e : data.getAsJsonArray("posts")) {
                JsonObject post = e.getAsJsonObject().getAsJsonObject("normal_post");
                if (post != null && num(post, "post_id") == r.i("pid")) {
                    post.addProperty("share", num(post, "share") + 1);
                    return obj("share", post.get("share"));
                }
            }
            throw new Fail(FAIL, "帖子不存在");
        });

        // users
        on("user_login", r -> {
            JsonObject u = find(users, "phone", r.s("phone"));
            if (u == null) {
                throw new Fail("1002", "用户不存在");
            }
            if (!passwordMatches(str(u, "password"), r.s("password"))) {
                throw new Fail("1003", "密码错误");
            }
            return login(u, r);
        });
        on("user_snslogin", r -> {
            if (r.s("sns_uuid").isEmpty()) {
                throw new Fail(FAIL, "登录失败");
            }
            JsonObject u = find(users, "uuid", r.s("sns_uuid"));
            if (u == null) {
                u = newUser("", r.s("nickname"));
                u.addProperty("uuid", r.s("sns_uuid"));
                u.addProperty("gender", r.i("gender"));
                u.addProperty("type", r.i("type"));
            }
            return login(u, r);
        });
        on("user_getrandomcode", r -> {
            String phone = r.s("phone");
            boolean exists = find(users, "phone", phone) != null;
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(FAIL, "手机号格式错误");
            }
            if (r.i("type") == 1 && exists) {
                throw new Fail("1004", "该手机号已注册");
            }
            if (r.i("type") == 2 && !exists) {
                throw new Fail("1002", "用户不存在");
            }
            String code = String.valueOf(1000 + random.nextInt(9000));
            randomCodes.put(r.i("type") + ":" + phone, code);
            return code;
        });
        on("user_register", r -> {
            checkCode(r, 1);
            if (find(users, "phone", r.s("phone")) != null) {
                throw new Fail("1004", "该手机号已注册");
            }
            JsonObject u = newUser(r.s("phone"), "");
            u.addProperty("password", r.s("password"));
            return login(u, r);
        });
        on("user_resetpassword", r -> {
            checkCode(r, 2);
            JsonObject u = find(users, "phone", r.s("phone"));
            if (u == null) {
                throw new Fail("1002", "用户不存在");
            }
            u.addProperty("password", r.s("password"));
            return login(u, r);
        });
        on("user_provincelist", r -> data.get("provinces"));
        on("user_grade2list", r -> grades(r, "grades2"));
        on("user_grade3list", r -> grades(r, "grades3"));
        on("user_update", r -> userOut(update(needUser(r), r)));
        on("user_updateavatar", r -> {
            JsonObject u = needUser(r);
            byte[] file = r.files.get("avatar");
            if (file == null) {
                throw new Fail(FAIL, "没有图片");
            }
            u.addProperty("avatar", upload(file));
            return obj("url", u.get("avatar"));
        });
        on("user_circlelist", r -> {
            State st = state(needUser(r));
            JsonArray out = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("circles")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("using", num(c, "id") == st.circle ? 1 : 0);
                out.add(c);
            }
            return out;
        });
        on("user_setcircle", r -> {
            State st = state(needUser(r));
            int aid = r.i("aid");
            if (aid != -1 && find(data.getAsJsonArray("circles"), "id", aid) == null) {
                throw new Fail(FAIL, "头像框不存在");
            }
            st.circle = aid;
            return null;
        });
        on("user_getcircle", r -> {
            JsonObject c = find(data.getAsJsonArray("circles"), "id", state(needUser(r)).circle);
            return c == null ? "" : str(c, "circle");
        });
        on("user_info", r -> {
            JsonObject u = user(r);
            if (u == null) {
                throw new Fail(RELOGIN, "请重新登录");
            }
            return obj("user", userOut(u), "is_sandbox", u.has("is_sandbox") ? num(u, "is_sandbox") : 0);
        });
        on("bar_checkuser", r -> userOut(needUser(r)));
        on("user_checkalldevice", r -> {
            JsonObject u = user(r);
            String owner = devices.get(r.header("imei"));
            boolean other = owner != null && (u == null || !owner.equals(u.get("id").getAsString()));
            return obj("is_exist", other ? 1 : 0);
        });
        on("user_vipinfo", r -> {
            JsonObject u = needUser(r);
            return obj("user_id", str(u, "id"), "avatar", u.get("avatar"), "is_vip", u.get("is_vip"),
                    "vip_expired", u.get("vip_expired"));
        });

        // Now tab
        on("now_indexbanner", r -> banners("now"));
        on("now_smallbanner", r -> banners("now").get(0));
        on("now_shortcutv7", r -> data.get("shortcuts"));
        on("now_getsignsum", r -> signSum(state(user(r))));
        on("now_signin", r -> {
            State st = state(needUser(r));
            st.signDays.add(today());
            return signSum(st);
        });
        on("now_getsignslogan", r -> slogan());
        on("now_weekaudios", r -> weekAudios(r));
        on("now_unitlistv7", r -> obj("unitList", units(r)));

        // Discover, albums, search, audios
        on("discover_banner", r -> banners("discover"));
        on("discover_index", r -> {
            JsonArray out = new JsonArray();
            int preview = num(data, "discover_preview");
            for (JsonElement e : data.getAsJsonArray("columns")) {
                JsonObject c = e.getAsJsonObject();
                JsonArray wares = wares(c.getAsJsonArray("items"));
                out.add(obj("id", c.get("id"), "title", c.get("title"), "icon", c.get("icon"),
                        "isRectangle", c.get("isRectangle"), "rank_top", c.get("rank_top"),
                        "wareList", slice(wares, 0, preview)));
            }
            return out;
        });
        on("discover_column", r -> {
            JsonObject c = must(data.getAsJsonArray("columns"), "id", r.i("column_id"), "栏目不存在");
            JsonObject page = page(wares(c.getAsJsonArray("items")), r);
            return obj("wareList", page.get("list"));
        });
        on("discover_album", r -> {
            JsonObject a = must(data.getAsJsonArray("albums"), "id", r.i("album_id"), "专辑不存在");
            State st = state(user(r));
            JsonArray audios = albumAudios(num(a, "id"), st);
            JsonObject out = page(audios, r);
            out.add("album", album(a, st));
            out.add("tryAudio", num(a, "is_rechargeable") == 1 && audios.size() > 0 ? audios.get(0) : null);
            return out;
        });
        on("discover_material", r -> {
            JsonObject m = must(data.getAsJsonArray("materials"), "id", r.i("material_id"), "资料不存在").deepCopy();
            JsonArray details = m.remove("detaillist").getAsJsonArray().deepCopy();
            // A free material is open to everyone; a priced one stays unpaid.
            m.addProperty("is_paid", Double.parseDouble(str(m, "price")) == 0 ? 1 : 0);
            if (num(m, "is_paid") != 1) {
                for (JsonElement d : details) {
                    d.getAsJsonObject().addProperty("url", "");
                }
            }
            return obj("material", m, "detaillist", details);
        });
        on("discover_assess", r -> {
            JsonObject a = must(data.getAsJsonArray("assess"), "assess_id", r.i("assess_id"), "测评不存在");
            return obj("assess_id", a.get("assess_id"), "assess_url", a.get("assess_url"),
                    "store_url", goodsUrl(num(a, "num_iid")));
        });
        on("youzan_myassess", r -> {
            JsonObject a = must(data.getAsJsonArray("assess"), "num_iid", r.i("num_iid"), "测评不存在");
            // Not bought: no assess url.
            return obj("assess_id", a.get("assess_id"), "store_url", goodsUrl(num(a, "num_iid")));
        });
        on("user_shareforbatch", r -> {
            JsonObject a = must(data.getAsJsonArray("albums"), "id", r.i("album_id"), "专辑不存在");
            state(needUser(r)).sharedAlbums.add(num(a, "id"));
            return null;
        });
        on("search_hot", r -> data.get("hot_words"));
        on("search_key", r -> {
            String word = r.s("word");
            JsonArray audios = new JsonArray(), albums = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("audios")) {
                if (!word.isEmpty() && str(e.getAsJsonObject(), "name").contains(word)) {
                    audios.add(obj("id", e.getAsJsonObject().get("id"), "name", e.getAsJsonObject().get("name")));
                }
            }
            for (JsonElement e : data.getAsJsonArray("albums")) {
                if (!word.isEmpty() && str(e.getAsJsonObject(), "name").contains(word)) {
                    albums.add(obj("id", e.getAsJsonObject().get("id"), "name", e.getAsJsonObject().get("name")));
                }
            }
            return obj("audio_list", audios, "album_list", albums);
        });
        on("audio_get", r -> audio(must(data.getAsJsonArray("audios"), "id", audioId(r), "声音不存在"), state(user(r))));
        on("audio_ad", r -> data.get("audio_ad"));
        on("audio_relatealbums", r -> {
            JsonObject au = must(data.getAsJsonArray("audios"), "id", r.i("audio_id"), "声音不存在");
            JsonArray out = new JsonArray();
            out.add(album(find(data.getAsJsonArray("albums"), "id", num(au, "album_id")), state(user(r))));
            // an audio that also stands in other albums ("also_in")
            for (JsonElement id : au.has("also_in") ? au.getAsJsonArray("also_in") : new JsonArray()) {
                out.add(album(find(data.getAsJsonArray("albums"), "id", id.getAsInt()), state(user(r))));
            }
            return obj("albumList", out);
        });
        on("audio_uploadamr", r -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                throw new Fail(FAIL, "没有文件");
            }
            JsonArray urls = new JsonArray();
            urls.add(upload(file));
            return obj("data", obj("urls", urls, "urlsHttps", urls));
        });
        on("bar_uploadsubmitpic", r -> {
            byte[] file = r.files.get("myFileName");
            if (file == null) {
                throw new Fail(FAIL, "没有图片");
            }
            String url = upload(file);
            JsonArray urls = new JsonArray();
            urls.add(url);
            urls.add(url);
            return obj("urls", urls);
        });

        // collections
        on("collection_showbaglist", r -> {
            State st = state(needUser(r));
            bag(st, -1, true); // every user has the default bag
            return bagList(st);
        });
        on("collection_createbag", r -> {
            State st = state(needUser(r));
            if (r.s("name").isEmpty()) {
                throw new Fail(FAIL, "名称不能为空");
            }
            JsonObject bag = obj("id", nextBagId++, "name", r.s("name"), "color", r.s("color"), "type", 0);
            bag.add("audios", new JsonArray());
            st.bags.add(bag);
            return bagOut(bag);
        });
        on("collection_editbag", r -> {
            JsonObject bag = bag(state(needUser(r)), r.i("bid"), false);
            if (!r.s("name").isEmpty()) {
                bag.addProperty("name", r.s("name"));
            }
            return bagOut(bag);
        });
        on("collection_plusaudio", r -> {
            JsonObject bag = bag(state(needUser(r)), r.i("bid"), true);
            for (int aid : r.ids("aid")) {
                addId(bag.getAsJsonArray("audios"), must(data.getAsJsonArray("audios"), "id", aid, "声音不存在"));
            }
            return null;
        });
        on("collection_moveaudios", r -> {
            JsonObject bag = bag(state(needUser(r)), r.i("bid"), true);
            for (int aid : r.ids("aid")) {
                addId(bag.getAsJsonArray("audios"), must(data.getAsJsonArray("audios"), "id", aid, "声音不存在"));
            }
            return null;
        });
        on("collection_plustoalbum", r -> {
            State st = state(needUser(r));
            JsonObject au = must(data.getAsJsonArray("audios"), "id", r.i("audio_id"), "声音不存在");
            int albumId = r.i("album_id") != 0 ? r.i("album_id") : num(au, "album_id");
            List<Integer> list = st.albumCollects.computeIfAbsent(albumId, k -> new ArrayList<>());
            if (!list.contains(num(au, "id"))) {
                list.add(num(au, "id"));
            }
            return null;
        });
        on("collection_deleteaudio", r -> {
            State st = state(needUser(r));
            List<Integer> ids = r.ids("aid");
            for (JsonObject bag : st.bags) {
                JsonArray kept = new JsonArray();
                for (JsonElement e : bag.getAsJsonArray("audios")) {
                    if (!ids.contains(e.getAsInt())) {
                        kept.add(e);
                    }
                }
                bag.add("audios", kept);
            }
            for (List<Integer> list : st.albumCollects.values()) {
                list.removeAll(ids);
            }
            st.albumCollects.values().removeIf(List::isEmpty);
            return null;
        });
        on("collection_showaudiolist", r -> {
            State st = state(needUser(r));
            JsonArray out = new JsonArray();
            for (JsonElement e : bag(st, r.i("bid"), false).getAsJsonArray("audios")) {
                out.add(audio(find(data.getAsJsonArray("audios"), "id", e.getAsInt()), st));
            }
            return obj("audioList", out);
        });
        on("collection_showalbumaudios", r -> {
            State st = state(needUser(r));
            JsonArray out = new JsonArray();
            for (int aid : st.albumCollects.getOrDefault(r.i("album_id"), new ArrayList<>())) {
                out.add(audio(find(data.getAsJsonArray("audios"), "id", aid), st));
            }
            return obj("audioList", out);
        });
        on("collection_refreshbaglist", r -> {
            State st = state(needUser(r));
            List<JsonObject> kept = new ArrayList<>();
            // the default bag is not in the list the batch screen sends; it stays first
            for (JsonObject bag : st.bags) {
                if (num(bag, "id") == -1) {
                    kept.add(bag);
                }
            }
            for (int bid : r.ids("bid")) {
                for (JsonObject bag : st.bags) {
                    if (num(bag, "id") == bid) {
                        kept.add(bag);
                    }
                }
            }
            st.bags.clear();
            st.bags.addAll(kept);
            return null;
        });
        on("collection_refreshalbumlist", r -> {
            State st = state(needUser(r));
            LinkedHashMap<Integer, List<Integer>> kept = new LinkedHashMap<>();
            for (int albumId : r.ids("collect_order")) {
                if (st.albumCollects.containsKey(albumId)) {
                    kept.put(albumId, st.albumCollects.get(albumId));
                }
            }
            st.albumCollects.clear();
            st.albumCollects.putAll(kept);
            return null;
        });
        on("collection_refreshaudiolist", r -> {
            JsonObject bag = bag(state(needUser(r)), r.i("bid"), false);
            JsonArray kept = new JsonArray();
            for (int aid : r.ids("aid")) {
                for (JsonElement e : bag.getAsJsonArray("audios")) {
                    if (e.getAsInt() == aid) {
                        kept.add(aid);
                    }
                }
            }
            bag.add("audios", kept);
            return null;
        });
        on("collection_refreshalbumaudiolist", r -> {
            State st = state(needUser(r));
            List<Integer> list = st.albumCollects.get(r.i("album_id"));
            if (list == null) {
                throw new Fail(FAIL, "收藏不存在");
            }
            List<Integer> ids = r.ids("aid");
            ids.retainAll(list);
            if (ids.isEmpty()) {
                st.albumCollects.remove(r.i("album_id"));
            } else {
                list.clear();
                list.addAll(ids);
            }
            return null;
        });

        // subscriptions
        on("user_getsubscribe", r -> {
            State st = state(needUser(r));
            JsonArray out = new JsonArray();
            for (int id : st.subscribed) {
                out.add(album(find(data.getAsJsonArray("albums"), "id", id), st));
            }
            return obj("subscribeList", out);
        });
        on("user_renewsubscribe", r -> {
            State st = state(needUser(r));
            if (r.has("subscribe")) {
                List<Integer> ids = r.ids("subscribe");
                ids.removeIf(id -> find(data.getAsJsonArray("albums"), "id", id) == null);
                st.subscribed.clear();
                st.subscribed.addAll(ids);
            } else {
                int id = num(must(data.getAsJsonArray("albums"), "id", r.i("album_id"), "专辑不存在"), "id");
                if (!st.subscribed.contains(id)) {
                    st.subscribed.add(0, id);
                }
            }
            return null;
        });
        on("user_cancelsubscribe", r -> {
            state(needUser(r)).subscribed.remove((Integer) r.i("album_id"));
            return null;
        });

        // messages and push
        on("messagebox_getmessage", r -> {
            JsonObject u = user(r);
            State st = state(u);
            int uid = u == null ? 0 : num(u, "id");
            JsonArray mine = new JsonArray(), broadcast = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (num(m, "id") <= r.i("mid") || (num(m, "user_id") != 0 && num(m, "user_id") != uid)) {
                    continue;
                }
                (num(m, "user_id") == 0 ? broadcast : mine).add(message(m, st));
            }
            return obj("userMessages", mine, "broadcastMessages", broadcast);
        });
        on("messagebox_readmessage", r -> {
            JsonObject u = needUser(r);
            JsonObject m = must(data.getAsJsonArray("messages"), "id", r.i("mid"), "消息不存在");
            if (num(m, "user_id") != 0 && num(m, "user_id") != num(u, "id")) {
                throw new Fail(FAIL, "消息不存在");
            }
            state(u).readMessages.add(num(m, "id"));
            return null;
        });
        on("pushmessage_getcontent", r -> {
            JsonObject push = must(data.getAsJsonArray("push"), "code", r.s("code"), "消息不存在");
            JsonObject m = find(data.getAsJsonArray("messages"), "id", num(push, "message_id"));
            JsonObject u = user(r);
            if (num(m, "user_id") != 0 && (u == null || num(m, "user_id") != num(u, "id"))) {
                throw new Fail(FAIL, "消息不存在");
            }
            return message(m, state(u));
        });

        // courses
        on("course_jsoncourseindex", r -> obj("bannerList", banners("course"), "courseMineList", mineCourses(r),
                "courseList", courses(), "unitList", courseUnits(r), "courseNewUserInfo", newUserInfo()));
        on("course_jsoncourseminelist", r -> obj("courseMineList", mineCourses(r)));
        on("course_jsoncourselist", r -> obj("courseList", courses()));
        on("course_hasbuycourse", r -> {
            JsonObject c = must(data.getAsJsonArray("courses"), "id", r.i("course_id"), "课程不存在");
            return obj("goods_id", c.get("num_iid"), "course_id", owns(r, c) ? num(c, "id") : 0);
        });
        on("im_intogroup", r -> {
            JsonObject c = must(data.getAsJsonArray("courses"), "id", r.i("course_id"), "课程不存在");
            return obj("goods_id", c.get("num_iid"), "course_name", c.get("name"), "courseImInfo", courseIm(r, c));
        });
        on("course_blockbar", r -> courseDetail(r));
        on("course_jsoncoursepagepaper", r -> obj("coursePost", coursePosts(course(r))));
        on("course_jsoncoursepageaudio", r -> {
            JsonObject c = course(r);
            JsonArray out = new JsonArray();
            for (JsonElement id : c.getAsJsonArray("audio_ids")) {
                JsonObject a = audio(find(data.getAsJsonArray("audios"), "id", id.getAsInt()), state(user(r)));
                a.addProperty("course_id", num(c, "id"));
                if (!owns(r, c)) { // the course's own audios are for its owners
                    a.addProperty("url", "");
                    a.add("urlsHttps", new JsonArray());
                }
                out.add(a);
            }
            return obj("courseAudio", out);
        });
        on("course_jsoncoursepagescore", r -> {
            JsonObject c = course(r);
            return obj("postData", obj("content", str(c, "name")),
                    "jumpArea", obj("score_link", base + "course_score?course_id=" + num(c, "id"),
                            "rank_link", base + "course_rank?course_id=" + num(c, "id")),
                    "userInfo", courseUser(needUser(r), c));
        });
        on("course_jsoncourseusersign", r -> {
            JsonObject c = course(r);
            TreeSet<String> days = state(needUser(r)).courseSigns.computeIfAbsent(num(c, "id"), k -> new TreeSet<>());
            // Outside the course's check-in hours only a make-up (after a share) counts
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if ((hour < num(c, "sign_from") || hour >= num(c, "sign_to")) && r.i("is_resign") != 1) {
                return obj("is_resign", 1);
            }
            days.add(today());
            return obj("is_resign", 0);
        });
        on("course_jsoncourseusersigndata", r -> {
            JsonObject c = course(r);
            JsonObject au = find(data.getAsJsonArray("audios"), "id", c.getAsJsonArray("audio_ids").get(0).getAsInt());
            return obj("shareIcon", c.get("avatar"), "shareTitle", c.get("name"), "shareUrl",
                    base + "course_share?course_id=" + num(c, "id"), "shareContent", c.get("introduction"),
                    "userInfo", courseUser(needUser(r), c), "courseName", c.get("name"), "audioName", au.get("name"));
        });
        on("course_blockread", r -> {
            course(r);
            state(needUser(r)).readBlocks.add((long) r.i("info_id"));
            return null;
        });

        // anchors
        on("anchor_group", r -> {
            // Each anchor with the first page of its posts.
            JsonArray group = anchors();
            for (JsonElement e : group) {
                JsonObject page = anchorPage(num(e.getAsJsonObject(), "id"), 1, state(user(r)));
                e.getAsJsonObject().add("posts", page.get("posts"));
            }
            return obj("bannerList", banners("anchor"), "anchorGroup", group);
        });
        on("anchor_index", r -> obj("anchor", anchorPage(r)));
        on("anchor_getpostlist", r -> obj("anchor", anchorPage(r)));
        on("anchor_albumpage", r -> {
            JsonObject an = must(data.getAsJsonArray("anchors"), "id", r.i("anchor_id"), "主播不存在");
            return obj("anchorAlbums", anchorAlbums(num(an, "id"), state(user(r))));
        });
        on("anchor_fansparty", r -> {
            JsonObject f = find(data.getAsJsonArray("fans_parties"), "id", r.i("aid"));
            if (f == null) {
                f = must(data.getAsJsonArray("fans_parties"), "anchor_id", r.i("aid"), "见面会不存在");
            }
            return fansParty(f, state(user(r)));
        });

        // niushi
        on("nsb_personpage", r -> {
            JsonObject t = must(data.getAsJsonArray("niushi"), "id", r.i("teacher_id"), "老师不存在");
            return obj("jump_times", state(user(r)).jumpTimes, "jump_info", data.get("popwin"), "info", t);
        });
        on("nsb_updatejumplog", r -> {
            state(needUser(r)).jumpTimes++;
            return null;
        });

        // store: every purchase stays unpaid
        on("store_createorder", r -> {
            JsonObject u = needUser(r);
            int numIid = r.i("num_iid");
            String price = goodsPrice(numIid);
            if (price == null) {
                throw new Fail(FAIL, "商品不存在");
            }
            String id = String.valueOf(nextOrderId++);
            orders.put(id, obj("id", id, "user_id", num(u, "id"), "num_iid", numIid, "price", price,
                    "amount", Math.max(1, r.i("amount")), "status", 0));
            return obj("id", id);
        });
        on("store_cancelorder", r -> {
            JsonObject o = order(r, needUser(r));
            o.addProperty("status", 2);
            return obj("id", o.get("id"), "oid", o.get("id"));
        });
        on("store_checkorder", r -> {
            JsonObject o = order(r, needUser(r));
            return obj("status", num(o, "status") == 2 ? 2 : 0, "errorTag", 0);
        });
        // No pay channel is contacted here. The appid, prepay id, nonce and signatures are built
        // from MD5 of local values and fixed text, and the order's status is left at 0, so a
        // client that goes on to pay never sees a paid order.
        on("pay_get", r -> {
            // What a pay channel needs to start paying the order; the order itself stays unpaid.
            JsonObject o = order(r, needUser(r));
            // The order costs its goods' price times its amount.
            String id = str(o, "id"), type = r.s("payType");
            String price = String.format(Locale.ROOT, "%.2f", Double.parseDouble(str(o, "price")) * num(o, "amount"));
            String sandbox = r.i("is_sandbox") == 1 ? "sandbox/" : "";
            String nonce = md5(id + System.nanoTime()).substring(0, 16), time = String.valueOf(System.currentTimeMillis() / 1000);
            switch (type) {
                case "WxPay_APP":
                    return obj("price", price, "appid", "wx" + md5("app").substring(0, 16), "partnerid", "1900000109",
                            "prepayid", "wx" + id + time, "noncestr", nonce, "timestamp", time, "pkg", "Sign=WXPay",
                            "sign", md5(id + nonce + time).toUpperCase());
                case "AliPay_APP":
                    return obj("price", price, "order_info", "out_trade_no=" + id + "&total_amount=" + price
                            + "&subject=" + o.get("num_iid").getAsString() + "&sign=" + md5(id + price));
                case "WxPay_NATIVE":
                    return obj("price", price, "code_url", base + sandbox + "wxpay/qr?order_id=" + id);
                case "AliPay_WEB":
                    return obj("price", price, "qr_code", base + sandbox + "alipay/qr?order_id=" + id);
                case "AliPay_WAP":
                case "WxPay_JSAPI":
                    return obj("price", price, "result", base + sandbox + "h5pay_" + type + "?order_id=" + id);
                default:
                    throw new Fail(FAIL, "不支持的支付方式");
            }
        });
        // Both payment endpoints refuse every call with code 4001. A course becomes owned only
        // through the data file's owns list or through grantCourse.
        on("Gfpay_pay", r -> {
            throw new Fail("4001", "支付不可用");
        });
        on("store_buygoods", r -> {
            throw new Fail("4001", "支付不可用");
        });
        on("store_getticketcodelistall", r -> obj("ticketCodeList", coupons(needUser(r), null)));
        on("store_getticketcodelist", r -> obj("ticketCodeList", coupons(needUser(r), goodsPrice(r.i("num_iid")))));
        on("store_checkticketcode", r -> {
            JsonObject u = needUser(r);
            for (JsonElement e : coupons(u, null)) {
                if (str(e.getAsJsonObject(), "tcode").equals(r.s("tcode"))) {
                    return e;
                }
            }
            throw new Fail(FAIL, "优惠券无效");
        });
        on("youzan_mygoodsv7", r -> {
            // Each category lists what the data file says the user owns (courses as the user's state holds them).
            JsonObject u = needUser(r);
            JsonObject owns = u.has("owns") ? u.getAsJsonObject("owns") : new JsonObject();
            String[] names = {"专辑", "资料", "测评", "课程"}, keys = {"albums", "materials", "assess", "courses"};
            int[] wareTypes = {1, 3, 4, 5};
            JsonArray out = new JsonArray();
            for (int i = 0; i < names.length; i++) {
                List<Integer> ids = new ArrayList<>();
                if (i == 3) {
                    ids.addAll(state(u).courses);
                } else if (owns.has(keys[i])) {
                    owns.getAsJsonArray(keys[i]).forEach(e -> ids.add(e.getAsInt()));
                }
                JsonArray list = new JsonArray();
                for (int id : ids) {
                    JsonObject w = ware(wareTypes[i], id);
                    list.add(obj("good_name", w.get("title"), "good_avatar", w.get("avatar"), "price", w.get("price"),
                            "description", w.get("description"), "ware", w));
                }
                out.add(obj("type", i + 1, "name", names[i], "wareList", list, "goodlist", list));
            }
            return out;
        });

        // feedback, exchange, qrcode
        on("feedback_put", r -> {
            if (r.s("content").isEmpty()) {
                throw new Fail(FAIL, "内容不能为空");
            }
            feedbacks.add(obj("uid", r.i("uid"), "content", r.s("content"), "contact", r.s("contact"),
                    "model", r.s("model"), "file", r.files.containsKey("feedback")));
            return null;
        });
        on("exchange_jsonvalidcode", r -> {
            String session = r.header("Cookie").replaceAll(".*exsession=([^;]*).*", "$1");
            if (!authCodes.containsKey(session)) {
                session = UUID.randomUUID().toString();
                r.ex.getResponseHeaders().add("Set-Cookie", "exsession=" + session + "; Path=/");
            }
            String code = String.valueOf(1000 + random.nextInt(9000));
            authCodes.put(session, code);
            return obj("session", obj("num", authCodes.size()), "auth_code", code,
                    "auth_pic", base + "img/auth" + code + ".png");
        });
        on("exchange_jsonvalidsucc", r -> {
            State st = state(needUser(r));
            JsonObject code = must(data.getAsJsonArray("exchange_codes"), "code", r.s("exCode").toUpperCase(), "兑换码无效");
            if (!st.usedExchange.add(str(code, "code"))) {
                throw new Fail("1006", "兑换码已使用");
            }
            JsonObject btn = obj("btn_desc", code.get("btn_desc"), "action", code.get("action"),
                    "jump_id", code.get("jump_id"), "jump_url", "", "browser", 0, "param_type", 0);
            return obj("dialog_title", code.get("title"), "dialog_message", code.get("message"), "btn1", btn);
        });
        on("Qrcode_getqrlongurl", r -> {
            // The long code carries its action, AES-encrypted with the app's key (MD5 of its product id).
            JsonObject q = must(data.getAsJsonArray("qrcodes"), "key", r.s("params"), "二维码无效");
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(r.s("product_id")).substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
            String params = Base64.getEncoder().encodeToString(aes.doFinal(q.get("action").toString().getBytes(StandardCharsets.UTF_8)));
            return obj("qr_url", base + "Qrcode_show?params=" + URLEncoder.encode(params, "UTF-8"));
        });
        on("Qrcode_login", r -> {
            // A web sign-in code: the scan asks on (flag 1) until it is confirmed, then says so.
            JsonObject u = needUser(r);
            JsonObject q = must(data.getAsJsonArray("qrcodes"), "key", r.s("c_param2"), "二维码无效");
            if (r.i("confirm") == 1) {
                qrLogins.put(str(q, "key"), num(u, "id"));
                return obj("flag", 1);
            }
            if (qrLogins.containsKey(str(q, "key"))) {
                return obj("flag", 0, "title", "已登录", "content", str(q, "title") + "已确认");
            }
            return obj("flag", 1);
        });
        on("Qrcode_gettext", r -> {
            JsonObject q = must(data.getAsJsonArray("qrcodes"), "key", r.s("params"), "二维码无效");
            return obj("title", q.get("title"), "desc", q.get("desc"), "avatar", q.get("avatar"));
        });
    }

    private void on(String path, Handler h) {
        routes.put(path.toLowerCase(), h);
    }

    // ---------------------------------------------------------------- users

    private JsonObject user(Req r) {
        String token = r.s("token");
        if (token.isEmpty()) {
            token = r.header("Cookie").contains("token=") ? r.header("Cookie").replaceAll(".*token=([^;]*).*", "$1") : "";
        }
        if (tokens.containsKey(token)) {
            return find(users, "id", tokens.get(token));
        }
        for (String k : new String[]{"uid", "user_id", "clientid"}) {
            if (r.i(k) != 0) {
                return find(users, "id", r.i(k));
            }
        }
        try {
            return find(users, "id", Integer.parseInt(r.header("clientid").trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonObject needUser(Req r) {
        JsonObject u = user(r);
        if (u == null) {
            throw new Fail(RELOGIN, "请先登录");
        }
        return u;
    }

    private State state(JsonObject u) {
        return states.computeIfAbsent(u == null ? 0 : num(u, "id"), k -> {
            State st = new State();
            // A user of the data file may start with collection bags.
            if (u != null && u.has("bags")) {
                for (JsonElement b : u.getAsJsonArray("bags")) {
                    st.bags.add(b.getAsJsonObject().deepCopy());
                }
            }
            // ... and with the courses it owns.
            if (u != null && u.has("owns") && u.getAsJsonObject("owns").has("courses")) {
                for (JsonElement c : u.getAsJsonObject("owns").getAsJsonArray("courses")) {
                    st.courses.add(c.getAsInt());
                }
            }
            return st;
        });
    }

    private JsonObject login(JsonObject u, Req r) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, num(u, "id"));
        if (!r.header("imei").isEmpty()) {
            devices.putIfAbsent(r.header("imei"), str(u, "id"));
        }
        JsonObject out = userOut(u);
        out.addProperty("token", token);
        return out;
    }

    private JsonObject userOut(JsonObject u) {
        JsonObject out = u.deepCopy();
        out.remove("password");
        out.remove("bags");
        return out;
    }

    private JsonObject newUser(String phone, String nickname) {
        int id = 0;
        for (JsonElement e : users) {
            id = Math.max(id, num(e.getAsJsonObject(), "id"));
        }
        JsonObject u = obj("id", id + 1, "phone", phone, "nickname", nickname.isEmpty() ? "user" + (id + 1) : nickname,
                "gender", 0, "grade2", 0, "grade3", 0, "province", 0, "avatar", "{base}img/avatar0.png", "type", 0,
                "is_vip", 0, "vip_expired", 0);
        users.add(u);
        return u;
    }

    private void checkCode(Req r, int type) {
        String code = randomCodes.get(type + ":" + r.s("phone"));
        if (code == null || !code.equals(r.s("auth"))) {
            throw new Fail("1007", "验证码错误");
        }
        randomCodes.remove(type + ":" + r.s("phone"));
    }

    /** The client sends the password through its own hash; a stored plain one also matches its MD5. */
    private static boolean passwordMatches(String stored, String sent) throws Exception {
        if (sent.isEmpty()) {
            return false;
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(stored.getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b));
        }
        return sent.equals(stored) || sent.equalsIgnoreCase(md5.toString());
    }

    private JsonObject update(JsonObject u, Req r) {
        // an invite code is the phone number of the user who invited
        if (!r.s("invite_code").isEmpty()) {
            JsonObject inviter = find(users, "phone", r.s("invite_code"));
            if (inviter == null || num(inviter, "id") == num(u, "id")) {
                throw new Fail(FAIL, "邀请码不存在");
            }
            u.addProperty("inviter", num(inviter, "id"));
        }
        if (!r.s("nickname").isEmpty()) {
            u.addProperty("nickname", r.s("nickname"));
        }
        if (r.has("gender")) {
            u.addProperty("gender", r.i("gender"));
        }
        if (r.i("province") != 0) {
            JsonObject p = must(data.getAsJsonArray("provinces"), "id", r.i("province"), "省份不存在");
            u.addProperty("province", num(p, "id"));
            u.addProperty("address", str(p, "name"));
        }
        for (String g : new String[]{"grade2", "grade3"}) {
            if (r.i(g) != 0) {
                JsonObject grade = must(data.getAsJsonArray(g.replace("grade", "grades")), "id", r.i(g), "年级不存在");
                u.addProperty(g, num(grade, "id"));
                u.addProperty("grade", str(grade, "ggrade") + str(grade, "gsubject"));
            }
        }
        return u;
    }

    private JsonArray grades(Req r, String key) {
        if (r.i("province_id") != 0) {
            must(data.getAsJsonArray("provinces"), "id", r.i("province_id"), "省份不存在");
        }
        // The grade dialog posts the chosen grade here together with uid.
        if (r.i("uid") != 0 && (r.has("grade2") || r.has("grade3"))) {
            update(needUser(r), r);
        }
        return data.getAsJsonArray(key);
    }

    // ---------------------------------------------------------------- content builders

    private JsonObject album(JsonObject a, State st) {
        JsonObject out = a.deepCopy();
        out.add("anchor", anchorBasic(find(data.getAsJsonArray("anchors"), "id", num(a, "anchor_id"))));
        out.addProperty("is_subscribe", st.subscribed.contains(num(a, "id")) ? 1 : 0);
        out.addProperty("is_paid", 0);
        // Every album offers batch download; a share unlocks it where the album does not allow it.
        out.addProperty("is_batch", 1);
        if (st.sharedAlbums.contains(num(a, "id"))) {
            out.addProperty("is_allowbatch", 1);
        }
        return out;
    }

    private JsonArray albumAudios(int albumId, State st) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("audios")) {
            if (num(e.getAsJsonObject(), "album_id") == albumId) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((x, y) -> num(x, "rank") - num(y, "rank"));
        JsonArray out = new JsonArray();
        for (JsonObject au : list) {
            out.add(audio(au, st));
        }
        return out;
    }

    /** An audio of a paid album keeps its url only when it is the first (the trial). */
    private JsonObject audio(JsonObject au, State st) {
        JsonObject out = au.deepCopy();
        JsonObject a = find(data.getAsJsonArray("albums"), "id", num(au, "album_id"));
        boolean paid = num(a, "is_rechargeable") == 1;
        boolean trial = paid && num(au, "rank") == 1;
        out.add("album_name", a.get("name"));
        out.add("album_avatar", a.get("avatar"));
        out.add("album_desc", a.get("description"));
        out.addProperty("album_count", 1 + (au.has("also_in") ? au.getAsJsonArray("also_in").size() : 0));
        out.addProperty("is_rechargeable", paid ? 1 : 0);
        out.addProperty("is_try_new", trial ? 1 : 0);
        if (paid && !trial) {
            out.addProperty("url", "");
        }
        JsonArray urls = new JsonArray();
        if (!str(out, "url").isEmpty()) {
            urls.add(out.get("url"));
            urls.add(str(out, "url").replace("media/", "media/backup/")); // the player's backup address
        }
        out.add("urlsHttps", urls);
        return out;
    }

    private int audioId(Req r) {
        if (r.i("audio_id") != 0) {
            return r.i("audio_id");
        }
        // Some callers put the id after the path ("audio_get 12").
        String tail = r.path.substring(r.path.indexOf('_') + 4).replaceAll("\\D", "");
        return tail.isEmpty() ? 0 : Integer.parseInt(tail);
    }

    private JsonObject anchorBasic(JsonObject an) {
        if (an == null) {
            return null;
        }
        return an.deepCopy();
    }

    private JsonArray anchors() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("anchors")) {
            out.add(anchorBasic(e.getAsJsonObject()));
        }
        return out;
    }

    private JsonArray anchorAlbums(int anchorId, State st) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("albums")) {
            if (num(e.getAsJsonObject(), "anchor_id") == anchorId) {
                out.add(album(e.getAsJsonObject(), st));
            }
        }
        return out;
    }

    private JsonObject anchorPage(Req r) {
        return anchorPage(r.i("anchor_id"), r.i("postPage"), state(user(r)));
    }

    private JsonObject anchorPage(int anchorId, int page, State st) {
        JsonObject an = must(data.getAsJsonArray("anchors"), "id", anchorId, "主播不存在");
        JsonArray posts = new JsonArray(), parties = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("posts")) {
            if (num(e.getAsJsonObject(), "anchor_id") == num(an, "id")) {
                posts.add(albumPost(e.getAsJsonObject(), st));
            }
        }
        for (JsonElement e : data.getAsJsonArray("fans_parties")) {
            if (num(e.getAsJsonObject(), "anchor_id") == num(an, "id")) {
                parties.add(fansParty(e.getAsJsonObject(), st));
            }
        }
        int size = num(data, "posts_page_size");
        int pageNo = Math.max(1, page);
        JsonObject out = anchorBasic(an);
        out.add("albums", anchorAlbums(num(an, "id"), st));
        out.add("posts", slice(posts, (pageNo - 1) * size, size));
        out.addProperty("postsPageSize", size);
        out.addProperty("postsTotalNum", posts.size());
        out.add("fans_party_list", parties);
        return out;
    }

    /** An album post carries its album's goods and paid state. */
    private JsonObject albumPost(JsonObject p, State st) {
        if (!p.has("album_post")) {
            return p;
        }
        JsonObject out = p.deepCopy();
        JsonObject ap = out.getAsJsonObject("album_post");
        JsonObject a = album(find(data.getAsJsonArray("albums"), "id", num(ap, "album_id")), st);
        ap.add("goods", a.get("goods"));
        ap.add("is_paid", a.get("is_paid"));
        return out;
    }

    private JsonObject fansParty(JsonObject f, State st) {
        JsonObject out = f.deepCopy();
        out.addProperty("is_open", 0);
        out.add("album", album(find(data.getAsJsonArray("albums"), "id", num(f, "album_id")), st));
        out.add("store_url", obj("android", goodsUrl(num(f, "num_iid"))));
        return out;
    }

    private JsonObject message(JsonObject m, State st) {
        JsonObject out = m.deepCopy();
        out.addProperty("is_read", st.readMessages.contains(num(m, "id")) ? 1 : 0);
        return out;
    }

    private JsonArray banners(String key) {
        return data.getAsJsonObject("banners").getAsJsonArray(key);
    }

    /** WareModel of a [type, id] pair: 1/2 album, 3 material, 4 assess, 5 course. */
    private JsonObject ware(int type, int id) {
        JsonObject e = entity(type, id);
        JsonObject out = obj("type", type, "id", id, "title", e.get("name"), "avatar", e.get("avatar"),
                "avatar_new", e.get("avatar"), "description", e.get("description"), "price", e.get("price"),
                "children_num", e.has("children_num") ? e.get("children_num") : "",
                "flagico", "", "flagpic", "", "flag", 0);
        out.add("jump_action", obj("browser", 0, "title", e.get("name"), "action", e.get("action"), "jump_id", id,
                "jump_url", "", "paramtype", 0, "param1", 0, "param2", ""));
        return out;
    }

    private JsonArray wares(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            out.add(ware(e.getAsJsonArray().get(0).getAsInt(), e.getAsJsonArray().get(1).getAsInt()));
        }
        return out;
    }

    /** Common fields of anything a ware or a goods row can show. */
    private JsonObject entity(int type, int id) {
        if (type == 1 || type == 2) {
            JsonObject a = must(data.getAsJsonArray("albums"), "id", id, "专辑不存在");
            JsonObject g = a.getAsJsonObject("goods");
            return obj("name", a.get("name"), "avatar", a.get("avatar"), "description", a.get("description"),
                    "price", g == null ? "0.00" : str(g, "price"), "children_num", a.get("children_num"), "action", 0);
        } else if (type == 3) {
            JsonObject m = must(data.getAsJsonArray("materials"), "id", id, "资料不存在");
            return obj("name", m.get("name"), "avatar", m.get("avatar_new"), "description", m.get("description"),
                    "price", m.get("price"), "action", 16);
        } else if (type == 4) {
            JsonObject a = must(data.getAsJsonArray("assess"), "assess_id", id, "测评不存在");
            return obj("name", a.get("title"), "avatar", a.get("avatar"), "description", a.get("title"),
                    "price", a.get("price"), "action", 18);
        }
        JsonObject c = must(data.getAsJsonArray("courses"), "id", id, "课程不存在");
        return obj("name", c.get("name"), "avatar", c.get("avatar"), "description", c.get("description"),
                "price", c.get("price"), "action", 30);
    }

    private JsonObject goods(int type, int id) {
        JsonObject e = entity(type, id);
        JsonObject c = type == 5 ? find(data.getAsJsonArray("courses"), "id", id) : null;
        return obj("name", e.get("name"), "title", e.get("name"), "avatar", e.get("avatar"), "price", e.get("price"),
                "price_old", c == null ? e.get("price") : c.get("price_old"), "introduction", e.get("description"),
                "is_discount", c == null ? 0 : num(c, "is_discount"), "action", e.get("action"), "jump_id", id,
                "jump_url", "", "browser", 0, "param_type", 0, "edit_tag", "", "more_text", "");
    }

    private JsonArray courses() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            out.add(obj("name", c.get("name"), "avatar", c.get("avatar"), "price", c.get("price"),
                    "price_old", c.get("price_old"), "introduction", c.get("introduction"), "description",
                    c.get("description"), "is_discount", c.get("is_discount"), "action", 30, "jump_id", c.get("id"),
                    "jump_url", "", "browser", 0, "param_type", 0, "is_paid", 0, "is_finish", 0,
                    "unlock_action", 5, "unlock_id", c.get("num_iid"), "status_str", c.get("status_str")));
        }
        return out;
    }

    /** Course units of the course tab: my courses, the coupon, upcoming courses, courses as goods. */
    private JsonArray courseUnits(Req r) {
        JsonArray goods = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("courses")) {
            goods.add(goods(5, num(e.getAsJsonObject(), "id")));
        }
        JsonArray out = new JsonArray();
        out.add(obj("id", 1, "type", 5, "rank", 1, "courseMineList", mineCourses(r), "courseList", courses()));
        out.add(obj("id", 2, "type", 7, "rank", 2, "courseNewUserInfo", newUserInfo()));
        out.add(obj("id", 3, "type", 6, "rank", 3, "courseList", courses()));
        out.add(obj("id", 4, "type", 1, "rank", 4, "goods", goods));
        return out;
    }

    /** Courses the user owns: the data file's, and a test's grantCourse; none can be bought here. */
    private JsonArray mineCourses(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : courses()) {
            JsonObject c = find(data.getAsJsonArray("courses"), "id", num(e.getAsJsonObject(), "jump_id"));
            if (owns(r, c)) {
                JsonObject m = e.getAsJsonObject();
                m.addProperty("is_paid", 1);
                m.addProperty("unlock_action", 30);
                m.addProperty("unlock_id", num(c, "id"));
                out.add(m);
            }
        }
        return out;
    }

    private boolean owns(Req r, JsonObject c) {
        JsonObject u = user(r);
        return u != null && state(u).courses.contains(num(c, "id"));
    }

    /** The course's chat group, for its owners only. */
    private JsonObject courseIm(Req r, JsonObject c) {
        if (!owns(r, c)) {
            return null;
        }
        // IM names are user ids: the chief's and the monitor's, where they are users here
        JsonArray admins = new JsonArray();
        JsonObject chief = find(users, "nickname", str(c, "chief")), monitor = find(users, "nickname", str(c, "monitor"));
        if (chief != null) {
            admins.add(str(chief, "id"));
        }
        return obj("group_id", 100000 + num(c, "id"), "course_admin", admins,
                "course_user_monitor", monitor == null ? "" : str(monitor, "id"), "course_user_monitor_text", "",
                "silence", 0, "silence_text", "");
    }

    /** How many users own the course (its class's members). */
    private long members(JsonObject c) {
        return states.values().stream().filter(st -> st.courses.contains(num(c, "id"))).count();
    }

    /** For tests only (no endpoint reaches it): lets a user own a course, as a purchase elsewhere would. */
    public synchronized void grantCourse(int userId, int courseId) {
        states.computeIfAbsent(userId, k -> new State()).courses.add(courseId);
    }

    private JsonObject newUserInfo() {
        long now = System.currentTimeMillis() / 1000;
        return obj("discount_begin_time", now - 86400, "discount_end_time", now + 86400 * 7, "discount_now_time", now,
                "post_action", obj("browser", 0, "title", "", "action", 31, "jump_id", 0, "jump_url", "",
                        "paramtype", 0, "param1", 0, "param2", ""));
    }

    private JsonObject course(Req r) {
        return must(data.getAsJsonArray("courses"), "id", r.i("course_id"), "课程不存在");
    }

    private JsonArray coursePosts(JsonObject c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("posts")) {
            if (num(e.getAsJsonObject(), "course_id") == num(c, "id")) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonObject courseDetail(Req r) {
        JsonObject c = course(r);
        JsonObject u = user(r);
        State st = state(u);
        JsonArray blocks = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("blocks")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            JsonObject info = b.getAsJsonObject("info");
            if (info.has("audio_id")) {
                JsonObject a = audio(find(data.getAsJsonArray("audios"), "id", num(info, "audio_id")), st);
                if (!owns(r, c)) {
                    a.addProperty("url", "");
                    a.add("urlsHttps", new JsonArray());
                }
                info.add("audio", a);
            }
            if (info.has("post_id")) {
                for (JsonElement p : data.getAsJsonArray("posts")) {
                    JsonObject np = p.getAsJsonObject().getAsJsonObject("normal_post");
                    if (np != null && num(np, "post_id") == num(info, "post_id")) {
                        info.add("post", np);
                    }
                }
            }
            info.addProperty("info_readstatus", st.readBlocks.contains(info.get("info_id").getAsLong()) ? 1 : 0);
            blocks.add(b);
        }
        TreeSet<String> signs = st.courseSigns.getOrDefault(num(c, "id"), new TreeSet<>());
        JsonObject detail = obj("course_id", str(c, "id"), "course_avatar", c.get("avatar"), "course_name", c.get("name"),
                "is_sign", signs.contains(today()) ? 1 : 0, "course_chief", c.get("chief"),
                "course_monitor", c.get("monitor"), "course_num", String.valueOf(members(c)));
        JsonArray posts = coursePosts(c);
        JsonObject important = null;
        if (posts.size() > 0 && posts.get(0).getAsJsonObject().has("normal_post")) {
            JsonObject np = posts.get(0).getAsJsonObject().getAsJsonObject("normal_post");
            important = obj("post_id", np.get("post_id"), "title", np.get("title"), "post_action", np.get("post_action"),
                    "title_pic", "", "is_resize", 0);
        }
        return obj("courseDetail", detail, "courseTagData", c.get("tags"), "courseImportant", important,
                "coursePost", posts, "courseBlock", blocks, "courseImInfo", courseIm(r, c));
    }

    private JsonObject courseUser(JsonObject u, JsonObject c) {
        int days = state(u).courseSigns.getOrDefault(num(c, "id"), new TreeSet<>()).size();
        return obj("user_avatar", u.get("avatar"), "user_nickname", u.get("nickname"),
                "user_resign_num", String.valueOf(days), "user_rank", "1", "user_score", String.valueOf(days * 10));
    }

    private JsonObject signSum(State st) {
        return obj("had_sign", st.signDays.contains(today()) ? 1 : 0, "ccount", st.signDays.size());
    }

    private JsonObject slogan() {
        Calendar cal = Calendar.getInstance();
        JsonArray slogans = data.getAsJsonArray("slogans");
        JsonObject s = slogans.get(cal.get(Calendar.DAY_OF_YEAR) % slogans.size()).getAsJsonObject();
        long days = 0;
        try {
            Date exam = new SimpleDateFormat("yyyy-MM-dd").parse(str(data, "exam_date"));
            days = Math.max(0, TimeUnit.MILLISECONDS.toDays(exam.getTime() - cal.getTimeInMillis()));
        } catch (java.text.ParseException ignored) {
        }
        String[] week = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return obj("title", s.get("title"), "slogan", s.get("slogan"), "newslogan", s.get("slogan"),
                "pinyin", s.get("pinyin"), "weekday", week[cal.get(Calendar.DAY_OF_WEEK) - 1], "nowdate", today(),
                "countdownday", String.valueOf(days), "imgurl", base + "img/sign" + cal.get(Calendar.DAY_OF_YEAR) + ".png",
                "imglink", "", "newimg", base + "img/signnew.png", "newimglink", "", "codeurl", base + "img/qrcode.png");
    }

    /** The seven days of this week, each period taking an audio of the week albums in turn. */
    private JsonObject weekAudios(Req r) {
        List<JsonObject> pool = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("albums")) {
            if (num(e.getAsJsonObject(), "week") == 1) {
                for (JsonElement au : albumAudios(num(e.getAsJsonObject(), "id"), state(user(r)))) {
                    pool.add(au.getAsJsonObject());
                }
            }
        }
        JsonArray periods = data.getAsJsonArray("periods");
        Calendar cal = Calendar.getInstance();
        String todayKey = today();
        cal.add(Calendar.DAY_OF_MONTH, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        JsonArray days = new JsonArray();
        for (int d = 0; d < 7; d++) {
            JsonArray audios = new JsonArray();
            int seed = cal.get(Calendar.DAY_OF_YEAR) + Math.max(0, r.i("grade2") % 7);
            for (int p = 0; p < periods.size() && !pool.isEmpty(); p++) {
                audios.add(pool.get((seed * periods.size() + p) % pool.size()));
            }
            String key = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
            days.add(obj("year", String.valueOf(cal.get(Calendar.YEAR)),
                    "month", String.valueOf(cal.get(Calendar.MONTH) + 1), "day", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)),
                    "week", names[cal.get(Calendar.DAY_OF_WEEK) - 1], "theday", key, "audios", audios,
                    "periods", periods, "istoday", key.equals(todayKey) ? 1 : 0));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return obj("weekbanners", banners("week"), "nowaudios", days, "shortcutlist2", data.get("week_shortcuts"));
    }

    /** Now tab units; type -1 is the user's own (courses, subscriptions, collections). */
    private JsonArray units(Req r) {
        State st = state(user(r));
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("units")) {
            JsonObject src = e.getAsJsonObject();
            JsonObject u = obj("id", src.get("id"), "type", src.get("type"), "rank", src.get("rank"),
                    "title", src.get("title"), "more", src.get("more"));
            int type = num(src, "type");
            if (type == -1) {
                JsonArray subs = new JsonArray();
                for (int id : st.subscribed) {
                    subs.add(album(find(data.getAsJsonArray("albums"), "id", id), st));
                }
                u.add("wareList", new JsonArray());
                u.add("subscribeList", subs);
                u.add("collection", bagList(st).get("bagList"));
            } else if (type == 1) {
                JsonArray goods = new JsonArray();
                for (JsonElement i : src.getAsJsonArray("items")) {
                    goods.add(goods(i.getAsJsonArray().get(0).getAsInt(), i.getAsJsonArray().get(1).getAsInt()));
                }
                u.add("goods", goods);
            } else if (type == 2) {
                u.add("banner", find(banners("now"), "id", num(src, "banner_id")));
            } else {
                u.add("wareList", wares(src.getAsJsonArray("items")));
            }
            out.add(u);
        }
        return out;
    }

    private JsonObject bag(State st, int bid, boolean create) {
        for (JsonObject bag : st.bags) {
            if (num(bag, "id") == bid) {
                return bag;
            }
        }
        if (bid == -1) {
            JsonObject bag = obj("id", -1, "name", "默认收藏夹", "color", "#ff9900", "type", 0);
            bag.add("audios", new JsonArray());
            st.bags.add(0, bag);
            return bag;
        }
        throw new Fail(FAIL, "收藏夹不存在");
    }

    private JsonObject bagOut(JsonObject bag) {
        JsonObject out = bag.deepCopy();
        JsonArray audios = out.remove("audios").getAsJsonArray();
        out.addProperty("audio_count", audios.size());
        JsonObject first = audios.size() == 0 ? null : find(data.getAsJsonArray("audios"), "id", audios.get(0).getAsInt());
        out.add("avatar", first == null ? JsonNull.INSTANCE
                : find(data.getAsJsonArray("albums"), "id", num(first, "album_id")).get("avatar"));
        return out;
    }

    private JsonObject bagList(State st) {
        JsonArray bags = new JsonArray(), albums = new JsonArray();
        for (JsonObject bag : st.bags) {
            bags.add(bagOut(bag));
        }
        for (Map.Entry<Integer, List<Integer>> e : st.albumCollects.entrySet()) {
            JsonObject a = find(data.getAsJsonArray("albums"), "id", e.getKey());
            albums.add(obj("id", e.getKey(), "name", a.get("name"), "color", "", "type", 1, "avatar", a.get("avatar"),
                    "audio_count", e.getValue().size()));
        }
        return obj("albumList", albums, "bagList", bags);
    }

    private void addId(JsonArray ids, JsonObject item) {
        for (JsonElement e : ids) {
            if (e.getAsInt() == num(item, "id")) {
                return;
            }
        }
        ids.add(num(item, "id"));
    }

    /** Price of a sellable item by its num_iid, or null. */
    private String goodsPrice(int numIid) {
        if (numIid == 0) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray("albums")) {
            JsonObject g = e.getAsJsonObject().getAsJsonObject("goods");
            if (g != null && num(g, "num_iid") == numIid) {
                return str(g, "price");
            }
        }
        for (String key : new String[]{"materials", "courses", "assess", "fans_parties"}) {
            JsonObject o = find(data.getAsJsonArray(key), "num_iid", numIid);
            if (o != null) {
                return str(o, "price");
            }
        }
        return null;
    }

    private String goodsUrl(int numIid) {
        return base + "store_goodsdetail.html?gid=" + numIid;
    }

    private JsonObject order(Req r, JsonObject u) {
        String id = r.s("order_id").isEmpty() ? r.s("oid") : r.s("order_id");
        JsonObject o = orders.get(id);
        if (o == null || num(o, "user_id") != num(u, "id")) {
            throw new Fail(FAIL, "订单不存在");
        }
        return o;
    }

    private JsonArray coupons(JsonObject u, String price) {
        JsonArray out = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "user_id") == num(u, "id") && c.get("expire_time").getAsLong() > now) {
                JsonObject out1 = c.deepCopy();
                out1.addProperty("dcheck", price == null || Double.parseDouble(price) >= c.get("overvalue").getAsDouble());
                out.add(out1);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- json helpers

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    private static JsonObject find(JsonArray arr, String field, Object value) {
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            JsonElement v = o.get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject must(JsonArray arr, String field, Object value, String msg) {
        JsonObject o = find(arr, field, value);
        if (o == null) {
            throw new Fail(FAIL, msg);
        }
        return o;
    }

    private static int num(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    private static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonArray slice(JsonArray arr, int from, int count) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < arr.size() && i < from + count; i++) {
            out.add(arr.get(i));
        }
        return out;
    }

    /** One page of a list; page/pageNumber and pageSize/size as the caller sends, else the whole list. */
    private static JsonObject page(JsonArray all, Req r) {
        int size = r.i("pageSize") > 0 ? r.i("pageSize") : r.i("size") > 0 ? r.i("size") : Math.max(1, all.size());
        int pageNo = Math.max(1, r.i("page") > 0 ? r.i("page") : r.i("pageNumber"));
        JsonObject out = new JsonObject();
        out.addProperty("pageNumber", pageNo);
        out.addProperty("pageSize", size);
        out.addProperty("totalRow", all.size());
        out.addProperty("totalPage", (all.size() + size - 1) / size);
        out.add("list", slice(all, (pageNo - 1) * size, size));
        return out;
    }

    private static String md5(String text) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---------------------------------------------------------------- http

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").substring(1);
            Handler h = null;
            String best = "";
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (path.toLowerCase().startsWith(e.getKey()) && e.getKey().length() > best.length()) {
                    best = e.getKey();
                    h = e.getValue();
                }
            }
            if (h == null) {
                serveFile(ex, path);
                return;
            }
            Req r = new Req(ex, path);
            parse(r);
            JsonObject out = new JsonObject();
            try {
                Object response = h.handle(r);
                out.addProperty("resultCode", OK);
                out.addProperty("msg", "");
                if (response != null) {
                    out.add("response", response instanceof JsonElement ? (JsonElement) response : gson.toJsonTree(response));
                }
            } catch (Fail f) {
                out.addProperty("resultCode", f.code);
                out.addProperty("msg", f.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void parse(Req r) throws IOException {
        String query = r.ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(r, query);
        }
        byte[] body = readAll(r.ex.getRequestBody());
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(r, body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (body.length > 0 && body[0] == '{') {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (body.length > 0) {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
    }

    private static void form(Req r, String s) throws IOException {
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) {
                continue;
            }
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            r.p.put(k, r.p.containsKey(k) && !r.p.get(k).isEmpty() ? r.p.get(k) + "," + v : v);
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
            String name = m.find() ? m.group(1) : "";
            if (head.contains("filename=")) {
                r.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                r.p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private String upload(byte[] file) {
        uploads.add(file);
        // Uploads are held in memory for the server's life and served back by serveFile through
        // the "@index" path. The "{base}@n" returned here becomes a full URL when the JSON answer
        // is written, because serve replaces "{base}".
        return "{base}@" + (uploads.size() - 1);
    }

    /** Images, sounds and documents that the data points at, uploads, and plain pages for web URLs. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("@")) {
            int i = Integer.parseInt(path.substring(1).replaceAll("\\D.*", ""));
            if (i < uploads.size()) {
                send(ex, 200, "application/octet-stream", uploads.get(i));
                return;
            }
        } else if (path.startsWith("img/") && name.endsWith(".png")) {
            // Every PNG under img/ is drawn on request as a flat colour taken from the name's
            // hash, with a lighter centre square. Banners are 375x150, welcome images 360x640, and
            // any other image 120x120.
            send(ex, 200, "image/png", png(name));
            return;
        } else if (path.startsWith("media/") && name.endsWith(".mp3")) {
            // as big as the data says (size in MB), sent at about 1 MB/s as over a phone's network
            JsonObject au = find(data.getAsJsonArray("audios"), "url", "{base}" + path);
            // The audio sent is a generated WAV tone labelled audio/wav, not the named MP3. Its
            // length follows the size field of the audio whose url matches. A path that matches no
            // audio gets a size of 0, which wav raises to half a second (4000 samples).
            sendPaced(ex, "audio/wav", name, au == null ? 0 : (int) (au.get("size").getAsDouble() * 1048576));
            return;
        } else if (path.startsWith("media/") && name.endsWith(".pdf")) {
            // Every PDF under media/ is the same empty one-page document, whatever the name.
            send(ex, 200, "application/pdf", pdf());
            return;
        } else if (name.endsWith(".css")) {
            send(ex, 200, "text/css", "body{}".getBytes(StandardCharsets.UTF_8));
            return;
        } else if ("GET".equals(ex.getRequestMethod()) && !path.startsWith("img/") && !path.startsWith("media/")) {
            send(ex, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** A plain page for the web URLs (store, wiki, share ...): its path and, for the store, the goods. */
    private String page(String path) {
        path = path.replace("<", "&lt;");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(path)
                .append("</title></head><body><h3>").append(path).append("</h3>");
        if (path.startsWith("store")) {
            html.append("<ul>");
            for (JsonElement e : data.getAsJsonArray("courses")) {
                html.append("<li>").append(str(e.getAsJsonObject(), "name")).append(" ")
                        .append(str(e.getAsJsonObject(), "price")).append("</li>");
            }
            html.append("</ul>");
        }
        return html.append("</body></html>").toString();
    }

    private static byte[] png(String name) throws IOException {
        int w = 120, h = 120;
        if (name.startsWith("banner")) {
            w = 375;
            h = 150;
        } else if (name.startsWith("welcome")) {
            w = 360;
            h = 640;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.brighter());
        g.fillRect(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Half a second of a tone (8 kHz, 8-bit mono WAV), its pitch taken from the name. */
    private static byte[] wav(String name, int size) {
        int rate = 8000, n = Math.max(rate / 2, size - 44);
        double freq = 300 + (name.hashCode() & 0xff) * 2;
        byte[] b = new byte[44 + n];
        String[] tags = {"RIFF", "WAVE", "fmt ", "data"};
        int[] at = {0, 8, 12, 36};
        for (int t = 0; t < 4; t++) {
            for (int i = 0; i < 4; i++) {
                b[at[t] + i] = (byte) tags[t].charAt(i);
            }
        }
        int[][] ints = {{4, 36 + n, 4}, {16, 16, 4}, {20, 1, 2}, {22, 1, 2}, {24, rate, 4}, {28, rate, 4}, {32, 1, 2}, {34, 8, 2}, {40, n, 4}};
        for (int[] f : ints) {
            for (int i = 0; i < f[2]; i++) {
                b[f[0] + i] = (byte) (f[1] >> (8 * i));
            }
        }
        for (int i = 0; i < n; i++) {
            b[44 + i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * freq * i / rate));
        }
        return b;
    }

    private static byte[] pdf() {
        String body = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
        return body.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Makes the audio and writes it in 64 KB steps, 16 a second, on its own thread so other requests go on. */
    private static void sendPaced(HttpExchange ex, String type, String name, int size) {
        Thread writer = new Thread(() -> {
            try {
                byte[] body = wav(name, size);
                if ("HEAD".equals(ex.getRequestMethod())) {
                    send(ex, 200, type, body);
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    for (int i = 0; i < body.length; i += 65536) {
                        out.write(body, i, Math.min(65536, body.length - i));
                        out.flush();
                        Thread.sleep(62);
                    }
                }
            } catch (IOException | InterruptedException e) {
                // the client stopped reading (a paused download)
            } finally {
                ex.close();
            }
        });
        writer.setDaemon(true);
        writer.start();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
