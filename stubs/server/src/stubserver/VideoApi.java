package stubserver;

import static stubserver.Main.ok;
import static stubserver.Store.num;
import static stubserver.Store.row;
import static stubserver.Store.same;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The course-video server's watch history: "uploadVideoHistory" keeps a user's watch records (form field
 * records, a JSON list; a record replaces the user's older one of the same course and lecture), naming each from the
 * course catalogue (the course's title from bangVideos, its lectures' chapter and lecture names from LECTURES);
 * "downloadVideoHistory" gives the user's records, newest first; "getVideoUrl" the address of a video (vid).
 */
final class VideoApi {
    /** Seed: course id, lecture id, chapter order, chapter name, lecture order, lecture name, length (ms). */
    static final Object[][] LECTURES = {
            {1, 1, 1, "第一章 总论", 1, "会计概念与目标", 1800000},
            {1, 2, 1, "第一章 总论", 2, "会计职能与方法", 1500000},
            {1, 3, 2, "第二章 会计要素", 1, "资产的确认", 2100000},
            {2, 1, 1, "第一章 总论", 1, "法律基础", 1200000},
    };

    /** The app's video API is "https://course-api.example//video/": the doubled slash leaves only the last segment in the path. */
    static final String HOST = "course-api.example:";

    private VideoApi() {
    }

    static void register(Main m) {
        Store s = m.store;
        m.on(HOST + "uploadVideoHistory", r -> {
            long user = r.num("userId", -1);
            int kept = 0;
            for (Object o : (List<Object>) Json.parse(r.str("records", "[]"))) {
                Map<String, Object> rec = (Map<String, Object>) o;
                rec.put("userId", user);
                name(s, rec);
                s.remove("videoHistory", h -> same(h.get("userId"), user) && same(h.get("courseId"), rec.get("courseId"))
                        && same(h.get("lectureId"), rec.get("lectureId")) && num(h.get("updateTime")) <= num(rec.get("updateTime")));
                if (s.where("videoHistory", h -> same(h.get("userId"), user) && same(h.get("courseId"), rec.get("courseId"))
                        && same(h.get("lectureId"), rec.get("lectureId"))).isEmpty()) {
                    s.insert("videoHistory", rec);
                    kept++;
                }
            }
            return ok(kept);
        });
        m.on(HOST + "getVideoUrl", r -> ok(List.of(row("videoUrl", DownloadApi.HOST + "down/file?name=video" + r.str("vid", "0") + ".mp4"))));
        m.on(HOST + "downloadVideoHistory", r -> {
            List<Map<String, Object>> out = new ArrayList<>(s.where("videoHistory", "userId", r.num("userId", -1)));
            out.sort(Comparator.comparingLong((Map<String, Object> h) -> num(h.get("updateTime"))).reversed());
            return ok(out);
        });
    }

    /** Names a record from the catalogue: the course's title, the lecture's chapter and lecture and its length. */
    static void name(Store s, Map<String, Object> rec) {
        Map<String, Object> course = s.first("bangVideos", "id", rec.get("courseId"));
        if (course != null) rec.put("title", course.get("title"));
        for (Object[] l : LECTURES) {
            if (same(l[0], rec.get("courseId")) && same(l[1], rec.get("lectureId"))) {
                rec.put("chapterOrder", l[2]);
                rec.put("chapterName", l[3]);
                rec.put("lectureOrder", l[4]);
                rec.put("lectureName", l[5]);
                rec.put("videoLength", String.valueOf(l[6]));
            }
        }
    }
}
