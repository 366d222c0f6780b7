// Part of the backend stand-in: phonics and level-reading homework (assigned per class, completion, scores and recordings
// from the students' own results, class and personal comments, achievement queries).
package com.syvarix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeworkApi {
    static final long DAY = 86400000L;

    /** unitType 1 phonics (units = phonics unit ids), 2 level reading (units = page ids); comments by classId / userId. */
    public static class Hw {
        public int homeworkId, unitType;
        public long teacherId, createTime;
        public String content, announce, beginTime, endTime;
        public final Map<Long, Integer> classes = new LinkedHashMap<>();
        public final List<Integer> units = new ArrayList<>();
        public final Map<Long, String> classComments = new HashMap<>(), comments = new HashMap<>();
    }

    /** A student's scores over a set of units: best score per unit tested, tests taken, units done. */
    static class Row {
        final List<Integer> scores = new ArrayList<>();
        int tests, done, total;
        long last;
    }

    final Db db;
    final PhonicsApi ph;
    public final List<Hw> homework = new ArrayList<>();

    HomeworkApi(Db db, PhonicsApi ph) throws java.io.IOException {
        this.db = db;
        this.ph = ph;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
        for (JsonElement e : db.read("homework/homework.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            long at = System.currentTimeMillis() - o.get("daysAgo").getAsLong() * DAY;
            Hw h = add(o.get("teacherId").getAsLong(), o.get("unitType").getAsInt(), o.get("content").getAsString(), o.get("announce").getAsString(),
                    f.format(at), f.format(at + o.get("days").getAsLong() * DAY));
            h.createTime = at;
            for (JsonElement c : o.getAsJsonArray("classIds")) h.classes.put(c.getAsLong(), 1);
            for (JsonElement u : o.getAsJsonArray("unitIds")) h.units.add(u.getAsInt());
            for (JsonElement x : o.getAsJsonArray("results")) seed(h, x.getAsJsonArray().get(0).getAsLong(), x.getAsJsonArray().get(1).getAsInt(), x.getAsJsonArray().get(2).getAsInt());
        }
    }

    /** A seeded result of a student in a homework unit an hour after it was set: unit learnt and tested, or page read with its recording. */
    void seed(Hw h, long userId, int unitId, int score) {
        long at = h.createTime + 3600000L;
        if (h.unitType == 1) {
            for (int i = 0; i < 2; i++) {
                PhonicsApi.Rec x = new PhonicsApi.Rec();
                x.userId = userId;
                x.unitId = unitId;
                x.kind = i == 0 ? "teach" : "test";
                x.num = i;
                x.score = i == 0 ? 1 : score;
                x.homeworkId = String.valueOf(h.homeworkId);
                x.at = at;
                ph.recs.add(x);
            }
        } else {
            ReadingApi.Score x = new ReadingApi.Score();
            x.userId = userId;
            x.unitId = unitId;
            x.bookId = page(unitId).get("bookId").getAsInt();
            x.score = score;
            x.soundUrl = db.url("files/reading/page.mp3");
            x.homeworkId = String.valueOf(h.homeworkId);
            x.time = at;
            db.reading.scores.add(x);
        }
    }

    static void register(StubServer s, PhonicsApi ph) throws java.io.IOException {
        Db db = s.db();
        HomeworkApi st = db.homework = new HomeworkApi(db, ph);
        s.route("POST", "hwph/add", r -> st.assign(r, 1, "classIds", "goodsIds", "beginTime", "endTime"));
        s.route("POST", "homework/levelRead/info", r -> st.assign(r, 2, "classFlags", "bookIds", "beginDate", "endDate"));
        s.route("GET", "api/homework/list", r -> {
            Db.User u = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (Hw h : st.ofClass(r, 0)) {
                JsonObject o = st.bean(h);
                String mine = h.comments.get(u.userId), cls = h.classComments.get(r.num("classId", 0));
                o.addProperty("comment", mine != null ? mine : cls);
                JsonArray detail = new JsonArray();
                for (int i = 0; i < h.units.size(); i++) detail.add(st.detail(h, i, u.userId));
                o.add("detail", detail);
                out.add(o);
            }
            return st.paged(r, out);
        });
        s.route("GET", "api/homework/class/getcomment", r -> {
            Db.User u = r.me();
            Hw h = st.hw(r.q("homeworkId"));
            String cls = h.classComments.getOrDefault(r.num("classId", 0), ""), mine = u.userType == 0 ? null : h.comments.get(u.userId);
            return mine == null ? cls : cls.isEmpty() ? mine : cls + "\n" + mine;
        });
        s.route("POST", "hwph/edit", r -> {
            r.me();
            Hw h = st.hw(r.q("homeworkId"));
            h.classComments.put(Long.valueOf(r.q("classId", "0")), r.q("comment", ""));
            return null;
        });
        s.route("POST", "api/homework/person/comment", r -> {
            r.me();
            st.hw(r.q("homeworkId")).comments.put(r.num("userId", 0), r.q("textComment", ""));
            return null;
        });
        s.route("GET", "hwph/list", r -> st.teacherList(r, 1));
        s.route("GET", "homework/levelRead/page", r -> st.teacherList(r, 2));
        s.route("GET", "app/hwph/get", r -> {
            Hw h = st.hw(r.q("homeworkId"));
            return st.page(r, st.rows(st.members(r, r.q("classId")), h, 0, Long.MAX_VALUE, null, h.unitType));
        });
        s.route("GET", "app/homework/levelRead/checkAchievement", r -> {
            Hw h = st.hw(r.q("homeworkId"));
            Map<Long, Row> rows = st.rows(st.members(r, r.q("classId")), h, 0, Long.MAX_VALUE, null, h.unitType);
            JsonObject o = st.stats(rows, false);
            o.addProperty("classId", Long.valueOf(r.q("classId")));
            o.addProperty("classPlatformType", (int) r.num("classPlatformType", 1));
            o.addProperty("homeworkId", h.homeworkId);
            o.add("page", st.page(r, rows));
            return o;
        });
        s.route("GET", "hwph/amm", r -> {
            Hw h = st.hw(r.q("homeworkId"));
            return st.stats(st.rows(st.members(r, r.q("classId")), h, 0, Long.MAX_VALUE, null, h.unitType), true);
        });
        s.route("GET", "hwph/amm2", r -> st.stats(st.query(r, r.q("classId"), r.list("goodsIds"), r.list("unitIds"), r.q("beginTime"), r.q("endTime"), 1), true));
        s.route("GET", "app/hwph/score", r -> st.page(r, st.query(r, r.q("classId"), r.list("goodsIds"), r.list("unitIds"), r.q("beginTime"), r.q("endTime"), 1)));
        s.route("POST", "app/homework/levelRead/queryAchievement", r -> {
            JsonObject b = r.json().getAsJsonObject();
            List<String> books = new ArrayList<>(), pages = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("bookIds")) books.add(e.getAsString());
            for (JsonElement e : b.getAsJsonArray("unitIds")) pages.add(e.getAsString());
            String cls = b.getAsJsonObject("classFlag").get("classId").getAsString();
            Map<Long, Row> rows = st.query(r, cls, books, pages, str(b, "beginDate"), str(b, "endDate"), 2);
            JsonObject o = st.stats(rows, false);
            o.addProperty("classId", Long.valueOf(cls));
            o.add("page", st.page(b, rows));
            return o;
        });
        s.route("GET", "api/homework/phunits/all", r -> st.studentUnits(r, 1));
        s.route("GET", "app/homework/levelRead/studentunits/all", r -> st.studentUnits(r, 2));
        s.route("GET", "api/homework/list/detail", r -> {
            Hw h = st.hw(r.q("homeworkId"));
            PhonicsApi.Sum m = ph.sum(r.num("userId", 0), (int) r.num("unitId", 0), String.valueOf(h.homeworkId), 0, Long.MAX_VALUE);
            JsonObject o = new JsonObject();
            o.addProperty("teach", m.teach);
            for (int i = 0; i < 3; i++) o.addProperty("play" + (i + 1), m.play[i]);
            for (int i = 0; i < 4; i++) o.addProperty("test" + (i + 1), m.taken[i]);
            return o;
        });
        s.route("GET", "phonics/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : ph.goods.values()) {
                JsonObject o = new JsonObject();
                JsonArray us = new JsonArray();
                o.add("goodsId", g.get("goodsId"));
                o.add("goodsName", g.get("goodsName"));
                for (JsonObject u : ph.units.get(g.get("goodsId").getAsInt())) {
                    JsonObject x = new JsonObject();
                    for (String k : new String[]{"goodsId", "unitId", "unitName", "sortNum"}) x.add(k, u.get(k));
                    x.add("goodsName", g.get("goodsName"));
                    us.add(x);
                }
                o.add("unit", us);
                out.add(o);
            }
            return out;
        });
        s.route("GET", "levelRead/book/wechat/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : db.reading.books.values())
                if (r.q("bookType") == null || b.get("bookType").getAsString().equals(r.q("bookType"))) out.add(b);
            return out;
        });
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    /** A level-reading book of the reading area, or null. */
    static JsonObject book(Db db, String bookId) {
        return db.reading == null || bookId == null || !bookId.matches("\\d+") ? null : db.reading.books.get(Integer.valueOf(bookId));
    }

    Hw add(long teacher, int type, String content, String announce, String begin, String end) {
        Hw h = new Hw();
        h.homeworkId = homework.size() + 1;
        h.teacherId = teacher;
        h.unitType = type;
        h.content = content;
        h.announce = announce;
        h.beginTime = begin;
        h.endTime = end;
        h.createTime = System.currentTimeMillis();
        homework.add(h);
        return h;
    }

    Hw hw(String id) {
        int i = id == null || !id.matches("\\d+") ? 0 : Integer.parseInt(id);
        if (i < 1 || i > homework.size()) throw Reply.fail(1, "作业不存在");
        return homework.get(i - 1);
    }

    /** Creates one homework for the classes of the JSON body: whole goods/books or the units/pages given. */
    Object assign(Req r, int type, String classKey, String wholeKey, String beginKey, String endKey) {
        Db.User u = r.me();
        JsonObject b = r.json().getAsJsonObject();
        Hw h = add(u.userId, type, str(b, "content"), str(b, "announce"), str(b, beginKey), str(b, endKey));
        for (JsonElement c : b.getAsJsonArray(classKey))
            h.classes.put(c.getAsJsonObject().get("classId").getAsLong(), c.getAsJsonObject().get("classPlatformType").getAsInt());
        for (JsonElement e : b.getAsJsonArray(wholeKey)) {
            int id = e.getAsInt();
            List<JsonObject> us = type == 1 ? ph.units.get(id) : db.reading.units.get(id);
            if (us != null) for (JsonObject x : us) h.units.add(x.get("unitId").getAsInt());
        }
        for (JsonElement e : b.getAsJsonArray("unitIds")) h.units.add(e.getAsInt());
        if (h.classes.isEmpty() || h.units.isEmpty()) {
            homework.remove(h);
            throw Reply.fail(1, h.classes.isEmpty() ? "请选择班级" : "请选择作业内容");
        }
        return null;
    }

    /** The request's class's homework of a type (0 = both), newest first. */
    List<Hw> ofClass(Req r, int type) {
        long c = r.num("classId", 0);
        List<Hw> out = new ArrayList<>();
        for (Hw h : homework) if (h.classes.containsKey(c) && (type == 0 || h.unitType == type)) out.add(0, h);
        return out;
    }

    JsonObject bean(Hw h) {
        JsonObject o = new JsonObject();
        o.addProperty("homeworkId", h.homeworkId);
        o.addProperty("teacherId", h.teacherId);
        o.addProperty("teacherPlatformType", 1);
        o.addProperty("unitType", h.unitType);
        o.addProperty("content", h.content);
        o.addProperty("announce", h.announce);
        o.addProperty("beginTime", h.beginTime);
        o.addProperty("endTime", h.endTime);
        o.addProperty("createTime", h.createTime);
        return o;
    }

    Object teacherList(Req r, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (Hw h : ofClass(r, type)) {
            JsonObject o = bean(h);
            String c = h.classComments.get(r.num("classId", 0));
            o.addProperty("updateTime", ClassApi.time(h.createTime));
            o.addProperty("status", c == null ? 0 : 1);
            o.addProperty("comment", c);
            out.add(o);
        }
        return paged(r, out);
    }

    JsonObject paged(Req r, List<JsonObject> all) {
        JsonObject o = ClassApi.list(ClassApi.page(r, all));
        int size = (int) r.num("pageSize", 10);
        o.addProperty("pageCount", (all.size() + size - 1) / size);
        return o;
    }

    /** Unit i of a homework as the student's homework list reads it (DetailBean), with the student's results for this homework. */
    JsonObject detail(Hw h, int i, long userId) {
        int unitId = h.units.get(i);
        JsonObject o = new JsonObject();
        o.addProperty("id", h.homeworkId * 1000 + i);
        o.addProperty("homeworkId", h.homeworkId);
        o.addProperty("unitType", h.unitType);
        o.addProperty("unitId", unitId);
        o.addProperty("createTime", h.createTime);
        o.addProperty("isBook", 0);
        if (h.unitType == 1) {
            JsonObject u = ph.unitById(unitId);
            PhonicsApi.Sum m = ph.sum(userId, unitId, String.valueOf(h.homeworkId), 0, Long.MAX_VALUE);
            String name = ph.goods.get(unitId / 100).get("goodsName").getAsString();
            o.addProperty("unitSort", u.get("sortNum").getAsInt());
            o.addProperty("bookId", unitId / 100);
            o.addProperty("bookName", name);
            o.addProperty("homeworkName", name + "-" + u.get("unitName").getAsString());
            o.addProperty("complete", m.complete() ? 1 : 0);
            o.addProperty("score", m.testScore);
            o.addProperty("teach", m.teach);
            o.addProperty("play", m.playCount > 0 ? 1 : 0);
        } else {
            JsonObject p = page(unitId);
            ReadingApi.Score best = bestReading(userId, unitId, h, 0, Long.MAX_VALUE);
            JsonObject b = db.reading.books.get(p.get("bookId").getAsInt());
            o.addProperty("unitSort", p.get("sortNum").getAsInt());
            o.add("bookId", b.get("bookId"));
            o.add("bookName", b.get("bookName"));
            o.add("bookType", b.get("bookType"));
            o.addProperty("homeworkName", b.get("bookName").getAsString() + "-" + p.get("unitName").getAsString());
            o.addProperty("complete", best == null ? 0 : 1);
            o.addProperty("score", best == null ? 0 : best.score);
        }
        return o;
    }

    /** A level-reading page (BookUnitBean) by id. */
    JsonObject page(int unitId) {
        for (List<JsonObject> l : db.reading.units.values())
            for (JsonObject p : l) if (p.get("unitId").getAsInt() == unitId) return p;
        throw Reply.fail(1, "没有这一页");
    }

    /** The student's best score on a page, within a homework (h not null) or any score between the times. */
    ReadingApi.Score bestReading(long userId, int unitId, Hw h, long from, long to) {
        ReadingApi.Score best = null;
        for (ReadingApi.Score x : db.reading.scores)
            if (x.userId == userId && x.unitId == unitId && (h == null ? x.time >= from && x.time < to : String.valueOf(h.homeworkId).equals(x.homeworkId))
                    && (best == null || x.score > best.score)) best = x;
        return best;
    }

    /** The students of a class (ClassApi), for a logged-in caller. */
    Iterable<Long> members(Req r, String classId) {
        r.me();
        ClassApi.Clazz c = db.social == null || classId == null || !classId.matches("\\d+") ? null : db.social.classes.get(Long.valueOf(classId));
        if (c == null) throw Reply.fail(1, "班级不存在");
        return c.members;
    }

    /** Each student's results over units of a type: a homework's (h) or, without one, the units given, between the times. */
    Map<Long, Row> rows(Iterable<Long> students, Hw h, long from, long to, List<Integer> units, int type) {
        Map<Long, Row> out = new LinkedHashMap<>();
        if (h != null) units = h.units;
        String hw = h == null ? null : String.valueOf(h.homeworkId);
        for (long uid : students) {
            Row row = new Row();
            for (int unitId : units) {
                row.total++;
                if (type == 1) {
                    PhonicsApi.Sum m = ph.sum(uid, unitId, hw, from, to);
                    row.tests += m.tests;
                    if (m.tests > 0) row.scores.add(m.testScore);
                    if (m.complete()) row.done++;
                    row.last = Math.max(row.last, m.cmplTime);
                } else {
                    ReadingApi.Score best = bestReading(uid, unitId, h, from, to);
                    for (ReadingApi.Score x : db.reading.scores)
                        if (x.userId == uid && x.unitId == unitId && (h == null ? x.time >= from && x.time < to : hw.equals(x.homeworkId))) row.tests++;
                    if (best != null) {
                        row.scores.add(best.score);
                        row.done++;
                        row.last = Math.max(row.last, best.time);
                    }
                }
            }
            out.put(uid, row);
        }
        return out;
    }

    /** Achievement query: the class's students over the goods'/books' units and the units given, between the dates. */
    Map<Long, Row> query(Req r, String classId, List<String> wholes, List<String> units, String begin, String end, int type) throws java.text.ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
        long from = begin == null || begin.isEmpty() ? 0 : f.parse(begin).getTime(), to = end == null || end.isEmpty() ? Long.MAX_VALUE : f.parse(end).getTime() + DAY;
        List<Integer> ids = new ArrayList<>();
        for (String w : wholes) {
            List<JsonObject> us = type == 1 ? ph.units.get(Integer.valueOf(w)) : db.reading.units.get(Integer.valueOf(w));
            if (us != null) for (JsonObject x : us) ids.add(x.get("unitId").getAsInt());
        }
        for (String u : units) ids.add(Integer.valueOf(u));
        return rows(members(r, classId), null, from, to, ids, type);
    }

    /** Highest, lowest and average of all the unit scores of the rows (ScoreBean; LevelReadingAchievementBean with whole numbers). */
    JsonObject stats(Map<Long, Row> rows, boolean exactAverage) {
        java.util.IntSummaryStatistics s = rows.values().stream().flatMap(x -> x.scores.stream()).mapToInt(Integer::intValue).summaryStatistics();
        boolean none = s.getCount() == 0;
        JsonObject o = new JsonObject();
        o.addProperty("maxScore", none ? 0 : s.getMax());
        o.addProperty("minScore", none ? 0 : s.getMin());
        if (exactAverage) o.addProperty("aveScore", none ? 0 : Math.round(s.getAverage() * 10) / 10.0);
        else o.addProperty("aveScore", none ? 0 : Math.round(s.getAverage()));
        return o;
    }

    JsonObject page(Req r, Map<Long, Row> rows) {
        return page((int) r.num("currentPage", 1), (int) r.num("pageSize", 21), rows);
    }

    JsonObject page(JsonObject body, Map<Long, Row> rows) {
        return page(Integer.parseInt(str(body, "currentPage")), Integer.parseInt(str(body, "pageSize")), rows);
    }

    /** AchievementListBean: one row per student (both the phonics and the reading field names). */
    JsonObject page(int page, int size, Map<Long, Row> rows) {
        JsonArray list = new JsonArray();
        List<Map.Entry<Long, Row>> all = new ArrayList<>(rows.entrySet());
        for (Map.Entry<Long, Row> e : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            Db.User u = db.user(e.getKey());
            Row row = e.getValue();
            java.util.IntSummaryStatistics s = row.scores.stream().mapToInt(Integer::intValue).summaryStatistics();
            boolean none = s.getCount() == 0, done = row.done == row.total && row.total > 0;
            JsonObject o = new JsonObject();
            o.addProperty("userId", String.valueOf(e.getKey()));
            o.addProperty("userPlatformType", "1");
            o.addProperty("nickName", u == null ? "" : u.nickName);
            o.addProperty("name", u == null ? "" : u.realName != null ? u.realName : u.nickName);
            o.addProperty("loginName", u == null ? null : u.loginName);
            o.addProperty("countTest", row.tests);
            o.addProperty("testCount", row.tests);
            o.addProperty("completionDegree", row.done + "/" + row.total);
            o.addProperty("createTime", done ? row.last : 0);
            o.addProperty("completionDate", done ? ClassApi.time(row.last) : "");
            int avg = none ? 0 : (int) Math.round(s.getAverage());
            o.addProperty("aveScore", avg);
            o.addProperty("avgScore", avg);
            o.addProperty("maxScore", none ? 0 : s.getMax());
            o.addProperty("minScore", none ? 0 : s.getMin());
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("pageCount", (rows.size() + size - 1) / size);
        return o;
    }

    /** One student's units of a homework with results (StudentPhonicDetailBean / StudentLevelReadingDetailBean). */
    JsonArray studentUnits(Req r, int type) {
        r.me();
        Hw h = hw(r.q("homeworkId"));
        long uid = r.num("userId", 0);
        JsonArray out = new JsonArray();
        for (int unitId : h.units) {
            JsonObject o = new JsonObject();
            o.addProperty("unitId", unitId);
            o.addProperty("homeworkId", h.homeworkId);
            if (type == 1) {
                PhonicsApi.Sum m = ph.sum(uid, unitId, String.valueOf(h.homeworkId), 0, Long.MAX_VALUE);
                o.add("goodsName", ph.goods.get(unitId / 100).get("goodsName"));
                o.add("unitName", ph.unitById(unitId).get("unitName"));
                o.addProperty("teachpassed", m.teach);
                o.addProperty("playpassed", m.playCount > 0 ? 1 : 0);
                o.addProperty("testScore", m.testScore);
                o.addProperty("cmplTime", m.complete() ? m.cmplTime : 0);
            } else {
                JsonObject p = page(unitId);
                ReadingApi.Score best = bestReading(uid, unitId, h, 0, Long.MAX_VALUE);
                o.add("bookName", p.get("bookName"));
                o.add("unitName", p.get("unitName"));
                o.addProperty("score", best == null ? 0 : best.score);
                o.addProperty("cmplTime", best == null ? 0 : best.time);
                o.addProperty("bestSound", best == null ? null : best.soundUrl);
            }
            out.add(o);
        }
        return out;
    }
}
