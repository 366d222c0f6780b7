// Part of the backend stand-in: join applications and invitations as notices, personal messages, class announcements,
// message boards (settings, messages, visitors), sign history and statistics, e-coin rules and the share reward.
package com.syvarix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

class NoticeApi {

    static void register(StubServer s, ClassApi st) {
        Db db = s.db();
        s.route("POST", "notice/invite", r -> {
            ClassApi.Clazz c = st.own(r);
            Db.User u = db.user(r.num("receiverId", -1));
            if (u == null) throw Reply.fail(1, "用户不存在");
            if (c.members.contains(u.userId)) throw Reply.fail(1, "该学生已经在这个班级中");
            return st.notice(1, c.creatorId, u.userId, c.classId, r.q("content", "")).noticeInfoId;
        });
        s.route("POST", "notice/class", r -> {
            Db.User me = r.me();
            ClassApi.Clazz c = st.clazz(r.q("classId"));
            if (c.creatorId == me.userId) throw Reply.fail(1, "您不能加入自己创建的班级！");
            if (c.members.contains(me.userId)) throw Reply.fail(1, "您已经是该班级的成员");
            if (st.notices.stream().anyMatch(n -> n.type == 0 && n.status == 0 && !n.closed && n.classId == c.classId && n.triggerId == me.userId))
                throw Reply.fail(1, "您已经申请过了，请等待审核");
            return st.notice(0, me.userId, c.creatorId, c.classId, r.q("content", "")).noticeInfoId;
        });
        s.route("GET", "notice/teacher/infos", r -> {
            Db.User me = r.me();
            return ClassApi.list(ClassApi.page(r, notices(st, me, n -> n.type == 0 && n.status == 0)));
        });
        s.route("GET", "notice/user/infos", r -> {
            Db.User me = r.me();
            return ClassApi.list(ClassApi.page(r, notices(st, me, n -> n.type != 0)));
        });
        s.route("POST", "notice/applyinfo", r -> {
            Db.User me = r.me();
            List<ClassApi.Notice> l = new ArrayList<>();
            for (String id : r.list("noticeInfoIds")) {
                ClassApi.Notice n = st.notices.stream().filter(x -> String.valueOf(x.noticeInfoId).equals(id)).findFirst().orElse(null);
                if (n == null || n.receiverId != me.userId || n.type != 0) throw Reply.fail(1, "申请不存在");
                if (n.status == 0) l.add(n);
            }
            if (l.isEmpty()) throw Reply.fail(1, "请选择要审核的申请");
            for (ClassApi.Notice n : l) answer(st, n, r.num("type", -1) == 0, "申请");
            return null;
        });
        s.route("POST", "notice/inviteinfo", r -> {
            ClassApi.Notice n = mine(st, r);
            if (n.type != 1 || n.status != 0) throw Reply.fail(1, "该邀请已处理");
            answer(st, n, r.num("type", -1) == 0, "邀请");
            return null;
        });
        s.route("POST", "notice/close", r -> {
            mine(st, r).closed = true;
            return null;
        });
        s.route("POST", "announce/content", r -> {
            Db.User me = r.me();
            JsonObject b = r.json().getAsJsonObject();
            String text = b.has("announceContent") && !b.get("announceContent").isJsonNull() ? b.get("announceContent").getAsString().trim() : "";
            if (text.isEmpty()) throw Reply.fail(1, "公告内容不能为空");
            List<ClassApi.Clazz> to = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("classIdAndType")) {
                ClassApi.Clazz c = st.clazz(e.getAsJsonObject().get("classId").getAsString());
                if (c.creatorId != me.userId) throw Reply.fail(1, "只能给自己创建的班级发布公告");
                to.add(c);
            }
            if (to.isEmpty()) throw Reply.fail(1, "请选择班级");
            for (ClassApi.Clazz c : to) {
                ClassApi.Announce a = new ClassApi.Announce();
                a.announceId = st.announces.stream().mapToInt(x -> x.announceId).max().orElse(0) + 1;
                a.classId = c.classId;
                a.creatorId = me.userId;
                a.content = text;
                a.createTime = System.currentTimeMillis();
                st.announces.add(a);
            }
            return null;
        });
        s.route("GET", "announce/list/history", r -> {
            Db.User me = r.me();
            return ClassApi.list(ClassApi.page(r, announces(st, a -> a.creatorId == me.userId)));
        });
        s.route("GET", "announce/list", r -> {
            Db.User me = r.me();
            return ClassApi.list(ClassApi.page(r, announces(st, a -> {
                ClassApi.Clazz c = st.classes.get(a.classId);
                return c.members.contains(me.userId) || c.creatorId == me.userId;
            })));
        });
        s.route("POST", "announce/delAnnounce", r -> {
            Db.User me = r.me();
            if (!st.announces.removeIf(a -> String.valueOf(a.announceId).equals(r.q("announceId")) && a.creatorId == me.userId))
                throw Reply.fail(1, "公告不存在");
            return null;
        });
        s.route("GET", "user/messageBoard/property", r -> {
            Db.User u = owner(db, r, "userId");
            ClassApi.Board b = st.board(u.userId);
            JsonObject o = new JsonObject();
            o.addProperty("isAgreed", b.isAgreed);
            o.addProperty("slogan", b.slogan);
            return o;
        });
        s.route("POST", "user/messageBoard/property", r -> {
            ClassApi.Board b = st.board(r.me().userId);
            if (r.q("slogan", "").length() > 100) throw Reply.fail(1, "最大允许输入100个字符");
            if (r.q("isAgreed") != null) b.isAgreed = r.q("isAgreed");
            if (r.q("slogan") != null) b.slogan = r.q("slogan");
            return null;
        });
        s.route("GET", "user/msgBoard/ownerInfo", r -> {
            Db.User u = owner(db, r, "userId");
            ClassApi.Board b = st.board(u.userId);
            JsonObject o = new JsonObject();
            o.addProperty("ifHasMsgBoard", "0".equals(b.isAgreed) ? 1 : 0);
            o.addProperty("headerImg", u.headerImg);
            o.addProperty("nickName", u.nickName);
            o.addProperty("onlineTime", u.onlineTime + "h");
            o.addProperty("gender", u.gender);
            o.addProperty("slogan", b.slogan);
            return o;
        });
        s.route("GET", "user/messageBoard/messageList", r -> {
            Db.User u = owner(db, r, "userId");
            List<JsonObject> l = st.messages.stream().filter(m -> m.ownerId == u.userId)
                    .sorted(Comparator.comparingLong((ClassApi.Message m) -> m.createTime).reversed()).map(m -> message(db, m)).collect(Collectors.toList());
            return ClassApi.list(ClassApi.page(r, l));
        });
        s.route("POST", "user/messageBoard/comment/add", r -> {
            Db.User me = r.me(), u = db.user(r.num("userId", -1));
            if (u == null) throw Reply.fail(1, "用户不存在");
            if (u == me) throw Reply.fail(1, "请勿给自己留言");
            if (!"0".equals(st.board(u.userId).isAgreed)) throw Reply.fail(1, "service exception");
            if (!st.follows(me.userId, u.userId)) throw Reply.fail(1001, "关注我才可以留言哦");
            if (r.q("comment", "").trim().isEmpty()) throw Reply.fail(1, "留言内容不能为空");
            ClassApi.Message m = new ClassApi.Message();
            m.messageId = st.messages.stream().mapToLong(x -> x.messageId).max().orElse(0) + 1;
            m.ownerId = u.userId;
            m.visitorId = me.userId;
            m.content = r.q("comment").trim();
            m.createTime = System.currentTimeMillis();
            st.messages.add(m);
            return message(db, m);
        });
        s.route("POST", "user/messageBoard/comment/dellist", r -> {
            Db.User me = r.me();
            List<String> ids = r.list("commentIdListStr");
            if (!st.messages.removeIf(m -> m.ownerId == me.userId && ids.contains(String.valueOf(m.messageId)))) throw Reply.fail(1, "留言不存在");
            return null;
        });
        s.route("POST", "user/msgBoard/visitorHistory", r -> {
            Db.User me = r.me(), u = db.user(r.num("userId", -1));
            if (u == null) throw Reply.fail(1, "用户不存在");
            if (u != me) st.visits.add(new long[]{u.userId, me.userId, System.currentTimeMillis()});
            return null;
        });
        s.route("GET", "user/msgBoard/visitorHistory", r -> {
            Db.User me = r.me();
            JsonArray out = new JsonArray();
            List<Long> seen = new ArrayList<>();
            for (int i = st.visits.size() - 1; i >= 0; i--) {
                long[] v = st.visits.get(i);
                if (v[0] == me.userId && !seen.contains(v[1])) seen.add(v[1]);
            }
            for (long id : ClassApi.page(r, seen)) {
                JsonObject o = st.person(db.user(id));
                o.addProperty("ifFollowee", st.follows(me.userId, id) ? 1 : 0);
                out.add(o);
            }
            return out;
        });
        s.route("GET", "user/getHistoryDailySign", r -> signs(db, r.me(), LocalDate.now().withDayOfMonth(1)));
        s.route("GET", "user/getHistoryDailySignByTime", r -> {
            String t = r.q("time", "");
            if (!t.matches("\\d{5,6}")) throw Reply.fail(1, "时间格式错误");
            return signs(db, r.me(), LocalDate.of(Integer.parseInt(t.substring(0, 4)), Integer.parseInt(t.substring(4)), 1));
        });
        s.route("GET", "user/getStatisticsSign", r -> {
            TreeSet<String> days = AccountApi.signs(db, r.me());
            LocalDate d = LocalDate.now();
            if (!days.contains(d.toString())) d = d.minusDays(1);
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
            int run = 0, week = 0;
            for (; days.contains(d.toString()); d = d.minusDays(1), run++) if (!d.isBefore(monday)) week++;
            JsonObject o = new JsonObject();
            o.addProperty("ctnuSignedCount", run);
            o.addProperty("weekCtSignedCount", week);
            o.addProperty("ctcount", days.size());
            return o;
        });
        s.route("GET", "user/getFreeECoinRule", r -> {
            Db.User me = r.me();
            JsonObject o = new JsonObject();
            for (String rule : db.ecoinRules.keySet())
                o.addProperty(rule, st.coins.stream().filter(c -> (long) c[0] == me.userId && rule.equals(c[1])).mapToInt(c -> (int) c[2]).sum());
            o.addProperty("sign_every_day", AccountApi.signs(db, me).size() * db.ecoinRules.get("sign_every_day").getAsInt());
            return o;
        });
        s.route("POST", "user/shareToQQWeixinWeiboNotify", r -> {
            int n = st.earn(r.me(), "share_to_qq_weixin_weibo");
            return String.valueOf(n);
        });
    }

    static ClassApi.Notice mine(ClassApi st, Req r) {
        Db.User me = r.me();
        for (ClassApi.Notice n : st.notices)
            if (String.valueOf(n.noticeInfoId).equals(r.q("noticeInfoId")) && n.receiverId == me.userId && !n.closed) return n;
        throw Reply.fail(1, "消息不存在");
    }

    /** Agrees to or refuses an application or invitation: membership follows, the other side gets a message. */
    static void answer(ClassApi st, ClassApi.Notice n, boolean agree, String what) {
        ClassApi.Clazz c = st.classes.get(n.classId);
        n.status = agree ? 1 : 2;
        n.updateTime = System.currentTimeMillis();
        if (agree) c.members.add(n.type == 0 ? n.triggerId : n.receiverId);
        st.notice(2, n.receiverId, n.triggerId, c.classId, st.db.user(n.receiverId).nickName + (agree ? "同意了" : "拒绝了")
                + (n.type == 0 ? "您" : "") + "加入" + c.name + "的" + what);
        if (n.type == 1) n.type = 2;
    }

    static List<JsonObject> notices(ClassApi st, Db.User me, java.util.function.Predicate<ClassApi.Notice> p) {
        List<JsonObject> l = new ArrayList<>();
        for (int i = st.notices.size() - 1; i >= 0; i--) {
            ClassApi.Notice n = st.notices.get(i);
            if (n.receiverId != me.userId || n.closed || !p.test(n)) continue;
            Db.User t = st.db.user(n.triggerId), v = st.db.user(n.receiverId);
            ClassApi.Clazz c = st.classes.get(n.classId);
            JsonObject o = new JsonObject();
            o.addProperty("noticeInfoId", n.noticeInfoId);
            o.addProperty("type", n.type);
            o.addProperty("status", n.status);
            o.addProperty("content", n.content);
            o.addProperty("createTime", ClassApi.time(n.createTime));
            o.addProperty("updateTime", ClassApi.time(n.updateTime));
            o.addProperty("classId", n.classId);
            o.addProperty("classPlatformType", c == null ? 1 : c.platformType);
            o.addProperty("className", c == null ? "" : c.name);
            o.addProperty("triggerId", t.userId);
            o.addProperty("triggerPlatformType", t.platformType);
            o.addProperty("triggerLoginName", t.loginName);
            o.addProperty("triggerNickName", t.nickName);
            o.addProperty("receiverId", v.userId);
            o.addProperty("receiverPlatformType", v.platformType);
            o.addProperty("receiverLoginName", v.loginName);
            o.addProperty("receiverNickName", v.nickName);
            l.add(o);
        }
        return l;
    }

    static List<JsonObject> announces(ClassApi st, java.util.function.Predicate<ClassApi.Announce> p) {
        return st.announces.stream().filter(p).sorted(Comparator.comparingLong((ClassApi.Announce a) -> a.createTime).reversed()).map(a -> {
            ClassApi.Clazz c = st.classes.get(a.classId);
            JsonObject o = new JsonObject();
            o.addProperty("announceId", a.announceId);
            o.addProperty("classId", a.classId);
            o.addProperty("classPlatformType", c.platformType);
            o.addProperty("className", c.name);
            o.addProperty("announceContent", a.content);
            o.addProperty("creatorId", a.creatorId);
            o.addProperty("creatorPlatformType", st.db.user(a.creatorId).platformType);
            o.addProperty("createTime", ClassApi.time(a.createTime));
            return o;
        }).collect(Collectors.toList());
    }

    /** The user named by the parameter, or the caller when it is absent. */
    static Db.User owner(Db db, Req r, String param) {
        Db.User me = r.me();
        if (r.q(param, "").isEmpty() || r.q(param).equals("null")) return me;
        Db.User u = db.user(r.num(param, -1));
        if (u == null) throw Reply.fail(1, "用户不存在");
        return u;
    }

    static JsonObject message(Db db, ClassApi.Message m) {
        Db.User v = db.user(m.visitorId);
        JsonObject o = new JsonObject();
        o.addProperty("messageId", m.messageId);
        o.addProperty("visitorId", v.userId);
        o.addProperty("visitorName", v.nickName);
        o.addProperty("visitorPlatformType", v.platformType);
        o.addProperty("headerImg", v.headerImg);
        o.addProperty("content", m.content);
        o.addProperty("createTime", ClassApi.time(m.createTime));
        return o;
    }

    static JsonArray signs(Db db, Db.User u, LocalDate month) {
        JsonArray out = new JsonArray();
        for (String d : AccountApi.signs(db, u).subSet(month.toString(), month.plusMonths(1).toString())) {
            JsonObject o = new JsonObject();
            o.addProperty("createTime", d + " 08:00:00");
            o.addProperty("day", Integer.parseInt(d.substring(8)));
            out.add(o);
        }
        return out;
    }
}
