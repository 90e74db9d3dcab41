// Replacement for the app's HTTP server and live socket, which can't be had. It is an in-memory
// stand-in written from the app's own callers (network/InstaradAPIController, SocketClient,
// services/RecordService, the callbacks in unnamed/) plus plain answers for the Twitter endpoints
// twitter4j calls and for the Facebook requests of the simple-fb stand-in (stubs/com/sromku).
// JDK (com.sun.net.httpserver, java.net.ServerSocket) and Gson 2.2.4 only.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * All state lives in this object and is guarded by its monitor. Ids of users, broadcasts, likes,
 * comments and subscriptions come from one counter, which also orders the activity feed.
 */
public final class ReplacementServer {
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter TWITTER_DATE =
            DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).withZone(ZoneOffset.UTC);
    private static final Set<String> RESERVED = new HashSet<>(Arrays.asList("users", "usernames", "sessions",
            "broadcasts", "categories", "subscriptions", "password_reset", "upload", "files", "audio", "twitter", "facebook"));
    private static final String[] PRIVATE = {"email", "oauth_token", "oauth_token_secret", "google_cloud_messaging_id"};
    private static final String[] PROFILE = {"username", "description", "name", "location", "profile_image_url",
            "cover_image_url", "google_cloud_messaging_id", "onboarding_complete"};
    // storeCategories reads exactly 17 entries and orders ids 1 to 17.
    private static final String[] CATEGORIES = {"National", "Hip Hop", "House", "Reggae", "J-Funk", "R&B",
            "Drum and Bass", "Dubstep", "Alt Rock", "Jazz Fusion", "Indie", "Progressive", "Alternative", "World",
            "Electronica", "Old School Rock", "Old School"};

    static final class U {
        int id;
        String username, name = "", description = "", location, email, created = now(), profile_image_url, cover_image_url;
        boolean onboarding_complete;
        String oauth_token, oauth_token_secret, google_cloud_messaging_id, facebook_id, twitter_handle, facebook_username;
        transient String password;
        transient long twId;
        transient int reports, resets;
        transient S settings = new S();
    }

    static final class S {
        int user_id;
        boolean push_notification_new_subscriber = true, push_notification_likes, push_notification_new_comment = true,
                push_notification_editor_pick = true, push_notification_number_of_listens = true,
                push_notification_broadcast_in_feed = true;
    }

    static final class B {
        int id;
        String cover_image_url, description, sent_from_location, started = now(), ended;
        boolean is_live;
        int listens, category_id, user_id;
        transient Ev pick;
        transient int reports;
        transient String audioType;
        transient ByteArrayOutputStream audio;
        transient final List<Ev> likes = new ArrayList<>(), comments = new ArrayList<>();
    }

    /** A like (user), comment (user, target broadcast, content) or subscription (user follows target). */
    static final class Ev {
        final int id, user, target;
        final String content, created = now();
        Ev(int id, int user, int target, String content) { this.id = id; this.user = user; this.target = target; this.content = content; }
    }

    /** One Twitter identity of the stand-in, from request token to access token. */
    static final class T {
        long id;
        String screen, req, reqSecret, callback, verifier, acc, accSecret, created = TWITTER_DATE.format(Instant.now());
    }

    /** One Facebook identity of the stand-in: a device account, and what it posted. */
    static final class F {
        String id, name, email;
        final JsonArray feed = new JsonArray();
    }

    /** The stand-ins' profile pictures: one grey pixel. */
    private static final byte[] PICTURE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    private record R(int status, JsonElement json, String msg, byte[] raw, String type, String location) {}

    private final Map<Integer, U> users = new LinkedHashMap<>();
    private final Map<Integer, B> broadcasts = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Ev> follows = new ArrayList<>();
    private final List<String[]> invites = new ArrayList<>();
    private final List<T> tw = new ArrayList<>();
    private final JsonArray tweets = new JsonArray();
    private final Map<String, F> fbAccounts = new LinkedHashMap<>(), fbTokens = new HashMap<>();
    private int seq;

    private final HttpServer http;
    private final ServerSocket live;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "replacement-server");
        t.setDaemon(true);
        return t;
    });

    private ReplacementServer(int httpPort, int socketPort) throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        live = new ServerSocket(socketPort, 50, lo);
        http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        pool.execute(this::acceptLoop);
    }

    public static ReplacementServer start(int httpPort, int socketPort) throws IOException {
        return new ReplacementServer(httpPort, socketPort);
    }

    public int httpPort() { return http.getAddress().getPort(); }

    public int socketPort() { return live.getLocalPort(); }

    public String baseUrl() { return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + httpPort(); }

    public void stop() {
        http.stop(0);
        try { live.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
    }

    /** Marks a broadcast as an editor pick; nothing in the app's API does this. */
    public synchronized boolean pickForEditors(int broadcastId) {
        B b = broadcasts.get(broadcastId);
        if (b == null) return false;
        if (b.pick == null) b.pick = new Ev(++seq, 0, b.id, null);
        return true;
    }

    /** Points twitter4j's own configuration (read by PropertyConfiguration, so also by ConfigurationBuilder) at the stand-in. */
    public static void pointTwitter4jAt(String baseUrl) {
        String t = baseUrl + "/twitter/";
        System.setProperty("twitter4j.oauth.requestTokenURL", t + "oauth/request_token");
        System.setProperty("twitter4j.oauth.authorizationURL", t + "oauth/authorize");
        System.setProperty("twitter4j.oauth.authenticationURL", t + "oauth/authenticate");
        System.setProperty("twitter4j.oauth.accessTokenURL", t + "oauth/access_token");
        System.setProperty("twitter4j.restBaseURL", t + "1.1/");
    }

    /** Points the simple-fb stand-in, which reads this setting, at the stand-in's Facebook answers. */
    public static void pointFacebookAt(String baseUrl) {
        System.setProperty("simplefb.graphURL", baseUrl + "/facebook/");
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 8124);
        System.out.println(s.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        String m = ex.getRequestMethod();
        List<String> p = new ArrayList<>();
        for (String s : ex.getRequestURI().getPath().split("/")) if (!s.isEmpty()) p.add(s);
        R r;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host"), base = host == null ? baseUrl() : "http://" + host;
            synchronized (this) {
                r = !p.isEmpty() && p.get(0).equals("twitter")
                        ? twitter(m, p, q, body, ex.getRequestHeaders().getFirst("Authorization"), base)
                        : !p.isEmpty() && p.get(0).equals("facebook") ? graph(m, p, q, body, base)
                        : route(m, p, q, body, base);
            }
        } catch (RuntimeException e) {
            r = fail(400, "bad request: " + e);
        } catch (Exception e) {
            r = fail(500, String.valueOf(e));
        }
        byte[] out = r.raw;
        if (out == null) {
            JsonElement j = r.json;
            if (j == null) {
                j = isList(m, p) ? new JsonArray() : new JsonObject();
                if (j.isJsonObject()) j.getAsJsonObject().addProperty("error", r.msg);
            }
            out = j.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", r.type != null ? r.type : "application/json; charset=utf-8");
        // The app's client (Ion over AndroidAsync 1.2.4) loses a request sent on a kept-alive socket
        // that the server has just closed, so no socket is kept alive.
        ex.getResponseHeaders().set("Connection", "close");
        if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
        ex.sendResponseHeaders(r.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    /** Typed list endpoints must get [] even on an error status, or the app's Gson parse throws. */
    private static boolean isList(String m, List<String> p) {
        int n = p.size();
        String p0 = n > 0 ? p.get(0) : "", last = n > 0 ? p.get(n - 1) : "";
        if (m.equals("POST")) return n == 2 && p0.equals("users") && last.equals("friend_search");
        if (!m.equals("GET")) return false;
        if (p0.equals("broadcasts"))
            return n == 1 || p.get(1).equals("categories") || (n == 3 && (last.equals("likes") || last.equals("comments")));
        return p0.equals("categories") || (p0.equals("users") && (n == 1 || (n == 3 && (last.equals("subscriptions") || last.equals("activity")))));
    }

    private static R ok(JsonElement j) { return new R(200, j, null, null, null, null); }

    private static R of(int status, JsonElement j) { return new R(status, j, null, null, null, null); }

    private static R fail(int status, String msg) { return new R(status, null, msg, null, null, null); }

    private static R text(int status, String type, String s) {
        return new R(status, null, null, s.getBytes(StandardCharsets.UTF_8), type, null);
    }

    static String now() { return ISO.format(Instant.now()); }

    private static String token() { return UUID.randomUUID().toString().replace("-", ""); }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
        return m;
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    private static JsonElement json(byte[] body) { return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)); }

    private static JsonObject obj(byte[] body) {
        JsonElement e = json(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : null;
    }

    private static boolean has(String s, String lowerNeedle) { return s != null && s.toLowerCase(Locale.ROOT).contains(lowerNeedle); }

    private static int num(String s) { return s.matches("\\d{1,9}") ? Integer.parseInt(s) : -1; }

    // ---------------------------------------------------------------- the app's API

    private R route(String m, List<String> p, Map<String, String> q, byte[] body, String base) throws Exception {
        int n = p.size();
        String p0 = n > 0 ? p.get(0) : "";
        String shape = m + " /" + p.stream().map(s -> num(s) >= 0 ? "#" : s).collect(Collectors.joining("/"));
        switch (shape) {
            case "POST /sessions": {
                JsonObject in = obj(body);
                U u = byEmail(str(in, "email"));
                if (u == null || u.password == null || !u.password.equals(str(in, "password")))
                    return fail(403, "wrong email or password");
                return ok(login(u, base));
            }
            case "POST /users": {
                JsonObject in = obj(body);
                String email = str(in, "email"), pw = str(in, "password");
                if (email == null || !email.contains("@") || pw == null || pw.isEmpty()) return fail(400, "email and password required");
                if (byEmail(email) != null) return fail(409, "email already registered");
                U u = newUser();
                u.email = email.trim();
                u.password = pw;
                for (String[] inv : invites) if (inv[1].equalsIgnoreCase(u.email)) follow(Integer.parseInt(inv[0]), u.id);
                return of(201, login(u, base));
            }
            case "POST /users/twitter": {
                JsonObject in = obj(body);
                String tok = str(in, "oauth_token"), sec = str(in, "oauth_token_secret");
                T t = tw.stream().filter(x -> x.acc != null && x.acc.equals(tok) && x.accSecret.equals(sec)).findFirst().orElse(null);
                if (t == null) return fail(401, "unknown twitter token");
                U u = users.values().stream().filter(x -> x.twId == t.id).findFirst().orElse(null);
                int status = u == null ? 201 : 200;
                if (u == null) { u = newUser(); u.twId = t.id; u.twitter_handle = t.screen; u.name = t.screen; }
                u.oauth_token = tok;
                u.oauth_token_secret = sec;
                return of(status, login(u, base));
            }
            case "GET /categories": {
                JsonArray a = new JsonArray();
                for (int i = 0; i < CATEGORIES.length; i++) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", i + 1);
                    c.addProperty("name", CATEGORIES[i]);
                    a.add(c);
                }
                return ok(a);
            }
            case "PUT /password_reset": {
                U u = byEmail(str(obj(body), "email"));
                if (u == null) return fail(404, "unknown email");
                u.resets++;
                return ok(new JsonObject());
            }
        }
        if (shape.equals("POST /users/facebook") && !"true".equals(q.get("connect"))) return facebook(obj(body), null, base);
        if (m.equals("GET") && n == 2 && p0.equals("usernames")) {
            String name = p.get(1);
            if (!name.matches("[A-Za-z0-9._-]{1,40}")) return fail(400, "invalid username");
            boolean taken = RESERVED.contains(name.toLowerCase(Locale.ROOT)) || byName(name) != null;
            return taken ? ok(usernameJson(name)) : of(410, new JsonObject());
        }
        if (m.equals("PUT") && n == 2 && p0.equals("upload")) {
            if (!files.containsKey(p.get(1))) return fail(404, "no such upload url");
            if (body.length == 0) return fail(400, "empty body");
            files.put(p.get(1), body);
            return ok(new JsonObject());
        }
        if (m.equals("GET") && n == 2 && p0.equals("files")) {
            byte[] f = files.get(p.get(1));
            return f == null ? fail(404, "no such file") : new R(200, null, null, f, sniff(f), null);
        }
        if (shape.equals("GET /audio/#")) {
            B b = broadcasts.get(num(p.get(1)));
            return b == null || b.audio == null ? fail(404, "no audio") : new R(200, null, null, b.audio.toByteArray(), b.audioType, null);
        }

        Integer meBoxed = sessions.get(q.get("session_id"));
        if (meBoxed == null) return fail(401, "missing or unknown session_id");
        int me = meBoxed;
        U self = users.get(me);
        int id = n > 1 ? num(p.get(1)) : -1;
        U u = p0.equals("users") ? users.get(id) : null;
        B b = p0.equals("broadcasts") ? broadcasts.get(id) : null;
        if (shape.contains("/users/#") && u == null) return fail(404, "no user " + id);
        if (shape.contains("/broadcasts/#") && b == null) return fail(404, "no broadcast " + id);

        switch (shape) {
            case "GET /users": {
                List<U> l = new ArrayList<>();
                if ("true".equals(q.get("suggested_friends"))) {
                    Set<Integer> f = following(me);
                    for (U x : users.values()) if (x.id != me && !f.contains(x.id) && x.username != null) l.add(x);
                    l.sort(Comparator.comparingInt((U x) -> -followers(x.id).size()).thenComparingInt(x -> x.id));
                    if (l.size() > 20) l = new ArrayList<>(l.subList(0, 20));
                    // The app heads each run of one category, so they come grouped by it, uncategorised last.
                    l.sort(Comparator.comparingInt((U x) -> category(x) > 0 ? category(x) : Integer.MAX_VALUE));
                } else if (q.get("search") != null) {
                    String t = q.get("search").toLowerCase(Locale.ROOT);
                    for (U x : users.values()) if (has(x.username, t) || has(x.name, t)) l.add(x);
                } else return fail(400, "suggested_friends or search required");
                return ok(userArray(l, me, base));
            }
            case "POST /users/friend_search": {
                // The app matches members to its contacts by email, so an email search hands back the addresses it found.
                List<U> found = friendSearch(obj(body), me);
                JsonArray a = userArray(found, me, base);
                if (obj(body).has("email")) for (int i = 0; i < found.size(); i++) a.get(i).getAsJsonObject().addProperty("email", found.get(i).email);
                return ok(a);
            }
            case "POST /users/facebook": return facebook(obj(body), self, base);
            case "GET /users/#": return ok(userResponse(u, me, base));
            case "PUT /users/#": return updateProfile(u, me, obj(body), base);
            case "GET /users/#/subscriptions": return ok(userArray(followers(id), me, base));
            case "POST /users/#/subscriptions":
                if (id == me) return fail(400, "cannot subscribe to yourself");
                follow(me, id);
                return ok(new JsonObject());
            case "DELETE /users/#/subscriptions":
                follows.removeIf(f -> f.user == me && f.target == id);
                return ok(new JsonObject());
            case "GET /users/#/activity": return id != me ? fail(403, "not your activity") : ok(activity(self, base));
            case "GET /users/#/settings":
                if (id != me) return fail(403, "not your settings");
                self.settings.user_id = me;
                return ok(GSON.toJsonTree(self.settings));
            case "PUT /users/#/settings": {
                if (id != me) return fail(403, "not your settings");
                JsonObject in = obj(body), cur = GSON.toJsonTree(self.settings).getAsJsonObject();
                if (in.has("user_settings")) in = in.getAsJsonObject("user_settings");
                for (Map.Entry<String, JsonElement> e : in.entrySet())
                    if (cur.has(e.getKey()) && !e.getKey().equals("user_id")) cur.add(e.getKey(), new JsonPrimitive(e.getValue().getAsBoolean()));
                self.settings = GSON.fromJson(cur, S.class);
                self.settings.user_id = me;
                return ok(GSON.toJsonTree(self.settings));
            }
            case "GET /users/#/avatar_url": {
                if (id != me) return fail(403, "not your profile");
                String a = issue("avatar-" + me), c = issue("cover-" + me);
                JsonObject o = new JsonObject();
                o.addProperty("upload_url", base + "/upload/" + a);
                o.addProperty("access_url", base + "/files/" + a);
                o.addProperty("cover_upload_url", base + "/upload/" + c);
                o.addProperty("cover_access_url", base + "/files/" + c);
                return ok(o);
            }
            case "POST /users/#/reports": u.reports++; return ok(new JsonObject());
            case "POST /subscriptions": {
                for (JsonElement e : json(body).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    String email = str(o, "email"), fb = str(o, "id");
                    U target = email != null ? byEmail(email) : users.values().stream().filter(x -> fb != null && fb.equals(x.facebook_id)).findFirst().orElse(null);
                    if (target != null && target.id != me) follow(me, target.id);
                    else if (target == null && (email != null || fb != null)) invites.add(new String[]{String.valueOf(me), email != null ? email : "fb:" + fb});
                }
                return ok(new JsonObject());
            }
            case "POST /broadcasts": {
                JsonObject in = obj(body);
                B nb = new B();
                nb.id = ++seq;
                nb.user_id = me;
                nb.description = str(in, "description");
                if (in.has("category")) nb.category_id = in.get("category").getAsInt();
                broadcasts.put(nb.id, nb);
                return ok(bjson(nb, me, base));
            }
            case "GET /broadcasts": return ok(feed(q, me, base));
            case "POST /broadcasts/listens":
                for (JsonElement e : json(body).getAsJsonArray()) {
                    B x = broadcasts.get(e.getAsInt());
                    if (x != null) x.listens++;
                }
                return ok(new JsonObject());
            case "GET /broadcasts/categories/#": {
                int c = num(p.get(2));
                return ok(barray(x -> x.category_id == c, Comparator.comparingInt((B x) -> -x.id), me, base));
            }
            case "GET /broadcasts/categories/#/popular": {
                int c = num(p.get(2));
                return ok(barray(x -> x.category_id == c, Comparator.comparingInt((B x) -> -(x.likes.size() + x.listens)).thenComparingInt(x -> -x.id), me, base));
            }
            case "GET /broadcasts/#": return ok(bjson(b, me, base));
            case "POST /broadcasts/#/reports": b.reports++; return ok(new JsonObject());
            case "GET /broadcasts/#/likes": {
                JsonArray a = new JsonArray();
                for (Ev l : b.likes) {
                    U x = users.get(l.user);
                    JsonObject o = new JsonObject();
                    o.addProperty("like_id", l.id);
                    o.addProperty("id", x.id);
                    o.addProperty("name", x.name);
                    o.addProperty("username", x.username);
                    o.addProperty("profile_image_url", x.profile_image_url);
                    o.addProperty("created", l.created);
                    a.add(o);
                }
                return ok(a);
            }
            case "POST /broadcasts/#/likes":
                if (b.likes.stream().noneMatch(l -> l.user == me)) b.likes.add(new Ev(++seq, me, b.id, null));
                return ok(new JsonObject());
            case "DELETE /broadcasts/#/likes":
                b.likes.removeIf(l -> l.user == me);
                return ok(new JsonObject());
            case "GET /broadcasts/#/comments": {
                JsonArray a = new JsonArray();
                for (Ev c : b.comments) a.add(commentJson(c, me, base));
                return ok(a);
            }
            case "POST /broadcasts/#/comments": {
                String content = str(obj(body), "content");
                if (content == null || content.trim().isEmpty()) return fail(400, "content required");
                Ev c = new Ev(++seq, me, b.id, content);
                b.comments.add(c);
                return of(201, commentJson(c, me, base));
            }
            case "DELETE /broadcasts/#/comments/#": {
                int cid = num(p.get(3));
                Ev c = b.comments.stream().filter(x -> x.id == cid).findFirst().orElse(null);
                if (c == null) return fail(404, "no comment " + cid);
                if (c.user != me) return fail(403, "not your comment");
                b.comments.remove(c);
                return ok(new JsonObject());
            }
        }
        if (b != null && b.user_id != me) return fail(403, "not your broadcast");
        switch (shape) {
            case "PUT /broadcasts/#": {
                JsonObject in = obj(body);
                if (in.has("broadcast")) in = in.getAsJsonObject("broadcast");
                if (in.has("description")) b.description = str(in, "description");
                if (in.has("category_id")) b.category_id = in.get("category_id").getAsInt();
                if (in.has("cover_image_url")) b.cover_image_url = str(in, "cover_image_url");
                return ok(bjson(b, me, base));
            }
            case "DELETE /broadcasts/#":
                broadcasts.remove(b.id);
                return ok(new JsonObject());
            case "GET /broadcasts/#/cover_image_url": {
                String c = issue("broadcast-" + b.id);
                JsonObject o = new JsonObject();
                o.addProperty("cover_image_upload_url", base + "/upload/" + c);
                o.addProperty("cover_image_access_url", base + "/files/" + c);
                return ok(o);
            }
            case "PUT /broadcasts/#/upload":
                if (body.length == 0) return fail(400, "empty body");
                if (b.is_live) return fail(409, "broadcast is live");
                b.audio = new ByteArrayOutputStream();
                b.audio.write(body);
                b.audioType = "audio/mp4";
                if (b.ended == null) b.ended = now();
                return of(201, bjson(b, me, base));
        }
        if (m.equals("GET") && n == 1 && !RESERVED.contains(p0)) {
            U x = byName(p0);
            return x == null ? fail(404, "no user @" + p0) : ok(userResponse(x, me, base));
        }
        return fail(404, "no route " + shape);
    }

    private U newUser() {
        U u = new U();
        u.id = ++seq;
        users.put(u.id, u);
        return u;
    }

    private U byEmail(String email) {
        return email == null ? null : users.values().stream().filter(u -> email.trim().equalsIgnoreCase(u.email)).findFirst().orElse(null);
    }

    private U byName(String name) {
        return users.values().stream().filter(u -> name.equalsIgnoreCase(u.username)).findFirst().orElse(null);
    }

    private JsonObject usernameJson(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("username", name);
        return o;
    }

    private JsonObject login(U u, String base) {
        String sid = token();
        sessions.put(sid, u.id);
        JsonObject s = new JsonObject(), o = new JsonObject();
        s.addProperty("id", sid);
        s.addProperty("user_id", u.id);
        o.add("user", userJson(u, u.id, base, false));
        o.add("session", s);
        return o;
    }

    /** Sign-in by a Facebook token (200 known, 201 new), or with a session, connecting the token's Facebook account to that user. */
    private R facebook(JsonObject in, U self, String base) {
        F f = fbTokens.get(str(in, "token"));
        if (f == null) return fail(401, "unknown facebook token");
        U owner = users.values().stream().filter(x -> f.id.equals(x.facebook_id)).findFirst().orElse(null);
        if (self != null) {
            if (owner != null && owner != self) return fail(409, "facebook account belongs to another user");
            self.facebook_id = f.id;
            return ok(userJson(self, self.id, base, false));
        }
        int status = owner == null ? 201 : 200;
        if (owner == null) {
            owner = newUser(); owner.facebook_id = f.id; owner.name = f.name;
            for (String[] inv : invites) if (inv[1].equals("fb:" + f.id)) follow(Integer.parseInt(inv[0]), owner.id);
        }
        return of(status, login(owner, base));
    }

    private R updateProfile(U u, int me, JsonObject in, String base) throws Exception {
        if (u.id != me) return fail(403, "not your profile");
        String name = str(in, "username");
        if (in.has("username")) {
            if (name == null || !name.matches("[A-Za-z0-9._-]{1,40}") || RESERVED.contains(name.toLowerCase(Locale.ROOT)))
                return fail(400, "invalid username");
            U other = byName(name);
            if (other != null && other != u) return fail(409, "username taken");
        }
        for (String k : PROFILE) if (in.has(k)) {
            Field f = U.class.getDeclaredField(k);
            JsonElement v = in.get(k);
            if (f.getType() == boolean.class) f.setBoolean(u, v.getAsBoolean());
            else f.set(u, v.isJsonNull() ? (k.equals("name") ? "" : null) : v.getAsString());
        }
        return ok(userJson(u, me, base, false));
    }

    private void follow(int follower, int target) {
        if (follower != target && follows.stream().noneMatch(f -> f.user == follower && f.target == target))
            follows.add(new Ev(++seq, follower, target, null));
    }

    private Set<Integer> following(int id) {
        return follows.stream().filter(f -> f.user == id).map(f -> f.target).collect(Collectors.toCollection(HashSet::new));
    }

    private List<U> followers(int id) {
        return follows.stream().filter(f -> f.target == id).map(f -> users.get(f.user)).collect(Collectors.toList());
    }

    private List<U> friendSearch(JsonObject in, int me) {
        Set<U> hits = new java.util.LinkedHashSet<>();
        String[][] kinds = {{"email", "email"}, {"twitter", "twitter_handle"}, {"facebook", "id"}};
        for (String[] k : kinds) {
            if (!in.has(k[0])) continue;
            for (JsonElement e : in.getAsJsonArray(k[0])) {
                String v = e.isJsonObject() ? str(e.getAsJsonObject(), k[1]) : e.getAsString();
                if (v == null && e.isJsonObject() && k[0].equals("twitter")) v = str(e.getAsJsonObject(), "username");
                if (v == null || v.isEmpty()) continue;
                String w = v.startsWith("@") ? v.substring(1) : v;
                for (U u : users.values()) {
                    String have = k[0].equals("email") ? u.email : k[0].equals("twitter") ? u.twitter_handle : u.facebook_id;
                    if (u.id != me && w.trim().equalsIgnoreCase(have)) hits.add(u);
                }
            }
        }
        return new ArrayList<>(hits);
    }

    private String issue(String prefix) {
        String key = prefix + "-" + token();
        files.put(key, null);
        return key;
    }

    private static String sniff(byte[] f) {
        if (f.length > 3 && (f[0] & 0xff) == 0x89 && f[1] == 'P' && f[2] == 'N' && f[3] == 'G') return "image/png";
        if (f.length > 2 && (f[0] & 0xff) == 0xff && (f[1] & 0xff) == 0xd8) return "image/jpeg";
        return "application/octet-stream";
    }

    private JsonObject userJson(U u, int viewer, String base, boolean withBroadcasts) {
        JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
        if (u.id != viewer) for (String k : PRIVATE) o.remove(k);
        if (u.username != null) o.addProperty("url", base + "/" + u.username);
        if (u.profile_image_url != null) o.addProperty("profile_image_thumbnail_url", u.profile_image_url);
        if (withBroadcasts) o.add("broadcasts", barray(b -> b.user_id == u.id, Comparator.comparingInt((B b) -> -b.id), viewer, base));
        if (category(u) > 0) o.addProperty("category_id", category(u));
        return o;
    }

    /** A user's category: that of their latest broadcast with one, else 0. */
    private int category(U u) {
        return broadcasts.values().stream().filter(b -> b.user_id == u.id && b.category_id > 0)
                .max(Comparator.comparingInt((B b) -> b.id)).map(b -> b.category_id).orElse(0);
    }

    private JsonArray userArray(List<U> l, int viewer, String base) {
        JsonArray a = new JsonArray();
        for (U u : l) a.add(userJson(u, viewer, base, false));
        return a;
    }

    private JsonObject userResponse(U u, int viewer, String base) {
        JsonObject o = new JsonObject();
        o.add("user", userJson(u, viewer, base, true));
        o.add("subscribed_to", userArray(following(u.id).stream().map(users::get).collect(Collectors.toList()), viewer, base));
        return o;
    }

    private JsonObject bjson(B b, int viewer, String base) {
        JsonObject o = GSON.toJsonTree(b).getAsJsonObject();
        o.addProperty("m3u8_url", base + "/audio/" + b.id);
        o.addProperty("url", base + "/broadcasts/" + b.id);
        o.addProperty("likes_count", b.likes.size());
        o.addProperty("comment_count", b.comments.size());
        o.addProperty("liked", b.likes.stream().anyMatch(l -> l.user == viewer));
        o.add("user", userJson(users.get(b.user_id), viewer, base, false));
        return o;
    }

    private JsonArray barray(Predicate<B> keep, Comparator<B> order, int viewer, String base) {
        JsonArray a = new JsonArray();
        broadcasts.values().stream().filter(keep).sorted(order).forEach(b -> a.add(bjson(b, viewer, base)));
        return a;
    }

    private JsonArray feed(Map<String, String> q, int me, String base) {
        Comparator<B> newest = Comparator.comparingInt((B b) -> -b.id);
        if ("true".equals(q.get("editor_picks")))
            return barray(b -> b.pick != null, Comparator.comparingInt((B b) -> -b.pick.id), me, base);
        if ("true".equals(q.get("user_timeline"))) {
            Set<Integer> f = following(me);
            f.add(me);
            return barray(b -> f.contains(b.user_id), newest, me, base);
        }
        if (q.get("search") != null) {
            String t = q.get("search").toLowerCase(Locale.ROOT);
            return barray(b -> has(b.description, t) || has(users.get(b.user_id).username, t) || has(users.get(b.user_id).name, t), newest, me, base);
        }
        return barray(b -> true, newest, me, base);
    }

    private JsonObject commentJson(Ev c, int viewer, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("comment_id", c.id);
        o.addProperty("broadcast_id", c.target);
        o.addProperty("content", c.content);
        o.add("user", userJson(users.get(c.user), viewer, base, false));
        o.addProperty("created", c.created);
        return o;
    }

    /** Newest first; the app tells each entry's type and whether it is read by itself. */
    private JsonArray activity(U me, String base) {
        TreeMap<Integer, JsonObject> out = new TreeMap<>(Comparator.reverseOrder());
        for (Ev f : follows) if (f.target == me.id) {
            JsonObject body = new JsonObject();
            body.add("subscriber", userJson(users.get(f.user), me.id, base, false));
            act(out, ActivityType.SUBSCRIBER, f, body);
        }
        for (B b : broadcasts.values()) if (b.user_id == me.id) {
            List<Ev> likes = b.likes.stream().filter(l -> l.user != me.id).collect(Collectors.toList());
            if (!likes.isEmpty()) {
                JsonObject body = new JsonObject();
                JsonArray a = new JsonArray();
                for (Ev l : likes) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", l.id);
                    o.addProperty("user_id", l.user);
                    o.addProperty("broadcast_id", b.id);
                    o.add("user", userJson(users.get(l.user), me.id, base, false));
                    a.add(o);
                }
                body.add("broadcast", bjson(b, me.id, base));
                body.add("likes", a);
                act(out, ActivityType.LIKE, likes.get(likes.size() - 1), body);
            }
            List<Ev> comments = b.comments.stream().filter(c -> c.user != me.id).collect(Collectors.toList());
            if (!comments.isEmpty()) {
                JsonObject body = new JsonObject();
                JsonArray a = new JsonArray();
                for (Ev c : comments) a.add(commentJson(c, me.id, base));
                body.add("broadcast", bjson(b, me.id, base));
                body.add("comments", a);
                act(out, ActivityType.COMMENT, comments.get(comments.size() - 1), body);
            }
            if (b.pick != null) {
                JsonObject body = new JsonObject();
                body.add("broadcast", bjson(b, me.id, base));
                act(out, ActivityType.EDITOR_PICK, b.pick, body);
            }
        }
        JsonArray a = new JsonArray();
        for (JsonObject o : out.values()) a.add(o);
        return a;
    }

    /** ActivityObject keys: one of new_subscriber, like, comment, editor_pick. */
    private enum ActivityType {
        SUBSCRIBER("new_subscriber"), LIKE("like"), COMMENT("comment"), EDITOR_PICK("editor_pick");
        final String key;
        ActivityType(String key) { this.key = key; }
    }

    private static void act(TreeMap<Integer, JsonObject> out, ActivityType type, Ev latest, JsonObject body) {
        body.addProperty("activity_id", latest.id);
        body.addProperty("updated", latest.created);
        JsonObject o = new JsonObject();
        o.add(type.key, body);
        out.put(latest.id, o);
    }

    // ---------------------------------------------------------------- live socket (port 8124 in the app)

    private void acceptLoop() {
        while (!live.isClosed()) {
            try {
                Socket s = live.accept();
                pool.execute(() -> stream(s));
            } catch (IOException e) {
                if (live.isClosed()) return;
            }
        }
    }

    /** Reads {"id":N,"session_id":"..."} (no terminator), answers a line, then stores the streamed bytes. */
    private void stream(Socket s) {
        B b = null;
        try (Socket sock = s) {
            sock.setSoTimeout(60000);
            InputStream in = sock.getInputStream();
            String hello = readObject(in);
            try {
                JsonObject o = hello == null ? null : new JsonParser().parse(hello).getAsJsonObject();
                synchronized (this) {
                    B c = o == null ? null : broadcasts.get(o.get("id").getAsInt());
                    Integer uid = o == null ? null : sessions.get(str(o, "session_id"));
                    if (c != null && uid != null && c.user_id == uid && !c.is_live && c.audio == null) {
                        b = c;
                        b.is_live = true;
                        b.started = now();
                        b.ended = null;
                        b.audio = new ByteArrayOutputStream();
                        b.audioType = "audio/aac";
                    }
                }
            } catch (RuntimeException bad) {
                b = null;
            }
            OutputStream out = sock.getOutputStream();
            out.write((b != null ? "true\n" : "error\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            if (b == null) return;
            sock.setSoTimeout(0);
            byte[] buf = new byte[8192];
            for (int r; (r = in.read(buf)) != -1; ) synchronized (this) { b.audio.write(buf, 0, r); }
        } catch (IOException ignored) {
            // a dropped connection ends the broadcast like a close
        } finally {
            if (b != null) synchronized (this) { b.is_live = false; b.ended = now(); }
        }
    }

    /** Reads bytes until the first JSON object closes, honouring strings; null on EOF or oversize. */
    private static String readObject(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int depth = 0;
        boolean str = false, esc = false, started = false;
        for (int c; (c = in.read()) != -1 && buf.size() < 8192; ) {
            buf.write(c);
            if (str) {
                if (esc) esc = false;
                else if (c == '\\') esc = true;
                else if (c == '"') str = false;
            } else if (c == '"') str = true;
            else if (c == '{') { depth++; started = true; }
            else if (c == '}' && --depth == 0 && started) return buf.toString(StandardCharsets.UTF_8);
        }
        return null;
    }

    // ---------------------------------------------------------------- Twitter stand-in (twitter4j 4.0.2)

    private static final Pattern OAUTH_PARAM = Pattern.compile("(oauth_\\w+)=\"([^\"]*)\"");

    private R twitter(String m, List<String> p, Map<String, String> q, byte[] body, String authHeader, String base) {
        Map<String, String> a = new HashMap<>(q), auth = new HashMap<>();
        if (body.length > 0 && body[0] != '{') a.putAll(form(new String(body, StandardCharsets.UTF_8)));
        // Only the oauth_ parameters are read here, and only the token and verifier are ever
        // compared; unlike Twitter, this stub never checks oauth_signature, oauth_nonce,
        // oauth_timestamp or the consumer key.
        if (authHeader != null) for (Matcher mt = OAUTH_PARAM.matcher(authHeader); mt.find(); ) auth.put(mt.group(1), dec(mt.group(2)));
        a.forEach(auth::putIfAbsent); // twitter4j sends oauth_callback and oauth_verifier as form parameters
        String path = String.join("/", p.subList(1, p.size())), form = "application/x-www-form-urlencoded";
        // Twitter's profile_image_url_https points at its own image host; here every such path is
        // answered from this server with the same PICTURE bytes, whatever the id.
        if (path.matches("profile_images/\\d+_\\w+\\.png")) return new R(200, null, null, PICTURE, "image/png", null);
        switch (path) {
            case "oauth/request_token": {
                T t = new T();
                t.req = token();
                t.reqSecret = token();
                t.callback = auth.get("oauth_callback");
                tw.add(t);
                return text(200, form, "oauth_token=" + t.req + "&oauth_token_secret=" + t.reqSecret + "&oauth_callback_confirmed=true");
            }
            // Twitter answers these with a sign-in page where the user approves the app; this stub
            // approves the request token at once, shows no page, and either returns the verifier
            // as text or redirects straight to the callback.
            case "oauth/authorize":
            case "oauth/authenticate": {
                String rt = a.get("oauth_token");
                T t = tw.stream().filter(x -> rt != null && rt.equals(x.req)).findFirst().orElse(null);
                if (t == null) return text(404, "text/plain", "unknown request token");
                String screen = a.get("screen_name");
                T known = screen == null ? null : tw.stream().filter(x -> screen.equalsIgnoreCase(x.screen)).findFirst().orElse(null);
                if (known != null && known != t) { t.id = known.id; t.screen = known.screen; }
                else if (t.id == 0) { t.id = ++seq; t.screen = screen != null ? screen : "tw_user" + t.id; }
                t.verifier = token();
                String back = "oauth_token=" + enc(t.req) + "&oauth_verifier=" + enc(t.verifier);
                if (t.callback == null || t.callback.equals("oob")) return text(200, "text/plain", back);
                return new R(302, null, null, new byte[0], "text/plain", t.callback + (t.callback.contains("?") ? "&" : "?") + back);
            }
            // Twitter also checks the OAuth signature before swapping a request token; this stub
            // only matches the token and verifier, then clears req so the same request token
            // cannot be swapped twice.
            case "oauth/access_token": {
                String rt = auth.get("oauth_token");
                T t = tw.stream().filter(x -> rt != null && rt.equals(x.req)).findFirst().orElse(null);
                if (t == null || t.verifier == null || !t.verifier.equals(auth.get("oauth_verifier")))
                    return text(401, "text/plain", "invalid request token or verifier");
                t.req = null;
                t.acc = t.id + "-" + token();
                t.accSecret = token();
                return text(200, form, "oauth_token=" + t.acc + "&oauth_token_secret=" + t.accSecret + "&user_id=" + t.id + "&screen_name=" + t.screen);
            }
        }
        String at = auth.get("oauth_token");
        T me = tw.stream().filter(x -> at != null && at.equals(x.acc)).findFirst().orElse(null);
        if (me == null) return of(401, twError(89, "Invalid or expired token."));
        switch (path) {
            case "1.1/users/show.json": {
                T t = twFind(a.get("user_id"), a.get("screen_name"));
                return t == null ? of(404, twError(50, "User not found.")) : ok(twUser(t, base));
            }
            // Twitter lists the ids the user follows, paged by cursor; this stub lists every other
            // known identity, followed or not, in a single page with both cursors 0.
            case "1.1/friends/ids.json": {
                JsonArray ids = new JsonArray();
                twIdentities().stream().filter(t -> t.id != me.id).forEach(t -> ids.add(new JsonPrimitive(t.id)));
                JsonObject o = new JsonObject();
                o.add("ids", ids);
                for (String k : new String[]{"next_cursor", "previous_cursor"}) { o.addProperty(k, 0); o.addProperty(k + "_str", "0"); }
                return ok(o);
            }
            case "1.1/users/lookup.json": {
                JsonArray out = new JsonArray();
                for (String k : new String[]{"user_id", "screen_name"})
                    if (a.get(k) != null) for (String v : a.get(k).split(",")) {
                        T t = k.equals("user_id") ? twFind(v, null) : twFind(null, v);
                        if (t != null) out.add(twUser(t, base));
                    }
                return out.size() == 0 ? of(404, twError(17, "No user matches for specified terms.")) : ok(out);
            }
            // Twitter refuses a status that repeats a recent one and one over its length limit;
            // this stub stores any non-empty status sent by POST.
            case "1.1/statuses/update.json": {
                String status = a.get("status");
                if (!m.equals("POST") || status == null || status.isEmpty()) return of(403, twError(170, "Missing required parameter: status."));
                JsonObject o = new JsonObject();
                long sid = ++seq;
                o.addProperty("id", sid);
                o.addProperty("id_str", String.valueOf(sid));
                o.addProperty("text", status);
                o.addProperty("created_at", TWITTER_DATE.format(Instant.now()));
                o.add("user", twUser(me, base));
                tweets.add(o);
                return ok(o);
            }
            // Twitter returns the newest tweets first and honours user_id and screen_name; this
            // stub ignores both, always returns the caller's own tweets, and lists them oldest
            // first because tweets is appended in posting order.
            case "1.1/statuses/user_timeline.json": {
                JsonArray out = new JsonArray();
                for (JsonElement e : tweets) if (e.getAsJsonObject().getAsJsonObject("user").get("id").getAsLong() == me.id) out.add(e);
                return ok(out);
            }
        }
        return of(404, twError(34, "Sorry, that page does not exist."));
    }

    // ---------------------------------------------------------------- Facebook stand-in (for stubs/com/sromku/simple/fb)

    /**
     * A token for the device's account (made at its first sign-in), its profile, its friends (every
     * other account), its wall, and the accounts' pictures.
     */
    private R graph(String m, List<String> p, Map<String, String> q, byte[] body, String base) {
        String path = m + " " + String.join("/", p.subList(1, p.size()));
        // Graph answers /{id}/picture with a redirect to the picture; this stub returns the
        // PICTURE bytes directly for both paths, the same for every account.
        if (path.matches("GET \\d+/(picture|cover)")) return new R(200, null, null, PICTURE, "image/png", null);
        // Graph's token endpoint exchanges a code or app credentials; the account query parameter
        // is this stub's own, and any well-formed name signs in with no password, creating the
        // account on first use.
        if (path.equals("POST oauth/access_token")) {
            String account = q.get("account");
            if (account == null || !account.matches("[A-Za-z0-9._-]{1,40}")) return fail(400, "account required");
            F f = fbAccounts.computeIfAbsent(account.toLowerCase(Locale.ROOT), k -> new F());
            if (f.id == null) { f.id = String.valueOf(++seq); f.name = account; f.email = account + "@facebook.example"; }
            String t = token();
            fbTokens.put(t, f);
            JsonObject o = new JsonObject();
            o.addProperty("access_token", t);
            o.addProperty("expires_in", 5184000);
            return ok(o);
        }
        F me = fbTokens.get(q.get("access_token"));
        if (me == null) return fail(401, "invalid access token");
        JsonObject o = new JsonObject();
        switch (path) {
            case "GET me": return ok(fbProfile(me, base));
            // Graph lists only the user's friends and adds a paging object; this stub lists every
            // other account it knows, friend or not, with no paging key.
            case "GET me/friends": {
                JsonArray a = new JsonArray();
                for (F f : fbAccounts.values()) if (f != me) a.add(fbProfile(f, base));
                o.add("data", a);
                return ok(o);
            }
            // Graph reads a post's message, link and picture from form or query parameters; this
            // stub takes the JSON body the simple-fb stub sends and stores it whole, adding an id
            // of the form accountId_counter.
            case "POST me/feed": {
                JsonObject post = obj(body);
                post.addProperty("id", me.id + "_" + (++seq));
                me.feed.add(post);
                o.addProperty("id", str(post, "id"));
                return ok(o);
            }
            case "GET me/feed":
                o.add("data", me.feed);
                return ok(o);
        }
        return fail(404, "no route " + path);
    }

    private static JsonObject fbProfile(F f, String base) {
        JsonObject o = new JsonObject(), cover = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("name", f.name);
        o.addProperty("email", f.email);
        o.addProperty("picture", base + "/facebook/" + f.id + "/picture");
        cover.addProperty("link", base + "/facebook/" + f.id + "/cover");
        o.add("cover", cover);
        return o;
    }

    /** One entry per Twitter identity (several tokens can share one id). */
    private List<T> twIdentities() {
        Map<Long, T> m = new LinkedHashMap<>();
        for (T t : tw) if (t.id != 0) m.putIfAbsent(t.id, t);
        return new ArrayList<>(m.values());
    }

    private T twFind(String userId, String screen) {
        for (T t : twIdentities())
            if ((userId != null && userId.trim().equals(String.valueOf(t.id))) || (screen != null && screen.trim().equalsIgnoreCase(t.screen))) return t;
        return null;
    }

    /**
     * Twitter user objects carry many more fields, and their name is a display name; this stub
     * sends only these six, with name set to the screen name.
     */
    private static JsonObject twUser(T t, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("id_str", String.valueOf(t.id));
        o.addProperty("name", t.screen);
        o.addProperty("screen_name", t.screen);
        o.addProperty("profile_image_url_https", base + "/twitter/profile_images/" + t.id + "_normal.png");
        o.addProperty("created_at", t.created);
        return o;
    }

    private static JsonObject twError(int code, String message) {
        JsonObject e = new JsonObject(), o = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonArray a = new JsonArray();
        a.add(e);
        o.add("errors", a);
        return o;
    }
}
