// Part of the backend stand-in: the library (song and video types, songs with lyrics, videos, first page), favourites
// and the collection, comments with thumbs, histories, counters, search and search history. Content: data/library.
package com.syvarix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class LibraryApi {
    public static class Comment {
        public long messageId, userId, itemId, typeId, createTime;
        /** "m" song / song type, "v" video / video type; itemId 0 = on the type */
        public String kind, content;
        public final Set<Long> thumbs = new HashSet<>();
    }

    public final Map<Long, JsonObject> musicTypes = new LinkedHashMap<>(), videoTypes = new LinkedHashMap<>(), musics = new LinkedHashMap<>(), videos = new LinkedHashMap<>();
    /** userId -> favourite key ("m12|0" a song, "m12|1" its MV, "mt3" a song type, "v5" a video, "vt2" a video type) -> time */
    public final Map<Long, LinkedHashMap<String, Long>> favorites = new HashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    /** userId -> {"m" or "v", id, typeId, time} in the order played */
    public final Map<Long, List<Object[]>> histories = new HashMap<>();
    /** userId -> queries searched, newest first */
    public final Map<Long, LinkedList<String>> searches = new HashMap<>();
    final Db db;

    LibraryApi(Db db) throws java.io.IOException {
        this.db = db;
        JsonObject d = db.read("library/library.json").getAsJsonObject();
        load(d.getAsJsonArray("musicTypes"), "musics", "musicId", "musicTypeId", musicTypes, musics);
        load(d.getAsJsonArray("videoTypes"), "videos", "videoId", "videoTypeId", videoTypes, videos);
    }

    private void load(JsonArray types, String itemsKey, String idKey, String typeKey, Map<Long, JsonObject> ts, Map<Long, JsonObject> is) {
        boolean m = itemsKey.equals("musics");
        for (JsonElement e : types) {
            JsonObject t = e.getAsJsonObject();
            t.addProperty("coverUrl", db.url(m ? "files/library/music.png" : "files/library/video.png"));
            t.addProperty("updateTime", t.get("createTime").getAsLong());
            ts.put(t.get("typeId").getAsLong(), t);
            for (JsonElement i : (JsonArray) t.remove(itemsKey)) {
                JsonObject o = i.getAsJsonObject();
                o.add(typeKey, t.get("typeId"));
                o.add("createTime", t.get("createTime"));
                o.add("updateTime", t.get("createTime"));
                o.add("coverUrl", t.get("coverUrl"));
                if (m) {
                    o.addProperty("musicUrl", db.url("files/library/song.mp3"));
                    if (o.get("mvStatus").getAsInt() == 1) o.addProperty("mvUrl", db.url("files/library/video.mp4"));
                } else o.addProperty("videoUrl", db.url("files/library/video.mp4"));
                is.put(o.get(idKey).getAsLong(), o);
            }
        }
    }

    static void register(StubServer s) throws java.io.IOException {
        Db db = s.db();
        LibraryApi st = db.library = new LibraryApi(db);
        String L = "library/listen/english/", V = "library/look/video/";
        s.route("GET", L + "getFirstPage", r -> {
            Db.User u = r.user();
            JsonObject o = new JsonObject();
            o.add("musicList", st.top(st.musics, "listenCount", 6, m -> st.music(m, u)));
            o.add("videoList", st.top(st.videos, "lookCount", 4, v -> st.video(v, u)));
            return o;
        });
        s.route("GET", L + "getSmallTypeInfo", r -> st.types(st.musicTypes, r, t -> st.musicType(t, r.user())));
        s.route("GET", V + "getVideoTypeInfo", r -> st.types(st.videoTypes, r, t -> st.videoType(t, r.user())));
        s.route("GET", L + "getMusicByType", r -> {
            JsonObject t = get(st.musicTypes, r.num("musicTypeId", 0)), o = new JsonObject();
            List<JsonObject> items = st.items(st.musics, "musicTypeId", t);
            o.addProperty("musicCount", items.size());
            o.add("typeInfo", st.musicType(t, r.user()));
            o.add("musicInfo", st.page(r, items, m -> st.music(m, r.user())));
            return o;
        });
        s.route("GET", V + "getTypeInfoAndVideo", r -> {
            JsonObject t = get(st.videoTypes, r.num("typeId", 0)), o = new JsonObject();
            List<JsonObject> items = st.items(st.videos, "videoTypeId", t);
            o.addProperty("videoCount", items.size());
            o.add("videoType", st.videoType(t, r.user()));
            o.add("videoList", st.page(r, items, v -> st.video(v, r.user())));
            return o;
        });
        s.route("GET", L + "getMusicInfo", r -> st.music(get(st.musics, r.num("musicId", 0)), r.user()));
        s.route("GET", V + "getVideoInfo", r -> st.video(get(st.videos, r.num("videoId", 0)), r.user()));
        // favourites, shares, study counts, histories
        s.route("POST", L + "addFavorite", r -> st.favorite(r, true, "m"));
        s.route("POST", L + "cancelFavorite", r -> st.favorite(r, false, "m"));
        s.route("POST", V + "addFavorite", r -> st.favorite(r, true, "v"));
        s.route("POST", V + "cancelFavorite", r -> st.favorite(r, false, "v"));
        s.route("POST", L + "addShare", r -> inc(r.num("shareType", 1) == 1 ? get(st.musics, r.num("musicId", 0))
                : get(st.musicTypes, r.num("musicTypeId", 0)), "shareCount", 1));
        s.route("POST", V + "addShare", r -> inc(r.num("shareType", 1) == 1 ? get(st.videos, r.num("videoId", 0))
                : get(st.videoTypes, r.num("videoTypeId", 0)), "shareCount", 1));
        s.route("POST", L + "addStudyTimes", r -> {
            boolean m = !r.q("musicId", "").isEmpty();
            inc(m ? get(st.musics, r.num("musicId", 0)) : get(st.videos, r.num("videoId", 0)), m ? "listenCount" : "lookCount", 1);
            Db.User u = r.user();
            if (u != null) SpaceApi.studied(db, u.userId);
            return null;
        });
        s.route("POST", L + "addListenEnglishHistory", r -> st.history(r, "m", get(st.musics, r.num("musicId", 0))));
        s.route("POST", V + "addShortVideoHistory", r -> st.history(r, "v", get(st.videos, r.num("videoId", 0))));
        // comments
        for (String k : new String[]{"m", "v"}) {
            String p = k.equals("m") ? L : V, id = k.equals("m") ? "musicId" : "videoId", tid = k.equals("m") ? "musicTypeId" : "videoTypeId";
            Comparator<Comment> byTime = Comparator.comparingLong((Comment c) -> c.createTime).thenComparingLong(c -> c.messageId).reversed();
            s.route("GET", p + "getMessageByTime", r -> st.comments(r, k, r.num(id, 0), r.num(tid, 0), byTime));
            s.route("GET", p + "getMessageByCount", r -> st.comments(r, k, r.num(id, 0), r.num(tid, 0),
                    Comparator.comparingInt((Comment c) -> c.thumbs.size()).reversed().thenComparing(byTime)));
            s.route("POST", p + "addComment", r -> {
                Db.User u = r.me();
                if (r.q("content", "").trim().isEmpty()) throw Reply.fail(1, "请输入评论内容");
                boolean item = r.num("messageType", 1) == 1;
                JsonObject target = item ? get(k.equals("m") ? st.musics : st.videos, r.num(id, 0)) : get(k.equals("m") ? st.musicTypes : st.videoTypes, r.num(tid, 0));
                Comment c = new Comment();
                c.messageId = st.comments.size() + 1;
                c.userId = u.userId;
                c.kind = k;
                c.itemId = item ? r.num(id, 0) : 0;
                c.typeId = item ? 0 : r.num(tid, 0);
                c.content = r.q("content").trim();
                c.createTime = System.currentTimeMillis();
                st.comments.add(c);
                inc(target, "commentCount", 1);
                return c.messageId;
            });
            s.route("POST", p + "updateThumbCount", r -> { st.comment(r, k).thumbs.add(r.me().userId); return null; });
            s.route("POST", p + "concelThumbCount", r -> { st.comment(r, k).thumbs.remove(r.me().userId); return null; });
        }
        // the collection
        String F = "library/favorite/user/";
        s.route("GET", F + "all/music", r -> {
            JsonObject o = new JsonObject();
            o.add("music", st.collection(r, "m"));
            return o;
        });
        s.route("GET", F + "all/video", r -> {
            JsonObject o = new JsonObject();
            o.add("video", st.collection(r, "v"));
            return o;
        });
        s.route("POST", F + "del/music/all", r -> st.unfavorite(r, "m"));
        s.route("POST", F + "del/video/all", r -> st.unfavorite(r, "v"));
        s.route("POST", F + "del/music/any", r -> {
            Map<String, Long> f = st.favs(r.me());
            for (String id : r.list("musicIds")) for (String mv : new String[]{"|0", "|1"}) st.unfavorite(f, "m" + id + mv);
            return null;
        });
        s.route("POST", F + "del/type/any", r -> {
            Map<String, Long> f = st.favs(r.me());
            for (String id : r.list("videoTypeIds")) st.unfavorite(f, "vt" + id);
            for (String id : r.list("musicTypeIds")) st.unfavorite(f, "mt" + id);
            return null;
        });
        // search
        s.route("GET", "solr/init/search", r -> {
            String q = r.q("query", "").trim().toLowerCase();
            List<JsonObject> hits = st.search().stream().filter(h -> !q.isEmpty() && (h.get("name").getAsString().toLowerCase().contains(q)
                    || h.get("resourcedDesc").getAsString().toLowerCase().contains(q))).collect(Collectors.toList());
            if (r.num("queryStatus", 1) == 0) return hits.size();
            Db.User u = r.user();
            if (u != null && !q.isEmpty()) {
                LinkedList<String> h = st.searches.computeIfAbsent(u.userId, x -> new LinkedList<>());
                h.remove(r.q("query").trim());
                h.addFirst(r.q("query").trim());
            }
            int rows = (int) r.num("rows", 10), from = (int) (r.num("page", 1) - 1) * rows;
            return from < 0 || from >= hits.size() ? new JsonArray() : Db.GSON.toJsonTree(hits.subList(from, Math.min(hits.size(), from + rows)));
        });
        s.route("GET", "solr/init/showSearchHistory", r -> {
            Db.User u = r.user();
            JsonArray out = new JsonArray();
            if (u != null) for (String q : st.searches.getOrDefault(u.userId, new LinkedList<>())) {
                if (out.size() == 10) break;
                JsonObject o = new JsonObject();
                o.addProperty("searchName", q);
                out.add(o);
            }
            return out;
        });
    }

    static JsonObject get(Map<Long, JsonObject> m, long id) {
        JsonObject o = m.get(id);
        if (o == null) throw Reply.fail(1, "内容不存在");
        return o;
    }

    static Object inc(JsonObject o, String key, int d) {
        o.addProperty(key, Math.max(0, n(o, key) + d));
        return null;
    }

    static int n(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    LinkedHashMap<String, Long> favs(Db.User u) {
        return favorites.computeIfAbsent(u.userId, k -> new LinkedHashMap<>());
    }

    boolean fav(Db.User u, String key) {
        return u != null && favs(u).containsKey(key);
    }

    JsonObject music(JsonObject m, Db.User u) {
        JsonObject o = m.deepCopy();
        String k = "m" + m.get("musicId").getAsLong();
        o.addProperty("favoriteType", fav(u, k + "|0") || fav(u, k + "|1") ? 1 : 0);
        return o;
    }

    JsonObject video(JsonObject v, Db.User u) {
        JsonObject o = v.deepCopy();
        o.addProperty("favoriteType", fav(u, "v" + v.get("videoId").getAsLong()) ? 1 : 0);
        return o;
    }

    JsonObject musicType(JsonObject t, Db.User u) {
        JsonObject o = t.deepCopy();
        List<JsonObject> items = items(musics, "musicTypeId", t);
        o.addProperty("musicCount", items.size());
        o.addProperty("listenCount", items.stream().mapToInt(m -> n(m, "listenCount")).sum());
        o.addProperty("favoriteType", fav(u, "mt" + t.get("typeId").getAsLong()) ? 1 : 0);
        return o;
    }

    JsonObject videoType(JsonObject t, Db.User u) {
        JsonObject o = t.deepCopy();
        o.addProperty("lookCount", items(videos, "videoTypeId", t).stream().mapToInt(v -> n(v, "lookCount")).sum());
        o.addProperty("favoriteType", fav(u, "vt" + t.get("typeId").getAsLong()) ? 1 : 0);
        return o;
    }

    List<JsonObject> items(Map<Long, JsonObject> all, String typeKey, JsonObject t) {
        return all.values().stream().filter(o -> o.get(typeKey).equals(t.get("typeId"))).collect(Collectors.toList());
    }

    JsonArray top(Map<Long, JsonObject> all, String key, int max, java.util.function.Function<JsonObject, JsonObject> f) {
        JsonArray out = new JsonArray();
        all.values().stream().sorted(Comparator.comparingInt((JsonObject o) -> n(o, key)).reversed()).limit(max).forEach(o -> out.add(f.apply(o)));
        return out;
    }

    JsonArray types(Map<Long, JsonObject> all, Req r, java.util.function.Function<JsonObject, JsonObject> f) {
        JsonArray out = new JsonArray();
        for (JsonObject t : all.values()) if (t.get("bigType").getAsLong() == r.num("bigType", 1)) out.add(f.apply(t));
        return out;
    }

    JsonArray page(Req r, List<JsonObject> items, java.util.function.Function<JsonObject, JsonObject> f) {
        JsonArray out = new JsonArray();
        for (JsonObject o : ClassApi.page(r, items)) out.add(f.apply(o));
        return out;
    }

    Object favorite(Req r, boolean add, String k) {
        Db.User u = r.me();
        boolean item = r.num("favoriteType", 1) == 1, m = k.equals("m");
        long id = item ? r.num(m ? "musicId" : "videoId", 0) : r.num(m ? "musicTypeId" : "videoTypeId", 0);
        get(item ? (m ? musics : videos) : (m ? musicTypes : videoTypes), id);
        String key = k + (item ? "" : "t") + id + (item && m ? "|" + r.num("musicOrVideo", 0) : "");
        if (add) {
            if (favs(u).putIfAbsent(key, System.currentTimeMillis()) == null) inc(target(key), "favoriteCount", 1);
        } else unfavorite(favs(u), key);
        return null;
    }

    /** Removes the caller's favourites of kind k that the collection's filters select. */
    Object unfavorite(Req r, String k) {
        Map<String, Long> f = favs(r.me());
        for (String key : f.keySet().stream().filter(filter(r, k)).collect(Collectors.toList())) unfavorite(f, key);
        return null;
    }

    void unfavorite(Map<String, Long> f, String key) {
        if (f.remove(key) != null) inc(target(key), "favoriteCount", -1);
    }

    /** The song, video or type a favourite key names. */
    JsonObject target(String key) {
        boolean type = key.charAt(1) == 't';
        long id = Long.parseLong(key.substring(type ? 2 : 1).split("\\|")[0]);
        return key.startsWith("m") ? (type ? musicTypes : musics).get(id) : (type ? videoTypes : videos).get(id);
    }

    /** Favourite keys of kind k that the collection's filters select: showStatus 1 singles, 2 albums, bigTypeId a tab. */
    Predicate<String> filter(Req r, String k) {
        long show = r.num("showStatus", 0);
        String big = r.q("bigTypeId", "");
        return key -> {
            if (!key.startsWith(k)) return false;
            boolean type = key.charAt(1) == 't';
            if (show == 1 && type || show == 2 && !type) return false;
            JsonObject t = target(key);
            if (!type) t = (k.equals("m") ? musicTypes : videoTypes).get(t.get(k.equals("m") ? "musicTypeId" : "videoTypeId").getAsLong());
            return big.isEmpty() || t.get("bigType").getAsString().equals(big);
        };
    }

    JsonArray collection(Req r, String k) {
        Db.User u = r.me();
        boolean m = k.equals("m");
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : favs(u).entrySet()) {
            if (!filter(r, k).test(e.getKey())) continue;
            boolean type = e.getKey().charAt(1) == 't';
            JsonObject t = target(e.getKey()), o = new JsonObject(), full = type ? (m ? musicType(t, u) : videoType(t, u)) : t;
            o.add(m ? "musicId" : "videoId", type ? t.get("typeId") : t.get(m ? "musicId" : "videoId"));
            o.add(m ? "musicName" : "videoName", type ? t.get("typeName") : t.get(m ? "musicName" : "videoName"));
            o.add("coverUrl", t.get("coverUrl"));
            o.add("shortDesc", type ? t.get("shortDesc") : t.get(m ? "musicDesc" : "videoDesc"));
            if (m) o.addProperty("mvStatus", type ? n(t, "mvStatus") : e.getKey().endsWith("|1") ? 1 : 2);
            o.addProperty(m ? "listenCount" : "lookCount", n(full, m ? "listenCount" : "lookCount"));
            o.addProperty("favoriteCount", n(t, "favoriteCount"));
            o.add("updateTime", t.get("updateTime"));
            o.addProperty("typeOrOne", type ? 3 : 1);
            o.addProperty("createTime", e.getValue());
            out.add(o);
        }
        String name = m ? "musicName" : "videoName", count = m ? "listenCount" : "lookCount";
        switch ((int) r.num("orderType", 4)) {
            case 1: out.sort(Comparator.comparingInt((JsonObject o) -> n(o, "favoriteCount")).reversed()); break;
            case 2: out.sort(Comparator.comparingInt((JsonObject o) -> n(o, count)).reversed()); break;
            case 3: out.sort(Comparator.comparing((JsonObject o) -> o.get(name).getAsString().toLowerCase())); break;
            default: out.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        }
        return Db.GSON.toJsonTree(out).getAsJsonArray();
    }

    Object history(Req r, String k, JsonObject item) {
        Db.User u = r.me();
        histories.computeIfAbsent(u.userId, x -> new ArrayList<>()).add(new Object[]{k, item.get(k.equals("m") ? "musicId" : "videoId").getAsLong(),
                item.get(k.equals("m") ? "musicTypeId" : "videoTypeId").getAsLong(), System.currentTimeMillis()});
        return null;
    }

    JsonArray comments(Req r, String k, long id, long typeId, Comparator<Comment> order) {
        Db.User me = r.user();
        JsonArray out = new JsonArray();
        comments.stream().filter(c -> c.kind.equals(k) && (id != 0 ? c.itemId == id : c.itemId == 0 && c.typeId == typeId)).sorted(order).forEach(c -> {
            Db.User u = db.user(c.userId);
            JsonObject o = new JsonObject();
            o.addProperty("messageId", c.messageId);
            o.addProperty("userId", c.userId);
            o.addProperty("appName", u.nickName);
            o.addProperty("appHeading", u.headerImg);
            o.addProperty("content", c.content);
            o.addProperty("createTime", c.createTime);
            o.addProperty("thumbCount", c.thumbs.size());
            o.addProperty("thumbStatus", me != null && c.thumbs.contains(me.userId) ? 1 : 0);
            out.add(o);
        });
        return out;
    }

    Comment comment(Req r, String k) {
        for (Comment c : comments) if (c.kind.equals(k) && String.valueOf(c.messageId).equals(r.q("messageId"))) return c;
        throw Reply.fail(1, "评论不存在");
    }

    /** Everything the search finds, as SearchResultBean: mvStatus 1 a song's MV, 2 a song, 4 a song type, 5 a video type, 6 a video. */
    List<JsonObject> search() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : musicTypes.values()) out.add(hit(t.get("typeId"), t.get("typeName"), t.get("typeDesc"), t, n(musicType(t, null), "listenCount"), 4));
        for (JsonObject m : musics.values()) out.add(hit(m.get("musicId"), m.get("musicName"), m.get("musicDesc"), m, n(m, "listenCount"), n(m, "mvStatus")));
        for (JsonObject t : videoTypes.values()) out.add(hit(t.get("typeId"), t.get("typeName"), t.get("typeDesc"), t, n(videoType(t, null), "lookCount"), 5));
        for (JsonObject v : videos.values()) out.add(hit(v.get("videoId"), v.get("videoName"), v.get("videoDesc"), v, n(v, "lookCount"), 6));
        return out;
    }

    static JsonObject hit(JsonElement id, JsonElement name, JsonElement desc, JsonObject src, int count, int mvStatus) {
        JsonObject o = new JsonObject();
        o.add("id", id);
        o.add("name", name);
        o.add("resourcedDesc", desc);
        o.add("coverUrl", src.get("coverUrl"));
        o.add("createTime", src.get("createTime"));
        o.addProperty("listenCount", count);
        o.addProperty("mvStatus", mvStatus);
        return o;
    }
}
