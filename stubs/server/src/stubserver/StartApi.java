package stubserver;

import static stubserver.Main.fail;
import static stubserver.Main.ok;
import static stubserver.Store.copy;
import static stubserver.Store.row;
import static stubserver.Store.same;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The start path: online configs, versions, server time, welcome page, ad banners, subjects (SKUs), coupons. */
final class StartApi {
    private StartApi() {
    }

    static void register(Main m) {
        Store s = m.store;

        // online config: every key of the app type; a value that a test set with /__test/config holds for one answer
        m.on("appBack/getParamList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> once = s.where("configsOnce", x -> true);
            s.remove("configsOnce", once::contains);
            for (Map<String, Object> c : s.where("configs", "appType", r.num("appType", 0))) {
                Map<String, Object> param = copy(c, "paramKey", "paramValue");
                for (Map<String, Object> o : once) if (same(o.get("paramKey"), c.get("paramKey"))) param.put("paramValue", o.get("paramValue"));
                out.add(param);
            }
            return ok(out);
        });
        m.on("appBack/getVersion", r -> {
            Map<String, Object> v = s.first("versions", "appType", r.num("appType", 0));
            return v == null ? fail(1, "no version") : ok(copy(v));
        });
        // each version's installer (released and internal) at its downloadUrl: a file made from its name
        for (String table : new String[] {"versions", "internalVersions"}) {
            for (Map<String, Object> v : s.where(table, x -> x.get("downloadUrl") != null)) {
                String path = URI.create(String.valueOf(v.get("downloadUrl"))).getPath();
                m.on(path, r -> DownloadApi.ranged(r, DownloadApi.bytes(path.substring(path.lastIndexOf('/') + 1), 64 * 1024)));
            }
        }
        // the newest internal (beta) version of the app type is both the one offered and the current one
        m.on("appInternal/getAppInternalInfo", r -> {
            Map<String, Object> v = null;
            for (Map<String, Object> x : s.where("internalVersions", "appType", r.num("appType", 0))) {
                if (v == null || Store.num(x.get("id")) > Store.num(v.get("id"))) v = x;
            }
            return v == null ? fail(1, "no internal version")
                    : ok(row("curInternalInfo", copy(v), "newInternalInfo", copy(v)));
        });
        m.on("appInternal/updateAppInternalNum", r -> {
            Map<String, Object> v = s.first("internalVersions", "id", r.num("id", 0));
            if (v == null) return fail(1, "no internal version");
            synchronized (s) {
                v.put("installers", Store.num(v.get("installers")) + 1);
            }
            return ok(v.get("installers"));
        });
        m.on("duiaApp/getTimestamp", r -> ok(row("timestamp", System.currentTimeMillis())));

        // welcome page and banners; vip is 2 for a VIP of the SKU, 1 otherwise; a row's vip 0 is for everybody
        m.on("common/findAppStartPage", r -> {
            long now = System.currentTimeMillis();
            for (Map<String, Object> b : s.where("welcomeBanners", x -> same(x.get("appType"), r.num("appType", 0))
                    && same(x.get("skuId"), r.num("skuId", 0)) && forVip(x, r.num("vip", 1))
                    && Store.num(x.get("beginTime")) <= now && now < Store.num(x.get("endTime")))) {
                return ok(copy(b));
            }
            return fail(1, "no start page");
        });
        // a click on a welcome page (type 3) or on a notice (any other type)
        m.on("common/setClickCount", r -> count(s, r.num("type", 0) == 3 ? "welcomeBanners" : "notices", r.num("id", 0), "clickNum"));
        m.on("appMsg/addPageNum", r -> count(s, "welcomeBanners", r.num("startPageId", 0), "viewNum"));
        m.on("appBanner/findBannerList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : s.where("adBanners", x -> same(x.get("skuId"), r.num("skuId", 0))
                    && same(x.get("position"), r.num("position", 0)) && forVip(x, r.num("vip", 1)))) {
                out.add(copy(b));
            }
            return ok(out);
        });
        m.on("appBanner/clickRecord", r -> count(s, "adBanners", r.num("id", 0), "clickNum"));

        // subjects: the list of the app type, and one group's detail (no or an unknown group: the first open one)
        m.on("duiba/g-gps-app", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : s.where("skus", x -> same(x.get("appType"), r.num("at", 0)) && same(x.get("isOpen"), 1))) {
                Map<String, Object> c = copy(g);
                c.put("isselect", false);
                out.add(c);
            }
            return out.isEmpty() ? fail(1, "no subjects") : ok(out);
        });
        m.on("duiba/g-gp", r -> {
            Map<String, Object> g = s.byId("skus", r.num("gid", 0));
            if (g == null) {
                List<Map<String, Object>> open = s.where("skus", "isOpen", 1);
                if (open.isEmpty()) return fail(1, "no subject");
                g = open.get(0);
            }
            return ok(copy(g));
        });

        // coupons: only those handed to the user (by a test); none otherwise, told as state 0 with no resInfo (the app's
        // "no coupon", taken without an error toast)
        m.on("discount/sendDiscount", r -> coupon(s, r));
        m.on("discount/getMaxDiscount", r -> coupon(s, r));
    }

    static boolean forVip(Map<String, Object> row, long vip) {
        long v = Store.num(row.get("vip"));
        return v == 0 || v == vip;
    }

    private static Object count(Store s, String table, long id, String field) {
        Map<String, Object> b = s.byId(table, id);
        if (b == null) return fail(1, "not found");
        synchronized (s) {
            b.put(field, Store.num(b.get(field)) + 1);
        }
        return ok("success");
    }

    private static Object coupon(Store s, Req r) {
        long now = System.currentTimeMillis();
        Map<String, Object> best = null;
        for (Map<String, Object> c : s.where("coupons", x -> same(x.get("userId"), r.num("userId", -1))
                && same(x.get("skuId"), r.num("skuId", -1)) && Store.num(x.get("endDate")) > now)) {
            if (best == null || Store.num(c.get("discount")) > Store.num(best.get("discount"))) best = c;
        }
        return ok(best == null ? null : copy(best));
    }
}
