package stubserver;

import static stubserver.Main.fail;
import static stubserver.Main.ok;
import static stubserver.Store.row;
import static stubserver.Store.same;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AI-class home screens: a user's professional certificates ("aiCertificates": userId, title, picture url)
 * and the student's roll card: school info ("aiRollCards": userId, id = student id, sid = student number,
 * name, level, levelId, recommendWork) and job intention ("aiJobIntentions": userId, cateId, sationId,
 * province, city, salary).
 */
final class AiClassHomeApi {

    private AiClassHomeApi() {
    }

    static void register(Main m) {
        Store s = m.store;
        seed(s);

        m.on("aiclass/getProfessionalCertificate", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.where("aiCertificates", "userId", r.num("userId", -1))) {
                out.add(Store.copy(c, "id", "title", "url"));
            }
            return ok(out);
        });
        m.on("aiclass/getStudentName", r -> {
            long userId = r.num("userId", -1);
            Map<String, Object> card = s.first("aiRollCards", "userId", userId);
            Map<String, Object> job = s.first("aiJobIntentions", "userId", userId);
            return ok(row("schoolInfo", card == null ? null : Store.copy(card, "id", "sid", "name", "level", "levelId", "recommendWork"),
                    "jobIntension", job == null ? null : Store.copy(job, "cateId", "sationId", "province", "city", "salary")));
        });
        m.on("aiclass/updateStudentInfo", r -> {
            long userId = r.num("userId", -1);
            String name = r.str("name", "");
            if (userId <= 0) return fail(1, "参数错误");
            synchronized (s) {
                Map<String, Object> old = s.first("aiRollCards", "userId", userId);
                if ((old == null || old.get("name") == null) && (name.length() < 2 || name.length() > 15)) {
                    return fail(1, "请正确填写姓名");
                }
                s.remove("aiRollCards", c -> same(c.get("userId"), userId));
                s.insert("aiRollCards", row("userId", userId, "id", r.num("id", 0),
                        "sid", old == null ? r.str("sid", null) : old.get("sid"),
                        "name", name.isEmpty() && old != null ? old.get("name") : name, "level", r.str("level", null),
                        "levelId", r.num("levelId", 0), "recommendWork", r.num("recommendWork", 0)));
            }
            return ok("success");
        });
        // type 2: the job intention part of the resume
        m.on("resume/getResumeInfo", r -> {
            Map<String, Object> job = s.first("aiJobIntentions", "userId", r.num("userId", -1));
            return ok(job == null ? null : Store.copy(job, "cateId", "sationId", "province", "city", "salary"));
        });
        m.on("resume/saveJobPurposeNew", r -> {
            long userId = r.num("userId", -1);
            if (userId <= 0) return fail(1, "参数错误");
            synchronized (s) {
                s.remove("aiJobIntentions", j -> same(j.get("userId"), userId));
                s.insert("aiJobIntentions", row("userId", userId, "cateId", r.num("cateId", 0), "sationId", r.num("sationId", 0),
                        "province", r.str("provinceName", null), "city", r.str("cityName", null), "salary", r.num("salary", 0)));
            }
            return ok(null);
        });
    }

    private static void seed(Store s) {
        if (s.t("aiCertificates").isEmpty()) {
            s.insert("aiCertificates", row("userId", 1L, "title", "初级会计职称结业证书", "url", "certificate/1001.png"));
            s.insert("aiCertificates", row("userId", 1L, "title", "会计实操结业证书", "url", "certificate/1002.png"));
        }
        if (s.t("aiRollCards").isEmpty()) {
            s.insert("aiRollCards", row("userId", 1L, "id", 1L, "sid", "20260001", "name", null, "level", null,
                    "levelId", 0, "recommendWork", 0));
        }
    }
}
