package stubserver;

import static stubserver.Store.row;
import static stubserver.Store.same;

import java.util.Map;

/**
 * Test-only calls under /__test/ (no part of the app's back end): the tests read the SMS code sent to a phone and
 * set the paid state that only a purchase outside the app could give, or an online config value for one answer, and
 * read the clicks that the app's taps counted.
 */
final class TestApi {
    private TestApi() {
    }

    static void register(Main m) {
        Store s = m.store;
        m.on("/__test/ping", r -> "pong");
        // the last SMS code sent to ?phone=
        m.on("/__test/sms", r -> {
            Map<String, Object> c = s.first("smsCodes", "phone", r.str("phone", ""));
            return c == null ? new Main.Reply(404, "text/plain", "no code") : String.valueOf(c.get("code"));
        });
        // ?userId=&skuId= (or &classId=): makes the user a VIP of that subject or class
        m.on("/__test/vip", r -> {
            Map<String, Object> v = row("userId", r.num("userId", 0), "state", r.num("state", 0));
            if (r.str("skuId") != null) v.put("skuId", r.num("skuId", 0));
            if (r.str("classId") != null) v.put("classId", r.num("classId", 0));
            s.insert("vips", v);
            return "ok";
        });
        // ?userId=&skuId=&discount=&days=: hands the user a coupon of that amount
        m.on("/__test/coupon", r -> {
            long now = System.currentTimeMillis();
            s.insert("coupons", row("userId", r.num("userId", 0), "skuId", r.num("skuId", 0),
                    "discount", r.num("discount", 100), "startDate", now, "endDate", now + r.num("days", 7) * 86_400_000L,
                    "name", r.str("name", "优惠券")));
            return "ok";
        });
        // the id of the user with ?mobile=
        m.on("/__test/user", r -> {
            Map<String, Object> u = s.first("users", "mobile", r.str("mobile", ""));
            return u == null ? new Main.Reply(404, "text/plain", "no user") : String.valueOf(u.get("id"));
        });
        // ?key=&value=: the next online config answer gives the key this value
        m.on("/__test/config", r -> {
            s.insert("configsOnce", row("paramKey", r.str("key", ""), "paramValue", r.str("value", "")));
            return "ok";
        });
        // ?table=&id=: the clicks counted on that row
        m.on("/__test/clicks", r -> {
            Map<String, Object> c = s.byId(r.str("table", ""), r.num("id", 0));
            return c == null ? new Main.Reply(404, "text/plain", "no row") : String.valueOf(Store.num(c.get("clickNum")));
        });
        // ?userId=: takes all the user's VIP rows away again
        m.on("/__test/unvip", r -> s.remove("vips", x -> same(x.get("userId"), r.num("userId", 0))) ? "ok" : "none");
    }
}
