// Part of the backend stand-in: level reading (books by level with pages, their sounds and pictures; recent, favourite,
// popular and new lists; read counts and reading time; test scores with recordings, history and best readers) and the
// library's collection of level books. Content: data/reading.
package com.syvarix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ReadingApi {
    public static class Score {
        public long userId, time;
        public int bookId, unitId, score;
        public String soundUrl, homeworkId;
    }

    /** bookId -> book (BookBean fields, readCount and favoriteCount kept current) and its pages (BookUnitBean fields) */
    public final Map<Integer, JsonObject> books = new LinkedHashMap<>();
    public final Map<Integer, List<JsonObject>> units = new HashMap<>();
    /** userId -> bookId -> time favourited / last read */
    public final Map<Long, LinkedHashMap<Integer, Long>> favorites = new HashMap<>(), recents = new HashMap<>();
    public final List<Score> scores = new ArrayList<>();
    /** reading sessions {userId, bookId, seconds, type, time}; saved tests uniqueNumber -> {userId, bookId, readUnits} */
    public final List<long[]> sessions = new ArrayList<>();
    public final Map<String, Object[]> records = new LinkedHashMap<>();
    final Db db;

    ReadingApi(Db db) throws java.io.IOException {
        this.db = db;
        int unitId = 0;
        for (JsonElement e : db.read("reading/books.json").getAsJsonArray()) {
            JsonObject b = e.getAsJsonObject();
            int id = b.get("bookId").getAsInt();
            b.addProperty("coverUrl", db.url("files/reading/book" + id + ".png"));
            b.addProperty("bookStatus", 1);
            List<JsonObject> pages = new ArrayList<>();
            for (JsonElement p : (JsonArray) b.remove("pages")) {
                JsonObject u = new JsonObject();
                u.addProperty("unitId", ++unitId);
                u.addProperty("sortNum", pages.size() + 1);
                u.addProperty("unitName", "Page " + (pages.size() + 1));
                u.add("imgPostion", p.getAsJsonArray().get(0));
                u.add("unitContent", p.getAsJsonArray().get(1));
                u.addProperty("unitSoundUrl", db.url("files/reading/page.mp3"));
                u.add("unitImgUrl", b.get("coverUrl"));
                u.addProperty("bookId", id);
                u.add("bookName", b.get("bookName"));
                u.addProperty("display", 1);
                pages.add(u);
            }
            books.put(id, b);
            units.put(id, pages);
        }
    }

    static void register(StubServer s) throws java.io.IOException {
        Db db = s.db();
        ReadingApi st = db.reading = new ReadingApi(db);
        s.route("POST", "levelRead/favorite/add", r -> {
            JsonObject b = st.book(r.q("bookId"));
            if (st.of(st.favorites, r.me()).putIfAbsent(b.get("bookId").getAsInt(), System.currentTimeMillis()) == null) LibraryApi.inc(b, "favoriteCount", 1);
            return "收藏成功";
        });
        s.route("POST", "levelRead/favorite/del", r -> {
            st.unfavorite(r.me(), st.book(r.q("bookId")).get("bookId").getAsInt());
            return "取消收藏成功";
        });
        s.route("POST", "levelRead/book/readCount", r -> {
            JsonObject b = st.book(r.q("bookId"));
            LibraryApi.inc(b, "readCount", 1);
            Db.User u = r.user();
            if (u != null) st.of(st.recents, u).put(b.get("bookId").getAsInt(), System.currentTimeMillis());
            return String.valueOf(LibraryApi.n(b, "readCount"));
        });
        s.route("POST", "api/levelRead/app/addDetail", r -> {
            Db.User u = r.me();
            int id = st.book(r.q("bookId")).get("bookId").getAsInt();
            st.sessions.add(new long[]{u.userId, id, Math.max(0, r.num("time", 0)), r.num("type", 0), System.currentTimeMillis()});
            st.of(st.recents, u).put(id, System.currentTimeMillis());
            SpaceApi.studied(db, u.userId);
            return null;
        });
        s.route("POST", "api/levelRead/app/addScore", r -> {
            Db.User u = r.me();
            JsonObject b = st.book(r.q("bookId"));
            JsonObject unit = st.units.get(b.get("bookId").getAsInt()).stream().filter(x -> x.get("unitId").getAsString().equals(r.q("unitId")))
                    .findFirst().orElseThrow(() -> Reply.fail(1, "没有这一页"));
            Score sc = new Score();
            sc.userId = u.userId;
            sc.bookId = b.get("bookId").getAsInt();
            sc.unitId = unit.get("unitId").getAsInt();
            if (!r.q("score", "").matches("\\d+(\\.\\d+)?")) throw Reply.fail(1, "分数格式错误");
            sc.score = Math.min(100, (int) Math.round(Double.parseDouble(r.q("score"))));
            sc.soundUrl = r.q("soundUrl");
            sc.homeworkId = r.q("homeWorkId", "-1");
            sc.time = System.currentTimeMillis();
            st.scores.add(sc);
            Db.UnitResult res = new Db.UnitResult();
            res.userId = u.userId;
            res.unitType = 2;
            res.bookId = String.valueOf(sc.bookId);
            res.unitId = String.valueOf(sc.unitId);
            res.unitName = unit.get("unitName").getAsString();
            res.score = sc.score;
            res.playPassed = true;
            res.cmplTime = sc.time;
            db.unitResults.add(res);
            st.of(st.recents, u).put(sc.bookId, sc.time);
            SpaceApi.studied(db, u.userId);
            return String.valueOf(sc.score);
        });
        s.route("POST", "levelRead/book/saveRecordInfo", r -> {
            Db.User u = r.me();
            JsonObject b = st.book(r.q("bookId"));
            String key = r.q("uniqueNumber", String.valueOf(System.currentTimeMillis()));
            if (st.records.containsKey(key)) throw Reply.fail(1, "记录已保存");
            int id = b.get("bookId").getAsInt(), coins = b.get("ecoin").getAsInt();
            // the book's e-coins, the first time this reader finishes its test
            if (st.records.values().stream().noneMatch(x -> x[0].equals(u.userId) && x[1].equals(id)) && db.social != null) {
                u.eCoin += coins;
                db.social.coins.add(new Object[]{u.userId, "levelread_study", coins, System.currentTimeMillis()});
            }
            st.records.put(key, new Object[]{u.userId, id, r.q("readUnits")});
            return key;
        });
        s.route("GET", "new/levelRead/book/page", r -> st.page(r, st.books.values().stream()
                .filter(b -> r.q("bookType", "").isEmpty() || b.get("bookType").getAsString().equals(r.q("bookType")))
                .filter(b -> b.get("bookName").getAsString().toLowerCase().contains(r.q("bookName", "").toLowerCase())).collect(Collectors.toList())));
        s.route("GET", "levelRead/book/recents/page", r -> st.page(r, st.mine(st.recents, r.user())).get("list"));
        s.route("GET", "levelRead/favorite/page", r -> st.page(r, st.mine(st.favorites, r.user())));
        s.route("GET", "levelRead/book/popular/page", r -> st.page(r, st.books.values().stream()
                .sorted(Comparator.comparingInt((JsonObject b) -> LibraryApi.n(b, "readCount")).reversed()).collect(Collectors.toList())));
        s.route("GET", "levelRead/book/new/page", r -> st.page(r, st.books.values().stream()
                .sorted(Comparator.comparingLong((JsonObject b) -> b.get("createTime").getAsLong()).reversed()).collect(Collectors.toList())));
        s.route("GET", "api/levelRead/app/detail", r -> {
            Db.User me = r.user();
            JsonObject b = st.book(r.q("bookId")), o = new JsonObject();
            int id = b.get("bookId").getAsInt();
            for (String k : new String[]{"bookName", "bookDesc", "coverUrl", "bookType", "ecoin"}) o.add(k, b.get(k));
            o.addProperty("favorite", me != null && st.of(st.favorites, me).containsKey(id) ? 1 : 0);
            o.addProperty("listen", LibraryApi.n(b, "readCount"));
            o.addProperty("practice", st.records.values().stream().filter(x -> x[1].equals(id)).count());
            // best readers: each reader's best recorded page of this book, best first
            Map<Long, Score> best = new LinkedHashMap<>();
            st.scores.stream().filter(x -> x.bookId == id && x.soundUrl != null).sorted(Comparator.comparingInt((Score x) -> x.score).reversed())
                    .forEach(x -> best.putIfAbsent(x.userId, x));
            o.addProperty("bestSound", best.isEmpty() ? null : best.values().iterator().next().soundUrl);
            JsonArray users = new JsonArray();
            for (Score x : best.values()) {
                Db.User u = db.user(x.userId);
                JsonObject j = new JsonObject();
                j.addProperty("userId", u.userId);
                j.addProperty("headerImg", u.headerImg);
                j.addProperty("nickName", u.nickName);
                j.addProperty("userType", String.valueOf(u.userType));
                j.addProperty("platformType", u.platformType);
                boolean f = me != null && db.social != null && db.social.follows.getOrDefault(me.userId, new java.util.HashSet<>()).contains(u.userId);
                j.addProperty("followStatus", f ? 0 : 1);
                j.addProperty("followStatusDesc", f ? "已关注" : "关注");
                if (users.size() < 5) users.add(j);
            }
            o.add("userList", users);
            return o;
        });
        s.route("GET", "levelRead/book/unit/list", r -> st.units.get(st.book(r.q("bookId")).get("bookId").getAsInt()));
        s.route("GET", "api/levelRead/app/historyScore", r -> {
            int id = st.book(r.q("bookId")).get("bookId").getAsInt();
            long me = r.me().userId;
            List<String> days = st.scores.stream().filter(x -> x.userId == me && x.bookId == id).sorted(Comparator.comparingLong((Score x) -> x.time).reversed())
                    .map(x -> day(x.time)).distinct().collect(Collectors.toList());
            return paged(r, days);
        });
        s.route("GET", "api/levelRead/app/historyScore/detail", r -> {
            int id = st.book(r.q("bookId")).get("bookId").getAsInt();
            long me = r.me().userId;
            String d = r.q("days", "");
            // the latest score of each page on that day (any day when none is chosen), in page order
            Map<Integer, Score> last = new HashMap<>();
            for (Score x : st.scores) if (x.userId == me && x.bookId == id && (d.isEmpty() || day(x.time).equals(d))) last.put(x.unitId, x);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : st.units.get(id)) {
                Score x = last.get(u.get("unitId").getAsInt());
                if (x == null) continue;
                JsonObject o = u.deepCopy();
                o.addProperty("score", x.score);
                o.addProperty("soundUrl", x.soundUrl);
                o.addProperty("recordSoundUrl", x.soundUrl);
                list.add(o);
            }
            return paged(r, list);
        });
        // the library's collection of level books
        s.route("GET", "library/favorite/user/all/levelReadBook", r -> {
            List<JsonObject> list = st.mine(st.favorites, r.me()).stream().filter(b -> r.q("BookType", "").isEmpty()
                    || b.get("bookType").getAsString().equals(r.q("BookType"))).collect(Collectors.toList());
            Map<Integer, Long> f = st.of(st.favorites, r.me());
            switch ((int) r.num("orderType", 4)) {
                case 1: list.sort(Comparator.comparingInt((JsonObject b) -> LibraryApi.n(b, "favoriteCount")).reversed()); break;
                case 2: list.sort(Comparator.comparingInt((JsonObject b) -> LibraryApi.n(b, "readCount")).reversed()); break;
                case 3: list.sort(Comparator.comparing((JsonObject b) -> b.get("bookName").getAsString())); break;
                default: list.sort(Comparator.comparingLong((JsonObject b) -> f.get(b.get("bookId").getAsInt())).reversed());
            }
            JsonArray out = new JsonArray();
            for (JsonObject b : list) out.add(st.bean(b));
            return out;
        });
        s.route("POST", "library/favorite/user/del/book/any", r -> {
            Db.User u = r.me();
            for (String id : r.list("bookIds")) if (id.matches("\\d+")) st.unfavorite(u, Integer.parseInt(id));
            return null;
        });
        s.route("POST", "library/favorite/user/del/book/level", r -> {
            Db.User u = r.me();
            for (JsonObject b : st.mine(st.favorites, u))
                if (r.q("bookType", "").isEmpty() || b.get("bookType").getAsString().equals(r.q("bookType"))) st.unfavorite(u, b.get("bookId").getAsInt());
            return null;
        });
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    /** {pageCount, pageSize, list} of the page asked for (currentPage from 1, pageSize). */
    static JsonObject paged(Req r, List<?> all) {
        int size = (int) r.num("pageSize", 10);
        JsonObject o = new JsonObject();
        o.addProperty("pageCount", Math.max(1, (all.size() + size - 1) / size));
        o.addProperty("pageSize", size);
        o.add("list", Db.GSON.toJsonTree(ClassApi.page(r, all)));
        return o;
    }

    JsonObject book(String id) {
        JsonObject b = id == null || !id.matches("\\d+") ? null : books.get(Integer.valueOf(id));
        if (b == null) throw Reply.fail(1, "绘本不存在");
        return b;
    }

    LinkedHashMap<Integer, Long> of(Map<Long, LinkedHashMap<Integer, Long>> m, Db.User u) {
        return m.computeIfAbsent(u.userId, k -> new LinkedHashMap<>());
    }

    /** The user's books in a favourites/recents map, latest first; none for a visitor. */
    List<JsonObject> mine(Map<Long, LinkedHashMap<Integer, Long>> m, Db.User u) {
        if (u == null) return new ArrayList<>();
        return of(m, u).entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed()).map(e -> books.get(e.getKey())).collect(Collectors.toList());
    }

    void unfavorite(Db.User u, int bookId) {
        if (of(favorites, u).remove(bookId) != null) LibraryApi.inc(books.get(bookId), "favoriteCount", -1);
    }

    JsonObject bean(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"bookId", "bookName", "coverUrl", "bookKnowledge", "bookType", "bookStatus", "bookDesc", "content"}) o.add(k, b.get(k));
        o.addProperty("readCount", LibraryApi.n(b, "readCount"));
        o.addProperty("favoriteCount", LibraryApi.n(b, "favoriteCount"));
        return o;
    }

    JsonObject page(Req r, List<JsonObject> books) {
        return paged(r, books.stream().map(this::bean).collect(Collectors.toList()));
    }
}
