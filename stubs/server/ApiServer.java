// Stands in for the game's API server: an in-memory HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver)
// answering every endpoint IdiomCommonApi calls with the app's envelope {code, message, data}, computed from the requests.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ApiServer {

    private static final int NEW_USER_GOLD = 3000;  // 新人金币，够第一档提现
    private static final int REWARD_GOLD = 300;     // 每个激励视频的金币
    // 金币提现档位：id, 所需金币, 金额(分), 每人次数
    private static final int[][] CASH_TIERS = {{1, 3000, 30, 1}, {2, 10000, 100, 3}, {3, 50000, 500, 5}, {4, 200000, 2000, 10}};
    // 关卡提现档位：id, 需看视频数, 金额(分)
    private static final int[][] LEVEL_TIERS = {{101, 5, 50}, {102, 20, 200}, {103, 60, 1000}};
    private static final int[] TASKS = {21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};
    private static final Gson GSON = new Gson();

    /** audit "status" and every ad group's adStatus: 1 ads on. */
    public volatile int adStatus = 1;
    /** appUpgrade's data (AppUpdateInfo fields); null: no update. */
    public volatile Map<String, Object> upgrade;
    /** getAd shows per user per day. */
    public volatile int adDailyCap = 30;
    /** Every answer fails with HTTP 500. */
    public volatile boolean failAll;
    /** redeemReward succeeds without gameData. */
    public volatile boolean redeemWithoutGameData;

    private final HttpServer http;
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, User> usersByCode = new HashMap<>();
    private final Map<String, Integer> adShows = new HashMap<>();
    private final List<String> dataReports = new ArrayList<>();
    private final List<String> adReports = new ArrayList<>();
    private final Map<String, List<JsonObject>> requests = new HashMap<>();
    private int nextUserId = 10001;

    private static class User {
        final int id;
        final int inviter;
        String openId;
        int gold = NEW_USER_GOLD;
        int videos;
        final Map<Integer, Integer> tasks = new HashMap<>();
        final Map<Integer, Integer> cashUses = new HashMap<>();
        final Set<Integer> levelsDone = new HashSet<>();
        final List<Object> history = new ArrayList<>();

        User(int id, int inviter) {
            this.id = id;
            this.inviter = inviter;
        }
    }

    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized List<String> dataReports() {
        return new ArrayList<>(dataReports);
    }

    public synchronized List<String> adReports() {
        return new ArrayList<>(adReports);
    }

    /** The params of every request to the path (e.g. "/api/getAd"), oldest first. */
    public synchronized List<JsonObject> requests(String path) {
        return new ArrayList<>(requests.getOrDefault(path, new ArrayList<>()));
    }

    /** The user's gold, -1 for an unknown user. */
    public synchronized int gold(int userId) {
        User u = users.get(userId);
        return u == null ? -1 : u.gold;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        if (failAll) {
            status = 500;
            out = GSON.toJson(fail(500, "服务器错误")).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/invite/")) {
            type = "image/png";
            out = invitePng(path.substring("/invite/".length()));
        } else {
            Object answer = answer(path, params(ex));
            if (answer == null) {
                status = 404;
                answer = fail(404, "no such api");
            }
            out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private synchronized Object answer(String path, JsonObject p) {
        requests.computeIfAbsent(path, k -> new ArrayList<>()).add(p);
        User u = users.get(num(p, "userId"));
        switch (path) {
            case "/api/getAudit":
                List<Object> group = new ArrayList<>();
                for (String adType : new String[]{"splash", "reward", "banner", "interstitial"}) {
                    group.add(map("adType", adType, "adStatus", adStatus));
                }
                return ok(map("status", adStatus, "group", group, "gameUrl", baseUrl() + "game/index.html",
                        "apiHost", baseUrl(), "sharedUrl", baseUrl() + "invite/",
                        "qqGroupAccount", "123456789", "qqJoinValue", "join-key-123456789"));
            case "/api/appUpgrade":
                return upgrade == null ? ok(null) : ok(upgrade);
            case "/api/login":
                return login(p);
            case "/api/bindWx":
                if (u == null) return fail(4004, "用户不存在");
                u.openId = str(p, "openId").isEmpty() ? str(p, "code") : str(p, "openId");
                return ok(1);
            case "/api/getAd":
                String key = str(p, "userId") + "|" + LocalDate.now();
                int shown = adShows.getOrDefault(key, 0);
                boolean show = shown < adDailyCap;
                if (show) adShows.put(key, shown + 1);
                String rid = str(p, "rid").isEmpty() ? UUID.randomUUID().toString() : str(p, "rid");
                return ok(map("show", show, "msg", show ? "" : "今日视频次数已用完，明天再来", "rid", rid, "groupId", 0));
            case "/api/saveTaskReward":
                return u == null ? fail(4004, "用户不存在") : saveTaskReward(u, num(p, "taskId"), num(p, "rewardId"));
            case "/api/redeemReward":
                User redeemer = users.get(num(p, "imei"));
                if (redeemer == null) return fail(4004, "用户不存在");
                redeemer.history.add(map("type", 3, "rewardId", num(p, "rewardId"), "requestId", str(p, "requestId"),
                        "address", str(p, "fragmentId"), "email", str(p, "exchangeType"),
                        "telephone", str(p, "type"), "name", str(p, "tk"), "creatTime", now()));
                if (redeemWithoutGameData) return ok(map("taskId", 41));
                return ok(map("taskId", 41, "gameData", map("id", num(p, "rewardId"), "rewardType", 2,
                        "showName", "兑换奖励", "info", "兑换成功，等待发放", "status", true)));
            case "/api/getUserGold":
                if (u == null) return fail(4004, "用户不存在");
                List<Object> cashInfos = new ArrayList<>();
                for (int[] t : CASH_TIERS) {
                    int used = u.cashUses.getOrDefault(t[0], 0);
                    cashInfos.add(map("id", t[0], "goldVal", t[1], "money", yuan(t[2]), "cnt", t[3],
                            "userCnt", used, "status", u.gold >= t[1] && used < t[3] ? 1 : 0));
                }
                return ok(map("userId", u.id, "goldVal", u.gold, "cashInfos", cashInfos));
            case "/api/levelWithdraw":
                if (u == null) return fail(4004, "用户不存在");
                List<Object> levels = new ArrayList<>();
                for (int i = 0; i < LEVEL_TIERS.length; i++) {
                    int[] t = LEVEL_TIERS[i];
                    levels.add(map("id", t[0], "lv", i + 1, "adCount", t[1], "progress", Math.min(100, u.videos * 100 / t[1]),
                            "money", t[2], "showMoney", yuan(t[2]),
                            "status", u.levelsDone.contains(t[0]) ? 2 : u.videos >= t[1] ? 1 : 0));
                }
                return ok(map("levCashList", levels));
            case "/api/withdrawDetail":
                return u == null ? fail(4004, "用户不存在") : ok(map("list", u.history));
            case "/api/withdraw":
                return u == null ? fail(4004, "用户不存在") : withdraw(u, num(p, "type"), num(p, "id"));
            case "/api/showTaskList":
                if (u == null) return fail(4004, "用户不存在");
                List<Object> tasks = new ArrayList<>();
                for (int id : TASKS) {
                    int cnt = u.tasks.getOrDefault(id, 0);
                    tasks.add(map("id", id, "reward", REWARD_GOLD, "cnt", cnt, "status", cnt > 0));
                }
                return ok(map("userId", u.id, "goldVal", u.gold, "taskList", tasks));
            case "/api/showRedEnvelope":
                if (u == null) return fail(4004, "用户不存在");
                int opened = 0;
                for (int id : new int[]{21, 22, 28, 31}) opened += u.tasks.getOrDefault(id, 0);
                return ok(map("userId", u.id, "openCnt", opened, "goldVal", u.gold));
            case "/api/showBigWheel":
                return u == null ? fail(4004, "用户不存在")
                        : ok(map("userId", u.id, "spinCnt", u.tasks.getOrDefault(30, 0), "goldVal", u.gold));
            case "/api/inviterAndStudent":
                if (u == null) return fail(4004, "用户不存在");
                int count = 0, gold = 0;
                for (User s : users.values()) {
                    if (s.inviter == u.id) {
                        count++;
                        gold += s.gold;
                    }
                }
                return ok(map("userId", u.id, "inviteCnt", count, "inviteGoldVal", gold));
            case "/api/reportDataInfo":
            case "/api/reportAdInfo":
                List<String> kept = path.endsWith("AdInfo") ? adReports : dataReports;
                if (p.has("elementLog")) p.getAsJsonArray("elementLog").forEach(e -> kept.add(e.getAsString()));
                return ok(null);
            default:
                return null;
        }
    }

    private Object login(JsonObject p) {
        String code = str(p, "code");
        if (code.isEmpty()) return fail(4000, "code为空");
        User u = usersByCode.get(code);
        boolean newUser = u == null;
        if (newUser) {
            int inviter = num(p, "shareUserId");
            u = new User(nextUserId++, users.containsKey(inviter) ? inviter : 0);
            users.put(u.id, u);
            usersByCode.put(code, u);
        }
        String ts = String.valueOf(System.currentTimeMillis());
        return ok(map("userId", u.id, "md5User", md5(u.id + ":" + code + ":" + ts), "ts", ts, "newUser", newUser));
    }

    // 20 金币提现视频、41 兑换视频不加金币；310 是"再看一个"，不再提供再看
    private Object saveTaskReward(User u, int taskId, int rewardId) {
        int gold = taskId == 20 || taskId == 41 ? 0 : REWARD_GOLD;
        u.gold += gold;
        u.videos++;
        u.tasks.merge(taskId, 1, Integer::sum);
        Map<String, Object> data = map("taskId", taskId, "goldMoreData",
                map("goldVal", gold, "cnt", u.videos, "moreId", UUID.randomUUID().toString(), "moreStatus", taskId != 310));
        if (taskId == 41) {
            data.put("goldData", map("id", rewardId, "rewardType", 2, "taskType", taskId, "showName", "兑换奖励", "status", true));
        } else if (gold > 0 && taskId != 310) {
            data.put("gameData", map("id", rewardId, "rewardType", 1, "taskType", taskId, "reward", gold,
                    "showReward", "+" + gold, "showName", "金币", "info", "获得" + gold + "金币", "status", true));
        }
        return ok(data);
    }

    // type 1 关卡提现（看视频数），type 2 金币提现
    private Object withdraw(User u, int type, int tierId) {
        if (u.openId == null) return fail(5001, "请先绑定微信");
        int[] tier = null;
        for (int[] t : type == 1 ? LEVEL_TIERS : CASH_TIERS) {
            if (t[0] == tierId) tier = t;
        }
        if (tier == null) return fail(4002, "提现档位不存在");
        String money;
        if (type == 1) {
            if (u.levelsDone.contains(tierId)) return fail(4003, "该档位已提现");
            if (u.videos < tier[1]) return fail(4001, "观看视频次数不足");
            u.levelsDone.add(tierId);
            money = yuan(tier[2]);
        } else {
            int used = u.cashUses.getOrDefault(tierId, 0);
            if (used >= tier[3]) return fail(4003, "该档位提现次数已用完");
            if (u.gold < tier[1]) return fail(4001, "金币不足");
            u.gold -= tier[1];
            u.cashUses.put(tierId, used + 1);
            money = yuan(tier[2]);
        }
        u.history.add(map("type", type, "id", tierId, "showMoney", money, "goldVal", type == 2 ? tier[1] : 0, "creatTime", now()));
        return ok(map("showMoney", money));
    }

    private static JsonObject params(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
            return JsonParser.parseString(body).getAsJsonObject();
        }
        JsonObject p = new JsonObject();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject p, String key) {
        try {
            return (int) Double.parseDouble(str(p, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = map("code", 200, "message", "success");
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(int code, String message) {
        return map("code", code, "message", message);
    }

    private static String yuan(int fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // 邀请图片的占位 PNG，颜色随用户 id 变化
    private static byte[] invitePng(String userId) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0xE04030 ^ (userId.hashCode() & 0x1F1F1F);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
