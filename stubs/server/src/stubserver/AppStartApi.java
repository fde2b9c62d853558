package stubserver;

import static stubserver.Store.copy;
import static stubserver.Store.row;
import static stubserver.Store.same;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The start path. The first-launch guide (class back end): the SKUs of the app's main page, the guide script of an
 * app type, the district tree and the district nearest a location, answered in the class back end's envelope (code 0
 * with data, else code 1 and a message). The CRM tracking service: each posted record is kept (table crmTracks).
 */
final class AppStartApi {
    private AppStartApi() {
    }

    static Map<String, Object> data(Object data) {
        return row("code", 0, "message", "success", "data", data);
    }

    static Map<String, Object> refuse(String message) {
        return row("code", 1, "message", message, "data", null);
    }

    static void register(Main m) {
        Store s = m.store;
        registerCrm(m);

        m.on("appSkuConfig/getAppMainPageForSku", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : s.where("skus", x -> same(x.get("appType"), r.num("appType", 0)) && same(x.get("isOpen"), 1))) {
                out.add(row("skuId", g.get("skuId"), "skuName", g.get("groupName")));
            }
            return out.isEmpty() ? refuse("no subjects") : data(out);
        });
        m.on("appGuide/getGuideInfo", r -> {
            Map<String, Object> g = s.first("guides", "appType", r.num("appType", 0));
            return g == null ? refuse("no guide") : data(copy(g));
        });
        m.on("appGuide/getDistrict", r -> data(s.t("districts")));
        // the province whose centre is nearest, with its first city and that city's first area
        m.on("appGuide/getGeocode", r -> {
            double lon = Double.parseDouble(r.str("longitude", "0"));
            double lat = Double.parseDouble(r.str("latitude", "0"));
            Map<String, Object> best = null;
            double bestDistance = Double.MAX_VALUE;
            for (Map<String, Object> p : s.t("districts")) {
                double dx = ((Number) p.get("lon")).doubleValue() - lon;
                double dy = ((Number) p.get("lat")).doubleValue() - lat;
                if (dx * dx + dy * dy < bestDistance) {
                    bestDistance = dx * dx + dy * dy;
                    best = p;
                }
            }
            if (best == null) return refuse("no district");
            Map<String, Object> city = first(best);
            Map<String, Object> area = first(city);
            Map<String, Object> c = copy(city, "name", "adcode");
            c.put("districts", List.of(copy(area, "name", "adcode")));
            Map<String, Object> p = copy(best, "name", "adcode");
            p.put("districts", List.of(c));
            return data(p);
        });
    }

    static void registerCrm(Main m) {
        for (String action : List.of("startup", "register", "chooseSku", "consultation")) {
            m.on("crm/track/" + action, r -> {
                Map<String, Object> track = row("action", action, "track", r.json);
                synchronized (m.store) {
                    m.store.t("crmTracks").add(track);
                }
                return data(null);
            });
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> first(Map<String, Object> district) {
        return ((List<Map<String, Object>>) district.get("districts")).get(0);
    }
}
