// Part of the backend stand-in: my space: profile save, third-party and phone bindings, phone and password changes,
// orders and their payment parameters (orders stay unpaid: only StubServer.markPaid pays one), licence keys (always
// refused), monthly ranking and achievement, computed from the study the other areas record; word homework results by date.
package com.syvarix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class SpaceApi {
    /** userId -> times of study events (library, reading; other areas may add theirs through studied) */
    public final Map<Long, List<Long>> study = new HashMap<>();
    /** orderCode -> the number shown as orderId and sent back to delete it */
    final Map<String, Integer> orderIds = new HashMap<>();

    /** Records one study event of the user now (counted in the monthly ranking). */
    public static void studied(Db db, long userId) {
        db.space.study.computeIfAbsent(userId, k -> new ArrayList<>()).add(System.currentTimeMillis());
    }

    static void register(StubServer s) {
        Db db = s.db();
        SpaceApi st = db.space = new SpaceApi();
        s.route("POST", "user/basicInfo", r -> {
            Db.User u = r.me();
            if (r.q("nickName") != null && r.q("nickName").trim().isEmpty()) throw Reply.fail(1, "昵称不能为空");
            String[][] keys = {{"nickName", "nickName"}, {"realName", "realName"}, {"gender", "gender"}, {"district", "distirct"}, {"tel", "tel"},
                    {"birthday", "birthday"}, {"school", "school"}, {"classes", "classes"}, {"email", "email"}, {"province", "province"},
                    {"city", "city"}, {"county", "county"}, {"headerImg", "headerImg"}};
            for (String[] k : keys) if (r.q(k[0]) != null) Db.User.class.getField(k[1]).set(u, r.q(k[0]));
            if (r.q("grade", "").matches("\\d+")) u.grade = Integer.parseInt(r.q("grade"));
            return "保存成功";
        });
        s.route("POST", "user/password", r -> {
            Db.User u = r.me();
            if (u.password == null || !u.password.equals(r.q("password"))) throw Reply.fail(1, "原密码错误");
            if (r.q("newPassword", "").isEmpty()) throw Reply.fail(1, "请输入新密码");
            u.password = r.q("newPassword");
            return "修改成功";
        });
        s.route("POST", "user/bindOtherPlatform", r -> {
            Db.User u = r.me();
            String uid = r.q("uniqueId", ""), type = r.q("authPlatformType", "");
            if ("2".equals(r.q("bindType"))) {
                if (!type.equals(u.authPlatformType)) throw Reply.fail(1, "未绑定该账号");
                u.uniqueId = null;
                u.authPlatformType = null;
                return Reply.env(0, "解绑成功", null);
            }
            if (uid.isEmpty()) throw Reply.fail(1, "缺少第三方账号");
            Db.User other = db.userByUnique(uid);
            if (other != null && other != u) throw Reply.fail(1, "该账号已绑定其他用户");
            u.uniqueId = uid;
            u.authPlatformType = type;
            return Reply.env(0, "绑定成功", null);
        });
        s.route("POST", "user/bindMobile", r -> {
            String phone = r.q("loginName", "");
            Db.User u = r.user() != null ? r.user() : db.userByUnique(r.q("uniqueId"));
            if (u == null) throw Reply.fail(1, "用户不存在");
            Db.User other = db.userByLogin(phone);
            if (other != null && other != u) throw Reply.fail(1, "该手机号已被绑定");
            if (!db.checkCode(phone, r.q("checkCode", ""))) throw Reply.fail(1, "验证码错误");
            u.loginName = u.tel = phone;
            u.password = r.q("password");
            return Reply.env(0, "绑定成功", null);
        });
        s.route("POST", "user/updateLonginName", r -> {
            Db.User u = r.me();
            String phone = r.q("mobile", "");
            Db.User other = db.userByLogin(phone);
            if (other != null && other != u) throw Reply.fail(2, "该手机号已被注册");
            if (!db.checkCode(phone, r.q("checkCode", ""))) throw Reply.fail(7, "验证码错误");
            u.loginName = u.tel = phone;
            u.password = r.q("newPassword");
            return Reply.env(0, "修改成功", null);
        });
        s.route("POST", "user/myLicenseKey/activateMyLicenseKey", r -> {
            r.me();
            if (r.q("key", "").trim().isEmpty()) throw Reply.fail(1, "请输入激活码");
            throw Reply.fail(1, "激活码无效或已被使用");
        });
        // ranking, achievement, results
        s.route("GET", "user/getAllMonthStudyHardList", r -> {
            Db.User me = r.me();
            List<JsonObject> list = st.ranking(db, me, "2");
            JsonObject o = new JsonObject();
            o.addProperty("userId", me.userId);
            o.addProperty("monthStudyHardRand", st.rank(list, me));
            o.add("studyHardList", Db.GSON.toJsonTree(list));
            return o;
        });
        s.route("GET", "user/study/list", r -> {
            Db.User me = r.me();
            List<JsonObject> list = st.ranking(db, me, r.q("type", "2"));
            JsonObject o = new JsonObject();
            o.add("list", Db.GSON.toJsonTree(list));
            o.addProperty("my", st.rank(list, me) == 0 ? "未上榜" : String.valueOf(st.rank(list, me)));
            return o;
        });
        s.route("GET", "user/ifClassmat", r -> {
            long me = r.me().userId, other = r.num("userId", -1);
            boolean mates = db.social != null && db.social.classes.values().stream().anyMatch(c ->
                    (c.members.contains(me) || c.creatorId == me) && (c.members.contains(other) || c.creatorId == other));
            JsonObject o = new JsonObject();
            o.addProperty("ifClassmate", mates ? 1 : 0);
            return o;
        });
        s.route("GET", "user/study/myAchievement", r -> {
            Db.User me = r.me();
            JsonObject o = new JsonObject(), ph = new JsonObject(), lr = new JsonObject();
            o.addProperty("monthStudyHardRank", st.rank(st.ranking(db, me, "2"), me));
            Set<String> hw = db.reading.scores.stream().filter(x -> x.userId == me.userId && !"-1".equals(x.homeworkId) && x.homeworkId != null)
                    .map(x -> x.homeworkId).collect(Collectors.toSet());
            o.addProperty("homeworkCount", hw.size());
            o.addProperty("homeworkCountCmpl", hw.size());
            o.addProperty("MeritStudentCount", 0);
            o.addProperty("rewardedPaints", 0);
            ph.addProperty("count", db.unitResults.stream().filter(x -> x.userId == me.userId && x.unitType == 1).map(x -> x.bookId + "|" + x.unitId).distinct().count());
            ph.addProperty("time", db.phonics == null ? 0 : db.phonics.studySeconds.getOrDefault(me.userId, 0) / 60);
            Set<Long> books = new HashSet<>();
            long secs = 0;
            for (long[] x : db.reading.sessions) if (x[0] == me.userId) { books.add(x[1]); secs += x[2]; }
            for (ReadingApi.Score x : db.reading.scores) if (x.userId == me.userId) books.add((long) x.bookId);
            for (Db.UnitResult x : db.unitResults) if (x.userId == me.userId && x.unitType == 2 && x.bookId.matches("\\d+")) books.add(Long.parseLong(x.bookId));
            lr.addProperty("count", books.size());
            lr.addProperty("time", secs / 60);
            o.add("PhonicsStudy", ph);
            o.add("LevelReadStudy", lr);
            return o;
        });
        s.route("GET", "vocabulary/ketangGrade", r -> {
            Db.User me = r.me();
            long from = WordApi.parse(r.q("startTime")), to = r.q("endTime", "").isEmpty() ? Long.MAX_VALUE : WordApi.parse(r.q("endTime"));
            int type = (int) r.num("homeworkType", 999);
            List<Object> out = new ArrayList<>();
            if (db.word != null) for (WordApi.Homework h : db.word.homeworks.values())
                if (db.word.members(h).contains(me.userId) && (type == 999 || h.homeworkType == type) && h.start >= from && h.start <= to) {
                    Map<String, Object> res = db.word.result(h, me);
                    out.add(WordApi.m("wordHomeworkId", h.id, "studyType", h.studyType, "doneStatus", res.get("exerciseStatus"), "finishTime", res.get("analyzeTime"),
                            "accuracyRate", res.get("accuracyRate"), "correctCount", res.get("correctCount"), "wrongCount", res.get("wrongCount"), "bookInfo", db.word.bookInfo(h.words)));
                }
            return out;
        });
        // orders and payment
        s.route("POST", "user/order/app/order", r -> st.order(db, r.me(), r.list("goodsCodeList")));
        s.route("POST", "user/order/order", r -> {
            List<String> codes = new ArrayList<>();
            for (JsonElement e : r.json().getAsJsonArray()) codes.add(e.getAsString());
            return st.order(db, r.me(), codes);
        });
        s.route("GET", "user/order/order", r -> st.history(db, r.me(), 0));
        s.route("GET", "user/order/app/order/history", r -> st.history(db, r.me(), (int) r.num("goodsType", 0)));
        s.route("POST", "user/order/del", r -> {
            Db.Order o = st.mine(db, r.me(), db.orders.keySet().stream().filter(c -> String.valueOf(st.orderIds.get(c)).equals(r.q("orderId"))).findFirst().orElse(null));
            db.orders.remove(o.orderCode);
            return "删除成功";
        });
        s.route("GET", "user/order/specificOrderDetail", r -> {
            Db.Order o = st.mine(db, r.me(), r.q("orderCode"));
            JsonArray goods = new JsonArray();
            for (String c : o.goodsCodes) if (goods(db, c) != null) goods.add(goods(db, c));
            JsonObject d = new JsonObject();
            d.add("goodsNamesList", goods);
            return d;
        });
        s.route("GET", "aliPay/appPay", r -> {
            Db.Order o = st.unpaid(db, r);
            String biz = "{\"out_trade_no\":\"" + o.orderCode + "\",\"total_amount\":\"" + String.format("%.2f", o.price)
                    + "\",\"subject\":\"" + st.names(db, o) + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String q = "app_id=2021000000000000&biz_content=" + java.net.URLEncoder.encode(biz, "UTF-8") + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + java.net.URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()), "UTF-8") + "&version=1.0";
            // The sign is an MD5 hex digest of the query string. A real Alipay app order string
            // with sign_type RSA2 instead carries a Base64 RSA-SHA256 signature made with the
            // merchant's private key.
            return Reply.bytes("text/plain; charset=utf-8", (q + "&sign=" + OssApi.md5(q.getBytes("UTF-8"))).getBytes("UTF-8"));
        });
        s.route("GET", "order/wxpay/appPay", r -> {
            Db.Order o = st.unpaid(db, r);
            JsonObject p = new JsonObject();
            p.addProperty("appid", "wx0000000000000000");
            p.addProperty("partnerid", "1900000109");
            p.addProperty("prepayid", "wx" + OssApi.md5(o.orderCode.getBytes("UTF-8")).substring(0, 24));
            p.addProperty("noncestr", db.id().substring(0, 16));
            p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            String sign = "appid=" + p.get("appid").getAsString() + "&noncestr=" + p.get("noncestr").getAsString() + "&package=Sign=WXPay&partnerid="
                    + p.get("partnerid").getAsString() + "&prepayid=" + p.get("prepayid").getAsString() + "&timestamp=" + p.get("timestamp").getAsString();
            // The sign is the uppercase MD5 of these five fields plus the package string. WeChat
            // Pay's APP signature (MD5 variant) also appends the merchant's API key as "&key=..."
            // before hashing.
            p.addProperty("sign", OssApi.md5(sign.getBytes("UTF-8")).toUpperCase());
            return p;
        });
    }

    /** All users of this platform by study this month (type "2"), e-coins ("1") or days signed ("3"), those with none left out. */
    List<JsonObject> ranking(Db db, Db.User me, String type) {
        long monthStart = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<JsonObject> list = new ArrayList<>();
        for (Db.User u : db.users.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.userId);
            o.addProperty("userPlatformType", u.platformType);
            o.addProperty("nickName", u.nickName);
            o.addProperty("headImg", u.headerImg);
            o.addProperty("school", u.school);
            o.addProperty("studyCount", study.getOrDefault(u.userId, new ArrayList<>()).stream().filter(t -> t >= monthStart).count());
            o.addProperty("ecoinCount", u.eCoin);
            o.addProperty("signedCount", db.signs.getOrDefault(u.userId, new java.util.TreeSet<>()).size());
            o.addProperty("ifFollowee", db.social != null && db.social.follows.getOrDefault(me.userId, new HashSet<>()).contains(u.userId) ? 1 : 0);
            String key = "1".equals(type) ? "ecoinCount" : "3".equals(type) ? "signedCount" : "studyCount";
            if (o.get(key).getAsLong() > 0) list.add(o);
        }
        String key = "1".equals(type) ? "ecoinCount" : "3".equals(type) ? "signedCount" : "studyCount";
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get(key).getAsLong()).reversed());
        return list.subList(0, Math.min(20, list.size()));
    }

    int rank(List<JsonObject> list, Db.User me) {
        for (int i = 0; i < list.size(); i++) if (list.get(i).get("userId").getAsLong() == me.userId) return i + 1;
        return 0;
    }

    String order(Db db, Db.User u, List<String> codes) {
        if (codes.isEmpty()) throw Reply.fail(1, "请选择商品");
        double price = 0;
        for (String c : codes) {
            if (goods(db, c) == null) throw Reply.fail(1, "商品不存在");
            price += goods(db, c).get("currentPrice").getAsDouble();
        }
        Db.Order o = db.newOrder(u.userId, codes, price);
        id(o);
        return o.orderCode;
    }

    int id(Db.Order o) {
        return orderIds.computeIfAbsent(o.orderCode, c -> orderIds.size() + 1);
    }

    Db.Order mine(Db db, Db.User u, String orderCode) {
        Db.Order o = orderCode == null ? null : db.orders.get(orderCode);
        if (o == null || o.userId != u.userId) throw Reply.fail(1, "订单不存在");
        return o;
    }

    Db.Order unpaid(Db db, Req r) {
        Db.Order o = mine(db, r.me(), r.q("orderCode"));
        if (o.status != 0) throw Reply.fail(1, "订单已支付");
        return o;
    }

    String names(Db db, Db.Order o) {
        return o.goodsCodes.stream().map(c -> goods(db, c) == null ? c : goods(db, c).get("goodsName").getAsString()).collect(Collectors.joining(","));
    }

    /** A goods of the phonics shop (db.goods) or of the word app. */
    static JsonObject goods(Db db, String code) {
        return db.goods.containsKey(code) ? db.goods.get(code) : db.word == null ? null : db.word.goods(code);
    }

    /** PurchaseHistoryBean list of the user's orders, newest first; goodsType 0 = all, 1 = orders with phonics goods (db.goods),
     *  2 = with the word app's goods (the app's magic tab asks 1, its word tab 2). */
    JsonArray history(Db db, Db.User u, int goodsType) {
        JsonArray out = new JsonArray();
        List<Db.Order> list = db.orders.values().stream().filter(o -> o.userId == u.userId && (goodsType == 0 || o.goodsCodes.stream().anyMatch(c -> (db.goods.containsKey(c) ? 1 : 2) == goodsType)))
                .sorted(Comparator.comparingLong((Db.Order o) -> o.createTime).reversed()).collect(Collectors.toList());
        for (Db.Order o : list) {
            JsonObject h = new JsonObject();
            h.addProperty("orderId", id(o));
            h.addProperty("orderNumber", o.orderCode);
            h.addProperty("orderDate", ClassApi.time(o.createTime));
            h.addProperty("orderPrice", String.format("%.2f", o.price));
            JsonArray names = new JsonArray();
            for (String n : names(db, o).split(",")) names.add(n);
            h.add("orderList", names);
            h.addProperty("orderStatus", o.status);
            out.add(h);
        }
        return out;
    }
}
