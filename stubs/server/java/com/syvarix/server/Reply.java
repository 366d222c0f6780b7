// Part of the backend stand-in: one HTTP reply; thrown by handlers to fail.
package com.syvarix.server;

import java.nio.charset.StandardCharsets;

public class Reply extends RuntimeException {
    public final int code;
    public final String type;
    public final byte[] body;

    public Reply(int code, String type, byte[] body) {
        super(null, null, false, false);
        this.code = code;
        this.type = type;
        this.body = body;
    }

    /** HTTP 200 with the envelope {status, msg, data}; data may be any object Gson writes. */
    public static Reply env(int status, String msg, Object data) {
        return json(200, "{\"status\":" + status + ",\"msg\":" + Db.GSON.toJson(msg) + ",\"data\":"
                + (data == null ? "null" : Db.GSON.toJson(data)) + "}");
    }

    public static Reply ok(Object data) {
        return env(0, "success", data);
    }

    /** A refusal the app shows: status other than 0, HTTP 200. */
    public static Reply fail(int status, String msg) {
        return env(status, msg, null);
    }

    /** A non-2xx HTTP reply whose body is the envelope with the HTTP code as status. */
    public static Reply http(int code, String msg) {
        Reply r = env(code, msg, null);
        return new Reply(code, r.type, r.body);
    }

    /** A bare JSON body (no envelope), e.g. the token refresh. */
    public static Reply json(int code, Object body) {
        String s = body instanceof String ? (String) body : Db.GSON.toJson(body);
        return new Reply(code, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String type, byte[] body) {
        return new Reply(200, type == null ? "application/octet-stream" : type, body);
    }
}
