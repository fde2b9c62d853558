package stubserver;

import static stubserver.Main.ok;
import static stubserver.Store.num;
import static stubserver.Store.row;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Daily practice (每日一练) on the community server: one practice a day per group ("dailyPractices": gid, day as days
 * from today, the hours after midnight when it opens and when its answers are published, points reward, forum topic),
 * each a question bank paper of type 10 answered like any other paper. A user's attempt is the "tkUserPapers" row of
 * that paper: g its status (null before the paper was first opened, "100" once handed in), f the accuracy in percent,
 * k how many users have handed it in; the study tab reads the paper as a (id) and d (name).
 */
final class EverydayPriseApi {
    private EverydayPriseApi() {
    }

    static void register(Main m) {
        Store s = m.store;
        seed(s);
        m.on("practice/g-cr", r -> {
            for (Map<String, Object> p : practices(s, r.num("gid", -1))) {
                if (num(p.get("day")) == 0) return ok(practice(s, p, r.num("uid", 0)));
            }
            return ok(null);
        });
        m.on("practice/g-m-list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : practices(s, r.num("gid", -1))) out.add(practice(s, p, r.num("uid", 0)));
            return ok(out);
        });
    }

    /** The group's practices up to today, newest first. */
    private static List<Map<String, Object>> practices(Store s, long gid) {
        List<Map<String, Object>> out = s.where("dailyPractices", p -> num(p.get("gid")) == gid && num(p.get("day")) <= 0);
        out.sort((a, b) -> Long.compare(num(b.get("day")), num(a.get("day"))));
        return out;
    }

    /** A practice ("day", "paperId", "openHour", "reportHour": those absent count as 0) with the user's attempt. */
    static Map<String, Object> practice(Store s, Map<String, Object> p, long userId) {
        long midnight = LocalDate.now().plusDays(num(p.get("day"))).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<String, Object> paper = s.byId("tkPapers", p.get("paperId"));
        Map<String, Object> mine = null;
        int finished = 0;
        for (Map<String, Object> up : s.where("tkUserPapers", "paperId", paper.get("id"))) {
            if (num(up.get("status")) == 100) finished++;
            if (num(up.get("userId")) == userId && (mine == null || num(up.get("status")) == 100)) mine = up;
        }
        String status = mine == null ? null : String.valueOf(num(mine.get("status")));
        String userPaperId = mine == null ? null : String.valueOf(mine.get("id"));
        Object accuracy = mine == null || num(mine.get("count")) == 0 ? null
                : String.valueOf(num(mine.get("rightCount")) * 100 / num(mine.get("count")));
        Map<String, Object> data = row("b", paper.get("name"), "c", paper.get("id"), "g", status, "h", userPaperId,
                "f", accuracy, "k", finished, "id", paper.get("id"), "examId", paper.get("subId"), "paperName", paper.get("name"),
                "state", status, "userPaperId", userPaperId, "a", paper.get("id"), "d", paper.get("name"));
        return row("id", p.get("id"), "groupId", p.get("gid"), "paperId", paper.get("id"), "title", p.get("title"),
                "beginDate", midnight, "beginTime", midnight + num(p.get("openHour")) * 3600_000L,
                "reportTime", midnight + num(p.get("reportHour")) * 3600_000L, "mon", p.get("mon"), "topicId", p.get("topicId"),
                "data", data);
    }

    private static void seed(Store s) {
        if (!s.t("dailyPractices").isEmpty()) return;
        String[][] days = {{"311", "会计要素每日一练", "0"}, {"312", "会计科目每日一练", "-1"}, {"313", "借贷记账每日一练", "-2"}};
        for (String[] d : days) {
            long paperId = Long.parseLong(d[0]);
            s.insert("tkPapers", row("id", paperId, "subId", 101L, "chapterId", 0L, "type", 10L, "name", d[1], "difficulty", 2L));
            s.insert("dailyPractices", row("gid", 1L, "day", Long.parseLong(d[2]), "paperId", paperId, "title", d[1],
                    "openHour", 0L, "reportHour", 20L, "mon", 10L, "topicId", paperId == 311 ? 0L : 7000L + paperId));
        }
        QbankApi.title(s, 411L, 311L, 1L, "单选题", "下列属于资产的是", "A", "应收账款", "B", "短期借款", "A");
        QbankApi.title(s, 412L, 312L, 1L, "单选题", "“应付账款”属于", "A", "负债类科目", "B", "资产类科目", "A");
        QbankApi.title(s, 413L, 313L, 1L, "单选题", "借贷记账法的记账规则是", "A", "有借必有贷，借贷必相等", "B", "有增必有减", "A");
    }
}
