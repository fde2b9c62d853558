package stubserver;

import static stubserver.Main.fail;
import static stubserver.Main.ok;
import static stubserver.Store.num;
import static stubserver.Store.row;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older main page's calls: the user's own place in a daily practice paper's ranking (bang server), computed
 * from the handed-in attempts at the paper ("tkUserPapers" with status 100), each user counting with their best
 * attempt, higher accuracy first, then the shorter time; and the learn page's question bank subjects of a SKU
 * ("tkSubjects", in the question bank service's envelope: status 200 and data) and course videos ("bangVideos").
 */
final class MainPageApi {
    private MainPageApi() {
    }

    static void register(Main m) {
        Store s = m.store;
        m.on("practice/getSelfRank", r -> {
            Map<Long, long[]> best = new LinkedHashMap<>();
            for (Map<String, Object> up : s.where("tkUserPapers", "paperId", r.num("paperId", -1))) {
                if (num(up.get("status")) != 100 || num(up.get("count")) == 0) continue;
                long[] result = {num(up.get("rightCount")) * 100 / num(up.get("count")), num(up.get("useTime"))};
                long[] had = best.get(num(up.get("userId")));
                if (had == null || better(result, had)) best.put(num(up.get("userId")), result);
            }
            long[] mine = best.get(r.num("uid", -1));
            if (mine == null) return fail(1, "未参加本次练习");
            int rank = 1;
            for (long[] other : best.values()) if (better(other, mine)) rank++;
            return ok(row("rank", rank, "rightRate", mine[0], "useTime", mine[1]));
        });
        m.on("app/subject/list", r -> {
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (Map<String, Object> t : s.where("tkSubjects", "skuId", r.num("skuCode", -1))) {
                subjects.add(row("subjectCode", t.get("id"), "subjectName", t.get("subName"), "subjectPic", t.get("subjectPic")));
            }
            return row("status", 200, "message", "success", "data", row("as", subjects));
        });
        m.on("appVideo/findCourseList", r -> {
            List<Map<String, Object>> courses = new ArrayList<>();
            for (Map<String, Object> v : s.where("bangVideos", "sku", r.num("skuId", -1))) {
                courses.add(row("id", v.get("id"), "courseId", v.get("id"), "title", v.get("title"), "coverUrl", v.get("image"),
                        "sku", v.get("sku"), "type", v.get("type"), "chapterNum", v.get("chapterNum"),
                        "lectureNum", v.get("lectureNum"), "studentsNum", v.get("studentNum")));
            }
            return ok(courses);
        });
    }

    private static boolean better(long[] a, long[] b) {
        return a[0] != b[0] ? a[0] > b[0] : a[1] < b[1];
    }
}
