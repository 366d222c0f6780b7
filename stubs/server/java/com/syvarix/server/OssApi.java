// Part of the backend stand-in: the object storage the app uploads avatars and recordings to (the OSS SDK's PUT object,
// path-style as the SDK sends it to an IP endpoint), its STS credentials, and the multipart /userimg/upload.
// Point the app's OSS endpoint at baseUrl() (no path) and its STS address at baseUrl()+"oss/sts"; an object is then read
// back at baseUrl()+"oss/<key>" whatever its bucket (the app's keys all begin "ugc/app/").
package com.syvarix.server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class OssApi {
    /** object key ("ugc/app/record/2/a.mp3", "userimg/2/x.jpg") -> bytes */
    public final Map<String, byte[]> objects = new HashMap<>();
    final Set<String> stsTokens = new HashSet<>();

    static void register(StubServer s) {
        Db db = s.db();
        OssApi st = db.oss = new OssApi();
        s.route("GET", "oss/sts", r -> {
            String token = db.id();
            st.stsTokens.add(token);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            JsonObject o = new JsonObject();
            o.addProperty("StatusCode", 200);
            o.addProperty("AccessKeyId", "STS." + db.id().substring(0, 16));
            o.addProperty("AccessKeySecret", db.id());
            o.addProperty("SecurityToken", token);
            // Expiration is only reported: a token in stsTokens never lapses here, while real STS
            // credentials stop working once it passes.
            o.addProperty("Expiration", f.format(new Date(System.currentTimeMillis() + 3600000L)));
            return Reply.json(200, o);
        });
        StubServer.Handler put = r -> {
            // Only the security token header is checked, and the request signature is never
            // verified, unlike OSS, which rejects a PUT whose signature does not match.
            if (!st.stsTokens.contains(String.valueOf(r.header("x-oss-security-token"))))
                return new Reply(403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>InvalidAccessKeyId</Code>"
                        + "<Message>The security token you provided is invalid.</Message><RequestId>" + db.id() + "</RequestId></Error>").getBytes("UTF-8"));
            st.objects.put("ugc/" + r.pathParam("*"), r.body);
            r.exchange.getResponseHeaders().set("ETag", "\"" + md5(r.body).toUpperCase() + "\"");
            r.exchange.getResponseHeaders().set("x-oss-request-id", db.id());
            return new Reply(200, "application/xml", new byte[0]);
        };
        s.route("PUT", "ugc/*", put);
        s.route("PUT", "{bucket}/ugc/*", put);
        s.route("GET", "oss/*", r -> {
            byte[] b = st.objects.get(r.pathParam("*"));
            if (b == null) throw Reply.http(404, "no object");
            return Reply.bytes(java.net.URLConnection.guessContentTypeFromName(r.path), b);
        });
        s.route("POST", "userimg/upload", r -> {
            Db.User u = r.me();
            Req.Part p = r.part("file");
            if (p == null || p.data.length == 0) throw Reply.fail(1, "请选择文件");
            String name = p.filename == null ? "file" : p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            String key = "userimg/" + u.userId + "/" + db.id().substring(0, 8) + "_" + name;
            st.objects.put(key, p.data);
            return db.base + "oss/" + key;
        });
    }

    static String md5(byte[] b) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
    }
}
