// Part of the backend stand-in: the word app (books, words, cards, questions, plans, learning records, review, mistakes,
// statistics and ranks, word homework with results and comments, trial/licence status, word goods, orders, group buy).
// Tests may call passDays(s, login, n) (that user's records and trial become n days older), shareOpened(s, login)
// (a friend opened the share page: extend + 1) and groupJoined(s, login, partnerLogin) (the group buy is formed).
package com.syvarix.server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class WordApi {
    static final long DAY = 86400000L;
    static final ZoneId ZONE = ZoneId.systemDefault();
    /** exercise type (1..6) -> the ability it tests */
    static final String[] ABILITY = {"", "recognition", "auralComprehension", "spelling", "appliedAbility", "appliedAbility", "appliedAbility"};
    static final String[] ABILITIES = {"recognition", "auralComprehension", "spelling", "appliedAbility"};

    static class Word {
        int id;
        String content, phonetic, translate, phonics, example, exampleCn;
        List<String> expand = new ArrayList<>(), form;
        transient Book book;
        transient Unit unit;
    }

    static class Unit {
        int unitId, orderId;
        String unitName;
        List<Integer> words;
    }

    static class Book {
        int id, number;
        String name, courseCode;
        List<Unit> units;
        transient Parent parent;
    }

    static class Parent {
        int id;
        String description;
        List<Integer> books;
    }

    static class Level {
        String levelName, levelType;
        List<Parent> parents;
    }

    /** kind 0 word card studied, 1 exercise (type, result 1 right / 2 wrong), 2 expansion, 3 dictation (result), 4 study time (result = seconds) */
    public static class Rec {
        public long userId, time;
        public int wordId, kind, type, result;
    }

    public static class Plan {
        public int wordsPlanId, dailyWordsCount, activated = 1, planPlatformType;
        public long studentId, created, changed;
        public String studyType, planStartTime, planEndTime;
        public List<Integer> words;
    }

    public static class Homework {
        public int id, homeworkType;
        public long creatorId, classId, start, end, created;
        public String description, studyType, startText, endText;
        public List<Integer> words;
    }

    public static class Dictation {
        public int id, homeworkId, accuracyRate;
        public long userId, time;
        public String correctWords, wrongWords;
    }

    public static class Comment {
        public long assignCommId, teacherId, homeworkId;
        public int voicelen;
        public String toObject, objectId, description, voice, created;
    }

    public static class Trial {
        public long start, end;
        public int extend;
    }

    final Db db;
    final JsonObject data;
    final List<Level> levels;
    final Map<Integer, Book> books = new LinkedHashMap<>();
    final Map<Integer, Parent> parents = new LinkedHashMap<>();
    final Map<Integer, Word> words = new LinkedHashMap<>();
    final Map<String, Word> byContent = new HashMap<>();
    public final List<Rec> recs = new ArrayList<>();
    public final Map<Integer, Plan> plans = new LinkedHashMap<>();
    public final Map<Integer, Homework> homeworks = new LinkedHashMap<>();
    /** "homeworkId|userId" -> time handed in */
    public final Map<String, Long> done = new HashMap<>();
    public final Map<Integer, Dictation> dictations = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final Map<Long, Trial> trials = new HashMap<>();
    /** {userId, content, time} */
    public final List<Object[]> advices = new ArrayList<>();
    /** user -> WeChat id given for a group buy; user -> partner who joined the group */
    public final Map<Long, String> groupShares = new HashMap<>();
    public final Map<Long, Long> groupPartners = new HashMap<>();
    long ids = 1;

    WordApi(Db db) throws java.io.IOException {
        this.db = db;
        data = db.read("word/word.json").getAsJsonObject();
        levels = Db.GSON.fromJson(data.get("levels"), new TypeToken<List<Level>>() { }.getType());
        for (Book b : Db.GSON.<List<Book>>fromJson(data.get("books"), new TypeToken<List<Book>>() { }.getType())) books.put(b.id, b);
        for (Level l : levels)
            for (Parent p : l.parents) {
                parents.put(p.id, p);
                for (int b : p.books) books.get(b).parent = p;
            }
        for (String k : new String[]{"words", "extra"})
            for (Word w : Db.GSON.<List<Word>>fromJson(data.get(k), new TypeToken<List<Word>>() { }.getType())) {
                words.put(w.id, w);
                byContent.put(w.content, w);
            }
        for (Book b : books.values())
            for (Unit u : b.units)
                for (int w : u.words) {
                    words.get(w).book = b;
                    words.get(w).unit = u;
                }
        long now = System.currentTimeMillis();
        for (Map.Entry<String, com.google.gson.JsonElement> e : data.getAsJsonObject("history").entrySet())
            for (com.google.gson.JsonElement day : e.getValue().getAsJsonArray())
                for (int i = 1; i < day.getAsJsonArray().size(); i++)
                    rec(Long.parseLong(e.getKey()), day.getAsJsonArray().get(i).getAsInt(), 0, 0, 0).time = now - day.getAsJsonArray().get(0).getAsLong() * DAY;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long ms) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochMilli(ms).atZone(ZONE));
    }

    static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate();
    }

    static long ms(LocalDate d) {
        return d.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    /** "2026-5-7 8:00:00" or "2026-05-07" to epoch ms; null or blank gives 0. */
    static long parse(String s) {
        if (s == null || s.trim().isEmpty()) return 0;
        String t = s.trim().contains(" ") ? s.trim() : s.trim() + " 0:0:0";
        return LocalDateTime.parse(t, DateTimeFormatter.ofPattern("y-M-d H:m:s")).atZone(ZONE).toInstant().toEpochMilli();
    }

    static String name(Db.User u) {
        return u.realName != null ? u.realName : u.nickName;
    }

    Rec rec(long userId, int wordId, int kind, int type, int result) {
        Rec r = new Rec();
        r.userId = userId;
        r.wordId = wordId;
        r.kind = kind;
        r.type = type;
        r.result = result;
        r.time = now();
        recs.add(r);
        return r;
    }

    List<Rec> recs(long uid, int kind, long since) {
        return recs.stream().filter(r -> r.userId == uid && r.kind == kind && r.time >= since).collect(Collectors.toList());
    }

    boolean learnt(long uid, int wid, long since) {
        return recs.stream().anyMatch(r -> r.userId == uid && r.kind == 0 && r.wordId == wid && r.time >= since);
    }

    /** Distinct words whose card was studied in [from, to). */
    int learntCount(long uid, long from, long to) {
        return (int) recs.stream().filter(r -> r.userId == uid && r.kind == 0 && r.time >= from && r.time < to).map(r -> r.wordId).distinct().count();
    }

    List<Integer> learntWords(long uid) {
        return recs(uid, 0, 0).stream().map(r -> r.wordId).distinct().collect(Collectors.toList());
    }

    /** Latest result of a kind (and exercise ability), 0 if none since the time. */
    int last(long uid, int wid, int kind, String ability, long since) {
        int res = 0;
        for (Rec r : recs)
            if (r.userId == uid && r.wordId == wid && r.kind == kind && r.time >= since && (ability == null || ABILITY[r.type].equals(ability))) res = r.result;
        return res;
    }

    /** Memory left, exp(-t / S): S doubles with every further day the word was studied or answered right. */
    double proficiency(long uid, int wid) {
        List<Rec> l = recs.stream().filter(r -> r.userId == uid && r.wordId == wid && (r.kind == 0 || r.kind == 2 || r.result == 1) && r.kind != 4).collect(Collectors.toList());
        if (l.isEmpty()) return 0;
        long last = l.stream().mapToLong(r -> r.time).max().getAsLong();
        long days = l.stream().map(r -> day(r.time)).distinct().count();
        return Math.round(Math.exp(-(now() - last) / (double) DAY / Math.pow(2, days - 1)) * 100) / 100.0;
    }

    List<Integer> reviewWords(long uid) {
        return learntWords(uid).stream().filter(w -> proficiency(uid, w) < 0.5).collect(Collectors.toList());
    }

    /** Days in a row, up to today (or yesterday), with any learning. */
    int streak(long uid) {
        java.util.Set<LocalDate> days = recs.stream().filter(r -> r.userId == uid).map(r -> day(r.time)).collect(Collectors.toSet());
        LocalDate d = LocalDate.now(ZONE);
        if (!days.contains(d)) d = d.minusDays(1);
        int n = 0;
        for (; days.contains(d); d = d.minusDays(1)) n++;
        return n;
    }

    long studyTime(long uid) {
        return recs(uid, 4, 0).stream().mapToLong(r -> r.result).sum();
    }

    List<Integer> idList(String s) {
        List<Integer> out = new ArrayList<>();
        if (s != null) for (String t : s.split(",")) if (t.trim().matches("\\d+") && words.containsKey(Integer.valueOf(t.trim()))) out.add(Integer.valueOf(t.trim()));
        return out;
    }

    static String brief(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (int i : ids) sb.append(i).append(',');
        return sb.toString();
    }

    List<Integer> bookIds(List<Integer> ids) {
        return ids.stream().map(i -> words.get(i).book.id).distinct().collect(Collectors.toList());
    }

    /** The words grouped by book and unit ({wordsViewProList: ...}), each word with the given extra keys. */
    Map<String, Object> grouped(List<Integer> ids, Function<Word, Map<String, Object>> extra) {
        List<Object> list = new ArrayList<>();
        for (Book b : books.values()) {
            List<Object> units = new ArrayList<>();
            for (Unit u : b.units) {
                List<Object> ws = new ArrayList<>();
                for (int i : u.words)
                    if (ids.contains(i)) {
                        Map<String, Object> w = m("wordId", i, "content", words.get(i).content, "isMajor", 1);
                        w.putAll(extra.apply(words.get(i)));
                        ws.add(w);
                    }
                if (!ws.isEmpty()) units.add(m("unitId", u.unitId, "unitName", u.unitName, "wordsModel", ws));
            }
            if (!units.isEmpty()) list.add(m("bookId", b.id, "bookName", b.name, "wordsList", units));
        }
        return m("wordsViewProList", list);
    }

    String voice() {
        return db.url("files/word/voice.mp3");
    }

    Map<String, Object> card(Word w, long uid, long since) {
        return m("wordId", w.id, "courseCode", w.book == null ? 0 : w.book.number, "content", w.content, "phonetic", w.phonetic,
                "picture", db.url("files/word/pic/" + w.content + ".jpg"), "translate", w.translate, "example1", w.example, "example2", w.exampleCn,
                "isMajor", 1, "phonics", w.phonics, "phonicsVoice", voice(), "phonicsPartVoice", "{" + w.phonics.replace("-", ".mp3,") + ".mp3}",
                "exampleVoice", voice(), "learnt", learnt(uid, w.id, since) ? 1 : 0, "dictationResult", last(uid, w.id, 3, null, 0), "wordsExpandModel", w.expand);
    }

    /** The exercises of a word: picture choice, listening choice, spelling from letter tiles, and one sentence exercise. */
    List<Map<String, Object>> questions(Word w) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Integer> unit = w.unit.words;
        int i = unit.indexOf(w.id);
        String opts = w.content + "/" + words.get(unit.get((i + 1) % unit.size())).content + "/" + words.get(unit.get((i + 2) % unit.size())).content;
        List<String> tiles = new ArrayList<>(Arrays.asList(w.phonics.split("-")));
        java.util.Collections.reverse(tiles);
        String sentence = w.example.replaceAll("[.?!]$", "");
        List<String> parts = new ArrayList<>(Arrays.asList(sentence.split(" ")));
        java.util.Collections.rotate(parts, 1);
        Object[][] qs = {{1, opts, w.content, "", w.translate}, {2, opts, w.content, db.url("files/word/pic/" + w.content + ".jpg"), w.translate},
                {3, String.join("/", tiles), w.content, "", w.translate},
                w.form != null ? new Object[]{6, w.form.get(0), w.form.get(1), "", w.translate}
                        : w.id % 2 == 0 ? new Object[]{4, String.join("/", parts), w.example, "", w.exampleCn}
                        : new Object[]{5, w.example.replaceFirst("\\b" + w.content + "\\b", "_____"), w.content, "", w.exampleCn}};
        for (Object[] q : qs)
            out.add(m("id", w.id * 10 + (int) q[0], "wordId", w.id, "type", q[0], "wordsContent", w.content, "translate", q[4], "exercise", q[1],
                    "answer", q[2], "imageUrl", q[3], "wordVoiceUrl", voice(), "bookId", w.book.id, "bookCourseCode", w.book.courseCode,
                    "orderId", w.unit.orderId, "unitId", w.unit.unitId));
        return out;
    }

    /** Latest result per ability for each word since a time: 0 not tested, 1 right, 2 wrong. */
    Map<String, Object> abilities(long uid, int wid, long since) {
        Map<String, Object> a = m("wordId", wid, "wordContent", words.get(wid).content);
        for (String ab : ABILITIES) a.put(ab, last(uid, wid, 1, ab, since));
        return a;
    }

    // ---- plans

    Plan activePlan(long uid) {
        return plans.values().stream().filter(p -> p.studentId == uid && p.activated == 1).findFirst().orElse(null);
    }

    Plan myPlan(Req r, long id) {
        Plan p = plans.get((int) id);
        if (p == null || p.studentId != r.me().userId) throw Reply.fail(1, "计划不存在");
        return p;
    }

    List<Integer> undone(Plan p) {
        return p.words.stream().filter(w -> !learnt(p.studentId, w, p.created)).collect(Collectors.toList());
    }

    Map<String, Object> planModel(Plan p) {
        String names = bookIds(p.words).stream().map(b -> books.get(b).name).collect(Collectors.joining("、"));
        return m("wordsPlanId", p.wordsPlanId, "activated", p.activated, "studentId", p.studentId, "dailyWordsCount", p.dailyWordsCount,
                "totalWordsCount", p.words.size(), "planWordsBrief", brief(p.words), "planStartTime", p.planStartTime, "planEndTime", p.planEndTime,
                "wordsPlanStatus", undone(p).isEmpty() ? 0 : 1, "creatTime", fmt(p.created), "changeTime", fmt(p.changed),
                "exerciseCount", recs(p.studentId, 1, p.created).size(), "studyType", p.studyType, "materialVersion", names,
                "planWords", Db.GSON.toJson(grouped(p.words, w -> m())), "planPlatformType", p.planPlatformType);
    }

    /** Word ids of a posted planWords / homeworkWords text ({wordsViewProList:[{wordsList:[{wordsModel:[{wordId}]}]}]}). */
    List<Integer> postedWords(String json) {
        List<Integer> out = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) return out;
        for (com.google.gson.JsonElement b : new com.google.gson.JsonParser().parse(json).getAsJsonObject().getAsJsonArray("wordsViewProList"))
            for (com.google.gson.JsonElement u : b.getAsJsonObject().getAsJsonArray("wordsList"))
                for (com.google.gson.JsonElement w : u.getAsJsonObject().getAsJsonArray("wordsModel")) {
                    int id = w.getAsJsonObject().get("wordId").getAsInt();
                    if (words.containsKey(id) && words.get(id).book != null && !out.contains(id)) out.add(id);
                }
        return out;
    }

    void fillPlan(Plan p, Req r) {
        p.studyType = r.q("studyType", p.studyType);
        p.dailyWordsCount = (int) r.num("dailyWordsCount", p.dailyWordsCount);
        p.planEndTime = r.q("planEndTime", p.planEndTime);
        if (r.q("planWords") != null) p.words = postedWords(r.q("planWords"));
        if (p.studyType == null || p.dailyWordsCount <= 0 || p.planEndTime == null || p.planEndTime.length() < 10) throw Reply.fail(1, "计划信息不完整");
        if (p.words == null || p.words.isEmpty()) throw Reply.fail(1, "请选择单词");
        p.changed = now();
    }

    // ---- homework

    ClassApi.Clazz clazz(long id) {
        return db.social.classes.get(id);
    }

    /** Members of the homework's class (none once the class is dissolved). */
    java.util.Set<Long> members(Homework h) {
        ClassApi.Clazz c = clazz(h.classId);
        return c == null ? new java.util.HashSet<>() : c.members;
    }

    String className(Homework h) {
        ClassApi.Clazz c = clazz(h.classId);
        return c == null ? "" : c.name;
    }

    Homework homework(String id) {
        Homework h = id != null && id.matches("\\d+") ? homeworks.get(Integer.valueOf(id)) : null;
        if (h == null) throw Reply.fail(1, "作业不存在");
        return h;
    }

    Dictation dictation(int hw, long uid) {
        Dictation d = null;
        for (Dictation x : dictations.values()) if (x.homeworkId == hw && x.userId == uid) d = x;
        return d;
    }

    List<Object> bookInfo(List<Integer> ids) {
        List<Object> out = new ArrayList<>();
        for (int b : bookIds(ids))
            out.add(m("bookName", books.get(b).name, "unitInfo", books.get(b).units.stream().filter(u -> u.words.stream().anyMatch(ids::contains))
                    .map(u -> u.unitName).collect(Collectors.toList())));
        return out;
    }

    boolean commented(Homework h, String toObject, String objectId) {
        return comments.stream().anyMatch(c -> c.homeworkId == h.id && c.toObject.equals(toObject) && c.objectId.equals(objectId));
    }

    /** One student's figures for a homework (HomeworkCompliteDetail.DoneResultBean). */
    Map<String, Object> result(Homework h, Db.User s) {
        Long t = done.get(h.id + "|" + s.userId);
        Dictation d = dictation(h.id, s.userId);
        int right = d == null ? 0 : idList(d.correctWords).size(), wrong = d == null ? 0 : idList(d.wrongWords).size();
        return m("studentId", s.userId, "studentName", name(s), "recognizecode", s.loginName, "wordsCount", h.words.size(),
                "learntWordCount", h.words.stream().filter(w -> learnt(s.userId, w, h.start)).count(),
                "learntExpandCount", recs(s.userId, 2, h.start).stream().map(x -> x.wordId).filter(h.words::contains).distinct().count(),
                "exerciseStatus", t == null ? 0 : 1, "analyzeTime", t == null ? "" : fmt(t), "dictationId", d == null ? 0 : d.id,
                "correctCount", right, "wrongCount", wrong, "accuracyRate", d == null ? 0 : d.accuracyRate);
    }

    Map<String, Object> dictationBean(Dictation d) {
        List<Integer> right = idList(d.correctWords), wrong = idList(d.wrongWords);
        List<Integer> all = new ArrayList<>(right);
        all.addAll(wrong);
        return m("dictationId", d.id, "wordsHomeworkId", d.homeworkId, "studentId", d.userId, "accuracyRate", d.accuracyRate, "correctWords", d.correctWords,
                "wrongWords", d.wrongWords, "doneTime", fmt(d.time), "correctCount", right.size(), "wrongCount", wrong.size(),
                "dictationResult", Db.GSON.toJson(grouped(all, w -> m("dictationResult", right.contains(w.id) ? 1 : 2, "learnt", learnt(d.userId, w.id, 0) ? 1 : 0))));
    }

    Map<String, Object> commentBean(Comment c) {
        return m("assignCommId", c.assignCommId, "description", c.description, "voice", c.voice, "voicelen", c.voicelen, "toObject", c.toObject, "created", c.created);
    }

    // ---- licence and trial

    Db.Order paidOrder(long uid) {
        Db.Order out = null;
        for (Db.Order o : db.orders.values())
            if (o.userId == uid && o.status == 1 && expiry(o) > now() && (out == null || expiry(o) > expiry(out))) out = o;
        return out;
    }

    JsonObject goods(String code) {
        for (com.google.gson.JsonElement g : data.getAsJsonArray("goods")) if (g.getAsJsonObject().get("goodsCode").getAsString().equals(code)) return g.getAsJsonObject();
        JsonObject g = data.getAsJsonObject("groupGoods");
        return g.get("goodsCode").getAsString().equals(code) ? g : null;
    }

    /** End of the licence a paid order gives (authTime months of its word goods); 0 for other orders. */
    long expiry(Db.Order o) {
        int months = o.goodsCodes.stream().map(this::goods).filter(g -> g != null).mapToInt(g -> g.get("authTime").getAsInt()).sum();
        return months == 0 ? 0 : day(o.createTime).plusMonths(months).atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    /** WordUseStatus: 0 trial not claimed, 1 paid licence, 2 on trial (days left), 3 trial over (days since it ended). */
    Map<String, Object> useStatus(Db.User u, boolean blankTimes) {
        Db.Order o = paidOrder(u.userId);
        Trial t = trials.get(u.userId);
        long now = now();
        int state, days;
        Long from = null, to = null;
        if (o != null) {
            state = 1;
            from = o.createTime;
            to = expiry(o);
            days = (int) Math.ceil((to - now) / (double) DAY);
        } else if (t == null) {
            state = 0;
            days = data.get("trialDays").getAsInt();
        } else {
            from = t.start;
            to = t.end;
            state = now < t.end ? 2 : 3;
            days = state == 2 ? (int) Math.ceil((t.end - now) / (double) DAY) : (int) ((now - t.end) / DAY);
        }
        JsonObject g = data.getAsJsonArray("goods").get(0).getAsJsonObject();
        Map<String, Object> s = m("state", state, "days", days, "totalWords", learntWords(u.userId).size(), "studyTime", studyTime(u.userId),
                "currentPrice", g.get("currentPrice").getAsDouble(), "originPrice", g.get("originalPrice").getAsDouble(), "extend", "" + (t == null ? 0 : t.extend));
        s.put("createTime", from == null ? (blankTimes ? "" : null) : "" + from);
        s.put("expireTime", to == null ? (blankTimes ? "" : null) : "" + to);
        return s;
    }

    // ---- helpers for tests

    static WordApi of(StubServer s) {
        return s.db().word;
    }

    /** Makes the user's learning records, plans, hand-ins and trial n days older. */
    public static void passDays(StubServer s, String login, int n) {
        synchronized (s.db()) {
            WordApi w = of(s);
            long uid = s.db().userByLogin(login).userId, d = n * DAY;
            for (Rec r : w.recs) if (r.userId == uid) r.time -= d;
            for (Dictation x : w.dictations.values()) if (x.userId == uid) x.time -= d;
            for (Plan p : w.plans.values()) if (p.studentId == uid) p.created -= d;
            for (Map.Entry<String, Long> e : w.done.entrySet()) if (e.getKey().endsWith("|" + uid)) e.setValue(e.getValue() - d);
            Trial t = w.trials.get(uid);
            if (t != null) {
                t.start -= d;
                t.end -= d;
            }
        }
    }

    /** A friend opened the user's trial share page (at most 3 count). */
    public static void shareOpened(StubServer s, String login) {
        synchronized (s.db()) {
            Trial t = of(s).trials.get(s.db().userByLogin(login).userId);
            if (t != null) t.extend = Math.min(3, t.extend + 1);
        }
    }

    /** The partner joined the user's group buy from the shared page. */
    public static void groupJoined(StubServer s, String login, String partnerLogin) {
        synchronized (s.db()) {
            of(s).groupPartners.put(s.db().userByLogin(login).userId, s.db().userByLogin(partnerLogin).userId);
        }
    }

    static void register(StubServer s) throws java.io.IOException {
        Db db = s.db();
        WordApi w = db.word = new WordApi(db);
        // ---- books and words
        s.route("GET", "vocabulary/bookLevel", r -> w.levels.stream().map(l -> m("levelName", l.levelName, "levelType", l.levelType, "bookLevel", l.levelType,
                "bookType", l.parents.get(0).description, "bookId", l.parents.get(0).id,
                "bookInfo", l.parents.stream().map(p -> m("id", p.id, "description", p.description)).collect(Collectors.toList()))).collect(Collectors.toList()));
        s.route("GET", "vocabulary/parentBook/{level}", r -> w.levels.stream().filter(l -> l.levelType.equals(r.pathParam("level")))
                .flatMap(l -> l.parents.stream()).map(p -> m("id", p.id, "description", p.description)).collect(Collectors.toList()));
        s.route("GET", "vocabulary/books/{parentId}", r -> {
            Parent p = w.parents.get(Integer.valueOf(r.pathParam("parentId")));
            if (p == null) throw Reply.fail(1, "词书不存在");
            return m("bookType", p.description, "bookInfo", p.books.stream().map(w.books::get).map(b -> m("id", b.id, "name", b.name, "number", b.number,
                    "courseCode", b.courseCode, "description", b.name, "bookType", p.description)).collect(Collectors.toList()));
        });
        s.route("GET", "vocabulary/words/{bookId}", r -> {
            Book b = w.books.get(Integer.valueOf(r.pathParam("bookId")));
            if (b == null) throw Reply.fail(1, "词书不存在");
            return m("bookId", b.id, "bookName", b.name, "status", 0, "wordsList", b.units.stream().map(u -> m("unitId", u.unitId, "unitName", u.unitName, "status", 0,
                    "wordsModel", u.words.stream().map(i -> m("wordId", i, "content", w.words.get(i).content, "isMajor", 1)).collect(Collectors.toList())))
                    .collect(Collectors.toList()));
        });
        s.route("GET", "vocabulary/wordsbag", r -> r.list("bookIds").stream().filter(b -> b.matches("\\d+") && w.books.containsKey(Integer.valueOf(b)))
                .map(b -> w.books.get(Integer.valueOf(b))).map(b -> m("bookId", b.id, "courseCode", b.courseCode, "wordsBagVersion", "1", "wordsBagVersionNo", 1,
                        "wordsBagUrl", db.url("files/word/bag/" + b.id + "_" + b.courseCode + "_W.dat"))).collect(Collectors.toList()));
        s.route("GET", "vocabulary/wordsCards", r -> {
            long uid = r.me().userId, since = parse(r.q("homeworkStartTime"));
            return w.idList(r.q("wordIds")).stream().map(i -> w.card(w.words.get(i), uid, since)).collect(Collectors.toList());
        });
        StubServer.Handler byContent = r -> {
            Word x = w.byContent.get(r.q(r.q("wordContent") != null ? "wordContent" : "wordId", "").trim());
            return x == null ? new ArrayList<>() : java.util.Collections.singletonList(w.card(x, r.me().userId, 0));
        };
        s.route("GET", "vocabulary/wordCardContent", byContent);
        s.route("GET", "vocabulary/wordData", byContent);
        s.route("GET", "vocabulary/wordsBrief", r -> w.idList(r.q("wordIds")).stream().map(i -> m("content", w.words.get(i).content)).collect(Collectors.toList()));
        s.route("GET", "vocabulary/wordsQuestions", r -> w.idList(r.q("wordIds")).stream().filter(i -> w.words.get(i).unit != null)
                .flatMap(i -> w.questions(w.words.get(i)).stream()).collect(Collectors.toList()));
        s.route("GET", "vocabulary/dailySentence", r -> {
            List<?> l = Db.GSON.fromJson(w.data.get("sentences"), List.class);
            return l.get(LocalDate.now(ZONE).getDayOfYear() % l.size());
        });
        s.route("GET", "vocabulary/searchLevelBook", r -> {
            List<String> q = r.list("searchWords");
            List<Map<String, Object>> found = new ArrayList<>();
            for (com.google.gson.JsonElement e : w.data.getAsJsonArray("levelBooks")) {
                JsonObject b = e.getAsJsonObject();
                long hits = Db.GSON.<List<String>>fromJson(b.get("words"), new TypeToken<List<String>>() { }.getType()).stream().filter(q::contains).count();
                if (hits > 0) found.add(m("bookId", b.get("bookId").getAsInt(), "bookName", b.get("bookName").getAsString(), "bookDesc", b.get("bookDesc").getAsString(),
                        "coverUrl", db.url(b.get("coverUrl").getAsString()), "hits", hits));
            }
            found.sort((a, b) -> Long.compare((long) b.get("hits"), (long) a.get("hits")));
            found.forEach(f -> f.remove("hits"));
            long today = ms(LocalDate.now(ZONE));
            return m("dailyWordCount", w.learntCount(r.me().userId, today, today + DAY), "searchLevelBook", found);
        });
        // ---- learning records
        s.route("POST", "vocabulary/wordsCardsData/{wordId}", r -> w.learn(r, 0));
        s.route("POST", "vocabulary/expandWordsData/{wordId}", r -> w.learn(r, 2));
        s.route("POST", "vocabulary/exerciseLearningData", r -> {
            JsonObject j = r.json().getAsJsonObject();
            int wid = j.get("wordsId").getAsInt(), type = j.get("exerciseType").getAsInt(), res = j.get("result").getAsInt();
            if (!w.words.containsKey(wid) || type < 1 || type > 6 || (res != 1 && res != 2)) throw Reply.fail(1, "参数错误");
            w.rec(r.me().userId, wid, 1, type, res);
            return "";
        });
        s.route("GET", "user/vocabulary/uploadStudyTime", r -> {
            w.rec(r.me().userId, 0, 4, 0, (int) Math.max(0, r.num("studyTime", 0)));
            return null;
        });
        s.route("PUT", "vocabulary/dictationMistake", r -> {
            long uid = r.me().userId;
            for (int i : w.idList(r.q("correctWords"))) w.rec(uid, i, 3, 0, 1);
            return "";
        });
        s.route("GET", "vocabulary/mistakes/{type}", r -> {
            long uid = r.me().userId;
            boolean test = "1".equals(r.pathParam("type"));
            List<Object> out = new ArrayList<>();
            for (Book b : w.books.values()) {
                List<Object> l = new ArrayList<>();
                for (Unit u : b.units)
                    for (int i : u.words) {
                        if (test) {
                            Map<String, Object> a = w.abilities(uid, i, 0);
                            if (Arrays.stream(ABILITIES).anyMatch(k -> a.get(k).equals(2))) {
                                a.put("isCheck", 0);
                                l.add(a);
                            }
                        } else if (w.last(uid, i, 3, null, 0) == 2)
                            l.add(m("isCheck", 0, "wordId", i, "courseCode", b.number, "content", w.words.get(i).content, "learnt", w.learnt(uid, i, 0) ? 1 : 0, "dictationResult", 2));
                    }
                if (!l.isEmpty()) out.add(test ? m("isCheck", 0, "bookName", b.name, "homeworkExerciseResultList", l)
                        : m("isCheck", 0, "bookId", b.id, "bookName", b.name, "wordsModelResultList", l));
            }
            return out;
        });
        // ---- review and statistics
        s.route("GET", "vocabulary/review", r -> "" + w.reviewWords(r.me().userId).size());
        s.route("GET", "vocabulary/reviewWords", r -> w.reviewWords(r.me().userId).stream().map(String::valueOf).collect(Collectors.toList()));
        s.route("GET", "vocabulary/ebbinghaus", r -> {
            long uid = r.me().userId;
            Map<LocalDate, List<Object>> byDay = new java.util.TreeMap<>();
            for (int i : w.learntWords(uid)) {
                long first = w.recs(uid, 0, 0).stream().filter(x -> x.wordId == i).mapToLong(x -> x.time).min().getAsLong();
                byDay.computeIfAbsent(day(first), k -> new ArrayList<>()).add(m("wordsId", i, "ebbinghausProficiency", w.proficiency(uid, i)));
            }
            return byDay.entrySet().stream().map(e -> m("studyTime", e.getKey().toString(), "ebbinghausInfo", e.getValue())).collect(Collectors.toList());
        });
        StubServer.Handler analysis = r -> {
            Db.User u = r.me();
            List<Object> days = new ArrayList<>();
            for (int i = 6; i >= 0; i--) {
                LocalDate d = LocalDate.now(ZONE).minusDays(i);
                days.add(m("analyzeDate", d.toString(), "learntWordsCount", w.learntCount(u.userId, ms(d), ms(d.plusDays(1)))));
            }
            return m("userName", name(u), "userHeadPortraitUrl", u.headerImg, "totalLearntWordsCount", w.learntWords(u.userId).size(),
                    "continueLoginCount", w.streak(u.userId), "studyAnalyze", days);
        };
        s.route("GET", "vocabulary/studyAnalysis", analysis);
        s.route("GET", "vocabulary/shareData", analysis);
        s.route("GET", "vocabulary/probation", r -> {
            long uid = r.me().userId;
            List<Integer> l = w.learntWords(uid);
            long well = l.stream().filter(i -> w.proficiency(uid, i) >= 0.5).count();
            double pct = l.isEmpty() ? 0 : Math.round(well * 100.0 / l.size());
            long days = w.recs(uid, 0, 0).stream().map(x -> day(x.time)).distinct().count();
            List<Long> others = db.users.keySet().stream().filter(k -> k != uid && !w.learntWords(k).isEmpty()).collect(Collectors.toList());
            Map<String, Object> st = w.useStatus(r.me(), true);
            st.putAll(m("newWordsCount", l.size(), "graspWordsCount", l.stream().filter(i -> w.proficiency(uid, i) >= 0.7).count(), "wellRememberPercent", pct,
                    "forgetPercent", l.isEmpty() ? 0.0 : 100 - pct, "totalWordsCount", w.words.values().stream().filter(x -> x.book != null).count(),
                    "myAverageCount", days == 0 ? 0 : l.size() / days, "otherAverageCount", others.isEmpty() ? 0
                            : others.stream().mapToInt(k -> w.learntWords(k).size()).sum() / others.size()));
            return st;
        });
        s.route("GET", "vocabulary/billboard/{type}", r -> {
            Db.User me = r.me();
            LocalDate today = LocalDate.now(ZONE);
            String t = r.pathParam("type");
            long from = ms(t.equals("2") ? today.minusDays(today.getDayOfWeek().getValue() - 1) : t.equals("3") ? today.withDayOfMonth(1) : today);
            List<Db.User> ranked = db.users.values().stream().filter(u -> w.learntCount(u.userId, from, Long.MAX_VALUE) > 0)
                    .sorted((a, b) -> w.learntCount(b.userId, from, Long.MAX_VALUE) - w.learntCount(a.userId, from, Long.MAX_VALUE)).collect(Collectors.toList());
            return m("userSequence", ranked.contains(me) ? ranked.indexOf(me) + 1 : -1, "userHeadPortraitUrl", me.headerImg,
                    "billBoardInfo", ranked.stream().limit(20).map(u -> m("studentName", name(u), "headPortraitUrl", u.headerImg,
                            "billboardScore", w.learntCount(u.userId, from, Long.MAX_VALUE))).collect(Collectors.toList()));
        });
        // ---- plans
        s.route("GET", "vocabulary/planHomePage", r -> {
            long uid = r.me().userId;
            Plan p = w.activePlan(uid);
            if (p == null) return null;
            long today = ms(LocalDate.now(ZONE));
            return m("continueLoginCount", w.streak(uid), "totalLearntWordsCount", w.learntWords(uid).size(), "undoneWordCount", w.undone(p).size(),
                    "todayLearntWordsCount", w.learntCount(uid, today, today + DAY), "bookWordsCount", p.words.size(), "wordsPlanModel", w.planModel(p));
        });
        s.route("GET", "vocabulary/plan", r -> w.plans.values().stream().filter(p -> p.studentId == r.me().userId).map(w::planModel).collect(Collectors.toList()));
        s.route("GET", "vocabulary/plan/{planId}", r -> {
            Plan p = w.myPlan(r, Long.parseLong(r.pathParam("planId")));
            List<Integer> todo = w.undone(p);
            return m("wordsPlanId", p.wordsPlanId, "bookIds", w.bookIds(p.words), "planWordsBrief", brief(todo.isEmpty() ? p.words : todo),
                    "planStartTime", p.planStartTime, "planWords", Db.GSON.toJson(w.grouped(p.words, x -> m("learnt", w.learnt(p.studentId, x.id, p.created) ? 1 : 0))));
        });
        s.route("POST", "vocabulary/plan", r -> {
            Plan p = new Plan();
            p.studentId = r.me().userId;
            p.planStartTime = r.q("planStartTime", fmt(now()));
            p.planPlatformType = (int) r.num("planPlatformType", 0);
            w.fillPlan(p, r);
            p.created = now();
            p.wordsPlanId = (int) w.ids++;
            for (Plan o : w.plans.values()) if (o.studentId == p.studentId) o.activated = 0;
            w.plans.put(p.wordsPlanId, p);
            return p.wordsPlanId;
        });
        s.route("PUT", "vocabulary/plan", r -> {
            w.fillPlan(w.myPlan(r, r.num("wordsPlanId", -1)), r);
            return null;
        });
        s.route("GET", "vocabulary/planAdjust/{planId}/{studyType}", r -> {
            Plan p = w.myPlan(r, Long.parseLong(r.pathParam("planId")));
            if (!r.pathParam("studyType").matches("[123](,[123])*")) throw Reply.fail(1, "学习环节错误");
            p.studyType = r.pathParam("studyType");
            p.changed = now();
            return "修改成功";
        });
        s.route("PUT", "vocabulary/activatPlan/{planId}", r -> {
            Plan p = w.myPlan(r, Long.parseLong(r.pathParam("planId")));
            for (Plan o : w.plans.values()) if (o.studentId == p.studentId) o.activated = o == p ? 1 : 0;
            return null;
        });
        // ---- word homework
        s.route("GET", "vocabulary/userClasses", r -> db.social.classes.values().stream().filter(c -> c.members.contains(r.me().userId))
                .map(c -> m("classesid", "" + c.classId, "classname", c.name)).collect(Collectors.toList()));
        s.route("GET", "vocabulary/classes/{teacherId}", r -> {
            r.me();
            return m("classesInfo", db.social.classes.values().stream().filter(c -> r.pathParam("teacherId").equals("" + c.creatorId))
                    .map(c -> m("classesid", "" + c.classId, "classname", c.name)).collect(Collectors.toList()));
        });
        s.route("POST", "vocabulary/homework", r -> {
            Db.User me = r.me();
            List<Integer> ids = w.postedWords(r.q("homeworkWords"));
            List<String> classes = r.list("classesIds");
            long start = parse(r.q("homeworkStartTime")), end = parse(r.q("homeworkEndTime"));
            if (me.userType != 0) throw Reply.fail(1, "只有老师可以布置作业");
            if (ids.isEmpty() || classes.isEmpty()) throw Reply.fail(1, "请选择班级和单词");
            if (end < start) throw Reply.fail(1, "结束时间不能早于开始时间");
            for (String c : classes)
                if (!c.matches("\\d+") || w.clazz(Long.parseLong(c)) == null || w.clazz(Long.parseLong(c)).creatorId != me.userId) throw Reply.fail(1, "班级不存在");
            List<Integer> made = new ArrayList<>();
            for (String c : classes) {
                Homework h = new Homework();
                h.id = (int) w.ids++;
                h.creatorId = me.userId;
                h.classId = Long.parseLong(c);
                h.description = r.q("homeworkDescription", "");
                h.homeworkType = (int) r.num("homeworkType", 1);
                h.studyType = r.q("studyType", "1");
                h.words = ids;
                h.start = start;
                h.end = end;
                h.startText = r.q("homeworkStartTime");
                h.endText = r.q("homeworkEndTime");
                h.created = now();
                w.homeworks.put(h.id, h);
                made.add(h.id);
            }
            return made;
        });
        s.route("PUT", "vocabulary/homework", r -> {
            JsonObject j = r.json().getAsJsonObject();
            Homework h = w.homework(j.get("homeworkId").getAsString());
            if (h.creatorId != r.me().userId) throw Reply.fail(1, "无权修改该作业");
            long end = parse(j.get("endTime").getAsString());
            if (end < h.end) throw Reply.fail(1, "新截至时间不能小于原截至时间");
            h.end = end;
            h.endText = j.get("endTime").getAsString();
            return "延期成功";
        });
        s.route("GET", "vocabulary/homeworkClassBrief/{status}", r -> w.homeworks.values().stream()
                .filter(h -> h.creatorId == r.me().userId && w.inStatus(h, r.pathParam("status")) && (r.q("classesId", "").isEmpty() || r.q("classesId").equals("" + h.classId)))
                .sorted((a, b) -> Long.compare(b.created, a.created))
                .map(h -> m("wordsHomeworkId", h.id, "homeworkType", h.homeworkType, "studyType", h.studyType, "homeworkDescription", h.description,
                        "homeworkStartTime", h.startText, "homeworkEndTime", h.endText, "creatTime", fmt(h.created), "classesId", "" + h.classId,
                        "classesName", w.className(h), "classesCommented", w.commented(h, "2", "" + h.classId) ? "1" : "0", "bookInfo", w.bookInfo(h.words)))
                .collect(Collectors.toList()));
        s.route("GET", "vocabulary/homeworkbrief/{status}", r -> {
            Db.User me = r.me();
            return w.homeworks.values().stream().filter(h -> w.members(h).contains(me.userId) && w.inStatus(h, r.pathParam("status"))
                    && (r.q("classesId", "").isEmpty() || r.q("classesId").equals("" + h.classId))).sorted((a, b) -> Long.compare(b.created, a.created)).map(h -> {
                Map<String, Object> res = w.result(h, me);
                return m("homeworkId", h.id, "classesId", h.classId, "className", w.className(h), "homeworkType", h.homeworkType, "studyType", h.studyType,
                        "homeworkDescription", h.description, "homeworkStartTime", h.startText, "homeworkEndTime", h.endText, "homeworkCreatTime", fmt(h.created),
                        "wordsCount", h.words.size(), "doneWordsCount", res.get("learntWordCount"), "exerciseStatus", res.get("exerciseStatus"),
                        "isDone", res.get("exerciseStatus"), "isSign", 0, "isCommented", w.commented(h, "1", "" + me.userId) || w.commented(h, "2", "" + h.classId) ? 1 : 0,
                        "bookInfo", w.bookInfo(h.words));
            }).collect(Collectors.toList());
        });
        s.route("GET", "vocabulary/homeworkMessage", r -> {
            long uid = r.me().userId;
            return "" + w.homeworks.values().stream().filter(h -> w.members(h).contains(uid) && h.end > now() && !w.done.containsKey(h.id + "|" + uid)).count();
        });
        s.route("GET", "vocabulary/homework/{homeworkId}", r -> {
            Homework h = w.homework(r.pathParam("homeworkId"));
            long uid = r.me().userId;
            return m("WordsHomeworkId", h.id, "bookIds", w.bookIds(h.words), "homeworkWordsBrief", brief(h.words), "homeworkStartTime", h.startText,
                    "homeworkWords", Db.GSON.toJson(w.grouped(h.words, x -> m("learnt", w.learnt(uid, x.id, h.start) ? 1 : 0))));
        });
        s.route("POST", "vocabulary/learningHomework/{homeworkId}", r -> {
            Homework h = w.member(r, r.pathParam("homeworkId"));
            w.done.put(h.id + "|" + r.me().userId, now());
            return null;
        });
        s.route("POST", "vocabulary/dictationHomework", r -> {
            JsonObject j = r.json().getAsJsonObject();
            Homework h = w.member(r, j.get("wordsHomeworkId").getAsString());
            Dictation d = new Dictation();
            d.id = (int) w.ids++;
            d.homeworkId = h.id;
            d.userId = r.me().userId;
            d.accuracyRate = j.get("accuracyRate").getAsInt();
            d.correctWords = j.get("correctWords").getAsString();
            d.wrongWords = j.get("wrongWords").getAsString();
            d.time = now();
            for (int i : w.idList(d.correctWords)) w.rec(d.userId, i, 3, 0, 1);
            for (int i : w.idList(d.wrongWords)) w.rec(d.userId, i, 3, 0, 2);
            w.dictations.put(d.id, d);
            w.done.put(h.id + "|" + d.userId, d.time);
            return "" + d.id;
        });
        s.route("GET", "vocabulary/dictationHomework/{id}", r -> {
            r.me();
            Dictation d = w.dictations.get(Integer.valueOf(r.pathParam("id")));
            if (d == null) throw Reply.fail(1, "听写记录不存在");
            return w.dictationBean(d);
        });
        s.route("GET", "vocabulary/homeworkClassDetail/{homeworkId}", r -> {
            r.me();
            Homework h = w.homework(r.pathParam("homeworkId"));
            List<Db.User> students = w.members(h).stream().map(db::user).filter(u -> u != null && u.userType == 1).collect(Collectors.toList());
            List<Object> doneL = new ArrayList<>(), undoneL = new ArrayList<>(), undoneUsers = new ArrayList<>();
            for (Db.User u : students)
                if (w.done.containsKey(h.id + "|" + u.userId)) doneL.add(w.result(h, u));
                else {
                    undoneL.add(w.result(h, u));
                    undoneUsers.add(m("studentid", u.userId, "truename", name(u), "recognizecode", u.loginName));
                }
            return m("homeworkDescription", h.description, "homeworkStatus", h.homeworkType == 2 ? 0 : 1, "studyType", h.studyType, "doneCount", doneL.size(),
                    "undoneCount", undoneL.size(), "doneResult", doneL, "undoneResult", undoneL, "undoneUserList", undoneUsers);
        });
        s.route("GET", "vocabulary/homeworkResult/{homeworkId}/{studentId}", r -> {
            r.me();
            Homework h = w.homework(r.pathParam("homeworkId"));
            Db.User st = db.user(Long.parseLong(r.pathParam("studentId")));
            if (st == null || !w.members(h).contains(st.userId)) throw Reply.fail(1, "学生不在该班级");
            Dictation d = w.dictation(h.id, st.userId);
            Map<String, Object> out = d == null ? m() : w.dictationBean(d);
            out.put("learningResult", Db.GSON.toJson(w.grouped(h.words, x -> m("learnt", w.learnt(st.userId, x.id, h.start) ? 1 : 0))));
            out.put("expandResult", Db.GSON.toJson(w.grouped(h.words, x -> m("learnt",
                    w.recs(st.userId, 2, h.start).stream().anyMatch(e -> e.wordId == x.id) ? 1 : 0))));
            out.put("questionResult", m("homeworkExerciseResultList", h.words.stream().map(i -> w.abilities(st.userId, i, h.start)).collect(Collectors.toList())));
            return out;
        });
        s.route("GET", "vocabulary/comment/{toObject}/{objectId}/{homeworkId}", r -> {
            r.me();
            Homework h = w.homework(r.pathParam("homeworkId"));
            String to = r.pathParam("toObject"), obj = r.pathParam("objectId");
            boolean withClass = "1".equals(r.q("showClasses")) && to.equals("1");
            return w.comments.stream().filter(c -> c.homeworkId == h.id && (c.toObject.equals(to) && c.objectId.equals(obj)
                    || withClass && c.toObject.equals("2") && c.objectId.equals("" + h.classId))).map(w::commentBean).collect(Collectors.toList());
        });
        s.route("POST", "vocabulary/comment", r -> {
            JsonObject j = r.json().getAsJsonObject();
            Homework h = w.homework(j.get("homeworkId").getAsString());
            Comment c = new Comment();
            c.teacherId = r.me().userId;
            if (h.creatorId != c.teacherId) throw Reply.fail(1, "只有布置作业的老师可以点评");
            c.toObject = j.get("toObject").getAsString();
            c.objectId = j.get("objectId").getAsString();
            c.description = j.has("description") ? j.get("description").getAsString() : "";
            c.voice = j.has("voice") ? j.get("voice").getAsString() : "";
            c.voicelen = j.has("voicelen") ? j.get("voicelen").getAsInt() : 0;
            if (!c.toObject.matches("[12]")) throw Reply.fail(1, "点评对象错误");
            if (c.description.trim().isEmpty() && c.voice.isEmpty()) throw Reply.fail(1, "内容不能为空");
            if (c.description.length() > 150) throw Reply.fail(1, "文字点评不能超过150个字符");
            c.homeworkId = h.id;
            c.assignCommId = w.ids++;
            c.created = fmt(now());
            w.comments.add(c);
            return w.commentBean(c);
        });
        s.route("DELETE", "vocabulary/comment/{commentId}", r -> {
            long me = r.me().userId;
            if (!w.comments.removeIf(c -> ("" + c.assignCommId).equals(r.pathParam("commentId")) && c.teacherId == me)) throw Reply.fail(1, "评论不存在");
            return null;
        });
        // ---- trial, licence, goods, orders
        s.route("GET", "user/vocabulary/useStatus", r -> w.useStatus(r.me(), true));
        s.route("GET", "user/vocabulary/expirationtime", r -> w.useStatus(r.me(), false));
        s.route("GET", "user/vocabulary/freetry", r -> {
            Db.User u = r.me();
            if (w.trials.containsKey(u.userId)) throw Reply.fail(1, "您已领取过免费试用");
            if (w.paidOrder(u.userId) != null) throw Reply.fail(1, "您已开通乐学单词");
            Trial t = new Trial();
            t.start = now();
            t.end = t.start + w.data.get("trialDays").getAsInt() * DAY;
            w.trials.put(u.userId, t);
            return null;
        });
        s.route("POST", "user/vocabulary/uploadAdvice", r -> {
            Db.User u = r.me();
            if (r.q("content", "").trim().isEmpty()) throw Reply.fail(1, "请输入反馈内容");
            w.advices.add(new Object[]{u.userId, r.q("content"), now()});
            return null;
        });
        s.route("GET", "vocabulary/goods", r -> {
            com.google.gson.JsonArray l = w.data.getAsJsonArray("goods").deepCopy();
            for (com.google.gson.JsonElement g : l) g.getAsJsonObject().addProperty("goodsImageUrl", db.url(g.getAsJsonObject().get("goodsImageUrl").getAsString()));
            return l;
        });
        s.route("GET", "vocabulary/group_goods", r -> {
            JsonObject g = w.data.getAsJsonObject("groupGoods").deepCopy();
            Db.User partner = db.user(w.groupPartners.getOrDefault(r.me().userId, -1L));
            g.addProperty("imageUrl", partner == null ? "" : partner.headerImg);
            g.addProperty("status", partner == null ? 1 : 0);
            return g;
        });
        s.route("POST", "user/vocabulary/addGroupShareInfo", r -> {
            Db.User u = r.me();
            if (r.q("unionId", "").isEmpty()) throw Reply.fail(1, "微信授权失败");
            w.groupShares.put(u.userId, r.q("unionId"));
            return null;
        });
        s.route("POST", "user/order/vocabulary/order", r -> {
            Db.User u = r.me();
            List<String> codes = r.list("goodsCode");
            double price = 0;
            for (String c : codes) {
                JsonObject g = w.goods(c);
                if (g == null) throw Reply.fail(1, "商品不存在");
                if (g == w.data.getAsJsonObject("groupGoods") && !w.groupPartners.containsKey(u.userId)) throw Reply.fail(1, "拼团还未成功");
                price += g.get("currentPrice").getAsDouble();
            }
            if (codes.isEmpty()) throw Reply.fail(1, "请选择商品");
            return db.newOrder(u.userId, codes, price).orderCode;
        });
    }

    boolean inStatus(Homework h, String status) {
        return status.equals("0") ? h.end < now() : !status.equals("1") || h.end >= now();
    }

    Homework member(Req r, String id) {
        Homework h = homework(id);
        if (!members(h).contains(r.me().userId)) throw Reply.fail(1, "您不在该作业的班级中");
        return h;
    }

    Object learn(Req r, int kind) {
        String id = r.pathParam("wordId");
        if (!id.matches("\\d+") || !words.containsKey(Integer.valueOf(id))) throw Reply.fail(1, "单词不存在");
        rec(r.me().userId, Integer.parseInt(id), kind, 0, 0);
        return null;
    }
}
