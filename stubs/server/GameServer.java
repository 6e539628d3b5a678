/*
 * Stands in for the game's backend server, which cannot be had here. It answers the app's endpoints
 * by path (any host) with in-memory state; fixed content comes from data.json beside it. Run alone:
 * java -cp <classes and android-all> server.GameServer 8080
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import crypto.HashUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameServer {

    // game1..game5 of the profile, in the order of the games tab
    static final List<String> GAMES = Arrays.asList("planemissile", "birdhunt", "belretia", "taldavik", "quaritro");

    static class User {
        String id, name, email, profilePic, referralCode, referredBy;
        int coins, referralCount, referralEarned, policyAccepted;
        JSONObject rootLog;
        final List<int[]> earnings = new ArrayList<>(); // {game index, epoch day, coins}
        final Map<String, Integer> secrets = new HashMap<>(); // game -> this server's exponent
        final JSONArray notifications = new JSONArray();
    }

    final HttpServer http;
    final JSONObject data;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>(); // bearer token -> user id
    final SecureRandom random = new SecureRandom();

    GameServer(HttpServer http) throws Exception {
        this.http = http;
        try (InputStream in = GameServer.class.getResourceAsStream("/server/data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public static GameServer start(int port) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        GameServer server = new GameServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Game server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).base());
    }

    void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8", out;
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String caller = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
            JSONObject reply;
            if (path.equals("/api/playAPI/privacypolicy")) {
                type = "text/html; charset=utf-8";
                reply = null;
            } else if (path.equals("/api/general/settings")) {
                reply = ok(data.getJSONObject("settings")); // fetched before anyone signs in
            } else if (path.equals("/api/login/register")) {
                reply = register(new JSONObject(body));
            } else if (caller == null) {
                status = 401;
                reply = fail("Unauthorized");
            } else {
                reply = route(path.substring(1).split("/"), caller, query(ex.getRequestURI().getRawQuery()),
                        body.isEmpty() ? new JSONObject() : new JSONObject(body));
                if (reply == null) {
                    status = 404;
                    reply = fail("Not found");
                }
            }
            out = reply == null ? data.getString("privacyPolicy") : reply.toString();
        } catch (Exception e) {
            status = 400;
            out = "{\"isSuccess\":false,\"errorMessage\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    JSONObject register(JSONObject in) throws Exception {
        String email = in.optString("emailid");
        if (email.isEmpty()) return fail("No e-mail id given");
        User user = null;
        for (User u : users.values()) if (u.email.equals(email)) user = u;
        boolean isNew = user == null;
        if (isNew) {
            user = new User();
            user.id = String.valueOf(users.size() + 1);
            user.email = email;
            // five base-36 letters, then the id, so no two codes are alike
            user.referralCode = Integer.toString(1679616 + random.nextInt(58786560), 36) + user.id;
            users.put(user.id, user);
        }
        user.name = in.optString("name");
        user.profilePic = in.optString("profilePic");
        String token = new BigInteger(128, random).toString(16);
        tokens.put(token, user.id);
        return ok().put("isBlocked", blocked(user)).put("isPolicyAccepted", user.policyAccepted)
                .put("userId", user.id).put("token", token).put("isNewuser", isNew);
    }

    /**
     * parts: "api", then the area, the action and the user id where the path has one; without one
     * the body's or query's userid, else the caller's own id, names the user.
     */
    JSONObject route(String[] parts, String caller, Map<String, String> query, JSONObject in) throws Exception {
        if (parts.length < 3) return null;
        String id = parts.length > 3 ? parts[3] : in.optString("userid", query.getOrDefault("userid", caller));
        User user = users.get(id);
        if (user == null) return fail("User not found");
        int ratio = data.getInt("conversionRatio");
        JSONObject redeem = data.getJSONObject("redeem");
        JSONObject referral = data.getJSONObject("referral");
        int today = (int) LocalDate.now().toEpochDay();
        switch (parts[1] + "/" + parts[2]) {
            case "login/updatepolicy":
                user.policyAccepted = 1;
                return ok();
            case "general/updatedevicerootlogs":
                user.rootLog = in;
                return ok();
            case "general/howtoplay":
                int minimum = Integer.MAX_VALUE;
                for (Iterator<String> t = redeem.keys(); t.hasNext(); ) minimum = Math.min(minimum, redeem.getJSONObject(t.next()).getInt("minimum"));
                return ok(referral).put("minCoinToCashConversionValue", ratio).put("minimumCashForRedeem", minimum);
            case "general/levelData":
                return ok().put("levelDatas", data.getJSONArray("levels"));
            case "referral/update":
                User referrer = null;
                for (User u : users.values()) if (u.referralCode.equals(in.optString("referralcode"))) referrer = u;
                if (referrer == null || referrer == user) return fail("Invalid referral code");
                if (user.referredBy != null) return fail("A referral code was already used");
                user.referredBy = referrer.id;
                referrer.referralCount++;
                credit(referrer, referral.getInt("referredUserReward"));
                credit(user, referral.getInt("signUpUserReferralReward"));
                return ok();
            case "referral/details":
                return ok(referral).put("referralCode", user.referralCode).put("referralCount", user.referralCount)
                        .put("referralEarned", user.referralEarned);
            case "profile/details":
                return profile(user, ratio, today);
            case "leaderboard/rankings":
                int type = Integer.parseInt(query.getOrDefault("typeid", "1"));
                int from = type == 2 ? today - 6 : type == 3 ? today - 29 : Integer.MIN_VALUE;
                List<User> ranked = new ArrayList<>(users.values());
                ranked.sort(Comparator.comparingInt(u -> -earned(u, -1, from)));
                int skip = Math.min(ranked.size(), Integer.parseInt(query.getOrDefault("skip", "0")));
                int take = Math.min(ranked.size(), skip + Integer.parseInt(query.getOrDefault("take", "25")));
                JSONArray board = new JSONArray();
                for (User u : ranked.subList(skip, take)) board.put(rank(u, from));
                return ok().put("currentUser", rank(user, from)).put("leaderboard", board);
            case "redeem/announcements":
                return ok().put("announcement", data.getJSONArray("announcements"));
            case "redeem/details":
                return ok().put("currentCash", user.coins / ratio).put("conversionRatio", ratio)
                        .put("paypalAmount", redeem.getJSONObject("1").getInt("minimum"))
                        .put("paytmAmount", redeem.getJSONObject("3").getInt("minimum"))
                        .put("upiAmount", redeem.getJSONObject("4").getInt("minimum"));
            case "redeem/redeemcash":
                JSONObject method = redeem.optJSONObject(in.optString("type"));
                int cash = user.coins / ratio;
                if (method == null) return fail("Unknown redeem type");
                if (cash < method.getInt("minimum")) return fail("Current Cash less than minimum amount");
                user.coins -= cash * ratio;
                user.notifications.put(new JSONObject().put("redeemType", method.getString("name")).put("amount", cash)
                        .put("referenceNo", in.optString("referenceNo")).put("status", "Pending").put("failedReason", "")
                        .put("lastUpdatedOn", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))));
                return ok().put("coins", user.coins);
            case "redeem/notifications":
                return ok().put("notifications", user.notifications);
        }
        int game = GAMES.indexOf(parts[1]);
        if (game < 0) return null;
        JSONObject keys = data.getJSONObject("keyExchange");
        if (parts[2].equals("details")) {
            int secret = 1 + random.nextInt(15);
            user.secrets.put(parts[1], secret);
            return ok().put("token", modPow(keys.getInt("g"), secret, keys.getInt("p")));
        }
        if (!parts[2].equals("updatecoins")) return null;
        Integer secret = user.secrets.get(parts[1]);
        if (secret == null) return fail("No game started");
        // the app hashes String.valueOf((int) (token^x % P)) with the key it stores
        String shared = String.valueOf(modPow(Integer.parseInt(in.getString("token")), secret, keys.getInt("p")));
        if (!HashUtils.hash(shared, HashUtils.toKey(keys.getString("key"))).equals(in.optString("hash"))) {
            return fail("Invalid game result");
        }
        int coins = Integer.parseInt(in.getString("coins"));
        user.earnings.add(new int[] {game, today, coins});
        user.coins += coins;
        return ok().put("coins", user.coins);
    }

    JSONObject profile(User user, int ratio, int today) throws Exception {
        int total = earned(user, -1, Integer.MIN_VALUE);
        JSONArray levels = data.getJSONArray("levels");
        int current = 0;
        for (int i = 0; i < levels.length(); i++) if (total >= levels.getJSONObject(i).getInt("levelCoins")) current = i;
        JSONObject level = levels.getJSONObject(current);
        JSONObject next = levels.optJSONObject(Math.min(current + 1, levels.length() - 1));
        JSONObject levelData = new JSONObject().put("totalCoins", total).put("currentLevel", level.getString("levelName"))
                .put("nextLevelName", next.getString("levelName")).put("levelCoins", next.getInt("levelCoins"))
                .put("levelNo", level.getInt("levelNo"));
        JSONObject userData = new JSONObject();
        for (int g = 0; g < GAMES.size(); g++) {
            levelData.put("game" + (g + 1), level.getInt("gameCoins"));
            userData.put("game" + (g + 1), earned(user, g, today));
        }
        return ok().put("isBlocked", blocked(user) ? 1 : 0).put("userName", user.name).put("emailId", user.email)
                .put("profilePic", user.profilePic).put("coins", user.coins).put("conversionRatio", ratio)
                .put("profileLevelData", levelData).put("profileUserData", userData);
    }

    /** Coins won in one game (or all, game -1) from the given day on. */
    static int earned(User user, int game, int fromDay) {
        int sum = 0;
        for (int[] e : user.earnings) if ((game < 0 || e[0] == game) && e[1] >= fromDay) sum += e[2];
        return sum;
    }

    static JSONObject rank(User user, int fromDay) throws Exception {
        return new JSONObject().put("name", user.name).put("displayValue", earned(user, -1, fromDay));
    }

    static void credit(User user, int coins) {
        user.coins += coins;
        user.referralEarned += coins;
    }

    boolean blocked(User user) throws Exception {
        JSONArray list = data.getJSONArray("blockedEmails");
        for (int i = 0; i < list.length(); i++) if (list.getString(i).equalsIgnoreCase(user.email)) return true;
        return false;
    }

    static int modPow(int base, int exponent, int modulus) {
        return BigInteger.valueOf(base).modPow(BigInteger.valueOf(exponent), BigInteger.valueOf(modulus)).intValue();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return map;
    }

    static JSONObject ok() throws Exception {
        return new JSONObject().put("isSuccess", true);
    }

    static JSONObject ok(JSONObject fixed) throws Exception {
        return new JSONObject(fixed.toString()).put("isSuccess", true);
    }

    static JSONObject fail(String message) throws Exception {
        return new JSONObject().put("isSuccess", false).put("errorMessage", message);
    }
}
