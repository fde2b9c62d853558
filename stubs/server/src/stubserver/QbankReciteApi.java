package stubserver;

import static stubserver.Store.num;
import static stubserver.Store.row;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AI exam-point recitation (the question bank's older service, tkai.api): recitation cards ("tkLemmas": id,
 * pointId, entryInfo, filInfo) under AI exam points ("tkAiPoints"), and each user's collected and remembered cards
 * ("tkLemmaMarks": userId, lemmaId, kind "collect" or "remember"). Answers use that service's envelope: status 200
 * with the result in data, or another status with the reason in exception.
 */
final class QbankReciteApi {
    private QbankReciteApi() {
    }

    private static Map<String, Object> ok(Object data) {
        return row("status", 200, "exception", "", "data", data);
    }

    private static Map<String, Object> fail(int status, String reason) {
        return row("status", status, "exception", reason, "data", null);
    }

    static void register(Main m) {
        Store s = m.store;
        seed(s);

        m.on("tkai/exampoint/list", r -> {
            long userId = user(r);
            List<Map<String, Object>> entries = new ArrayList<>();
            for (long pointId : ids(r.str("aiPointIds", ""))) {
                Map<String, Object> p = s.byId("tkAiPoints", pointId);
                if (p == null) continue;
                List<Map<String, Object>> cards = cards(s, userId, pointId, null);
                entries.add(row("examPointId", pointId, "examPointName", p.get("name"), "entryNum", cards.size(),
                        "reciteDetailList", cards));
            }
            return ok(row("reciteCollectNum", marked(s, userId, "collect").size(),
                    "reciteRemberNum", marked(s, userId, "remember").size(), "reciteEntryList", entries));
        });
        m.on("tkai/lemma/collected", r -> ok(row("reciteCollectList", byPoint(s, user(r), "collect", ids(r.str("aiPointIds", ""))))));
        m.on("tkai/lemma/remembered", r -> ok(row("reciteCollectList", byPoint(s, user(r), "remember", ids(r.str("aiPointIds", ""))))));
        m.on("tkai/recite/collected", r -> ok(row("reciteDetailList", cards(s, user(r), r.num("aiPointId", -1), "collect"))));
        m.on("tkai/recite/remembered", r -> ok(row("reciteDetailList", cards(s, user(r), r.num("aiPointId", -1), "remember"))));
        m.on("tkai/lemma/collect", r -> mark(s, r, "collect"));
        m.on("tkai/lemma/remember", r -> mark(s, r, "remember"));
    }

    /** Type 1 sets the mark on the card, 0 takes it off. */
    private static Object mark(Store s, Req r, String kind) {
        long userId = user(r), lemmaId = r.num("lemmaId", -1);
        if (s.byId("tkLemmas", lemmaId) == null) return fail(1003, "词条不存在");
        s.remove("tkLemmaMarks", x -> num(x.get("userId")) == userId && num(x.get("lemmaId")) == lemmaId && kind.equals(x.get("kind")));
        if (r.num("type", 1) == 1) s.insert("tkLemmaMarks", row("userId", userId, "lemmaId", lemmaId, "kind", kind));
        return ok(row());
    }

    private static long user(Req r) {
        String id = r.ex.getRequestHeaders().getFirst("userId");
        try {
            return id == null ? 0 : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<Long> ids(String csv) {
        List<Long> out = new ArrayList<>();
        for (String p : csv.split(",")) {
            try {
                if (!p.trim().isEmpty()) out.add(Long.parseLong(p.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return out;
    }

    private static List<Long> marked(Store s, long userId, String kind) {
        List<Long> out = new ArrayList<>();
        for (Map<String, Object> x : s.where("tkLemmaMarks", "userId", userId)) {
            if (kind.equals(x.get("kind"))) out.add(num(x.get("lemmaId")));
        }
        return out;
    }

    /** The cards of a point; with a kind, only those the user marked so. */
    private static List<Map<String, Object>> cards(Store s, long userId, long pointId, String kind) {
        List<Long> collected = marked(s, userId, "collect"), remembered = marked(s, userId, "remember");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : s.where("tkLemmas", "pointId", pointId)) {
            long id = num(l.get("id"));
            if (kind != null && !marked(s, userId, kind).contains(id)) continue;
            out.add(row("entryId", id, "examPointId", pointId, "entryInfo", l.get("entryInfo"), "filInfo", l.get("filInfo"),
                    "whetherCollect", collected.contains(id) ? 1 : 0, "whetherRember", remembered.contains(id) ? 1 : 0));
        }
        return out;
    }

    /** The points (of the given ones, or all) that hold cards the user marked so, with how many. */
    private static List<Map<String, Object>> byPoint(Store s, long userId, String kind, List<Long> pointIds) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : s.t("tkAiPoints")) {
            long id = num(p.get("id"));
            if (!pointIds.isEmpty() && !pointIds.contains(id)) continue;
            int n = cards(s, userId, id, kind).size();
            if (n > 0) out.add(row("threePointId", id, "threePointName", p.get("name"), "num", n));
        }
        return out;
    }

    private static void seed(Store s) {
        if (!s.t("tkAiPoints").isEmpty()) return;
        s.insert("tkAiPoints", row("id", 1L, "name", "会计要素"));
        s.insert("tkAiPoints", row("id", 2L, "name", "会计等式"));
        s.insert("tkLemmas", row("id", 11L, "pointId", 1L, "entryInfo", "资产是企业拥有或控制的资源", "filInfo", List.of("资源")));
        s.insert("tkLemmas", row("id", 12L, "pointId", 1L, "entryInfo", "负债是企业承担的现时义务", "filInfo", List.of("现时义务")));
        s.insert("tkLemmas", row("id", 21L, "pointId", 2L, "entryInfo", "资产 = 负债 + 所有者权益", "filInfo", List.of("所有者权益")));
        // exam point 11 of class 71's lesson 会计要素 (AiClassApi)
        s.insert("tkAiPoints", row("id", 11L, "name", "资产的确认"));
        s.insert("tkLemmas", row("id", 540L, "pointId", 11L, "entryInfo", "资产预期会给企业带来经济利益", "filInfo", List.of("经济利益")));
        s.insert("tkLemmas", row("id", 541L, "pointId", 11L, "entryInfo", "资产由过去的交易或者事项形成", "filInfo", List.of("过去的交易或者事项")));
    }
}
