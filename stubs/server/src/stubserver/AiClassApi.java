/*
 * Answers the class, open-live and course-goods routes from rows kept in a shared Store. register,
 * registerOpen and registerGoods each bind route names with on, and each route's lambda reads its
 * request fields and answers through ok or fail. register runs seed first. seed checks one table
 * of each group of rows for emptiness before inserting that group, so it adds nothing a second
 * time. Seeded rows keep their dates as day offsets from today, with "HH:mm" strings for times,
 * and the handlers turn these into epoch milliseconds with the system clock and zone when a
 * request comes in. The same seed therefore looks current on any day. Several handlers do their
 * remove-then-insert pairs inside synchronized (s), so two such pairs that hold the same lock
 * cannot interleave.
 */
package stubserver;

import static stubserver.Main.fail;
import static stubserver.Main.ok;
import static stubserver.Store.num;
import static stubserver.Store.row;
import static stubserver.Store.same;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * AI classes: a user's class memberships ("aiClasses", one row per class student: userId, classStudentId,
 * classId, the class type, sku and service period given in days around today) with their pinned ones
 * ("aiClassTops"), and the lessons of each class ("aiLessons": classId, day offset from today, start/end
 * time, CC (1) or Cast (2) room). The list shows today's lesson and the share of lessons already held.
 */
final class AiClassApi {
    private static final long DAY = 24L * 3600 * 1000;
    // the paper types that the learning report's question bank tab names (LearnReportRecordAdapter.getPaperType):
    // 家庭作业, 章节练习, 真题试卷, 模拟试卷, 专项练习, 模考大赛, 考点练习, 刷一刷 and AI家庭作业 (18 and 10)
    private static final List<Long> REPORT_PAPER_TYPES = List.of(1L, 2L, 3L, 5L, 8L, 9L, 21L, 12L, 18L, 10L);

    private AiClassApi() {
    }

