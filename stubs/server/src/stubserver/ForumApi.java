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

/**
 * The forum (community) back end: topics ("forumTopics"), gifts to give ("forumGoods") and each user's points
 * ("forumPoints", by uid; a user without a row has none). Giving a gift moves its price from the giver's points to the
 * topic author's and is kept in "forumRewards". Fields use the app's short keys: uid user, tid topic, gid group,
 * mid the last id already loaded, len page length (-1 all), t type.
 */
final class ForumApi {
    private ForumApi() {
    }

    static void register(Main m) {
        Store s = m.store;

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
            Map<String, Object> topic = s.byId("forumTopics", r.num("tid", -1));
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
