// Part of the backend stand-in: classes, memberships, follows, popularity, class results; holds the social state
// (classes, notices, announcements, message boards, visits, e-coin records) that NoticeApi serves too.
package com.syvarix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ClassApi {
    static final long DAY = 86400000L;

    public static class Clazz {
        public long classId, creatorId, createTime;
        public int platformType = 1, daysAgo;
        public String name, classDesc;
        public Set<Long> members = new LinkedHashSet<>();
    }

    /** type 0 join application (to the teacher), 1 class invitation (to the student), 2 plain message; status 0 open, 1 agreed, 2 refused. */
    public static class Notice {
        public int noticeInfoId, type, status, daysAgo;
        public long triggerId, receiverId, classId, createTime, updateTime;
        public String content;
        public boolean closed;
    }

    public static class Announce {
        public int announceId, daysAgo;
        public long classId, creatorId, createTime;
        public String content;
    }

    public static class Message {
        public long messageId, ownerId, visitorId, createTime;
        public int daysAgo;
        public String content;
    }

    /** isAgreed "0" = board open. */
    public static class Board {
        public String isAgreed = "0", slogan;
    }

    public final Map<Long, Clazz> classes = new LinkedHashMap<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Announce> announces = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final Map<Long, Board> boards = new HashMap<>();
    /** follower -> followees */
    public final Map<Long, Set<Long>> follows = new HashMap<>();
    /** {owner, visitor, time}, oldest first */
    public final List<long[]> visits = new ArrayList<>();
    /** e-coin records {userId, rule, coins, time} */
    public final List<Object[]> coins = new ArrayList<>();
    final Db db;

    ClassApi(Db db) throws java.io.IOException {
        this.db = db;
        long now = System.currentTimeMillis();
        JsonObject seed = db.read("classes/social.json").getAsJsonObject();
        for (Db.User u : Db.GSON.<List<Db.User>>fromJson(seed.get("users"), new TypeToken<List<Db.User>>() { }.getType())) {
            u.headerImg = db.url(u.headerImg);
            db.users.putIfAbsent(u.userId, u);
        }
        for (Clazz c : Db.GSON.<List<Clazz>>fromJson(seed.get("classes"), new TypeToken<List<Clazz>>() { }.getType())) {
            c.createTime = now - c.daysAgo * DAY;
            classes.put(c.classId, c);
        }
        for (JsonElement f : seed.getAsJsonArray("follows"))
            follows.computeIfAbsent(f.getAsJsonArray().get(0).getAsLong(), k -> new LinkedHashSet<>()).add(f.getAsJsonArray().get(1).getAsLong());
        for (Db.User u : db.users.values()) {
            u.followeeCount = follows.getOrDefault(u.userId, new LinkedHashSet<>()).size();
            u.followerCount = (int) follows.values().stream().filter(f -> f.contains(u.userId)).count();
        }
        boards.putAll(Db.GSON.fromJson(seed.get("boards"), new TypeToken<Map<Long, Board>>() { }.getType()));
        for (Message m : Db.GSON.<List<Message>>fromJson(seed.get("messages"), new TypeToken<List<Message>>() { }.getType())) {
            m.createTime = now - m.daysAgo * DAY;
            m.messageId = messages.size() + 1;
            messages.add(m);
        }
        for (JsonElement v : seed.getAsJsonArray("visits"))
            visits.add(new long[]{v.getAsJsonArray().get(0).getAsLong(), v.getAsJsonArray().get(1).getAsLong(), now - v.getAsJsonArray().get(2).getAsLong() * DAY});
        visits.sort((a, b) -> Long.compare(a[2], b[2]));
        for (Announce a : Db.GSON.<List<Announce>>fromJson(seed.get("announces"), new TypeToken<List<Announce>>() { }.getType())) {
            a.createTime = now - a.daysAgo * DAY;
            a.announceId = announces.size() + 1;
            announces.add(a);
        }
        for (Notice n : Db.GSON.<List<Notice>>fromJson(seed.get("notices"), new TypeToken<List<Notice>>() { }.getType())) {
            n.createTime = n.updateTime = now - n.daysAgo * DAY;
            n.noticeInfoId = notices.size() + 1;
            notices.add(n);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("signs").entrySet())
            for (JsonElement d : e.getValue().getAsJsonArray())
                db.signs.computeIfAbsent(Long.valueOf(e.getKey()), k -> new java.util.TreeSet<>()).add(java.time.LocalDate.now().minusDays(d.getAsLong()).toString());
        for (Db.UnitResult u : Db.GSON.<List<Db.UnitResult>>fromJson(seed.get("results"), new TypeToken<List<Db.UnitResult>>() { }.getType())) {
            u.cmplTime = now - u.daysAgo * DAY;
            db.unitResults.add(u);
        }
        for (JsonElement c : seed.getAsJsonArray("coins")) {
            JsonArray a = c.getAsJsonArray();
            coins.add(new Object[]{a.get(0).getAsLong(), a.get(1).getAsString(), db.ecoinRules.get(a.get(1).getAsString()).getAsInt(), now - a.get(2).getAsLong() * DAY});
        }
    }

    static void register(StubServer s) throws java.io.IOException {
        Db db = s.db();
        ClassApi st = db.social = new ClassApi(db);
        s.route("POST", "class/createClass", r -> {
            Db.User me = r.me();
            if (me.userType != 0) throw Reply.fail(1, "只有老师可以创建班级");
            if (r.q("name", "").trim().isEmpty()) throw Reply.fail(1, "请输入班级名称");
            Clazz c = new Clazz();
            c.classId = st.classes.keySet().stream().mapToLong(Long::longValue).max().orElse(100000) + 1;
            c.name = r.q("name").trim();
            c.classDesc = r.q("classDesc", "");
            c.creatorId = me.userId;
            c.createTime = System.currentTimeMillis();
            st.classes.put(c.classId, c);
            return st.classInfo(c, me);
        });
        s.route("POST", "class/updateClass", r -> {
            Clazz c = st.own(r);
            if (!r.q("name", "").trim().isEmpty()) c.name = r.q("name").trim();
            if (r.q("classDesc") != null) c.classDesc = r.q("classDesc");
            return null;
        });
        s.route("POST", "class/dissolveClass", r -> {
            Clazz c = st.own(r);
            st.classes.remove(c.classId);
            st.announces.removeIf(a -> a.classId == c.classId);
            st.notices.removeIf(n -> n.classId == c.classId && n.type != 2);
            return null;
        });
        s.route("GET", "class/getClassAllPageList", r -> {
            Db.User me = r.me();
            return list(page(r, st.classes.values().stream().filter(c -> c.creatorId == me.userId).map(c -> st.classInfo(c, me)).collect(Collectors.toList())));
        });
        s.route("GET", "class/getClassList", r -> {
            Db.User me = r.me();
            return st.classBeans(c -> c.creatorId == me.userId);
        });
        s.route("GET", "class/getValidClassList", r -> {
            Db.User me = r.me();
            long uid = r.num("userId", -1);
            return st.classBeans(c -> c.creatorId == me.userId && !c.members.contains(uid));
        });
        s.route("GET", "class/getMyJoinClassPageList", r -> {
            Db.User me = r.me();
            List<JsonObject> l = st.classes.values().stream().filter(c -> c.members.contains(me.userId)).map(c -> st.classInfo(c, me)).collect(Collectors.toList());
            return l.isEmpty() ? null : list(page(r, l));
        });
        s.route("GET", "class/getPopularClass", r -> {
            Db.User me = r.me();
            List<JsonObject> l = st.classes.values().stream().sorted((a, b) -> b.members.size() - a.members.size()).limit(20)
                    .map(c -> st.classInfo(c, me)).collect(Collectors.toList());
            return l.isEmpty() ? null : l;
        });
        s.route("GET", "class/fetchClassList", r -> {
            Db.User me = r.me();
            String key = r.q("searchKey", "").trim();
            boolean byCode = "1".equals(r.q("searchType"));
            return list(page(r, st.classes.values().stream().filter(c -> !key.isEmpty() && (byCode
                    ? key.equals(String.valueOf(c.classId)) || key.equals(db.user(c.creatorId).loginName)
                    : c.name.contains(key) || c.classDesc != null && c.classDesc.contains(key)))
                    .map(c -> st.classInfo(c, me)).collect(Collectors.toList())));
        });
        s.route("GET", "stuClsRelation/getClassStudents", r -> {
            Db.User me = r.me();
            Clazz c = st.clazz(r.q("classId"));
            return list(page(r, c.members.stream().map(db::user).map(u -> {
                JsonObject o = st.person(u);
                o.addProperty("followStatus", st.followStatus(me, u));
                return o;
            }).collect(Collectors.toList())));
        });
        s.route("POST", "stuClsRelation/delClassStudent", r -> {
            Clazz c = st.own(r);
            long sid = r.num("studentId", -1);
            if (!c.members.contains(sid)) throw Reply.fail(1, "该学生不在班级中");
            for (Clazz k : st.classes.values()) if (k == c || "1".equals(r.q("deleteType")) && k.creatorId == c.creatorId) k.members.remove(sid);
            return null;
        });
        s.route("POST", "stuClsRelation/secedeFromClass", r -> {
            Db.User me = r.me();
            if (!st.clazz(r.q("classId")).members.remove(me.userId)) throw Reply.fail(1, "您不在该班级中");
            return null;
        });
        s.route("GET", "stuClsRelation/getMyClassTeacher", r -> {
            Db.User me = r.me();
            Clazz c = st.clazz(r.q("classId"));
            JsonObject t = new JsonObject();
            t.add("list", Db.GSON.toJsonTree(page(r, st.relations(me, java.util.Collections.singletonList(c.creatorId), x -> true))));
            JsonObject o = new JsonObject();
            o.add("teacher", t);
            return o;
        });
        s.route("GET", "stuClsRelation/getMyClassKtStudent", r -> st.students(r, "ktStudent", true));
        s.route("GET", "stuClsRelation/getMyClassKyStudent", r -> st.students(r, "kystudent", false));
        s.route("POST", "user/followStatus", r -> {
            Db.User me = r.me(), u = db.user(r.num("userId", -1));
            if (u == null) throw Reply.fail(1, "用户不存在");
            if (u == me) throw Reply.fail(1, "不能关注自己");
            st.follow(me.userId, u.userId, !"1".equals(r.q("operationType")));
            return null;
        });
        s.route("GET", "user/fans", r -> {
            Db.User me = r.me();
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<Long, Set<Long>> e : st.follows.entrySet())
                if (e.getValue().contains(me.userId)) {
                    Db.User u = db.user(e.getKey());
                    JsonObject o = st.person(u);
                    o.addProperty("followerPlatformType", u.platformType);
                    o.addProperty("followerCount", u.followerCount);
                    o.addProperty("followStatus", st.followStatus(me, u));
                    l.add(o);
                }
            return list(page(r, l));
        });
        s.route("GET", "user/myClasses/popularityList", r -> {
            Db.User me = r.me();
            Clazz c = st.clazz(r.q("classId"));
            List<Long> ids = new ArrayList<>(c.members);
            ids.add(0, c.creatorId);
            JsonArray out = new JsonArray();
            ids.stream().map(db::user).sorted((a, b) -> b.followerCount - a.followerCount).forEach(u -> {
                JsonObject o = new JsonObject();
                o.addProperty("userId", u.userId);
                o.addProperty("headImg", u.headerImg);
                o.addProperty("userPlatformType", u.platformType);
                o.addProperty("ifFollowee", st.follows(me.userId, u.userId) ? 1 : 0);
                o.addProperty("nickName", u.nickName);
                o.addProperty("honor", u.levelDesc);
                o.addProperty("followerCount", u.followerCount);
                out.add(o);
            });
            return out;
        });
        s.route("GET", "app/hwph/classgoodshomeworkdetail", r -> st.results(r, 1, r.q("goodsId")));
        s.route("GET", "app/homework/levelRead/levelreadclasshomeworkdetail", r -> st.results(r, 2, r.q("bookId")));
        NoticeApi.register(s, st);
    }

    /** ClassResultBean per unit of a goods or book: the class's students who passed its play part, their best test scores. */
    JsonArray results(Req r, int unitType, String bookId) throws java.text.ParseException {
        Clazz c = own(r);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
        long from = f.parse(r.q("beginDate", "1970-1-1")).getTime(), to = f.parse(r.q("endDate", "2999-1-1")).getTime() + DAY;
        Map<String, List<Db.UnitResult>> units = db.unitResults.stream().filter(u -> u.unitType == unitType && u.bookId.equals(bookId)
                && c.members.contains(u.userId) && u.cmplTime >= from && u.cmplTime < to)
                .sorted(java.util.Comparator.comparing((Db.UnitResult u) -> u.unitId.length()).thenComparing(u -> u.unitId))
                .collect(Collectors.groupingBy(u -> u.unitId, LinkedHashMap::new, Collectors.toList()));
        JsonArray out = new JsonArray();
        for (List<Db.UnitResult> l : units.values()) {
            long passed = l.stream().filter(u -> u.playPassed).mapToLong(u -> u.userId).distinct().count();
            Map<Long, Integer> best = new HashMap<>();
            for (Db.UnitResult u : l) if (u.score > 0) best.merge(u.userId, u.score, Math::max);
            java.util.IntSummaryStatistics sc = best.values().stream().mapToInt(Integer::intValue).summaryStatistics();
            boolean none = sc.getCount() == 0;
            JsonObject o = new JsonObject();
            o.addProperty("unitName", l.get(0).unitName);
            o.addProperty("playPassedNum", passed);
            o.addProperty("playNotPassedNum", c.members.size() - passed);
            o.addProperty("testAverage", none ? 0 : Math.round(sc.getAverage()));
            o.addProperty("testHighest", none ? 0 : sc.getMax());
            o.addProperty("testLowest", none ? 0 : sc.getMin());
            out.add(o);
        }
        return out;
    }

    // ---- helpers shared with NoticeApi

    Notice notice(int type, long trigger, long receiver, long classId, String content) {
        Notice n = new Notice();
        n.noticeInfoId = notices.stream().mapToInt(x -> x.noticeInfoId).max().orElse(0) + 1;
        n.type = type;
        n.triggerId = trigger;
        n.receiverId = receiver;
        n.classId = classId;
        n.content = content;
        n.createTime = n.updateTime = System.currentTimeMillis();
        notices.add(n);
        return n;
    }

    Board board(long userId) {
        return boards.computeIfAbsent(userId, k -> new Board());
    }

    /** Adds the e-coins of a rule (ecoin_rules.json) to the user and records them; returns the amount. */
    public int earn(Db.User u, String rule) {
        int n = db.ecoinRules.get(rule).getAsInt();
        u.eCoin += n;
        coins.add(new Object[]{u.userId, rule, n, System.currentTimeMillis()});
        return n;
    }

    static <T> List<T> page(Req r, List<T> all) {
        int size = (int) r.num("pageSize", 10), from = (int) (r.num("currentPage", 1) - 1) * size;
        return from >= all.size() || from < 0 ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonObject list(List<?> items) {
        JsonObject o = new JsonObject();
        o.add("list", Db.GSON.toJsonTree(items));
        return o;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    Clazz clazz(String id) {
        Clazz c = id == null || !id.matches("\\d+") ? null : classes.get(Long.valueOf(id));
        if (c == null) throw Reply.fail(1, "班级不存在");
        return c;
    }

    /** The class of the request's classId, refused unless the caller created it. */
    Clazz own(Req r) {
        Db.User me = r.me();
        Clazz c = clazz(r.q("classId"));
        if (c.creatorId != me.userId) throw Reply.fail(1, "只有班级的创建者可以操作");
        return c;
    }

    boolean follows(long follower, long followee) {
        return follows.getOrDefault(follower, new LinkedHashSet<>()).contains(followee);
    }

    /** 0 = the caller follows u (class, teacher and fan lists), 1 = not. */
    int followStatus(Db.User me, Db.User u) {
        return follows(me.userId, u.userId) ? 0 : 1;
    }

    void follow(long follower, long followee, boolean on) {
        Set<Long> set = follows.computeIfAbsent(follower, k -> new LinkedHashSet<>());
        if (on ? !set.add(followee) : !set.remove(followee)) return;
        db.user(follower).followeeCount += on ? 1 : -1;
        db.user(followee).followerCount += on ? 1 : -1;
    }

    JsonObject person(Db.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("userType", u.userType);
        o.addProperty("platformType", u.platformType);
        o.addProperty("nickName", u.nickName);
        o.addProperty("headerImg", u.headerImg);
        return o;
    }

    /** ClassInfoBean as the class lists read it, seen by the caller. */
    JsonObject classInfo(Clazz c, Db.User me) {
        Db.User t = db.user(c.creatorId);
        JsonObject o = new JsonObject(), ti = person(t);
        ti.addProperty("levelDesc", t.levelDesc);
        o.addProperty("classId", c.classId);
        o.addProperty("name", c.name);
        o.addProperty("classDesc", c.classDesc);
        o.addProperty("platformType", c.platformType);
        o.addProperty("creatorId", c.creatorId);
        o.addProperty("loginName", t.loginName);
        o.addProperty("nickName", t.nickName);
        o.addProperty("createTime", time(c.createTime).substring(0, 10));
        o.addProperty("count", c.members.size());
        String today = java.time.LocalDate.now().toString();
        o.addProperty("studyCount", c.members.stream().filter(m -> db.signs.getOrDefault(m, new java.util.TreeSet<>()).contains(today)).count());
        o.addProperty("joinOrNot", c.members.contains(me.userId) ? 1 : 0);
        o.addProperty("joinClass", notices.stream().anyMatch(n -> n.type == 0 && n.status == 0 && !n.closed && n.classId == c.classId) ? 1 : 0);
        o.add("teacherInfo", ti);
        return o;
    }

    JsonArray classBeans(Predicate<Clazz> p) {
        JsonArray a = new JsonArray();
        for (Clazz c : classes.values())
            if (p.test(c)) {
                JsonObject o = new JsonObject();
                o.addProperty("classId", c.classId);
                o.addProperty("name", c.name);
                o.addProperty("platformType", String.valueOf(c.platformType));
                a.add(o);
            }
        return a;
    }

    List<JsonObject> relations(Db.User me, List<Long> ids, Predicate<Db.User> p) {
        List<JsonObject> l = new ArrayList<>();
        for (Long id : ids) {
            Db.User u = db.user(id);
            if (!p.test(u)) continue;
            JsonObject o = person(u);
            o.addProperty("followStatus", followStatus(me, u));
            o.addProperty("id", u.userId);
            l.add(o);
        }
        return l;
    }

    JsonObject students(Req r, String key, boolean kt) {
        Db.User me = r.me();
        Clazz c = clazz(r.q("classId"));
        JsonObject k = new JsonObject(), s = new JsonObject(), o = new JsonObject();
        k.add("list", Db.GSON.toJsonTree(page(r, relations(me, new ArrayList<>(c.members), u -> (u.platformType == 1) == kt))));
        s.add(key, k);
        o.add("student", s);
        return o;
    }
}
