// Part of the backend stand-in: phonics goods, units, play/test lists, letter resources, study reports and results, level test.
package com.syvarix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PhonicsApi {
    /** One report of a user in a unit: kind "teach" (num 0, score = pass flag), "play" (num = part 0..2), "test" (num = test 1..4). */
    static class Rec {
        long userId, at = System.currentTimeMillis();
        int unitId, num, score, ecoin;
        String kind, homeworkId;
    }

    /** A unit's results for one user: teach/play1..3/test1..4 flags, best score per test, unit test score. */
    static class Sum {
        int teach, playCount, tests, testScore;
        int[] play = new int[3], test = new int[4], taken = new int[4];
        long cmplTime;

        boolean complete() {
            return teach == 1 && tests > 0;
        }
    }

    final Db db;
    /** goodsId -> GoodsBean fields (lookCount counted here); goodsId -> units (LetterVoiceMainBean fields) */
    final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    final Map<Integer, List<JsonObject>> units = new HashMap<>();
    /** unitId -> [word, focus sound] pairs of the unit */
    final Map<Integer, List<String[]>> words = new HashMap<>();
    final List<Rec> recs = new ArrayList<>();
    /** userId -> phonics study seconds reported by api/phonics/addtime */
    final Map<Long, Integer> studySeconds = new HashMap<>();
    final JsonArray newTest;

    PhonicsApi(Db db) throws java.io.IOException {
        this.db = db;
        for (JsonElement e : db.read("phonics/goods.json").getAsJsonArray()) {
            JsonObject g = e.getAsJsonObject();
            int id = g.get("goodsId").getAsInt();
            List<JsonObject> us = new ArrayList<>();
            for (JsonElement ue : g.remove("units").getAsJsonArray()) {
                JsonObject src = ue.getAsJsonObject(), u = new JsonObject();
                int sort = us.size() + 1, unitId = id * 100 + sort;
                List<String[]> ws = new ArrayList<>();
                for (JsonElement w : src.getAsJsonArray("words")) ws.add(w.getAsString().split(":"));
                words.put(unitId, ws);
                u.addProperty("unitId", unitId);
                u.addProperty("sortNum", sort);
                u.addProperty("unitName", "Unit " + sort);
                u.addProperty("unitDesc", src.get("content").getAsString());
                u.addProperty("content", src.get("content").getAsString());
                // consonant units teach one video per word (comma-separated, in word order)
                u.addProperty("unitVedioUrl", id != 4 ? db.url("files/phonics/video/" + unitId + ".mp4") : String.join(",",
                        java.util.stream.IntStream.rangeClosed(1, ws.size()).mapToObj(k -> db.url("files/phonics/video/" + unitId + "_" + k + ".mp4")).toArray(String[]::new)));
                u.addProperty("unitSoundUrl", sound(ws.get(0)[0]));
                u.addProperty("unitSoundContent", String.join(", ", ws.stream().map(w -> w[0]).toArray(String[]::new)));
                u.addProperty("goodsId", id);
                u.addProperty("createTime", "2026-09-01 08:00:00");
                us.add(u);
            }
            units.put(id, us);
            g.addProperty("goodsDemoUrl", db.url("files/phonics/img/demo" + id + ".png"));
            g.addProperty("unitCount", String.valueOf(us.size()));
            g.addProperty("goodsType", 2);
            goods.put(id, g);
            db.goods.put(g.get("goodsCode").getAsString(), g);
        }
        newTest = db.read("phonics/newtest.json").getAsJsonArray();
        for (JsonElement e : newTest) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("sound")) t.addProperty("sound", sound(t.get("sound").getAsString()));
            if (t.has("img")) t.addProperty("img", img(t.get("img").getAsString()));
        }
    }

    static void register(StubServer s) throws java.io.IOException {
        Db db = s.db();
        PhonicsApi p = db.phonics = new PhonicsApi(db);
        s.route("GET", "api/phonics/goods", r -> {
            Db.User u = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject g : p.goods.values()) out.add(p.goodsBean(g, u));
            return out;
        });
        s.route("POST", "api/phonics/updateReadCount", r -> {
            JsonObject g = p.goods.get((int) r.num("goodId", -1));
            if (g == null) throw Reply.fail(1, "课程不存在");
            g.addProperty("lookCount", g.get("lookCount").getAsInt() + 1);
            return null;
        });
        s.route("GET", "api/phonics/unit", r -> {
            Db.User u = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject unit : p.units(r.q("goodsId"))) {
                JsonObject o = unit.deepCopy();
                Sum sum = u == null ? null : p.sum(u.userId, unit.get("unitId").getAsInt(), null);
                o.addProperty("studyStatus", sum == null || sum.cmplTime == 0 ? -1 : sum.complete() ? 1 : 0);
                out.add(o);
            }
            return out;
        });
        s.route("GET", "api/phonics/unitdetail", r -> {
            Db.User u = r.user();
            JsonObject unit = p.unit(r.q("goodsId"), r.q("unitId"));
            int id = unit.get("unitId").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("complete", db.users.keySet().stream().filter(x -> p.sum(x, id, null).complete()).count());
            o.addProperty("ecoin", p.recs.stream().filter(x -> u != null && x.userId == u.userId && x.unitId == id).mapToInt(x -> x.ecoin).sum());
            return o;
        });
        s.route("GET", "api/phonics/play/list", r -> p.items(r, false));
        s.route("GET", "api/phonics/test/list", r -> p.items(r, true));
        s.route("GET", "api/phonics/resource/list", r -> {
            JsonObject unit = p.unit(r.q("mNum"), r.q("uNum"));
            JsonArray out = new JsonArray();
            if (unit.get("goodsId").getAsInt() != 1) return out;
            JsonObject o = new JsonObject();
            int n = unit.get("sortNum").getAsInt();
            o.addProperty("id", unit.get("unitId").getAsInt());
            o.addProperty("mNum", "1");
            o.addProperty("uNum", String.valueOf(n));
            o.addProperty("rName", "u" + n);
            o.addProperty("rType", "zip");
            o.addProperty("rUrl", db.url("files/phonics/letter/u" + n + ".zip"));
            o.addProperty("rDecs", unit.get("content").getAsString());
            out.add(o);
            return out;
        });
        s.route("GET", "user/study/isfirst", r -> {
            Db.User u = r.user();
            int id = p.unit(r.q("model"), r.q("unit")).get("unitId").getAsInt(), q = (int) r.num("question", 1);
            return u != null && p.recs.stream().anyMatch(x -> x.userId == u.userId && x.unitId == id
                    && (x.kind.equals("play") && x.num + 1 == q || x.kind.equals("test") && x.num + 4 == q)) ? 1 : 0;
        });
        s.route("POST", "api/phonics/teach/passed", r -> p.report(r, "teach", 0, (int) r.num("ecoin", 0)));
        s.route("POST", "api/phonics/play/passed", r -> p.report(r, "play", (int) r.num("num", 0), 0));
        s.route("POST", "api/phonics/unitTestScore", r -> p.report(r, "test", (int) r.num("num", 1),
                (int) Math.round(Double.parseDouble("0" + r.q("score", "0").replaceAll("[^0-9.]", "")))));
        s.route("POST", "api/phonics/addtime", r -> {
            p.studySeconds.merge(r.me().userId, 300, Integer::sum);
            return null;
        });
        s.route("GET", "api/phonics/newTest", r -> p.newTest);
        s.route("GET", "api/myscore/list", r -> p.myScores(r));
    }

    String sound(String name) {
        return db.url("files/phonics/sound/" + name + ".mp3");
    }

    String img(String name) {
        return db.url("files/phonics/img/" + name + ".png");
    }

    /** GoodsBean for the caller: buyStatus 1 only for goods a paid order holds, expireTime from that order. */
    JsonObject goodsBean(JsonObject g, Db.User u) {
        JsonObject o = g.deepCopy();
        String code = g.get("goodsCode").getAsString();
        boolean bought = u != null && db.bought(u.userId, code);
        o.addProperty("buyStatus", bought ? 1 : 0);
        o.addProperty("lookCount", g.get("lookCount").getAsString());
        if (bought) for (Db.Order ord : db.orders.values())
            if (ord.status == 1 && ord.userId == u.userId && ord.goodsCodes.contains(code))
                o.addProperty("expireTime", ord.createTime + g.get("authTime").getAsLong() * 86400000L);
        return o;
    }

    List<JsonObject> units(String goodsId) {
        List<JsonObject> us = goodsId == null || !goodsId.matches("\\d+") ? null : units.get(Integer.parseInt(goodsId));
        if (us == null) throw Reply.fail(1, "课程不存在");
        return us;
    }

    /** The unit of a goods given by its id or by its number in the goods (the app sends either). */
    JsonObject unit(String goodsId, String unit) {
        List<JsonObject> us = units(goodsId);
        int v = unit == null || !unit.matches("\\d+") ? -1 : Integer.parseInt(unit);
        for (JsonObject u : us) if (u.get("unitId").getAsInt() == v) return u;
        if (v < 1 || v > us.size()) throw Reply.fail(1, "单元不存在");
        return us.get(v - 1);
    }

    JsonObject unitById(int unitId) {
        List<JsonObject> us = units.get(unitId / 100);
        return us == null || unitId % 100 < 1 || unitId % 100 > us.size() ? null : us.get(unitId % 100 - 1);
    }

    Sum sum(long userId, int unitId, String homeworkId) {
        return sum(userId, unitId, homeworkId, 0, Long.MAX_VALUE);
    }

    /** The user's reports in a unit, those of one homework only (homeworkId not null), made between the times. */
    Sum sum(long userId, int unitId, String homeworkId, long from, long to) {
        Sum s = new Sum();
        for (Rec x : recs) {
            if (x.userId != userId || x.unitId != unitId || homeworkId != null && !homeworkId.equals(x.homeworkId) || x.at < from || x.at >= to) continue;
            s.cmplTime = Math.max(s.cmplTime, x.at);
            if (x.kind.equals("teach") && x.score == 1) s.teach = 1;
            if (x.kind.equals("play") && x.num >= 0 && x.num < 3) s.play[x.num] = 1;
            if (!x.kind.equals("test")) continue;
            s.tests++;
            if (x.num < 1 || x.num > 4) continue;
            s.test[x.num - 1] = Math.max(s.test[x.num - 1], x.score);
            s.taken[x.num - 1] = 1;
        }
        int n = 0, total = 0;
        for (int i = 0; i < 4; i++) if (s.taken[i] == 1) {
            n++;
            total += s.test[i];
        }
        for (int v : s.play) s.playCount += v;
        s.testScore = n == 0 ? 0 : Math.round((float) total / n);
        return s;
    }

    /** Records a teach/play/test report, credits its e-coins and updates the user's unit result the class statistics read. */
    Object report(Req r, String kind, int num, int score) {
        Db.User u = r.me();
        JsonObject unit = unit(r.q("goodsId"), r.q("unitId"));
        Rec x = new Rec();
        x.userId = u.userId;
        x.unitId = unit.get("unitId").getAsInt();
        x.kind = kind;
        x.num = num;
        x.score = score;
        x.homeworkId = r.q("homeworkId");
        boolean taught = sum(u.userId, x.unitId, null).teach == 1;
        x.ecoin = kind.equals("play") ? (int) r.num("ecoin", 0) : kind.equals("teach") && score == 1 && !taught ? db.ecoinRules.get("phonics_study").getAsInt() : 0;
        recs.add(x);
        u.eCoin += x.ecoin;
        if (x.ecoin > 0 && db.social != null) db.social.coins.add(new Object[]{u.userId, "phonics_study", x.ecoin, x.at});
        SpaceApi.studied(db, u.userId);
        Sum s = sum(u.userId, x.unitId, null);
        Db.UnitResult res = null;
        for (Db.UnitResult ur : db.unitResults)
            if (ur.userId == u.userId && ur.unitType == 1 && ur.unitId.equals(String.valueOf(x.unitId))) res = ur;
        if (res == null) {
            db.unitResults.add(res = new Db.UnitResult());
            res.userId = u.userId;
            res.unitType = 1;
            res.bookId = unit.get("goodsId").getAsString();
            res.unitId = String.valueOf(x.unitId);
            res.unitName = unit.get("unitName").getAsString();
        }
        res.playPassed = s.playCount > 0;
        res.score = s.testScore;
        res.cmplTime = x.at;
        return null;
    }

    /** Play or test list of a unit (chapter = goodsId, unit = number in the goods, qustion = part/test), one item per word of the unit. */
    JsonArray items(Req r, boolean test) {
        int g = (int) r.num("chapter", 0), q = (int) r.num("qustion", 1);
        JsonObject unit = unit(String.valueOf(g), r.q("unit"));
        int id = unit.get("unitId").getAsInt(), sort = unit.get("sortNum").getAsInt();
        List<JsonObject> us = units.get(g);
        List<String[]> ws = words.get(id), next2 = words.get(us.get((sort + 1) % us.size()).get("unitId").getAsInt()),
                pool = new ArrayList<>(words.get(us.get(sort % us.size()).get("unitId").getAsInt()));
        pool.addAll(next2);
        JsonArray out = new JsonArray();
        for (int i = 0; i < ws.size(); i++) {
            String w = ws.get(i)[0], f = ws.get(i)[1];
            int k = i;
            while (pool.get(k % pool.size())[1].equals(f) && k < i + pool.size()) k++;
            String other = pool.get(k % pool.size())[0], of = pool.get(k % pool.size())[1];
            JsonObject o = new JsonObject();
            o.addProperty("id", id * 100 + q * 10 + i);
            o.addProperty("unit", sort);
            o.addProperty("chapter", String.valueOf(g));
            o.addProperty("update_time", 1788220800000L);
            o.addProperty("word", w);
            o.addProperty("word_sound", sound(w));
            o.addProperty("sound", sound(w));
            o.addProperty("img", img(w));
            o.addProperty("lab", f);
            o.addProperty("lab_sound", sound("ph_" + f));
            o.addProperty("group_sound", sound("ph_" + f));
            o.addProperty("question_text", blank(w, f));
            o.addProperty("answer", f);
            JsonArray opts = new JsonArray(), res = new JsonArray();
            opts.add(i % 2 == 0 ? f : of);
            opts.add(i % 2 == 0 ? of : f);
            o.add("options", opts);
            for (int c = 0; c < w.length(); c++) {
                String piece = f.contains("_") || !w.startsWith(f, c) ? w.substring(c, c + 1) : f;
                String snd = f.contains("_") && c == w.indexOf(f.charAt(0)) ? f : piece;
                JsonArray it = new JsonArray();
                it.add(piece);
                it.add("ph_" + snd + ".mp3");
                res.add(it);
                c += piece.length() - 1;
            }
            o.add("resolve", res);
            o.addProperty("resolveurl", db.url("files/phonics/sound/"));
            if (test && g == 2) {
                if (q == 1) {
                    o.addProperty("word", f);
                    o.addProperty("sound", sound("ph_" + f));
                    JsonArray conf = new JsonArray();
                    for (String[] n : pool)
                        if (conf.size() < 9 - ws.size() && ws.stream().noneMatch(x -> x[1].equals(n[1])) && !conf.contains(new JsonPrimitive(n[1]))) conf.add(n[1]);
                    o.add("confusion", conf);
                }
                if (q == 4) {
                    o.addProperty("word", blank(w, f));
                    o.addProperty("right", f);
                }
            } else if (test && g > 2) {
                if (q == 1) {
                    o.addProperty("word", Db.GSON.toJson(i % 2 == 0 ? new String[]{w, other} : new String[]{other, w}));
                    o.addProperty("right", w);
                } else if (q == 2 && g == 5) {
                    String[] three = {w, other, pool.get((k + 1) % pool.size())[0]};
                    int at = i % 3;
                    three[0] = three[at];
                    three[at] = w;
                    o.addProperty("word", Db.GSON.toJson(three));
                    o.addProperty("right", String.valueOf((char) ('A' + at)));
                    o.addProperty("mark", f);
                } else if (q == 4) {
                    List<String> tiles = new ArrayList<>();
                    for (char c : w.toCharArray()) tiles.add(String.valueOf(c));
                    tiles.add(other.substring(0, 1));
                    java.util.Collections.rotate(tiles, 2);
                    o.addProperty("word", String.join(" ", tiles));
                    o.addProperty("right", w);
                }
            }
            out.add(o);
        }
        return out;
    }

    /** The word with its focus sound left out: "cat","a" gives "c_t", "ship","sh" gives "__ip", "cake","a_e" gives "c_k_". */
    static String blank(String w, String f) {
        if (f.contains("_")) return w.replaceFirst(f.replace("_", "(.)").replaceFirst("\\(\\.\\)", "([^aeiou])"), "_$1_");
        int at = w.indexOf(f);
        return at < 0 ? w : w.substring(0, at) + f.replaceAll(".", "_") + w.substring(at + f.length());
    }

    /** ResultBean rows of the caller from the shared unit results, one per unit (its best score): unitType 1 phonics, 2 level reading. */
    Object myScores(Req r) throws java.text.ParseException {
        Db.User u = r.me();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
        long from = f.parse(r.q("beginTime", "1970-1-1")).getTime(), to = f.parse(r.q("endTime", "2999-1-1")).getTime() + 86400000L;
        int type = (int) r.num("unitType", 1);
        Map<String, Db.UnitResult> best = new LinkedHashMap<>();
        for (Db.UnitResult x : db.unitResults)
            if (x.userId == u.userId && x.unitType == type && x.cmplTime >= from && x.cmplTime < to)
                best.merge(x.bookId + "|" + x.unitId, x, (a, b) -> b.score >= a.score ? b : a);
        List<JsonObject> rows = new ArrayList<>();
        for (Db.UnitResult x : best.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("unitId", x.unitId);
            o.addProperty("unitName", x.unitName);
            o.addProperty("cmplTime", x.cmplTime);
            if (type == 1) {
                Sum s = x.unitId.matches("\\d+") ? sum(u.userId, Integer.parseInt(x.unitId), null) : new Sum();
                JsonObject g = x.bookId.matches("\\d+") ? goods.get(Integer.parseInt(x.bookId)) : null;
                o.addProperty("goodsName", g == null ? "" : g.get("goodsName").getAsString());
                o.addProperty("teachpassed", s.teach == 1 || s.cmplTime == 0 && x.score > 0 ? 1 : 0);
                o.addProperty("playpassed", x.playPassed ? 1 : 0);
                o.addProperty("testScore", x.score);
            } else {
                JsonObject b = HomeworkApi.book(db, x.bookId);
                o.addProperty("bookName", b == null ? "" : b.get("bookName").getAsString());
                o.addProperty("bookType", b == null ? 0 : b.get("bookType").getAsInt());
                o.addProperty("score", x.score);
                if (db.reading != null) for (ReadingApi.Score sc : db.reading.scores)
                    if (sc.userId == u.userId && String.valueOf(sc.unitId).equals(x.unitId) && sc.score == x.score) o.addProperty("bestSound", sc.soundUrl);
            }
            rows.add(o);
        }
        int size = (int) r.num("pageSize", 10), page = (int) r.num("currentPage", 1);
        JsonArray out = new JsonArray();
        for (JsonObject o : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) out.add(o);
        return out;
    }
}
