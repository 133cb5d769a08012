/*
 * Stands in for the app's backend (the hosts server.example, api.example, points-service.example
 * and backend.example: /api/user/*, /api/point/*, /points.php) and for the IP-country lookup
 * (ipinfo.io: GET /json). One HTTP server on the JDK's com.sun.net.httpserver, on a free loopback
 * port. start() sets the system property backend.url to its address; app.net.BackendUrl.rewrite
 * puts that scheme and host in place of each URL's own, so every host the app names lands here
 * with its path and query unchanged.
 *
 * The ad configuration (GET /api/ad/config) gives one test ad unit per placement the app names.
 *
 * Users are kept in memory by device id (uuid "truecall.<id>", or "calveria.free<id>" in the slot
 * game): points, spins, videos, lucky draws, intervals, check-in streak, bound phone and SIP
 * account. Signatures are checked with the app's own security.Hashing, the SIP fields are
 * encrypted with crypto.AesCipher, and the slot game's points.php speaks PointsCodec.
 *
 * Sessions: the signup answer carries a fresh token in the CALL-TOKEN header. The app keeps it as
 * its bearer token and as the key that decrypts the SIP fields of that same answer
 * (consent.AdConfig.callToken), so the token stays the same for the whole session: every later
 * answer to a request bearing it repeats it.
 * A new signup starts a new session; the token before it is still accepted, and answers carry the
 * new one. Requests for one user's points (preAdd, add, setPhone) must bear
 * "Authorization: Bearer <token>" of that user, or get HTTP 401. The /json lookup stands for a
 * third-party service and sends no token.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.BackendUrl;
import crypto.AesCipher;
import encoding.HexEncoder;
import hashing.Digests;
import security.Hashing;

public final class BackendServer {

    // ---- answer codes (the app treats 20000 as success and anything else as failure) ----
    public static final int OK = 20000;
    public static final int BAD_REQUEST = 40001;
    public static final int BAD_SIGN = 40002;
    public static final int BAD_KEY = 40003;
    public static final int NO_TOKEN = 40100;
    public static final int NO_USER = 40400;
    public static final int NO_RATE = 40401;
    public static final int NO_PATH = 40404;
    public static final int LIMIT = 40900;

    // ---- points.php errcodes (SlotMachineActivity reads 0, -2, -3, -5) ----
    public static final int SLOT_OK = 0;
    public static final int SLOT_NO_USER = -2;
    public static final int SLOT_NO_POINTS = -3;
    public static final int SLOT_BAD = -5;

    /** Prize values in the order of LuckWheelFragment.jfArray; a spin draws one slot. */
    static final int[] WHEEL_SLOTS = {10, 200, 50, 20, 100, 10, 500, 5};

    /** ISO, calling code, name, points per minute. */
    static final String[][] RATES = {
            {"US", "1", "United States", "10"},
            {"CA", "1", "Canada", "10"},
            {"GB", "44", "United Kingdom", "20"},
            {"DE", "49", "Germany", "25"},
            {"FR", "33", "France", "25"},
            {"IN", "91", "India", "15"},
            {"CN", "86", "China", "15"},
            {"BR", "55", "Brazil", "30"},
            {"MX", "52", "Mexico", "20"},
            {"PH", "63", "Philippines", "45"},
            {"NG", "234", "Nigeria", "60"},
            {"SA", "966", "Saudi Arabia", "50"},
    };

    /** Ad placements the app reads from its ad configuration: placement, ad format, ad unit id. */
    static final String[][] AD_UNITS = {
            {"med_rewardvideo", "rewarded", "ca-app-pub-0000000000000000/1000000001"},
            {"med_luckyvideo", "rewarded", "ca-app-pub-0000000000000000/1000000002"},
            {"med_spin", "interstitial", "ca-app-pub-0000000000000000/1000000003"},
            {"med_wheel", "interstitial", "ca-app-pub-0000000000000000/1000000004"},
            {"med_games", "rewarded", "ca-app-pub-0000000000000000/1000000005"},
            {"med_switch", "interstitial", "ca-app-pub-0000000000000000/1000000006"},
            {"med_native", "native", "ca-app-pub-0000000000000000/1000000007"},
            {"med_callend", "interstitial", "ca-app-pub-0000000000000000/1000000008"},
    };

    /** Countries whose new users earn their inviter 10000 or 3000 points (signup inviteCountryPoints). */
    static final String[] INVITE_10000 = {"US", "GB"};
    static final String[] INVITE_3000 = {"CA", "DE", "FR"};

    static final int START_POINTS = 1000;
    static final int MAX_WHEEL = 20;
    static final int MAX_REWARD = 10;
    static final int MAX_LUCKY = 5;
    static final int WHEEL_POINTS = 500;
    static final int REWARD_POINTS = 500;
    static final int WHEEL_INTERVAL = 30;
    static final int LUCKY_INTERVAL = 60;
    static final int REWARD_INTERVAL = 30;
    static final int INVITE_POINTS = 500;
    static final int OFFER_POINTS = 100;
    /** Highest points per minute a call may cost: maxRate * 10000 in CallManager/DialerFragment. */
    static final String MAX_RATE = "0.05";
    static final String SIP_HOST = "127.0.0.1";
    static final String SIP_PORT = "5060";
    /**
     * Highest single slot-game win: a luck stop of SlotMachineActivity draws up to two more stops,
     * each paying at most 50 times each of three bets of 50.
     */
    static final int SLOT_MAX_WIN = 2 * 50 * 3 * 50;

    // ---- settings that tests may change; stop() puts them back ----
    private static volatile String ipCountry;
    private static volatile Clock clock;
    private static volatile String[] promo;
    private static volatile boolean adsServed;

    static {
        restoreSettings();
    }

    private static void restoreSettings() {
        ipCountry = "US";
        clock = Clock.systemDefaultZone();
        promo = new String[]{"", "", "", ""};
        adsServed = true;
    }

    private static BackendServer running;

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersBySip = new HashMap<>();
    private final Set<String> slotRequestsSeen = new HashSet<>();

    // ---------------------------------------------------------------- lifecycle

    /**
     * Starts the server on 127.0.0.1 and a free port, sets the system property backend.url to its
     * address and returns that address ("http://127.0.0.1:PORT"). If it is already running, the
     * same address is returned and its state is kept.
     */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in could not start", e);
            }
        }
        System.setProperty(BackendUrl.PROPERTY, running.baseUrl);
        return running.baseUrl;
    }

    /**
     * Stops the server, forgets its users, clears backend.url and puts the settings below
     * (setIpCountry, setClock, setPromo, setAdsServed) back to their defaults.
     */
    public static synchronized void stop() {
        restoreSettings();
        if (running == null) {
            return;
        }
        running.http.stop(0);
        running.executor.shutdownNow();
        if (running.baseUrl.equals(System.getProperty(BackendUrl.PROPERTY))) {
            System.clearProperty(BackendUrl.PROPERTY);
        }
        running = null;
    }

    /** The country ISO the /json lookup answers; "US" until set, and again after stop(). */
    public static void setIpCountry(String iso) {
        ipCountry = iso;
    }

    /** The clock that decides "today" for check-ins and the daily counters. */
    public static void setClock(Clock newClock) {
        clock = newClock;
    }

    /** The promo card of the signup answer (adsConfig); all empty until set, which hides the card. */
    public static void setPromo(String title, String desc, String icon, String packageName) {
        promo = new String[]{title, desc, icon, packageName};
    }

    /** Whether the ad configuration lists the ad units (true until set) or no placement at all. */
    public static void setAdsServed(boolean served) {
        adsServed = served;
    }

    /** The balance the server keeps for a device id, or -1 if it has no such user. */
    public static synchronized int pointsOf(String deviceId) {
        if (running == null) {
            return -1;
        }
        synchronized (running) {
            User user = running.usersById.get(deviceId);
            return user == null ? -1 : user.points;
        }
    }

    /** Runs the stand-in on its own until the process is stopped, printing its address. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    private BackendServer() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---------------------------------------------------------------- state

    static final class Grant {
        final String type;
        final int points;
        final int count;

        Grant(String type, int points, int count) {
            this.type = type;
            this.points = points;
            this.count = count;
        }
    }

    static final class User {
        final String id;
        final String sipUser;
        final String sipPassword;
        final String createDate;
        int points = START_POINTS;
        int wheeled;
        int rewarded;
        int lucked;
        int streak;
        LocalDate lastCheckIn;
        LocalDate countersDay;
        String phone = "";
        String country = "";
        String token;
        String previousToken;
        /** Pending grants by the key (luckyId) that a preAdd answer handed out. */
        final Map<String, Grant> pending = new LinkedHashMap<>();

        User(String id, String sipUser, String sipPassword, String createDate) {
            this.id = id;
            this.sipUser = sipUser;
            this.sipPassword = sipPassword;
            this.createDate = createDate;
        }
    }

    private LocalDate today() {
        return LocalDate.now(clock);
    }

    /** Spins, videos and lucky draws are counted per day. */
    private void rollDay(User user) {
        LocalDate today = today();
        if (!today.equals(user.countersDay)) {
            user.countersDay = today;
            user.wheeled = 0;
            user.rewarded = 0;
            user.lucked = 0;
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexEncoder.encode(b);
    }

    private String newSipUser() {
        String name;
        do {
            name = String.valueOf(60000000 + random.nextInt(40000000));
        } while (usersBySip.containsKey(name));
        return name;
    }

    private String newPassword() {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private void newSession(User user) {
        if (user.previousToken != null) {
            usersByToken.remove(user.previousToken);
        }
        user.previousToken = user.token;
        user.token = hex(16);
        usersByToken.put(user.token, user);
    }

    private static boolean bears(User user, String bearer) {
        return bearer != null && (bearer.equals(user.token) || bearer.equals(user.previousToken));
    }

    /** A device id from "truecall.<id>" (API) or "calveria.free<id>" (slot game). */
    private static String deviceIdOf(String uuid) {
        if (uuid == null) {
            return null;
        }
        String id;
        if (uuid.startsWith("truecall.")) {
            id = uuid.substring("truecall.".length());
        } else if (uuid.startsWith("calveria.free")) {
            id = uuid.substring("calveria.free".length());
        } else {
            return null;
        }
        return id.isEmpty() ? null : id;
    }

    // ---------------------------------------------------------------- HTTP

    static final class Reply {
        final int status;
        final String contentType;
        final String body;
        final String token;

        Reply(int status, String contentType, String body, String token) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.token = token;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String bearer = null;
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization != null && authorization.startsWith("Bearer ")) {
                bearer = authorization.substring("Bearer ".length()).trim();
            }
            synchronized (this) {
                reply = route(method, path, query, body, bearer);
            }
        } catch (RuntimeException | JSONException e) {
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e), null);
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.token != null) {
            exchange.getResponseHeaders().set("CALL-TOKEN", reply.token);
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(String method, String path, Map<String, String> q, String body, String bearer)
            throws JSONException {
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        if (path.equals("/json")) {
            return get ? ipLookup() : notAllowed();
        }
        if (path.equals("/points.php")) {
            return get || post ? slotPoints(q) : notAllowed();
        }
        if (path.equals("/api/ad/config")) {
            return get ? adConfig(bearer) : notAllowed();
        }
        if (path.equals("/api/user/signup")) {
            return get ? signup(q) : notAllowed();
        }
        if (path.equals("/api/user/setPhone")) {
            return get ? setPhone(q, bearer) : notAllowed();
        }
        if (path.equals("/api/point/price")) {
            return get ? price(q, bearer) : notAllowed();
        }
        if (path.equals("/api/point/rates")) {
            return get ? rates(q, bearer) : notAllowed();
        }
        if (path.equals("/api/point/add")) {
            return get ? add(q, bearer) : notAllowed();
        }
        if (path.startsWith("/api/point/preAdd/")) {
            return post ? preAdd(path.substring("/api/point/preAdd/".length()), q, body, bearer) : notAllowed();
        }
        return notFound("no such endpoint");
    }

    static final String JSON_TYPE = "application/json; charset=utf-8";

    private static Reply notAllowed() {
        return new Reply(405, "text/plain; charset=utf-8", "method not allowed", null);
    }

    private static JSONObject error(int code, String msg) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    private static Reply answer(JSONObject json, String token) {
        return new Reply(200, JSON_TYPE, json.toString(), token);
    }

    /** {code: OK, msg: "ok", data}. */
    private static JSONObject envelope(Object data) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("code", OK);
        o.put("msg", "ok");
        o.put("data", data);
        return o;
    }

    private static Reply ok(Object data, String token) throws JSONException {
        return answer(envelope(data), token);
    }

    private static Reply fail(int code, String msg, String token) throws JSONException {
        return answer(error(code, msg), token);
    }

    private static Reply unauthorized() throws JSONException {
        return new Reply(401, JSON_TYPE, error(NO_TOKEN, "missing or wrong bearer token").toString(), null);
    }

    private static Reply notFound(String msg) throws JSONException {
        return new Reply(404, JSON_TYPE, error(NO_PATH, msg).toString(), null);
    }

    /** The user of a "truecall.<id>" or "calveria.free<id>" uuid, or null. */
    private User userOf(String uuid) {
        String id = deviceIdOf(uuid);
        return id == null ? null : usersById.get(id);
    }

    /**
     * The refusal of a request about one user's points: NO_USER (with the message missing) when
     * there is no such user, 401 when the request does not bear that user's token; else null.
     */
    private Reply deny(User user, String bearer, String missing) throws JSONException {
        if (user == null) {
            return fail(NO_USER, missing, sessionToken(bearer));
        }
        return bears(user, bearer) ? null : unauthorized();
    }

    /** The session token to repeat for a request that bears a known one, else none. */
    private String sessionToken(String bearer) {
        User user = bearer == null ? null : usersByToken.get(bearer);
        return user == null ? null : user.token;
    }

    // ---------------------------------------------------------------- endpoints

    /** GET /json (ipinfo.io): the caller's IP and country. */
    private Reply ipLookup() throws JSONException {
        JSONObject o = new JSONObject();
        // ipinfo.io reports the caller's public IP along with city, region and more; here the IP
        // is always loopback and only ip and country are sent.
        o.put("ip", "127.0.0.1");
        o.put("country", ipCountry);
        return answer(o, null);
    }

    /**
     * GET /api/user/signup?sign&uuid&pk&ver&country&lang&key&from&versionCode. sign must be
     * Hashing.sign(uuid, key, uuid). Creates the user on first sight; from, when set, is the
     * inviter's SIP user name encrypted with the reversed device id (CallManager.requestSignup).
     */
    private Reply signup(Map<String, String> q) throws JSONException {
        String uuid = q.get("uuid");
        String id = deviceIdOf(uuid);
        String ts = q.getOrDefault("key", "");
        String sign = q.get("sign");
        if (id == null || !uuid.startsWith("truecall.") || ts.isEmpty() || sign == null) {
            return fail(BAD_REQUEST, "uuid, key and sign are required", null);
        }
        if (!sign.equals(Hashing.sign(uuid, ts, uuid))) {
            return fail(BAD_SIGN, "bad sign", null);
        }
        User user = usersById.get(id);
        boolean newUser = user == null;
        if (newUser) {
            user = new User(id, newSipUser(), newPassword(), today().toString());
            usersById.put(id, user);
            usersBySip.put(user.sipUser, user);
            user.country = q.getOrDefault("country", "");
            creditInviter(user, q.getOrDefault("from", ""));
        } else {
            String country = q.getOrDefault("country", "");
            if (!country.isEmpty()) {
                user.country = country;
            }
        }
        rollDay(user);
        newSession(user);
        String key = user.token;

        JSONObject server = new JSONObject();
        server.put("host", encrypt(key, SIP_HOST));
        server.put("port", encrypt(key, SIP_PORT));
        server.put("enport", encrypt(key, ""));
        JSONObject invite = new JSONObject();
        invite.put("3000", new JSONArray(INVITE_3000));
        invite.put("10000", new JSONArray(INVITE_10000));
        String[] p = promo;
        JSONObject ads = new JSONObject();
        ads.put("title", p[0]);
        ads.put("desc", p[1]);
        ads.put("icon", p[2]);
        ads.put("package_name", p[3]);

        JSONObject data = new JSONObject();
        data.put("sip", encrypt(key, user.sipUser));
        data.put("passwd", encrypt(key, user.sipPassword));
        data.put("phone", user.phone);
        data.put("servers", new JSONArray().put(server));
        data.put("points", String.valueOf(user.points));
        data.put("maxWheel", MAX_WHEEL);
        data.put("wheeled", user.wheeled);
        data.put("maxRate", MAX_RATE);
        data.put("maxReward", MAX_REWARD);
        data.put("rewarded", user.rewarded);
        data.put("maxLucky", MAX_LUCKY);
        data.put("lucked", user.lucked);
        data.put("wheelPoints", WHEEL_POINTS);
        data.put("rewardPoints", REWARD_POINTS);
        data.put("wheelInterval", WHEEL_INTERVAL);
        data.put("luckyInterval", LUCKY_INTERVAL);
        data.put("rewardInterval", REWARD_INTERVAL);
        data.put("invitePoints", INVITE_POINTS);
        data.put("offerPoints", OFFER_POINTS);
        data.put("newUser", newUser ? 1 : 0);
        data.put("mode", "1");
        data.put("inviteCountryPoints", invite);
        data.put("createDate", user.createDate);
        data.put("adsConfig", ads);
        return ok(data, key);
    }

    /**
     * GET /api/ad/config?pk&ver&country&lang&versionCode (MainActivity, request type "GG"): data.ads,
     * and ads again at the top, list each placement as
     * {adPlaceID, adStatus, adSources: [{adFormatType, adPlaceID, adStatus}]}.
     * MainActivity stores the whole answer as MMKV "GGValue". With setAdsServed(false) the list is
     * empty.
     */
    private Reply adConfig(String bearer) throws JSONException {
        JSONArray ads = new JSONArray();
        for (String[] unit : adsServed ? AD_UNITS : new String[0][]) {
            JSONObject source = new JSONObject().put("adFormatType", unit[1]).put("adPlaceID", unit[2]).put("adStatus", "1");
            ads.put(new JSONObject().put("adPlaceID", unit[0]).put("adStatus", "1").put("adSources", new JSONArray().put(source)));
        }
        // MainActivity and LuckWheelFragment read data.ads; SlotMachineActivity reads ads at the top.
        return answer(envelope(new JSONObject().put("ads", ads)).put("ads", ads), sessionToken(bearer));
    }

    private void creditInviter(User invitee, String from) {
        if (from.isEmpty()) {
            return;
        }
        String referrerKey = new StringBuilder(invitee.id).reverse().toString();
        String referrer = AesCipher.decrypt(referrerKey, from);
        User inviter = usersBySip.get(referrer);
        if (inviter == null || inviter == invitee) {
            return;
        }
        int bonus = INVITE_POINTS;
        if (contains(INVITE_10000, invitee.country)) {
            bonus = 10000;
        } else if (contains(INVITE_3000, invitee.country)) {
            bonus = 3000;
        }
        inviter.points += bonus;
        invitee.points += OFFER_POINTS;
    }

    private static boolean contains(String[] list, String value) {
        return Arrays.asList(list).contains(value);
    }

    private static String[] rateByIso(String iso) {
        if (iso == null) {
            return null;
        }
        for (String[] row : RATES) {
            if (row[0].equalsIgnoreCase(iso)) {
                return row;
            }
        }
        return null;
    }

    /** The row whose calling code is the longest prefix of digits. */
    private static String[] rateByNumber(String digits) {
        String[] best = null;
        for (String[] row : RATES) {
            if (digits.startsWith(row[1]) && (best == null || row[1].length() > best[1].length())) {
                best = row;
            }
        }
        return best;
    }

    /**
     * GET /api/point/price?iso&phone=00<cc><number>&pk&ver&country&lang&firstInstallTime: the
     * points per minute to that number (data.points), by iso or else by the number's calling code.
     */
    private Reply price(Map<String, String> q, String bearer) throws JSONException {
        String token = sessionToken(bearer);
        String phone = q.getOrDefault("phone", "");
        if (!phone.matches("00[0-9]{4,}")) {
            return fail(BAD_REQUEST, "phone must be 00 + calling code + number", token);
        }
        String[] row = rateByIso(q.get("iso"));
        if (row == null) {
            row = rateByNumber(phone.substring(2));
        }
        if (row == null) {
            return fail(NO_RATE, "no rate for this destination", token);
        }
        JSONObject data = new JSONObject();
        data.put("points", Integer.parseInt(row[3]));
        data.put("iso", row[0]);
        data.put("code", row[1]);
        data.put("country", row[2]);
        return ok(data, token);
    }

    /**
     * GET /api/point/rates?iso&pk&ver&country&lang&firstInstallTime: data is a list of
     * [iso, points per minute, calling code, country name], every row for an empty iso, else the
     * row of that country (none if the table has no such country).
     */
    private Reply rates(Map<String, String> q, String bearer) throws JSONException {
        String iso = q.getOrDefault("iso", "");
        JSONArray data = new JSONArray();
        for (String[] row : RATES) {
            if (iso.isEmpty() || row[0].equalsIgnoreCase(iso)) {
                data.put(new JSONArray().put(row[0]).put(row[3]).put(row[1]).put(row[2]));
            }
        }
        return ok(data, sessionToken(bearer));
    }

    /**
     * GET /api/user/setPhone?sip&phone&pk&ver&country&lang&firstInstallTime: binds the phone
     * (digits, calling code first) to the user that owns the SIP account.
     */
    private Reply setPhone(Map<String, String> q, String bearer) throws JSONException {
        User user = usersBySip.get(q.getOrDefault("sip", ""));
        Reply denied = deny(user, bearer, "no such SIP account");
        if (denied != null) {
            return denied;
        }
        String phone = q.getOrDefault("phone", "");
        if (!phone.matches("[0-9]{6,15}")) {
            return fail(BAD_REQUEST, "phone must be 6 to 15 digits", user.token);
        }
        user.phone = phone;
        JSONObject data = new JSONObject();
        data.put("phone", phone);
        return ok(data, user.token);
    }

    /** A points value from min to max in steps of 5, small values more likely. */
    private int draw(int min, int max) {
        double r = random.nextDouble();
        int steps = (max - min) / 5;
        return min + 5 * (int) Math.round(r * r * r * steps);
    }

    /**
     * POST /api/point/preAdd/{checkIn|wheel|reward|lucky|game}?uuid&pk&ver&country&lang&key&versionCode:
     * draws the prize and hands out the key (luckyId) that the app signs to claim it with add.
     */
    private Reply preAdd(String type, Map<String, String> q, String body, String bearer) throws JSONException {
        User user = userOf(q.get("uuid"));
        Reply denied = deny(user, bearer, "no such user");
        if (denied != null) {
            return denied;
        }
        rollDay(user);
        String token = user.token;
        switch (type) {
            case "wheel":
                if (user.wheeled >= MAX_WHEEL) {
                    return fail(LIMIT, "no spins left today", token);
                }
                return prize(user, "wheel", WHEEL_SLOTS[random.nextInt(WHEEL_SLOTS.length)], false);
            case "reward":
                if (user.rewarded >= MAX_REWARD) {
                    return fail(LIMIT, "no videos left today", token);
                }
                return prize(user, "reward", draw(5, 500), true);
            case "lucky":
                if (user.lucked >= MAX_LUCKY) {
                    return fail(LIMIT, "no lucky draws left today", token);
                }
                return prize(user, "lucky", draw(80, 1000), true);
            case "checkIn": {
                LocalDate today = today();
                if (today.equals(user.lastCheckIn)) {
                    // Already checked in today: an empty key, and the streak as it stands.
                    return keyed(0, "", user.streak, token);
                }
                boolean continues = user.lastCheckIn != null && user.lastCheckIn.plusDays(1).equals(today);
                int day = continues ? user.streak % 15 + 1 : 1;
                // LuckWheelFragment.rangeArray: day 8 is "20~500", day 15 "20~1000", others "20~200".
                int max = day == 15 ? 1000 : day == 8 ? 500 : 200;
                int points = draw(20, max);
                return keyed(points, grant(user, "checkIn", points, day), day, token);
            }
            case "game": {
                // SelectedGamesUploader: a JSON body {luckyKey, selectedGames:[...]}.
                JSONObject games;
                try {
                    games = new JSONObject(body);
                } catch (JSONException e) {
                    return fail(BAD_REQUEST, "body must be JSON", token);
                }
                String luckyKey = games.optString("luckyKey", "");
                JSONArray selected = games.optJSONArray("selectedGames");
                if (!luckyKey.matches("[0-9a-f]{32}") || selected == null) {
                    return fail(BAD_REQUEST, "luckyKey and selectedGames are required", token);
                }
                return keyed(0, "", selected.length(), token);
            }
            default:
                return notFound("no such preAdd type");
        }
    }

    /** An ok answer whose data is {points, key}, and count unless it is null. */
    private static Reply keyed(Object points, String key, Integer count, String token) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("points", points);
        data.put("key", key);
        if (count != null) {
            data.put("count", count);
        }
        return ok(data, token);
    }

    /** Grants points of a type and answers its key; points go as text (reward, lucky) or as a number (wheel). */
    private Reply prize(User user, String type, int points, boolean asText) throws JSONException {
        return keyed(asText ? String.valueOf(points) : points, grant(user, type, points, 0), null, user.token);
    }

    /** Records a pending grant (one per type: a new preAdd replaces the last) and returns its key. */
    private String grant(User user, String type, int points, int count) {
        user.pending.values().removeIf(g -> g.type.equals(type));
        String key = hex(16);
        user.pending.put(key, new Grant(type, points, count));
        return key;
    }

    /** The key prefixes that may claim a grant of each type. */
    private static final Map<String, List<String>> PREFIXES = Map.of(
            "wheel", List.of("WHEEL_STANDARD.", "WHEEL_BASE.", "WHEEL_MULTIPLIER."),
            "reward", List.of("REWARD."),
            "lucky", List.of("LUCKY."),
            "checkIn", List.of("CHECK_IN."));

    /** md5hex(prefix + Hashing.sign(luckyId, deviceId)), as LuckWheelFragment computes it. */
    static String claimKey(String prefix, String luckyId, String deviceId) {
        return Digests.md5(prefix + Hashing.sign(luckyId, deviceId));
    }

    /**
     * GET /api/point/add?uuid&pk&ver&country&lang&key: key must be the signed claim of a pending
     * grant; its points are credited (twice over for WHEEL_MULTIPLIER.) and data.points is the
     * new balance.
     */
    private Reply add(Map<String, String> q, String bearer) throws JSONException {
        User user = userOf(q.get("uuid"));
        Reply denied = deny(user, bearer, "no such user");
        if (denied != null) {
            return denied;
        }
        rollDay(user);
        String key = q.getOrDefault("key", "");
        for (Map.Entry<String, Grant> entry : user.pending.entrySet()) {
            Grant grant = entry.getValue();
            for (String prefix : PREFIXES.getOrDefault(grant.type, List.of())) {
                if (claimKey(prefix, entry.getKey(), user.id).equals(key)) {
                    user.pending.remove(entry.getKey());
                    credit(user, grant, prefix);
                    JSONObject data = new JSONObject();
                    data.put("points", String.valueOf(user.points));
                    return ok(data, user.token);
                }
            }
        }
        return fail(BAD_KEY, "no pending grant for this key", user.token);
    }

    private void credit(User user, Grant grant, String prefix) {
        switch (grant.type) {
            case "wheel":
                user.wheeled++;
                user.points += prefix.equals("WHEEL_MULTIPLIER.") ? 2 * grant.points : grant.points;
                break;
            case "reward":
                user.rewarded++;
                user.points += grant.points;
                break;
            case "lucky":
                user.lucked++;
                user.points += grant.points;
                break;
            case "checkIn":
                user.streak = grant.count;
                user.lastCheckIn = today();
                user.points += grant.points;
                break;
            default:
                break;
        }
    }

    /**
     * GET /points.php?v=<PointsCodec of "m=addpoints&uuid=calveria.free<id>&points=<n>&type=games|game&ts&...">:
     * type games takes a bet (points below 0), type game pays a win (points above 0). The answer
     * body is the PointsCodec of {"errcode":0,"points":"<balance>"}, or of an errcode -2 (no such
     * user), -3 (balance too low) or -5 (bad or repeated request).
     */
    private Reply slotPoints(Map<String, String> q) throws JSONException {
        String text = PointsCodec.decode(q.get("v"));
        JSONObject out = new JSONObject();
        if (text == null) {
            return slotAnswer(out.put("errcode", SLOT_BAD).put("msg", "v is not encoded"));
        }
        Map<String, String> p = parseQuery(text);
        String type = p.getOrDefault("type", "");
        int points;
        try {
            points = Integer.parseInt(p.getOrDefault("points", ""));
        } catch (NumberFormatException e) {
            return slotAnswer(out.put("errcode", SLOT_BAD).put("msg", "points must be a number"));
        }
        if (!"addpoints".equals(p.get("m")) || p.getOrDefault("ts", "").isEmpty()) {
            return slotAnswer(out.put("errcode", SLOT_BAD).put("msg", "m=addpoints and ts are required"));
        }
        User user = userOf(p.get("uuid"));
        if (user == null) {
            return slotAnswer(out.put("errcode", SLOT_NO_USER).put("msg", "no such user"));
        }
        if (!slotRequestsSeen.add(user.id + "|" + type + "|" + p.get("ts"))) {
            return slotAnswer(out.put("errcode", SLOT_BAD).put("msg", "repeated request"));
        }
        if (type.equals("games")) {
            if (points >= 0) {
                return slotAnswer(out.put("errcode", SLOT_BAD).put("msg", "a bet is below 0"));
            }
            if (user.points < -points) {
                return slotAnswer(out.put("errcode", SLOT_NO_POINTS).put("msg", "balance too low"));
            }
        } else if (type.equals("game")) {
            if (points <= 0 || points > SLOT_MAX_WIN) {
                return slotAnswer(out.put("errcode", SLOT_BAD).put("msg", "a win is 1 to " + SLOT_MAX_WIN));
            }
        } else {
            return slotAnswer(out.put("errcode", SLOT_BAD).put("msg", "type is games or game"));
        }
        user.points += points;
        out.put("errcode", SLOT_OK);
        out.put("points", String.valueOf(user.points));
        return slotAnswer(out);
    }

    private static Reply slotAnswer(JSONObject json) {
        return new Reply(200, "text/plain; charset=utf-8", PointsCodec.encode(json.toString()), null);
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Splits a raw query at '&' and the first '='. Values are percent-decoded but a '+' stays a
     * '+': the app does not form-encode its queries, and the referrer in signup's from is
     * standard Base64.
     */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(percentDecode(name), percentDecode(value));
        }
        return map;
    }

    static String percentDecode(String s) {
        if (s.indexOf('%') < 0) {
            return s;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '%' && i + 2 < bytes.length
                    && Character.digit(bytes[i + 1], 16) >= 0 && Character.digit(bytes[i + 2], 16) >= 0) {
                out.write(Character.digit(bytes[i + 1], 16) * 16 + Character.digit(bytes[i + 2], 16));
                i += 2;
            } else {
                out.write(bytes[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The counterpart of the app's AesCipher.decrypt, with the same key and cipher. */
    private static String encrypt(String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, AesCipher.keySpec(key));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
