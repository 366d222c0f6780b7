// Part of the backend stand-in: the server's state in memory, seeded from the data files.
package com.syvarix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class Db {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** JSON keys are the app's bean field names (UserInfo, PersonalInfoBean). */
    public static class User {
        public long userId;
        public String loginName, password, nickName, realName, gender, birthday, school, classes, tel, email;
        public String province, city, county, distirct, headerImg, uniqueId, authPlatformType, level, levelDesc;
        public int userType = 1, platformType = 1, grade, eCoin, onlineTime, followerCount, followeeCount, readBookCount, store;
        public boolean isFirstLogin;
    }

    public static class Order {
        public String orderCode;
        public long userId;
        public List<String> goodsCodes = new ArrayList<>();
        public double price;
        public int status;
        public long createTime = java.time.Instant.now().toEpochMilli();
    }

    public final File dataDir;
    public final String base;
    public final SecureRandom random = new SecureRandom();
    public final Map<Long, User> users = new LinkedHashMap<>();
    /** access token -> user id; tokens that expired; tokens of sessions ended elsewhere (402) */
    public final Map<String, Long> tokens = new HashMap<>();
    public final Set<String> expired = new HashSet<>(), kicked = new HashSet<>();
    public final Map<String, Long> refreshTokens = new HashMap<>();
    /** "phone|type" -> code sent; phones whose code was just checked (allowed one login without password) */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Set<String> verifiedPhones = new HashSet<>();
    /** user id -> days signed in (yyyy-MM-dd) */
    public final Map<Long, TreeSet<String>> signs = new HashMap<>();
    public final List<JsonObject> sysAnnounces;
    public final JsonObject version, ecoinRules;
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** "userId|goodsCode" of paid goods */
    public final Set<String> purchases = new HashSet<>();
    /** classes, notices, boards, follows, e-coin records (ClassApi) */
    public ClassApi social;
    /** word app: learning records, plans, word homework, comments, trials (WordApi) */
    public WordApi word;
    /** library, level reading, my space and object storage state (LibraryApi, ReadingApi, SpaceApi, OssApi) */
    public LibraryApi library;
    public ReadingApi reading;
    public SpaceApi space;
    public OssApi oss;
    /** phonics reports and study time, phonics and level-reading homework (PhonicsApi, HomeworkApi) */
    public PhonicsApi phonics;
    public HomeworkApi homework;
    /** goodsCode -> GoodsBean-shaped JSON (goodsName, currentPrice, ..., goodsType 1 word / 2 phonics) of every goods sold,
     *  registered by the selling areas; orders read names and prices here */
    public final Map<String, JsonObject> goods = new LinkedHashMap<>();

    /** A user's result in a unit: unitType 1 phonics (bookId = goodsId), 2 level reading; class statistics read these. */
    public static class UnitResult {
        public long userId, cmplTime;
        public int unitType, score, daysAgo;
        public String bookId, unitId, unitName;
        public boolean playPassed;
    }

    public final List<UnitResult> unitResults = new ArrayList<>();
    /** The speech engine the app is told to use: "1" the oral-evaluation SDK, else SkEgn. */
    public String engineType = "2";
    /** Usage records the app's analytics library reported. */
    public final List<JsonElement> analytics = new ArrayList<>();

    Db(File dataDir, String base) throws IOException {
        this.dataDir = dataDir;
        this.base = base;
        for (User u : GSON.<List<User>>fromJson(read("users.json"), new TypeToken<List<User>>() { }.getType())) {
            u.headerImg = url(u.headerImg);
            users.put(u.userId, u);
        }
        sysAnnounces = GSON.fromJson(read("announcements.json"), new TypeToken<List<JsonObject>>() { }.getType());
        version = read("version.json").getAsJsonObject();
        version.addProperty("downloadAddress", url(version.get("downloadAddress").getAsString()));
        ecoinRules = read("ecoin_rules.json").getAsJsonObject();
    }

    public JsonElement read(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    /** A path from the data files made into a URL of this server; absolute URLs and null stay. */
    public String url(String path) {
        return path == null || path.startsWith("http") ? path : base + path;
    }

    public User user(long id) {
        return users.get(id);
    }

    public User userByLogin(String loginName) {
        for (User u : users.values()) if (loginName != null && loginName.equals(u.loginName)) return u;
        return null;
    }

    public User userByUnique(String uniqueId) {
        for (User u : users.values()) if (uniqueId != null && uniqueId.equals(u.uniqueId)) return u;
        return null;
    }

    public User newUser() {
        User u = new User();
        u.userId = users.isEmpty() ? 1 : users.keySet().stream().mapToLong(Long::longValue).max().getAsLong() + 1;
        u.level = "1";
        u.levelDesc = "Lv1";
        users.put(u.userId, u);
        return u;
    }

    public String id() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String newToken(long userId) {
        String t = id();
        tokens.put(t, userId);
        return t;
    }

    public String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** Checks and uses up the code last sent to the phone. */
    public boolean checkCode(String phone, String code) {
        for (Map.Entry<String, String> e : smsCodes.entrySet())
            if (e.getKey().startsWith(phone + "|") && e.getValue().equals(code)) {
                smsCodes.remove(e.getKey());
                return true;
            }
        return false;
    }

    public Order newOrder(long userId, List<String> goodsCodes, double price) {
        Order o = new Order();
        o.orderCode = String.valueOf(java.time.Instant.now().toEpochMilli()) + (100 + random.nextInt(900));
        o.userId = userId;
        o.goodsCodes.addAll(goodsCodes);
        o.price = price;
        orders.put(o.orderCode, o);
        return o;
    }

    /** Only a test calls this (through StubServer.markPaid): nothing in the app's flows marks an order paid. */
    void markPaid(String orderCode) {
        Order o = orders.get(orderCode);
        o.status = 1;
        for (String g : o.goodsCodes) purchases.add(o.userId + "|" + g);
    }

    public boolean bought(long userId, String goodsCode) {
        return purchases.contains(userId + "|" + goodsCode);
    }
}
