// Part of the backend stand-in: accounts, tokens, SMS codes, profile, system announcements, daily sign, version check.
package com.syvarix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

class AccountApi {

    static void register(StubServer s) {
        Db db = s.db();
        s.route("POST", "static-api/http/accessPortal/accessPortal.action", r -> {
            JsonElement body = r.json().getAsJsonObject().get("body");
            if (body.isJsonArray()) body.getAsJsonArray().forEach(s.db().analytics::add);
            else s.db().analytics.add(body);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "0");
            reply.addProperty("error", "");
            return Reply.json(200, reply);
        });
        s.route("GET", "prog/interface/engineStatus.json", r -> s.db().engineType);
        s.route("POST", "api/auth/app/login", r -> {
            String name = r.q("username", ""), pwd = r.q("password", ""), uid = r.q("uniqueId", "0");
            boolean trusted = "1".equals(r.q("loginType")) && pwd.isEmpty();
            Db.User u = trusted && !uid.equals("0") ? db.userByUnique(uid) : db.userByLogin(name);
            if (u == null) throw Reply.fail(1, "用户不存在");
            if (trusted && (!uid.equals("0") || db.verifiedPhones.remove(name))) return token(db, u, db.newToken(u.userId), null);
            if (u.password == null || u.password.isEmpty()) throw Reply.fail(1, "密码为空去绑定密码");
            if (!u.password.equals(pwd)) throw Reply.fail(1, "用户名或密码错误");
            return token(db, u, db.newToken(u.userId), null);
        });
        s.route("GET", "api/auth/token", r -> {
            String rt = r.bearer();
            Long id = rt == null ? null : db.refreshTokens.get(rt);
            // 403, not 401: a 401 here would send the app's authenticator into another refresh.
            if (id == null) throw Reply.http(403, "refresh token invalid");
            Db.User u = db.user(id);
            return Reply.json(200, token(db, u, db.newToken(id), rt));
        });
        s.route("POST", "sms/sendCode", r -> {
            String phone = r.q("mobile", "");
            if (!phone.matches("1\\d{10}")) throw Reply.fail(1, "手机号格式不正确");
            String code = db.code();
            db.smsCodes.put(phone + "|" + r.q("type", "1"), code);
            System.err.println("stub-server: SMS code for " + phone + ": " + code);
            return null;
        });
        s.route("POST", "user/quickLoginOrRegist", r -> {
            String phone = r.q("loginName", "");
            if (!db.checkCode(phone, r.q("checkCode", ""))) throw Reply.fail(7, "验证码错误");
            db.verifiedPhones.add(phone);
            if (db.userByLogin(phone) != null) throw Reply.fail(11, "该手机号已注册");
            Db.User u = db.newUser();
            u.loginName = u.tel = phone;
            u.nickName = "用户" + phone.substring(phone.length() - 4);
            return "注册成功";
        });
        s.route("POST", "user/OtherQuickRegist", r -> {
            String uid = r.q("uniqueId", "");
            if (uid.isEmpty()) throw Reply.fail(1, "缺少第三方账号");
            if (db.userByUnique(uid) != null) throw Reply.fail(11, "该账号已注册");
            Db.User u = db.newUser();
            u.uniqueId = uid;
            u.authPlatformType = r.q("authPlatformType");
            u.nickName = r.q("nickName");
            u.headerImg = r.q("headingUrl");
            return "注册成功";
        });
        s.route("POST", "user/updateUserType", r -> {
            String login = r.q("loginName", "");
            Db.User u = login.isEmpty() ? db.userByUnique(r.q("uniqueId")) : db.userByLogin(login);
            if (u == null) throw Reply.fail(1, "用户不存在");
            int type = (int) r.num("userType", -1);
            if (type != 0 && type != 1) throw Reply.fail(1, "身份类型错误");
            u.userType = type;
            return null;
        });
        s.route("POST", "user/app/regist", r -> {
            String phone = r.q("loginName", "");
            Db.User u = db.userByLogin(phone);
            if (u != null && !u.isFirstLogin) throw Reply.fail(1, "该手机号已注册");
            if (!db.checkCode(phone, r.q("checkCode", ""))) throw Reply.fail(1, "验证码错误");
            if (u == null) {
                u = db.newUser();
                u.loginName = u.tel = phone;
                u.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            }
            u.password = r.q("password");
            u.grade = (int) r.num("grade", 0);
            u.classes = r.q("classes");
            u.userType = (int) r.num("userType", u.userType);
            u.isFirstLogin = false;
            return "注册成功";
        });
        s.route("POST", "user/recoverPwd", r -> {
            Db.User u = db.userByLogin(r.q("mobile"));
            if (u == null) throw Reply.fail(1, "该手机号未注册");
            if (!db.checkCode(u.loginName, r.q("checkCode", ""))) throw Reply.fail(1, "验证码错误");
            u.password = r.q("newPassword");
            return null;
        });
        s.route("POST", "user/bindWechat", r -> {
            Db.User u = r.me();
            u.uniqueId = r.q("unionId");
            u.authPlatformType = "1";
            return null;
        });
        s.route("GET", "user/basicInfo", r -> {
            JsonObject v = Db.GSON.toJsonTree(r.me()).getAsJsonObject();
            v.remove("password");
            return v;
        });
        s.route("GET", "user/getUserInfo", r -> {
            r.user();
            Db.User u = db.user(r.num("userId", -1));
            if (u == null) throw Reply.fail(1, "用户不存在");
            JsonObject v = Db.GSON.toJsonTree(u).getAsJsonObject();
            for (String k : new String[]{"password", "loginName", "tel", "email", "uniqueId", "birthday", "isFirstLogin"}) v.remove(k);
            return v;
        });
        s.route("GET", "user/getSysAnnounce", r -> {
            List<JsonObject> list = new ArrayList<>(db.sysAnnounces);
            list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject a : list.subList(0, (int) Math.min(list.size(), r.num("announceNum", 10)))) out.add(a);
            return out;
        });
        s.route("GET", "user/ifTodaySigned", r -> signs(db, r.me()).contains(LocalDate.now().toString()) ? "1" : "0");
        s.route("POST", "user/dailySign", r -> {
            Db.User u = r.me();
            if (!signs(db, u).add(LocalDate.now().toString())) throw Reply.fail(1, "今天已经签到过了");
            u.eCoin += db.ecoinRules.get("sign_every_day").getAsInt();
            return null;
        });
        s.route("POST", "user/logout", r -> {
            db.refreshTokens.remove(r.q("refeshToken", ""));
            String t = r.bearer();
            if (t != null) db.tokens.remove(t);
            return null;
        });
        s.route("GET", "app/version/android", r -> db.version);
    }

    static TreeSet<String> signs(Db db, Db.User u) {
        return db.signs.computeIfAbsent(u.userId, k -> new TreeSet<>());
    }

    /** The Token bean; a new refresh token unless one is given. */
    private static JsonObject token(Db db, Db.User u, String access, String refresh) {
        if (refresh == null) {
            refresh = db.id();
            db.refreshTokens.put(refresh, u.userId);
        }
        JsonObject t = new JsonObject();
        t.addProperty("token", access);
        t.addProperty("refreshToken", refresh);
        t.addProperty("isFirstLogin", u.isFirstLogin);
        t.addProperty("platformType", u.platformType);
        t.addProperty("userType", u.userType);
        return t;
    }
}
