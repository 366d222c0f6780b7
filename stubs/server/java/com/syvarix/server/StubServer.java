// Stand-in for the app's backend server: in-process on a free 127.0.0.1 port, state in memory (Db), content from stubs/server/data.
// Seeded accounts (password "abc123", the app sends its md5): teacher 13800000001, student 13800000002.
// Use: s = new StubServer().start(); point the app at s.baseUrl(); s.reset() (fresh state, same port); read s.smsCode(phone); s.expireTokens() / s.revokeTokens()
// (401, refused refresh), s.loginElsewhere(login) (402), s.markPaid(orderCode); s.stop().
package com.syvarix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    public interface Handler {
        /** Returns the envelope's data, or a Reply; throws a Reply for a failure. */
        Object handle(Req r) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] segs;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segs = norm(path).split("/");
            this.handler = handler;
        }
    }

    private final File dataDir;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    private Db db;

    public StubServer() {
        this(new File("stubs/server/data"));
    }

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public StubServer start() throws IOException {
        return start(0);
    }

    /** Drops all state: a fresh server with the seeded data on the same port (the app keeps its base URL). */
    public StubServer reset() throws IOException {
        int port = http.getAddress().getPort();
        stop();
        routes.clear();
        return start(port);
    }

    private StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        db = new Db(dataDir, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        route("GET", "files/*", r -> {
            File f = new File(new File(dataDir, "files"), r.pathParam("*"));
            if (!f.isFile() || r.pathParam("*").contains("..")) throw Reply.http(404, "no file");
            return Reply.bytes(URLConnection.guessContentTypeFromName(f.getName()), Files.readAllBytes(f.toPath()));
        });
        AccountApi.register(this);
        WordApi.register(this);
        PhonicsApi.register(this);
        LibraryApi.register(this); ReadingApi.register(this); SpaceApi.register(this); OssApi.register(this);
        ClassApi.register(this);
        HomeworkApi.register(this, db.phonics);
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String baseUrl() {
        return db.base;
    }

    public Db db() {
        return db;
    }

    /** Registers a handler; path segments "{name}" match one segment, a last "*" the rest. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    public String smsCode(String phone) {
        return smsCode(phone, "1");
    }

    public String smsCode(String phone, String type) {
        synchronized (db) {
            return db.smsCodes.get(phone + "|" + type);
        }
    }

    /** Every access token issued so far answers 401 from now on; refresh tokens still work. */
    public void expireTokens() {
        synchronized (db) {
            db.expired.addAll(db.tokens.keySet());
            db.tokens.clear();
        }
    }

    /** Forgets all access and refresh tokens: the next call gets 401 and its refresh is refused. */
    public void revokeTokens() {
        synchronized (db) {
            db.tokens.clear();
            db.refreshTokens.clear();
        }
    }

    /** The user's current sessions answer 402 (logged in elsewhere) from now on. */
    public void loginElsewhere(String loginName) {
        synchronized (db) {
            Db.User u = db.userByLogin(loginName);
            for (Map.Entry<String, Long> e : db.tokens.entrySet()) if (e.getValue() == u.userId) db.kicked.add(e.getKey());
        }
    }

    public void markPaid(String orderCode) {
        synchronized (db) {
            db.markPaid(orderCode);
        }
    }

    static String norm(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex, db);
            Route route = match(req);
            if (route == null) {
                System.err.println("stub-server: no route for " + req.method + " /" + req.path);
                reply = Reply.http(404, "no route");
            } else {
                Object out;
                synchronized (db) {
                    out = route.handler.handle(req);
                }
                reply = out instanceof Reply ? (Reply) out : Reply.ok(out);
            }
        } catch (Reply r) {
            reply = r;
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.http(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private Route match(Req req) {
        String[] segs = req.path.split("/");
        for (Route route : routes) {
            if (!route.method.equals(req.method)) continue;
            req.pathParams.clear();
            int n = route.segs.length;
            boolean rest = route.segs[n - 1].equals("*");
            if (rest ? segs.length < n : segs.length != n) continue;
            boolean ok = true;
            for (int i = 0; i < n && ok; i++) {
                String s = route.segs[i];
                if (rest && i == n - 1) req.pathParams.put("*", String.join("/", java.util.Arrays.copyOfRange(segs, i, segs.length)));
                else if (s.startsWith("{") && s.endsWith("}")) req.pathParams.put(s.substring(1, s.length() - 1), segs[i]);
                else ok = s.equals(segs[i]);
            }
            if (ok) return route;
        }
        return null;
    }
}
