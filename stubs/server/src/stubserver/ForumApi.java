/*
 * Registers the forum routes on Main, and each handler reads the request's short keys and answers
 * from Store tables. Lists come in two shapes, both newest first by id and limited to ordinary
 * topics unless a share/ route asks for special ones. cursor() skips ids at or above mid and cuts
 * to len; paged() returns page pi of len. topic() shapes each row with its author's name and
 * picture. Counters, points and one-per-user marks change inside synchronized (s), so the check
 * and the update happen together.
 */
package stubserver;

import static stubserver.Main.fail;
import static stubserver.Main.ok;
import static stubserver.Store.copy;
import static stubserver.Store.num;
import static stubserver.Store.row;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The forum (community) back end: topics ("forumTopics", with "special" 1 for radio/activity/material topics), their
 * replies ("forumReplies"), categories ("forumCates", by groupId), praises and collections ("forumPraises",
 * "forumCollects", one per user and topic), gifts to give ("forumGoods") and each user's points
 * ("forumPoints", by uid; a user without a row has none). Giving a gift moves its price from the giver's points to the
 * topic author's and is kept in "forumRewards". Fields use the app's short keys: uid user, tid topic, gid group,
 * mid the last id already loaded, len page length (-1 all), t type.
 */
final class ForumApi {
    private ForumApi() {
    }

    static void register(Main m) {
        Store s = m.store;
        registerTopics(m);

        m.on("goods/g-list", r -> {
            long type = r.num("t", 1), after = r.num("mid", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : s.where("forumGoods", "type", type)) {
                if (num(g.get("id")) > after) out.add(copy(g, "id", "goodsName", "imgUrl", "money"));
            }
            out.sort(Comparator.comparingLong(g -> num(g.get("id"))));
            int len = r.intv("len", -1);
            return ok(len < 0 || len >= out.size() ? out : new ArrayList<>(out.subList(0, len)));
        });
        m.on("user/g-u", r -> {
            Map<String, Object> u = s.byId("users", r.num("uid", -1));
            if (u == null) return fail(1, "用户不存在");
            Map<String, Object> out = copy(u, "id", "username", "picUrl");
            out.put("personBkg", u.getOrDefault("personBkg", ""));
            out.put("vip", s.where("vips", "userId", u.get("id")).isEmpty() ? 0 : 1);
            out.put("money", points(s, num(u.get("id"))));
            return ok(out);
        });
        m.on("goods/reward", r -> {
            long uid = r.num("uid", -1);
            Map<String, Object> topic = played(s, r.num("tid", -1));
            Map<String, Object> goods = s.byId("forumGoods", r.num("gsid", -1));
            if (s.byId("users", uid) == null) return fail(1, "请先登录");
            if (topic == null) return fail(1, "帖子不存在");
            if (goods == null) return fail(1, "礼物不存在");
            long price = num(goods.get("money"));
            synchronized (s) {
                long have = points(s, uid);
                if (have < price) return fail(2, "积分不足");
                setPoints(s, uid, have - price);
                long author = num(topic.get("userId"));
                setPoints(s, author, points(s, author) + price);
                s.insert("forumRewards", row("uid", uid, "tid", topic.get("id"), "goodsId", goods.get("id"),
                        "money", price, "time", System.currentTimeMillis()));
                return ok(have - price);
            }
        });
    }

    /** The topic that a player's tid names: a forum topic, else a radio's audio, else an album's episode. */
    static Map<String, Object> played(Store s, long tid) {
        Map<String, Object> t = s.byId("forumTopics", tid);
        if (t == null) t = s.byId("bangRadios", tid);
        if (t == null) t = s.first("bangAlbumTopics", "topicId", tid);
        return t;
    }

