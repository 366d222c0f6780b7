// Part of the backend stand-in: one request (query and form parameters, JSON or multipart body, caller's token).
package com.syvarix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public static class Part {
        public String name, filename, type;
        public byte[] data;
    }

    public final String method, path, contentType;
    public final byte[] body;
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public final Map<String, String> pathParams = new HashMap<>();
    public final HttpExchange exchange;
    private final Db db;

    Req(HttpExchange ex, Db db) throws IOException {
        this.exchange = ex;
        this.db = db;
        method = ex.getRequestMethod();
        path = StubServer.norm(ex.getRequestURI().getRawPath());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        contentType = ct == null ? "" : ct;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        }
        body = bo.toByteArray();
        parse(ex.getRequestURI().getRawQuery());
        if (contentType.startsWith("application/x-www-form-urlencoded")) parse(text());
    }

    private void parse(String q) throws UnsupportedEncodingException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** First value of a query or form parameter, or null. */
    public String q(String name) {
        List<String> v = params.get(name);
        return v == null ? null : v.get(0);
    }

    public String q(String name, String def) {
        String v = q(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public long num(String name, long def) {
        String v = q(name);
        return v == null || v.trim().isEmpty() ? def : Long.parseLong(v.trim());
    }

    /** All values of a repeated key, each also split at commas, empty items dropped ("3,5," gives 3 and 5). */
    public List<String> list(String name) {
        List<String> out = new ArrayList<>();
        for (String v : params.getOrDefault(name, new ArrayList<>()))
            for (String s : v.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public JsonElement json() {
        return new JsonParser().parse(text());
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The value after "Bearer " in X-Authorization (or the bare value), null when absent. */
    public String bearer() {
        String h = header("X-Authorization");
        if (h == null) return null;
        h = h.startsWith("Bearer ") ? h.substring(7).trim() : h.trim();
        return h.isEmpty() || h.equals("null") ? null : h;
    }

    /** The caller, or null without a token; an expired or unknown token throws 401, a kicked session 402. */
    public Db.User user() {
        String t = bearer();
        if (t == null) return null;
        if (db.kicked.contains(t)) throw Reply.http(402, "您的账号已在其他设备登录，请重新登录");
        Long id = db.tokens.get(t);
        if (id == null) throw Reply.http(401, db.expired.contains(t) ? "token expired" : "invalid token");
        return db.user(id);
    }

    /** The caller; without a token a refusal (status 1) the app shows. */
    public Db.User me() {
        Db.User u = user();
        if (u == null) throw Reply.fail(1, "请先登录");
        return u;
    }

    /** Multipart part by name, or null. */
    public Part part(String name) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0];
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : s.split(java.util.regex.Pattern.quote(boundary))) {
            int h = chunk.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = chunk.substring(0, h);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(head);
            if (!m.find() || !m.group(1).equals(name)) continue;
            Part p = new Part();
            p.name = name;
            p.filename = m.group(3);
            java.util.regex.Matcher t = java.util.regex.Pattern.compile("(?i)content-type: *(\\S+)").matcher(head);
            p.type = t.find() ? t.group(1) : null;
            String d = chunk.substring(h + 4);
            p.data = d.substring(0, Math.max(0, d.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            return p;
        }
        return null;
    }
}
