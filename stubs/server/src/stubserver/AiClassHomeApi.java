package stubserver;

import static stubserver.Main.fail;
import static stubserver.Main.ok;
import static stubserver.Store.row;
import static stubserver.Store.same;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * AI-class home screens: a user's professional certificates ("aiCertificates": userId, title, picture url),
 * the other classes of a class type, and the student's roll card: school info ("aiRollCards": userId, id = student id, sid = student number,
 * name, level, levelId, recommendWork) and job intention ("aiJobIntentions": userId, cateId, sationId,
 * province, city, salary); the answers to a user's complaints, to be rated.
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
        // the other classes of a class type ("aiTypeClasses": classTypeId, classId, classNo, classDate, teacher, end
        // time as days from today): running ones and ended ones but the student's own class, and the ones the
        // student sat in on ("aiAuditRecords": studentId, classId)
        m.on("aiclass/getSitInOnClasses", r -> {
            long typeId = r.num("typeId", -1);
            long own = r.num("classId", -1);
            long now = System.currentTimeMillis();
            List<Map<String, Object>> in = new ArrayList<>();
            List<Map<String, Object>> end = new ArrayList<>();
            List<Map<String, Object>> audit = new ArrayList<>();
            for (Map<String, Object> c : s.where("aiTypeClasses", "classTypeId", typeId)) {
                Map<String, Object> bean = Store.copy(c, "classId", "classScheduleId", "classNo", "classDate", "baseScheduleUuid",
                        "username", "teacherSmallImg");
                bean.put("completeEndTime", now + Store.num(c.get("endDays")) * 24L * 3600 * 1000);
                if (!s.where("aiAuditRecords", x -> same(x.get("classId"), c.get("classId"))
                        && same(x.get("studentId"), r.num("studentId", -1))).isEmpty()) {
                    audit.add(bean);
                }
                if (same(c.get("classId"), own)) continue;
                (Store.num(c.get("endDays")) >= 0 ? in : end).add(bean);
            }
            return ok(row("classIn", in, "classEnd", end, "auditRecord", audit));
        });
        // the ended classes of a class type, which a student whose own class has ended may still download from
        m.on("aiclass/getSitInOnExpireClasses", r -> {
            long now = System.currentTimeMillis();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.where("aiTypeClasses", "classTypeId", r.num("typeId", -1))) {
                if (Store.num(c.get("endDays")) >= 0) continue;
                Map<String, Object> bean = Store.copy(c, "classId", "classScheduleId", "classNo", "classDate", "baseScheduleUuid",
                        "username", "teacherSmallImg");
                bean.put("completeEndTime", now + Store.num(c.get("endDays")) * 24L * 3600 * 1000);
                out.add(bean);
            }
            return ok(out);
        });
        // the answers to a user's complaints ("aiServiceFeedbacks": id, userId, content, feedback = the answer, its
        // days ago asked and answered): the oldest answered one that the user has not rated yet; the rating (pro: the
        // complaint, count: 1 rated, 3 not to be rated; serviceType: the stars) is kept with it
        m.on("aiclass/getServiceFeedback", r -> {
            long now = System.currentTimeMillis();
            for (Map<String, Object> f : s.where("aiServiceFeedbacks", "userId", r.num("userId", -1))) {
                if (f.get("feedback") == null || f.get("rated") != null) continue;
                Map<String, Object> out = Store.copy(f, "id", "content", "feedback");
                out.put("createTime", now - Store.num(f.get("askedDays")) * 24L * 3600 * 1000);
                out.put("updateTime", now - Store.num(f.get("answeredDays")) * 24L * 3600 * 1000);
                return ok(out);
            }
            return ok(null);
        });
        m.on("aiclass/saveServiceEvaluate", r -> {
            Map<String, Object> f = s.byId("aiServiceFeedbacks", r.num("pro", -1));
            if (f == null || !same(f.get("userId"), r.num("userId", -1))) return fail(1, "反馈不存在");
            synchronized (s) {
                f.put("rated", r.num("count", 1));
                f.put("stars", r.num("serviceType", 0));
                f.put("comment", r.str("consultingContent", ""));
            }
            return ok(true);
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
        if (s.t("aiTypeClasses").isEmpty()) {
            s.insert("aiTypeClasses", row("classTypeId", 9L, "classId", 71L, "classScheduleId", 7101L, "classNo", "C2401",
                    "classDate", "2026-11-16", "username", "王老师", "teacherSmallImg", "teacher/71.png", "endDays", 150L));
            s.insert("aiTypeClasses", row("classTypeId", 9L, "classId", 73L, "classScheduleId", 7301L, "classNo", "C2403",
                    "classDate", "2026-12-20", "username", "李老师", "teacherSmallImg", "teacher/73.png", "endDays", 180L));
            s.insert("aiTypeClasses", row("classTypeId", 9L, "classId", 70L, "classScheduleId", 7001L, "classNo", "C2312",
                    "classDate", "2026-03-01", "username", "赵老师", "teacherSmallImg", "teacher/70.png", "endDays", -20L));
            s.insert("aiAuditRecords", row("studentId", 1L, "classId", 73L));
        }
        if (s.t("aiServiceFeedbacks").isEmpty()) { // user 31's complaints, both answered
            s.insert("aiServiceFeedbacks", row("id", 1L, "userId", 31L, "content", "直播回放一直打不开", "feedback",
                    "回放已修复，请重新进入班级观看", "askedDays", 6L, "answeredDays", 5L));
            s.insert("aiServiceFeedbacks", row("id", 2L, "userId", 31L, "content", "班主任很久没有回复消息", "feedback",
                    "已提醒班主任及时回复", "askedDays", 3L, "answeredDays", 2L));
        }
        if (s.t("aiRollCards").isEmpty()) {
            s.insert("aiRollCards", row("userId", 1L, "id", 1L, "sid", "20260001", "name", null, "level", null,
                    "levelId", 0, "recommendWork", 0));
            s.insert("aiRollCards", row("userId", 33L, "id", 33L, "sid", "20260033", "name", null, "level", null,
                    "levelId", 0, "recommendWork", 0));
            s.insert("aiRollCards", row("userId", 38L, "id", 38L, "sid", "20260038", "name", null, "level", null,
                    "levelId", 0, "recommendWork", 0));
        }
        if (s.t("aiJobIntentions").isEmpty()) {
            // a city saved before the city list dropped it
            s.insert("aiJobIntentions", row("userId", 38L, "cateId", 0, "sationId", 0, "province", "北京", "city", "朝阳",
                    "salary", 0));
        }
    }
}