    /** Topics and replies: posting, lists, detail, praise, collection, deletion. */
    static void registerTopics(Main m) {
        Store s = m.store;

        m.on("topic/publish", r -> {
            long uid = r.num("uid", -1);
            if (s.byId("users", uid) == null) return fail(1, "请先登录");
            String title = r.str("tl", ""), content = r.str("ct", "");
            if (title.isBlank() && content.isBlank() && r.files.isEmpty()) return fail(1, "内容不能为空");
            List<String> imgs = new ArrayList<>();
            String audio = "";
            for (String part : r.files.keySet()) {
                if (part.equals("au")) audio = "https://tu.eduapp.example/audio/" + System.nanoTime() + ".aac";
                else imgs.add("https://tu.eduapp.example/topic/" + System.nanoTime() + ".png");
            }
            Map<String, Object> topic = s.insert("forumTopics", row("userId", uid, "groupId", r.num("gid", 0),
                    "skuId", r.num("s", 0), "type", r.num("t", 0), "cateId", r.num("cid", 0), "special", 0, "title", title,
                    "content", content, "imgs", imgs, "audioUrl", audio, "audioSize", r.num("aus", 0),
                    "createTime", System.currentTimeMillis(), "upNum", 0L, "replyNum", 0L, "viewNum", 0L));
            return ok(String.valueOf(topic.get("id")));
        });
        m.on("topic/g-cates", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.where("forumCates", "groupId", r.num("gid", -1))) out.add(copy(c, "id", "cateName", "type"));
            return ok(out);
        });
        m.on("topic/g-validate", r -> ok(row("validateMobile", 0)));
        m.on("label/g-lbs", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : s.where("forumLabels", "groupId", r.num("gid", -1))) {
                Map<String, Object> x = copy(l, "id", "showLabel", "type");
                x.put("value", String.valueOf(l.get("id"))); // what a filter by the label sends as fid
                out.add(x);
            }
            return ok(out);
        });
        // the topics of a label (fid): those whose title or text names it, or whose type it names (求助)
        m.on("topic/g-f-label", r -> {
            Map<String, Object> label = s.byId("forumLabels", r.num("fid", -1));
            if (label == null) return fail(1, "标签不存在");
            String name = String.valueOf(label.get("showLabel"));
            return ok(paged(s, inGroup(r).and(t -> has(t, "title", name) || has(t, "content", name) || name.equals(typeName(t))), r));
        });
        // the tip of the day: the group's newest topic marked for pushing
        m.on("topic/push", r -> {
            List<Map<String, Object>> pushed = newestFirst(s.where("forumTopics", inGroup(r).and(x -> num(x.get("push")) == 1)));
            return pushed.isEmpty() ? fail(1, "暂无推送") : ok(topic(s, pushed.get(0)));
        });
        m.on("topic/pushClickRecord", r -> {
            synchronized (s) {
                Map<String, Object> c = s.first("forumPushClicks", "groupId", r.num("groupId", 0));
                if (c == null) c = s.insert("forumPushClicks", row("groupId", r.num("groupId", 0), "count", 0L));
                c.put("count", num(c.get("count")) + 1);
                return ok(String.valueOf(c.get("count")));
            }
        });
        // the ordinary lists (a user's topics and the group's) leave the special topics (radio, activity, material) out, as
        // paged() does: only share/g-t-d opens those
        m.on("topic/g-u-t", r -> ok(cursor(s, "forumTopics", ORDINARY.and(t -> Store.same(t.get("userId"), r.num("wuid", -1))), r)));
        m.on("topic/g-home", r -> ok(cursor(s, "forumTopics", inGroup(r).and(ORDINARY)
                .and(t -> r.num("t", 0) == 0 || Store.same(t.get("type"), r.num("t", 0))), r)));
        // the proof tab (晒证): the group's posts that show pictures
        m.on("topic/g-sz", r -> ok(cursor(s, "forumTopics", inGroup(r).and(ORDINARY)
                .and(t -> t.get("imgs") instanceof List && !((List<?>) t.get("imgs")).isEmpty()), r)));
        m.on("topic/g-qz", r -> ok(cursor(s, "forumTopics", inGroup(r).and(ORDINARY).and(t -> num(t.get("type")) == QIU_ZHU), r)));
        m.on("topic/g-search", r -> ok(paged(s, inGroup(r).and(t -> has(t, "title", r.str("kw", "")) || has(t, "content", r.str("kw", ""))), r)));
        m.on("topic/g-search-title", r -> ok(paged(s, inGroup(r).and(t -> has(t, "title", r.str("kw", ""))), r)));
        m.on("topic/g-main", r -> ok(paged(s, inGroup(r), r)));
        // the pinned topics of the community home ("top" 1), and its pinned special topics
        m.on("topic/g-top", r -> ok(limit(lists(s, newestFirst(s.where("forumTopics", inGroup(r).and(t -> num(t.get("top")) == 1)))), 3)));
        m.on("share/g-top3", r -> ok(limit(lists(s, newestFirst(s.where("forumTopics", inGroup(r).and(t -> num(t.get("special")) == 1)))), 3)));
        m.on("share/g-st", r -> ok(cursor(s, "forumTopics", inGroup(r).and(t -> num(t.get("special")) == 1 && Store.same(t.get("type"), r.num("t", 0))), r)));
        // one more listen of a radio topic (the radio tab's audio and the radio albums' episodes are ones too, an
        // episode's a listen of its album as well); the answer is its listen count
        m.on("share/listen", r -> {
            Map<String, Object> t = played(s, r.num("tid", -1));
            if (t == null) return fail(1, "帖子不存在");
            synchronized (s) {
                t.put("listenNum", num(t.get("listenNum")) + 1);
                Map<String, Object> album = s.byId("bangCompilations", t.get("compilationId"));
                if (album != null) album.put("listenNum", num(album.get("listenNum")) + 1);
                return ok(num(t.get("listenNum")));
            }
        });
        // the topic page of the detail screen's web view: the no-login link leads on to it, and it shows the topic
        m.on("g-p/duiba/noLogin", r -> new Main.Reply(200, "text/html; charset=utf-8",
                "<html><head><meta http-equiv=\"refresh\" content=\"0;url=../normal/topic/page?tid=" + r.num("tid", -1)
                        + "\"></head><body></body></html>"));
        m.on("g-p/normal/topic/page", r -> {
            Map<String, Object> t = s.byId("forumTopics", r.num("tid", -1));
            if (t == null) return new Main.Reply(404, "text/html; charset=utf-8", "<html><body>帖子不存在</body></html>");
            return new Main.Reply(200, "text/html; charset=utf-8", "<html><body><h3>" + html(t.get("title")) + "</h3><p>"
                    + html(t.get("content")) + "</p></body></html>");
        });
        m.on("topic/g-t-d", r -> detail(s, r, 0));
        m.on("share/g-t-d", r -> detail(s, r, 1));

        for (String prefix : new String[] {"reply", "st-reply"}) {
            m.on(prefix + "/publish", r -> {
                long uid = r.num("uid", -1);
                Map<String, Object> topic = s.byId("forumTopics", r.num("tid", -1));
                if (s.byId("users", uid) == null) return fail(1, "请先登录");
                if (topic == null) return fail(1, "帖子不存在");
                if (r.str("ct", "").isBlank() && r.files.isEmpty()) return fail(1, "回复内容不能为空");
                synchronized (s) {
                    s.insert("forumReplies", row("topicId", topic.get("id"), "userId", uid, "frid", r.num("frid", 0),
                            "content", r.str("ct", ""), "createTime", System.currentTimeMillis()));
                    topic.put("replyNum", num(topic.get("replyNum")) + 1);
                }
                return ok(null);
            });
            m.on(prefix + "/delete", r -> {
                Map<String, Object> reply = s.byId("forumReplies", r.num("rid", -1));
                if (reply == null || !Store.same(reply.get("userId"), r.num("uid", -1))) return fail(1, "不能删除该回复");
                synchronized (s) {
                    s.remove("forumReplies", x -> x == reply);
                    Map<String, Object> topic = s.byId("forumTopics", reply.get("topicId"));
                    if (topic != null) topic.put("replyNum", Math.max(0, num(topic.get("replyNum")) - 1));
                }
                return ok(null);
            });
        }
        m.on("reply/g-u-r", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : newestFirst(s.where("forumReplies", "userId", r.num("wuid", -1)))) {
                if (r.num("mid", 0) > 0 && num(x.get("id")) >= r.num("mid", 0)) continue;
                Map<String, Object> topic = s.byId("forumTopics", x.get("topicId"));
                Map<String, Object> o = copy(x, "id", "topicId", "content", "userId", "createTime");
                o.put("topicTitle", topic == null ? "" : topic.get("title"));
                o.put("replyContent", x.get("content"));
                o.put("username", name(s, x.get("userId")));
                out.add(o);
            }
            return ok(limit(out, r.intv("len", 20)));
        });
        m.on("reply/count", r -> {
            long uid = r.num("uid", -1);
            int n = 0;
            for (Map<String, Object> x : s.t("forumReplies")) {
                Map<String, Object> topic = s.byId("forumTopics", x.get("topicId"));
                if (topic != null && Store.same(topic.get("userId"), uid) && !Store.same(x.get("userId"), uid)) n++;
            }
            return ok(String.valueOf(n));
        });
        m.on("topic/delete", r -> {
            Map<String, Object> topic = s.byId("forumTopics", r.num("tid", -1));
            if (topic == null || !Store.same(topic.get("userId"), r.num("uid", -1))) return fail(1, "不能删除该帖子");
            s.remove("forumTopics", x -> x == topic);
            s.remove("forumReplies", x -> Store.same(x.get("topicId"), topic.get("id")));
            return ok(null);
        });
        for (String prefix : new String[] {"topic", "share"}) {
            m.on(prefix + "/praise", r -> {
                long uid = r.num("uid", -1), tid = r.num("tid", -1);
                Map<String, Object> topic = s.byId("forumTopics", tid);
                if (topic == null) return fail(1, "帖子不存在");
                synchronized (s) {
                    if (mark(s, "forumPraises", uid, tid) != null) return fail(2, "已经赞过了");
                    s.insert("forumPraises", row("uid", uid, "tid", tid));
                    topic.put("upNum", num(topic.get("upNum")) + 1);
                    return ok(row("upNum", topic.get("upNum")));
                }
            });
            m.on(prefix + "/collect", r -> {
                long uid = r.num("uid", -1), tid = r.num("tid", -1);
                if (s.byId("forumTopics", tid) == null) return fail(1, "帖子不存在");
                synchronized (s) {
                    if (mark(s, "forumCollects", uid, tid) == null) s.insert("forumCollects", row("uid", uid, "tid", tid));
                }
                return ok(null);
            });
            m.on(prefix + "/c-collect", r -> {
                long uid = r.num("uid", -1), tid = r.num("tid", -1);
                return s.remove("forumCollects", x -> Store.same(x.get("uid"), uid) && Store.same(x.get("tid"), tid))
                        ? ok(null) : fail(1, "没有收藏该帖子");
            });
        }
        m.on("topic/g-u-c", r -> {
            long uid = r.num("wuid", -1);
            return ok(cursor(s, "forumTopics", ORDINARY.and(t -> mark(s, "forumCollects", uid, num(t.get("id"))) != null), r));
        });
        // the special topics of type t (1 radio, 2 activity, 3 material) that wuid collected
        m.on("share/g-u-c", r -> {
            long uid = r.num("wuid", -1);
            return ok(cursor(s, "forumTopics", t -> mark(s, "forumCollects", uid, num(t.get("id"))) != null
                    && num(t.get("special")) == 1 && Store.same(t.get("type"), r.num("t", 0)), r));
        });
    }

    /** The ordinary topics: not special (radio, activity, material), which only share/ routes list and open. */
    static final Predicate<Map<String, Object>> ORDINARY = t -> num(t.get("special")) == 0;

    /** Help-wanted topics have type 1. */
    private static final long QIU_ZHU = 1;

    private static Predicate<Map<String, Object>> inGroup(Req r) {
        long gid = r.num("gid", r.num("groupId", 0));
        return t -> gid == 0 || Store.same(t.get("groupId"), gid);
    }

    private static boolean has(Map<String, Object> t, String field, String kw) {
        return !kw.isEmpty() && String.valueOf(t.get(field)).contains(kw);
    }

    private static Map<String, Object> mark(Store s, String table, long uid, long tid) {
        for (Map<String, Object> x : s.where(table, "uid", uid)) if (Store.same(x.get("tid"), tid)) return x;
        return null;
    }

    private static Object detail(Store s, Req r, int special) {
        Map<String, Object> topic = s.byId("forumTopics", r.num("tid", -1));
        if (topic == null || num(topic.get("special")) != special) return fail(1, "帖子不存在");
        long uid = r.num("uid", -1), tid = num(topic.get("id"));
        synchronized (s) {
            topic.put("viewNum", num(topic.get("viewNum")) + 1);
        }
        Map<String, Object> out = topic(s, topic);
        out.put("isPraise", mark(s, "forumPraises", uid, tid) == null ? 0 : 1);
        out.put("isCollect", mark(s, "forumCollects", uid, tid) == null ? 0 : 1);
        return ok(out);
    }

    /** A topic as the lists show it, with its author's name and picture. */
    private static Map<String, Object> topic(Store s, Map<String, Object> t) {
        Map<String, Object> o = copy(t, "id", "userId", "type", "title", "content", "imgs", "createTime", "upNum", "replyNum", "viewNum");
        if (num(t.get("special")) == 1) o.putAll(copy(t, "fileUrl", "fileSize", "listenNum"));
        Map<String, Object> u = s.byId("users", t.get("userId"));
        o.put("username", u == null ? "" : u.get("username"));
        o.put("picUrl", u == null ? "" : u.get("picUrl"));
        o.put("user", row("id", t.get("userId"), "username", o.get("username"), "picUrl", o.get("picUrl")));
        o.put("typeName", typeName(t));
        return o;
    }

    private static String typeName(Map<String, Object> t) {
        return num(t.get("type")) == QIU_ZHU ? "求助" : "";
    }

    private static String html(Object text) {
        return String.valueOf(text == null ? "" : text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static List<Map<String, Object>> lists(Store s, List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : rows) out.add(topic(s, t));
        return out;
    }

    private static Object name(Store s, Object uid) {
        Map<String, Object> u = s.byId("users", uid);
        return u == null ? "" : u.get("username");
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparingLong((Map<String, Object> x) -> num(x.get("id"))).reversed());
        return rows;
    }

    private static <T> List<T> limit(List<T> all, int len) {
        return len < 0 || len >= all.size() ? all : new ArrayList<>(all.subList(0, len));
    }

    /** Newest first, those older than the id mid (all when mid is 0), at most len. */
    static List<Map<String, Object>> cursor(Store s, String table, Predicate<Map<String, Object>> p, Req r) {
        long mid = r.num("mid", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : newestFirst(s.where(table, p))) {
            if (mid > 0 && num(t.get("id")) >= mid) continue;
            out.add(topic(s, t));
        }
        return limit(out, r.intv("len", 20));
    }

    /** Newest first, page pi (from 1) of len. */
    private static List<Map<String, Object>> paged(Store s, Predicate<Map<String, Object>> p, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : newestFirst(s.where("forumTopics", p.and(ORDINARY)))) out.add(topic(s, t));
        return Store.page(out, r.intv("pi", 1), r.intv("len", 20));
    }

    static long points(Store s, long uid) {
        Map<String, Object> p = s.first("forumPoints", "uid", uid);
        return p == null ? 0 : num(p.get("money"));
    }

    private static void setPoints(Store s, long uid, long money) {
        Map<String, Object> p = s.first("forumPoints", "uid", uid);
        if (p == null) s.insert("forumPoints", row("uid", uid, "money", money));
        else p.put("money", money);
    }
}