    static void register(Main m) {
        Store s = m.store;
        seed(s);

        m.on("aiclass/getClassList", r -> {
            long userId = r.num("userId", -1);
            List<Long> tops = tops(s, userId);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.where("aiClasses", "userId", userId)) out.add(classBean(s, c, tops));
            out.sort(Comparator.comparing((Map<String, Object> c) -> -num(c.get("top")))
                    .thenComparing(c -> -num(c.get("classStartTime"))));
            return ok(row("classList", out));
        });
        m.on("aiclass/getClassTopList", r -> ok(row("classStudentIdList", tops(s, r.num("userId", -1)))));
        // topStatus carries the class student id, sku the new state (1 pinned, 0 not)
        m.on("aiclass/saveClassTopStatus", r -> {
            long userId = r.num("userId", -1);
            long classStudentId = r.num("topStatus", -1);
            Map<String, Object> c = s.first("aiClasses", "classStudentId", classStudentId);
            if (c == null || !same(c.get("userId"), userId)) return fail(1, "班级不存在");
            synchronized (s) {
                s.remove("aiClassTops", t -> same(t.get("userId"), userId) && same(t.get("classStudentId"), classStudentId));
                if (r.num("sku", 0) == 1) {
                    s.insert("aiClassTops", row("userId", userId, "classStudentId", classStudentId, "time", System.currentTimeMillis()));
                }
            }
            return ok(row("classStudentIdList", tops(s, userId)));
        });
        // the class home: its short info, the after-sale services with the student's applications, community,
        // notices, mock exams, famous-teacher dialogues, insurance, lucky-draw winners and what is still due
        m.on("aiclass/getClassShortInfo", r -> {
            Map<String, Object> c = s.first("aiClasses", "classStudentId", r.num("attendClassId", -1));
            if (c == null) return fail(1, "班级不存在");
            long now = System.currentTimeMillis();
            return ok(row("classTypeTitle", c.get("classTypeTitle"), "classNo", c.get("classNo"), "allowGua", 0,
                    "classEnd", now + num(c.get("stopDays")) * DAY, "classStopTime", now + num(c.get("stopDays")) * DAY,
                    "deadLine", 0, "classCourseType", c.get("courseType"), "employmentAgreementTemplateId", 0));
        });
        m.on("aiclass/getClassServiceStatus", r -> {
            Map<String, Object> c = s.first("aiClasses", "classStudentId", r.num("classStudentId", -1));
            if (c == null) return fail(1, "班级不存在");
            Map<String, Object> conf = s.first("aiServiceConfigs", "classTypeId", c.get("classTypeId"));
            Map<String, Object> out = row("hide", conf == null ? new ArrayList<>() : conf.get("hide"),
                    "change", conf == null ? 1 : conf.get("change"), "dropout", conf == null ? 1 : conf.get("dropout"),
                    "rebuild", conf == null ? 1 : conf.get("rebuild"), "close", conf == null ? 1 : conf.get("close"),
                    "changeReason", "", "dropoutReason", "", "rebuildReason", "", "closeReason", "");
            String[][] kinds = {{"change", "classStudentChangeStatus", "classStudentChangeView", "changeReason"},
                    {"dropout", "classDropOutStatus", "classDropOutView", "dropoutReason"},
                    {"rebuild", "classRebuildStatus", "classRebuildView", "rebuildReason"}};
            for (String[] k : kinds) {
                Map<String, Object> apply = null;
                for (Map<String, Object> a : s.where("aiServiceApplies", a -> same(a.get("classStudentId"), c.get("classStudentId")) && k[0].equals(a.get("kind")))) {
                    if (apply == null || num(a.get("time")) > num(apply.get("time"))) apply = a;
                }
                out.put(k[1], apply == null ? 0 : apply.get("status"));
                out.put(k[2], apply == null ? "" : apply.get("view"));
                if (apply != null && num(apply.get("status")) == 1) out.put(k[3], "申请审核中");
                if (apply != null && "rebuild".equals(k[0])) {
                    out.put("newClassNo", apply.get("newClassNo"));
                    out.put("classRebuildOrderId", apply.get("orderId"));
                }
            }
            return ok(out);
        });
        m.on("aiclass/getClassBBSInfo", r -> {
            Map<String, Object> c = s.first("aiClasses", "classId", r.num("classId", -1));
            return ok(c == null ? 0 : num(c.get("classChat")));
        });
        m.on("aiclass/getClassNotice", r -> {
            Map<String, Object> newest = null;
            for (Map<String, Object> n : s.where("aiClassNotices", "classId", r.num("classId", -1))) {
                if (newest == null || num(n.get("createTime")) > num(newest.get("createTime"))) newest = n;
            }
            return newest == null ? fail(1, "暂无公告") : ok(Store.copy(newest, "id", "notice", "createTime"));
        });
        m.on("aiclass/saveNoticeRead", r -> {
            s.insert("aiNoticeReads", row("userId", r.num("userId", -1), "noticeId", r.num("noticeId", -1), "time", System.currentTimeMillis()));
            return ok("success");
        });
        // the official account's panel on the class home: a user who follows the account that sends the study
        // reminders (users.wxSubscribed) gets its picture for followers; no other user has the panel (1)
        m.on("aiclass/getProUpParam", r -> {
            Map<String, Object> u = s.byId("users", r.num("userId", -1));
            if (u == null || !Boolean.TRUE.equals(u.get("wxSubscribed"))) return fail(1, "暂无专享特权");
            return ok(row("openProPu", "https://tu.eduapp.example/wechat/privilege.png", "noOpenProPu", ""));
        });
        m.on("aiclass/getMockExaminationList", r -> ok(s.where("aiMockExams", "classId", r.num("classId", -1))));
        m.on("aiclass/getFamousDialogueList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : s.where("aiTeacherDialogues", "classId", r.num("classId", -1))) {
                Map<String, Object> x = Store.copy(d);
                long userId = r.num("userId", -1);
                x.put("subscribCount", s.where("aiSubscribes", a -> same(a.get("id"), d.get("id"))).size());
                x.put("subscribeStatus", s.where("aiSubscribes", a -> same(a.get("id"), d.get("id")) && same(a.get("userId"), userId)).isEmpty() ? 0 : 1);
                out.add(x);
            }
            return ok(out);
        });
        m.on("aiclass/saveUserSubscribe", r -> {
            long id = r.num("id", -1), userId = r.num("userId", -1);
            synchronized (s) {
                s.remove("aiSubscribes", a -> same(a.get("id"), id) && same(a.get("userId"), userId));
                if (r.num("status", 1) == 0) s.insert("aiSubscribes", row("id", id, "userId", userId)); // 0 subscribes
            }
            return ok("success");
        });
        m.on("aiclass/getNewInsurance", r -> {
            Map<String, Object> i = s.first("aiInsurances", "classStudentId", r.num("classStudentId", -1));
            return i == null ? fail(1, "暂无保险") : ok(i);
        });
        // the video of an insurance's explanation by its id ("aiInsuranceVideos")
        m.on("aiclass/getInsuranceVideoUrl", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : s.where("aiInsuranceVideos", "vid", r.str("vid", ""))) out.add(Store.copy(v, "videoUrl"));
            return out.isEmpty() ? fail(1, "视频不存在") : ok(out);
        });
        // an interview class's appointments: 0 not opened by its teacher ("aiInterviews"), 1 open, 2 booked by
        // the user ("aiAppointments"); the class comes in productId, the user in classSmallSystemId
        m.on("aiclass/getClassInterView", r -> {
            long classId = r.num("productId", -1), userId = r.num("classSmallSystemId", -1);
            Map<String, Object> i = s.first("aiInterviews", "classId", classId);
            if (i == null || num(i.get("open")) == 0) return ok(row("type", 0));
            boolean booked = !s.where("aiAppointments", a -> same(a.get("classId"), classId) && same(a.get("userId"), userId)).isEmpty();
            return ok(row("type", booked ? 2 : 1));
        });
        m.on("aiclass/getLuckyList", r -> {
            List<Object> names = new ArrayList<>();
            for (Map<String, Object> l : s.where("aiLuckies", "classId", r.num("classId", -1))) names.add(l.get("name"));
            return ok(names);
        });
        // the first step still due before studying: 2 the class asks for the roll card and the student's has no
        // name yet, 4 the course agreement is unsigned, 5 the insurance, else 0
        m.on("aiclass/getClassFiltStatus", r -> {
            Map<String, Object> c = s.first("aiClasses", "classStudentId", r.num("classStudentId", -1));
            Map<String, Object> card = c == null ? null : s.first("aiRollCards", "userId", c.get("userId"));
            if (c != null && num(c.get("rollCard")) == 1 && (card == null || card.get("name") == null)) return ok(2);
            if (c != null && num(c.get("agreementStatus")) == 1) return ok(4);
            return ok(c != null && num(c.get("insuranceId")) > 0 && num(c.get("signStatus")) == 0 ? 5 : 0);
        });
        m.on("aiclass/closeClass", r -> {
            Map<String, Object> c = s.first("aiClasses", "classStudentId", r.num("classStudentId", -1));
            if (c == null || !same(c.get("userId"), r.num("userId", -1))) return fail(1, "班级不存在");
            synchronized (s) {
                s.remove("aiClasses", x -> same(x.get("classStudentId"), c.get("classStudentId")));
            }
            return ok("success");
        });
        // textbook reading records ("aiTBookRecords"): one row per student, class and book, the newest kept
        m.on("aiclass/uploadTBookRecord", r -> {
            Object data = Json.parse(r.str("uploadData", "[]"));
            if (!(data instanceof List)) return fail(1, "参数错误");
            for (Object o : (List<?>) data) {
                @SuppressWarnings("unchecked") Map<String, Object> x = (Map<String, Object>) o;
                synchronized (s) {
                    s.remove("aiTBookRecords", t -> same(t.get("studentId"), x.get("studentId"))
                            && same(t.get("classId"), x.get("classId")) && same(t.get("bookId"), x.get("bookId")));
                    s.insert("aiTBookRecords", Store.copy(x, "studentId", "classId", "bookId", "progress", "maxProgress", "isFinish"));
                }
            }
            return ok("success");
        });
        // courseware reading records ("aiCoursewareRecords"): one row per student, class and lesson, the newest kept
        m.on("aiclass/uploadCoursewareRecord", r -> {
            Object data = Json.parse(r.str("uploadData", "[]"));
            if (!(data instanceof List)) return fail(1, "参数错误");
            for (Object o : (List<?>) data) {
                @SuppressWarnings("unchecked") Map<String, Object> x = (Map<String, Object>) o;
                synchronized (s) {
                    s.remove("aiCoursewareRecords", t -> same(t.get("studentId"), x.get("studentId"))
                            && same(t.get("classId"), x.get("classId")) && same(t.get("classScheduleCourseId"), x.get("classScheduleCourseId")));
                    s.insert("aiCoursewareRecords", Store.copy(x, "studentId", "classId", "classScheduleCourseId", "progress", "totalLenght", "isFinish"));
                }
            }
            return ok("success");
        });
        // the class messages of a user ("aiMessages"), newest first, ten a page; unread ones have readSign 0
        m.on("aiclass/getAllMassage", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : s.where("aiMessages", "userId", r.num("userId", -1))) out.add(Store.copy(x, "id", "notice", "content", "date", "readSign"));
            out.sort(Comparator.comparing((Map<String, Object> x) -> -num(x.get("date"))));
            return ok(Store.page(out, r.intv("page", 1), 10));
        });
        m.on("aiclass/readMessage", r -> {
            Map<String, Object> x = s.byId("aiMessages", r.num("id", -1));
            if (x == null) return fail(1, "消息不存在");
            x.put("readSign", 1L);
            return ok(Store.copy(x, "id", "notice", "content", "date", "readSign"));
        });
        m.on("aiclass/readAllMessage", r -> {
            for (Map<String, Object> x : s.where("aiMessages", "userId", r.num("userId", -1))) x.put("readSign", 1L);
            return ok("success");
        });
        m.on("aiclass/delAllMessage", r -> {
            long user = r.num("userId", -1);
            s.remove("aiMessages", x -> same(x.get("userId"), user));
            return ok("success");
        });
        m.on("aiclass/getMessageNum", r -> ok(s.where("aiMessages", x -> same(x.get("userId"), r.num("userId", -1))
                && num(x.get("readSign")) == 0).size()));
        // class activities ("aiActivities", start and end in days from today); joining one counts it
        m.on("activity/getActivityList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : s.t("aiActivities")) {
                Map<String, Object> o = Store.copy(a, "id", "title", "activityPic", "addressMark", "partakeNum");
                o.put("startDate", System.currentTimeMillis() + num(a.get("startDays")) * DAY);
                o.put("endDate", System.currentTimeMillis() + num(a.get("endDays")) * DAY);
                out.add(o);
            }
            return ok(out);
        });
        m.on("activity/partakeActivity", r -> {
            Map<String, Object> a = s.byId("aiActivities", r.num("id", -1));
            if (a == null) return fail(1, "活动不存在");
            if (num(a.get("startDays")) > 0 || num(a.get("endDays")) < 0) return fail(1, "活动不在进行中");
            synchronized (s) {
                a.put("partakeNum", num(a.get("partakeNum")) + 1);
            }
            return ok("success");
        });
        // the learning record's video tab asks before a watched course plays: LearnRecordFragment hands, through
        // LearningRecordPresenter, the course of the user's watch record as studentId and the user as classType; a
        // course of the video catalogue ("bangVideos") that is on sale (state 1) and that the user has a watch
        // record of ("videoHistory") may be watched
        m.on("aiclass/getCourseState", r -> {
            long courseId = r.num("studentId", -1), userId = r.num("classType", -1);
            Map<String, Object> course = s.first("bangVideos", "id", courseId);
            if (course == null || num(course.get("state")) != 1) return fail(-2, "该课程已下架");
            return s.where("videoHistory", h -> same(h.get("userId"), userId) && same(h.get("courseId"), courseId)).isEmpty()
                    ? fail(1, "没有观看权限") : ok(String.valueOf(course.get("state")));
        });
        // the learning record's papers: the user's question bank attempts ("tkUserPapers") with their paper and
        // subject, newest first
        m.on("tiku/tikuRecord-V3", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> up : s.where("tkUserPapers", "userId", r.num("userId", -1))) {
                Map<String, Object> p = s.byId("tkPapers", up.get("paperId"));
                Map<String, Object> sub = p == null ? null : s.byId("tkSubjects", p.get("subId"));
                if (sub == null) continue;
                out.add(0, row("paperName", p.get("name"), "title", sub.get("subName"), "subId", sub.get("id"),
                        "skuId", sub.get("skuId"), "paperType", p.get("type"), "classId", p.get("classId"),
                        "doStatus", up.get("status"), "doUserPaperId", up.get("id"), "reportTime", up.get("reportTime")));
            }
            return ok(out);
        });
        // the learning report's question bank tab: the user's handed-in papers of the sku's subjects and of the types
        // that the tab names, newest first, limit a page, pageIndex from 1; a question scores 1
        m.on("aiclass/recordOfDoing", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> sub : s.where("tkSubjects", "skuId", r.num("skuId", -1))) {
                for (Map<String, Object> up : QbankApi.handedIn(s, r.num("userId", -1), num(sub.get("id")))) {
                    Map<String, Object> p = s.byId("tkPapers", up.get("paperId"));
                    if (!REPORT_PAPER_TYPES.contains(num(p.get("type")))) continue;
                    long count = num(up.get("count")), right = num(up.get("rightCount")), time = num(up.get("recordTime"));
                    out.add(row("skuId", sub.get("skuId"), "subId", sub.get("id"), "paperType", p.get("type"), "paperName", p.get("name"),
                            "doStatus", up.get("status"), "doUserPaperId", up.get("id"), "reportTime", time,
                            "doTitleTime", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault())),
                            "correct", count == 0 ? 0.0 : right * 100.0 / count, "userScore", String.valueOf(right)));
                }
            }
            out.sort(Comparator.comparing((Map<String, Object> x) -> -num(x.get("reportTime"))));
            return ok(Store.page(out, r.intv("pageIndex", 1), r.intv("limit", 10)));
        });
        // the learning record's posts: the user's (uid) ordinary topics in the forum ("forumTopics"), newest first; one
        // posted in a class (classId) whose service has ended for the user has classStatus 0
        m.on("duiaBbs/bbsTopic/m-v-t", r -> {
            long uid = r.num("uid", -1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : s.where("forumTopics", ForumApi.ORDINARY.and(x -> same(x.get("userId"), uid)))) {
                List<Map<String, Object>> in = s.where("aiClasses", c -> same(c.get("userId"), uid) && same(c.get("classId"), t.get("classId")));
                boolean ended = t.get("classId") != null && (in.isEmpty() || stopTime(in.get(0)) < System.currentTimeMillis());
                Map<String, Object> o = Store.copy(t, "id", "title", "content", "createTime");
                o.put("creator", String.valueOf(uid));
                o.put("classStatus", ended ? 0 : 1);
                out.add(o);
            }
            out.sort(Comparator.comparing((Map<String, Object> o) -> -num(o.get("createTime"))));
            return ok(out);
        });
        m.on("aiclass/getCourseExtraInfo", r -> {
            Map<String, Object> lesson = s.byId("aiLessons", r.num("courseId", -1));
            if (lesson == null) return fail(1, "课程不存在");
            Map<String, Object> member = s.first("aiClasses", "classStudentId", r.num("classStudentId", -1));
            if (member == null || !same(member.get("classId"), lesson.get("classId"))) return fail(1, "课程不存在");
            if (stopTime(member) < System.currentTimeMillis()) return fail(-2, "该内容所在班级已过服务期");
            return ok(row("scheduleId", lesson.get("classId"), "scheduleChapterName", lesson.get("chapterName"),
                    "scheduleLectureName", lesson.get("courseName"), "startTime", lesson.get("startTime"),
                    "endTime", lesson.get("endTime"), "type", lesson.get("type"), "videoId", lesson.get("videoId"),
                    "classType", member.get("classType"), "classDate", date(lesson).toString(),
                    "examPoints", lesson.get("examPoints"), "courseType", member.get("courseType"),
                    "courseLectureId", String.valueOf(lesson.get("videoId")))); // the lecture is the lesson's video
        });
    }

    /**
     * Open live classes ("openLives": sku, teacher, day offset from today, "HH:mm" times, platform 1 CC or 2
     * Cast with its room and replay ids), their teachers ("openTeachers") and who subscribed ("openSubscribes").
     * A class is upcoming (states 0), live (1) or over (2) by the clock; subscribing counts the subscribers.
     */
    static void registerOpen(Main m) {
        Store s = m.store;
        m.on("live/findToday", r -> {
            long user = r.num("userId", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : openLives(s, r.num("skuId", -1))) {
                if (num(l.get("day")) == 0) out.add(openLive(s, l, user));
            }
            return ok(out);
        });
        m.on("live/findRecent", r -> {
            long user = r.num("userId", 0);
            long days = r.num("day", 7);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : openLives(s, r.num("skuId", -1))) {
                if (num(l.get("day")) > 0 && num(l.get("day")) <= days) out.add(openLive(s, l, user));
            }
            return ok(out);
        });
        // the newest replays, as many as "page" says (the open-live list always asks for 5)
        m.on("live/findLivePlayBack", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : openLives(s, r.num("skuId", -1))) {
                if (states(l) == 2) out.add(0, openLive(s, l, 0));
            }
            return ok(Store.page(out, 1, r.intv("page", 10)));
        });
        // type 0 subscribes, any other value cancels; the answer is the number of subscribers
        m.on("live/getSubscribeNum", r -> {
            long id = r.num("liveCourseId", -1);
            long user = r.num("userId", 0);
            if (user <= 0) return fail(-1, "请先登录");
            if (s.byId("openLives", id) == null) return BangApi.subscribe(s, id, user, r.num("type", 0) == 0); // a live of the home feed and study tab
            synchronized (s) {
                s.remove("openSubscribes", x -> same(x.get("liveId"), id) && same(x.get("userId"), user));
                if (r.num("type", 0) == 0) s.insert("openSubscribes", row("liveId", id, "userId", user));
            }
            return ok(s.where("openSubscribes", "liveId", id).size());
        });
        m.on("live/getOpenInfo", r -> {
            Map<String, Object> l = s.byId("openLives", r.num("liveId", -1));
            if (l == null) return fail(1, "直播不存在");
            long user = r.num("userId", 0);
            Map<String, Object> t = s.byId("openTeachers", l.get("teacherId"));
            Map<String, Object> lesson = row("id", l.get("id"), "title", l.get("title"),
                    "startDate", AiClassCourseApi.date(l).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                    "startTime", l.get("startTime"), "endTime", l.get("endTime"), "redpackNotice", l.get("redpackNotice"),
                    "subscribeCount", s.where("openSubscribes", "liveId", l.get("id")).size(),
                    "subscribeStatus", subscribed(s, l, user) ? 1 : 0);
            List<Map<String, Object>> past = new ArrayList<>();
            for (Map<String, Object> o : s.where("openLives", "teacherId", l.get("teacherId"))) {
                if (o != l && states(o) == 2) past.add(row("id", o.get("id"), "title", o.get("title"),
                        "startTime", o.get("startTime"), "endTime", o.get("endTime"), "teacherName", t == null ? null : t.get("nickName"),
                        "liveRoomId", o.get("liveId"), "videoId", o.get("ccPlaybackId"), "videoDownId", o.get("recordRoomId"),
                        "videoType", o.get("operatorCompany"), "day", o.get("day")));
            }
            past.sort(Comparator.comparing((Map<String, Object> o) -> -num(o.get("day"))));
            past.forEach(o -> o.remove("day"));
            return ok(row("id", l.get("id"), "nickName", t == null ? null : t.get("nickName"), "headPic", t == null ? null : t.get("headPic"),
                    "introduct", t == null ? null : t.get("introduct"), "liveStatus", states(l), "courseLiveNew", lesson,
                    "pastCourses", past.subList(0, Math.min(3, past.size()))));
        });
    }

    /**
     * Course goods ("courseGoods": sku, course type 0 system / 1 special, the class type a purchase opens, prices
     * in yuan, activity 7 zero-price zone with status 2 running) and ordering them. Only free goods can be had
     * here: an order for a priced one answers unpaid. An order adds the class to the user's classes.
     */
    static void registerGoods(Main m) {
        Store s = m.store;
        m.on("commodity/getGoodsListByType", r -> {
            long type = r.num("courseType", 2);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : s.where("courseGoods", "skuId", r.num("skuId", -1))) {
                if (type != 2 && num(g.get("courseType")) != type) continue;
                Map<String, Object> o = new java.util.LinkedHashMap<>(g);
                long now = System.currentTimeMillis();
                o.put("classStart", now + num(g.get("startDays")) * DAY);
                o.put("startDate", now - DAY);
                Map<String, Object> t = s.byId("openTeachers", g.get("teacherId"));
                List<Map<String, Object>> teachers = new ArrayList<>();
                if (t != null) teachers.add(row("nickName", t.get("nickName"), "smallImg", t.get("headPic")));
                o.put("teacherList", teachers);
                out.add(o);
            }
            return ok(out);
        });
        m.on("commodity/commodityDetail", r -> {
            Map<String, Object> g = s.byId("courseGoods", r.num("comId", -1));
            return g == null ? fail(1, "商品不存在") : ok(row("id", g.get("id"), "promotionId", g.get("promotionId")));
        });
        m.on("order/payDirectly", r -> {
            long userId = r.num("userId", -1);
            Map<String, Object> g = s.byId("courseGoods", r.num("comId", -1));
            if (userId <= 0) return fail(-1, "请先登录");
            if (g == null) return fail(1, "商品不存在");
            if (num(g.get("charge")) != 0) return row("state", 0, "stateInfo", "余额不足", "resInfo", false);
            Map<String, Object> order;
            synchronized (s) {
                order = s.insert("courseOrders", row("userId", userId, "goodsId", g.get("id")));
                if (s.where("aiClasses", c -> same(c.get("userId"), userId) && same(c.get("classTypeId"), g.get("classTypeId"))).isEmpty()) {
                    s.insert("aiClasses", row("userId", userId, "classStudentId", 600L + num(order.get("id")), "classId", g.get("classId"),
                            "classNo", "S" + g.get("classId"), "classTypeId", g.get("classTypeId"), "classTypeTitle", g.get("name"),
                            "skuId", g.get("skuId"), "courseType", g.get("courseType"), "type", 1L, "classChat", 0L,
                            "classType", "NORMAL_CLASS", "startDays", 0L, "stopDays", 180L));
                }
            }
            return row("state", 0, "stateInfo", "success", "resInfo", true, "payNumber", order.get("id"));
        });
        m.on("order/payClasses", r -> {
            Map<String, Object> order = s.byId("courseOrders", r.num("payNum", -1));
            if (order == null || !same(order.get("userId"), r.num("userId", -1))) return fail(1, "订单不存在");
            Map<String, Object> g = s.byId("courseGoods", order.get("goodsId"));
            return ok(row("classIds", java.util.Collections.singletonList(g.get("classId"))));
        });
    }

    private static List<Map<String, Object>> openLives(Store s, long skuId) {
        List<Map<String, Object>> out = s.where("openLives", "skuId", skuId);
        out.sort(Comparator.comparing((Map<String, Object> l) -> at(AiClassCourseApi.date(l), l.get("startTime"))));
        return out;
    }

    /** 0 upcoming, 1 live now, 2 over. */
    private static int states(Map<String, Object> l) {
        LocalDate day = AiClassCourseApi.date(l);
        long now = System.currentTimeMillis();
        if (until(day, l.get("endTime")) < now) return 2;
        return at(day, l.get("startTime")) <= now ? 1 : 0;
    }

    private static boolean subscribed(Store s, Map<String, Object> l, long user) {
        return user > 0 && s.where("openSubscribes", x -> same(x.get("liveId"), l.get("id")) && same(x.get("userId"), user)).size() > 0;
    }

    private static Map<String, Object> openLive(Store s, Map<String, Object> l, long user) {
        Map<String, Object> o = Store.copy(l, "id", "skuId", "title", "startTime", "endTime", "operatorCompany", "liveId",
                "ccliveId", "recordRoomId", "ccPlaybackId", "redpackNotice");
        Map<String, Object> t = s.byId("openTeachers", l.get("teacherId"));
        o.put("authorityUserId", String.valueOf(l.get("teacherId")));
        o.put("teacherName", t == null ? null : t.get("nickName"));
        o.put("teacherOriImg", t == null ? null : t.get("headPic"));
        o.put("startDate", AiClassCourseApi.date(l).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        o.put("states", states(l));
        boolean sub = subscribed(s, l, user);
        o.put("subscribe", sub);
        o.put("state", sub ? 1 : 0);
        o.put("subscribeNum", s.where("openSubscribes", "liveId", l.get("id")).size());
        return o;
    }

    /** Two classes of user 1 (one pinned, one with a lesson today) and one of user 2 whose service has ended. */
    private static void seed(Store s) {
        if (s.t("openTeachers").isEmpty()) {
            s.insert("openTeachers", row("id", 301L, "nickName", "张老师", "headPic", "https://tu.eduapp.example/teacher/301.png",
                    "introduct", "十年会计教学经验"));
            s.insert("openLives", row("id", 9001L, "skuId", 1L, "teacherId", 301L, "title", "会计入门公开课", "day", -14L,
                    "startTime", "19:00", "endTime", "20:00", "operatorCompany", 1L, "liveId", "cc-room-1", "ccliveId", "cc-live-1",
                    "recordRoomId", "cc-rec-1", "ccPlaybackId", "cc-play-1", "redpackNotice", 0L));
            s.insert("openLives", row("id", 9002L, "skuId", 1L, "teacherId", 301L, "title", "报考指南公开课", "day", -7L,
                    "startTime", "19:00", "endTime", "20:00", "operatorCompany", 2L, "liveId", "cast-room-2", "ccliveId", null,
                    "recordRoomId", "cast-rec-2", "ccPlaybackId", "cast-play-2", "redpackNotice", 0L));
            s.insert("openLives", row("id", 9003L, "skuId", 1L, "teacherId", 301L, "title", "今日备考直播", "day", 0L,
                    "startTime", "00:00", "endTime", "23:59", "operatorCompany", 1L, "liveId", "cc-room-3", "ccliveId", "cc-live-3",
                    "recordRoomId", null, "ccPlaybackId", null, "redpackNotice", 1L));
            s.insert("openLives", row("id", 9004L, "skuId", 1L, "teacherId", 301L, "title", "真题串讲公开课", "day", 2L,
                    "startTime", "19:00", "endTime", "20:30", "operatorCompany", 1L, "liveId", "cc-room-4", "ccliveId", "cc-live-4",
                    "recordRoomId", null, "ccPlaybackId", null, "redpackNotice", 0L));
            s.insert("openSubscribes", row("liveId", 9004L, "userId", 2L));
        }
        if (s.t("courseGoods").isEmpty()) {
            s.insert("courseGoods", row("id", 701L, "skuId", 1L, "name", "财务报表专题课", "courseType", 1L, "classTypeId", 11L,
                    "classId", 73L, "costPrice", 0, "realPrice", 99, "charge", 0L, "respStuNum", 320L, "enrollNum", 3L,
                    "startDays", 5L, "activityType", 7L, "activityStatus", 2L, "teacherId", 301L, "promotionId", null));
            s.insert("courseGoods", row("id", 702L, "skuId", 1L, "name", "中级会计系统班", "courseType", 0L, "classTypeId", 12L,
                    "classId", 74L, "costPrice", 1980, "realPrice", 2680, "charge", 1L, "respStuNum", 86L, "enrollNum", 12L,
                    "startDays", 12L, "activityType", 0L, "activityStatus", 0L, "teacherId", 301L, "promotionId", 31L));
        }
        if (!s.t("aiClasses").isEmpty()) return;
        s.insert("aiClasses", row("userId", 1L, "classStudentId", 501L, "classId", 71L, "classNo", "C2401", "classTypeId", 9L,
                "classTypeTitle", "初级会计实务精讲班", "skuId", 1L, "courseType", 0L, "type", 1L, "classChat", 1L,
                "classType", "NORMAL_CLASS", "startDays", -30L, "stopDays", 150L));
        s.insert("aiClasses", row("userId", 1L, "classStudentId", 502L, "classId", 72L, "classNo", "C2402", "classTypeId", 10L,
                "classTypeTitle", "经济法基础冲刺班", "skuId", 1L, "courseType", 0L, "type", 1L, "classChat", 0L,
                "classType", "NORMAL_CLASS", "startDays", -10L, "stopDays", 90L));
        s.insert("aiClasses", row("userId", 2L, "classStudentId", 503L, "classId", 71L, "classNo", "C2401", "classTypeId", 9L,
                "classTypeTitle", "初级会计实务精讲班", "skuId", 1L, "courseType", 0L, "type", 6L, "classChat", 1L,
                "classType", "NORMAL_CLASS", "startDays", -200L, "stopDays", -5L));
        // user 31: an interview class whose appointments are open, a class whose insurance data is being made;
        // user 32: a class whose insurance is unsigned
        s.insert("aiClasses", row("userId", 31L, "classStudentId", 531L, "classId", 81L, "classNo", "M2401", "classTypeId", 13L,
                "classTypeTitle", "面试预约班", "skuId", 1L, "courseType", 0L, "type", 1L, "classChat", 0L,
                "classType", "NORMAL_CLASS", "classroomType", "INTERVIEW_CLASS", "tempClass", 1L, "startDays", -3L, "stopDays", 60L));
        s.insert("aiInterviews", row("classId", 81L, "open", 1L));
        s.insert("aiClasses", row("userId", 31L, "classStudentId", 532L, "classId", 82L, "classNo", "B2401", "classTypeId", 14L,
                "classTypeTitle", "税法保障班", "skuId", 1L, "courseType", 0L, "type", 1L, "classChat", 0L, "insuranceId", 7L,
                "signStatus", 1L, "hasService", 1L, "classType", "NORMAL_CLASS", "startDays", -5L, "stopDays", 90L));
        s.insert("aiInsurances", row("classStudentId", 532L, "insureId", 7L, "periodId", 1L, "insureType", 1L, "insureStatus", 0L,
                "claimStatus", 0L, "dataProcessStatus", 1L, "showStatus", 1L, "signStatus", 1L));
        // user 32's second class: its insurance is taken out, but its entry is closed (showStatus 0)
        s.insert("aiClasses", row("userId", 32L, "classStudentId", 535L, "classId", 85L, "classNo", "B2403", "classTypeId", 14L,
                "classTypeTitle", "会计保障班", "skuId", 1L, "courseType", 0L, "type", 1L, "classChat", 0L, "insuranceId", 9L,
                "signStatus", 1L, "hasService", 1L, "classType", "NORMAL_CLASS", "startDays", -5L, "stopDays", 90L));
        s.insert("aiInsurances", row("classStudentId", 535L, "insureId", 9L, "periodId", 1L, "insureType", 1L, "insureStatus", 1L,
                "claimStatus", 0L, "dataProcessStatus", 2L, "showStatus", 0L, "signStatus", 1L));
        s.insert("aiClasses", row("userId", 32L, "classStudentId", 533L, "classId", 83L, "classNo", "B2402", "classTypeId", 14L,
                "classTypeTitle", "审计保障班", "skuId", 1L, "courseType", 0L, "type", 1L, "classChat", 0L, "insuranceId", 8L,
                "signStatus", 0L, "classType", "NORMAL_CLASS", "startDays", -5L, "stopDays", 90L));
        // user 41: an interview class of tempClass 0, the only kind whose home lists the device check
        s.insert("aiClasses", row("userId", 41L, "classStudentId", 541L, "classId", 75L, "classNo", "M2402", "classTypeId", 16L,
                "classTypeTitle", "面试冲刺班", "skuId", 1L, "courseType", 0L, "type", 1L, "classChat", 0L,
                "classType", "NORMAL_CLASS", "classroomType", "INTERVIEW_CLASS", "tempClass", 0L, "startDays", -10L, "stopDays", 90L));
        // user 34 follows the official account of the study reminders, with one class
        s.insert("users", row("id", 34L, "username", "学员小陈", "mobile", "13800000034", "picUrl", "", "sex", "女",
                "registTime", 1677628800000L, "wxSubscribed", true));
        s.insert("aiClasses", row("userId", 34L, "classStudentId", 534L, "classId", 84L, "classNo", "T2401", "classTypeId", 15L,
                "classTypeTitle", "财经法规特权班", "skuId", 1L, "courseType", 0L, "type", 1L, "classChat", 0L,
                "classType", "NORMAL_CLASS", "startDays", -5L, "stopDays", 90L));
        // user 33: a class that has opened (its notice not yet seen) and asks for the roll card, not filled in
        s.insert("aiClasses", row("userId", 33L, "classStudentId", 536L, "classId", 86L, "classNo", "R2401", "classTypeId", 15L,
                "classTypeTitle", "会计补录班", "skuId", 1L, "courseType", 0L, "type", 1L, "classChat", 0L,
                "classOpenNoticeStatus", 1L, "rollCard", 1L, "classType", "NORMAL_CLASS", "startDays", -1L, "stopDays", 90L));
        // user 39: a video class (88) whose video lesson 540 (type 99, its lecture the lesson's video 541) the student
        // has watched part of: the learning record lists it, and its row opens the course player on that lecture
        s.insert("aiClasses", row("userId", 39L, "classStudentId", 539L, "classId", 88L, "classNo", "V2401", "classTypeId", 89L,
                "classTypeTitle", "会计电算化视频班", "skuId", 1L, "courseType", 0L, "type", 1L, "classChat", 0L,
                "classType", "NORMAL_CLASS", "startDays", -10L, "stopDays", 90L));
        s.insert("aiLessons", row("id", 540L, "classId", 88L, "day", -3L, "startTime", "19:00", "endTime", "20:30",
                "chapterName", "第一章 电算化概述", "courseName", "账务处理流程", "type", 99L, "videoId", 541L, "playType", 2L));
        s.insert("aiWatchRecords", row("studentId", 39L, "classId", 88L, "courseId", 540L, "type", 1L, "progress", 600L,
                "maxProgress", 900L, "videoLength", 2700L, "updateTime", System.currentTimeMillis() - 3600L * 1000));
        // and has watched a lecture of the catalogue's course 1, started a chapter practice (attempt up-seed39) and
        // posted topic 543 in class 88: the record's video, paper and post tabs list them
        Map<String, Object> watch = row("userId", 39L, "courseId", 1L, "lectureId", 2L, "skuId", 1L, "progress", "600000",
                "updateTime", System.currentTimeMillis() - 7200L * 1000, "watchDate", LocalDate.now().toString());
        VideoApi.name(s, watch);
        s.insert("videoHistory", watch);
        s.insert("tkUserPapers", row("id", "up-seed39", "userId", 39L, "paperId", 301L, "subId", 101L, "status", 2L, "useTime", 0,
                "answers", new LinkedHashMap<>()));
        s.insert("forumTopics", row("id", 543L, "userId", 39L, "groupId", 0L, "classId", 88L, "type", 0L, "special", 0L,
                "imgs", new ArrayList<>(), "title", "电算化概述笔记", "content", "第一章的要点整理", "createTime", 1690000000000L,
                "upNum", 0, "replyNum", 0, "viewNum", 0));
        // user 38 (core, TC-3 and TC-2): a class that has opened and asks for the roll card (no test fills it in), and a
        // class whose next lesson begins half an hour after its course list is asked for (AiClassCourseApi.soon)
        s.insert("aiClasses", row("userId", 38L, "classStudentId", 537L, "classId", 87L, "classNo", "R2402", "classTypeId", 15L,
                "classTypeTitle", "会计入学班", "skuId", 1L, "courseType", 0L, "type", 1L, "classChat", 0L,
                "classOpenNoticeStatus", 1L, "rollCard", 1L, "classType", "NORMAL_CLASS", "startDays", -1L, "stopDays", 90L));
        s.insert("aiClasses", row("userId", 38L, "classStudentId", 538L, "classId", 90L, "classNo", "L2401", "classTypeId", 15L,
                "classTypeTitle", "会计提醒班", "skuId", 1L, "courseType", 0L, "type", 1L, "classChat", 0L,
                "classType", "NORMAL_CLASS", "startDays", -3L, "stopDays", 90L));
        s.insert("aiLessons", AiClassCourseApi.soon(row("id", 538L, "classId", 90L, "startsIn", 31L,
                "chapterName", "第一章 总论", "courseName", "会计等式", "type", 1L, "videoId", 90538L)));
        s.insert("aiInsuranceVideos", row("vid", "ins-8", "videoUrl", "https://video.eduapp.example/insurance/ins-8.mp4"));
        s.insert("aiClassTops", row("userId", 1L, "classStudentId", 502L, "time", 1L));
        s.insert("aiServiceConfigs", row("classTypeId", 9L, "hide", List.of("rebuild"), "change", 1L, "dropout", 1L, "rebuild", 1L, "close", 1L));
        s.insert("aiServiceApplies", row("classStudentId", 501L, "kind", "change", "status", 3L, "view", "目标班级已满员", "time", 1L));
        s.insert("aiClassNotices", row("id", 41L, "classId", 71L, "notice", "本周六晚七点直播答疑", "createTime", System.currentTimeMillis() - DAY));
        s.insert("aiActivities", row("id", 1L, "title", "学习打卡挑战", "activityPic", "https://tu.eduapp.example/activity/1.png",
                "addressMark", 0L, "partakeNum", 120L, "startDays", -3L, "endDays", 4L));
        s.insert("aiActivities", row("id", 2L, "title", "模考冲刺营", "activityPic", "https://tu.eduapp.example/activity/2.png",
                "addressMark", 1L, "partakeNum", 35L, "startDays", 5L, "endDays", 12L));
        s.insert("aiActivities", row("id", 3L, "title", "春季学习季", "activityPic", "https://tu.eduapp.example/activity/3.png",
                "addressMark", 0L, "partakeNum", 300L, "startDays", -40L, "endDays", -10L));
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 12; i++) {
            s.insert("aiMessages", row("userId", 1L, "notice", "班级通知" + i, "content", "<p>第" + i + "次课程安排已更新</p>",
                    "date", now - (12 - i) * day, "readSign", i <= 3 ? 1L : 0L));
        }
        s.insert("aiLessons", row("id", 8001L, "classId", 71L, "day", -7L, "startTime", "19:00", "endTime", "21:00",
                "chapterName", "第一章 总论", "courseName", "会计要素", "type", 1L, "videoId", 90001L, "examPoints", "[11,12]",
                "pdf", "courseware8001.pdf"));
        s.insert("aiLessons", row("id", 8002L, "classId", 71L, "day", 0L, "startTime", "00:00", "endTime", "23:59",
                "chapterName", "第二章 资产", "courseName", "货币资金", "type", 1L, "videoId", 90002L, "examPoints", "[21]"));
        s.insert("aiLessons", row("id", 8003L, "classId", 71L, "day", 7L, "startTime", "19:00", "endTime", "21:00",
                "chapterName", "第二章 资产", "courseName", "应收款项", "type", 2L, "videoId", 90003L, "examPoints", "[22]"));
        s.insert("aiLessons", row("id", 8004L, "classId", 72L, "day", 3L, "startTime", "19:00", "endTime", "21:00",
                "chapterName", "第一章 总论", "courseName", "法律基础", "type", 2L, "videoId", 90004L, "examPoints", "[31]"));
        // a recorded lesson (playType 2: on demand) that the class's course player plays
        s.insert("aiLessons", row("id", 8005L, "classId", 72L, "day", -2L, "startTime", "19:00", "endTime", "21:00",
                "chapterName", "第一章 总论", "courseName", "法律主体", "type", 1L, "videoId", 90005L, "playType", 2L));
    }

    private static List<Long> tops(Store s, long userId) {
        List<Map<String, Object>> rows = s.where("aiClassTops", "userId", userId);
        rows.sort(Comparator.comparing((Map<String, Object> t) -> -num(t.get("time"))));
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> t : rows) ids.add(num(t.get("classStudentId")));
        return ids;
    }

    private static LocalDate date(Map<String, Object> lesson) {
        return AiClassCourseApi.date(lesson);
    }

    private static long at(LocalDate day, Object hhmm) {
        return day.atTime(LocalTime.parse(String.valueOf(hhmm))).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** An "HH:mm" end time lasts through its minute, so that a lesson or live until 23:59 is on until midnight. */
    private static long until(LocalDate day, Object hhmm) {
        return at(day, hhmm) + 60_000;
    }

    private static long stopTime(Map<String, Object> member) {
        return System.currentTimeMillis() + num(member.get("stopDays")) * DAY;
    }

    private static Map<String, Object> classBean(Store s, Map<String, Object> c, List<Long> tops) {
        long now = System.currentTimeMillis();
        Map<String, Object> b = Store.copy(c, "classId", "classStudentId", "classNo", "classTypeId", "classTypeTitle",
                "classTypeCoverAppUrl", "skuId", "courseType", "type", "classChat", "classroomType", "tempClass", "insuranceId",
                "signStatus", "hasService", "classOpenNoticeStatus");
        b.put("classStartTime", now + num(c.get("startDays")) * DAY);
        b.put("classStopTime", stopTime(c));
        b.put("classStudentStopTime", stopTime(c));
        b.put("top", tops.contains(num(c.get("classStudentId"))) ? 1 : 0);
        b.put("baseScheduleUuid", "schedule-" + c.get("classId")); // the class's schedule, which its learning report names
        List<Map<String, Object>> lessons = s.where("aiLessons", "classId", c.get("classId"));
        lessons.sort(Comparator.comparing((Map<String, Object> l) -> at(date(l), l.get("startTime"))));
        int held = 0;
        Map<String, Object> next = null;
        for (Map<String, Object> l : lessons) {
            long end = at(date(l), l.get("endTime")), over = until(date(l), l.get("endTime"));
            if (over < now) held++;
            if (date(l).equals(LocalDate.now())) {
                b.put("hasTodayCourse", true);
                b.put("todayCourseId", l.get("id"));
                b.put("todayCourseName", l.get("courseName"));
                b.put("todayCourseStartTime", at(date(l), l.get("startTime")));
                b.put("todayCourseEndTime", end);
                b.put("todayCourseStatus", over < now ? 2 : at(date(l), l.get("startTime")) <= now ? 1 : 0);
            }
            if (next == null && at(date(l), l.get("startTime")) > now) next = l;
        }
        b.put("process", lessons.isEmpty() ? 0 : held * 100 / lessons.size());
        if (next != null) {
            b.put("hasNextCourseStartTime", true);
            b.put("nextCourseName", next.get("courseName"));
            b.put("nextCourseStartTime", at(date(next), next.get("startTime")));
            b.put("nextCourseEndTime", at(date(next), next.get("endTime")));
            b.put("nextLiveType", next.get("type"));
        }
        return b;
    }
}
