package stubserver;

import static stubserver.Main.ok;
import static stubserver.Store.num;
import static stubserver.Store.row;
import static stubserver.Store.same;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A class's lessons by chapter (from AiClassApi's "aiLessons"), as the class's course and homework screens
 * list them: a lesson not begun yet is waiting (1), one under way is live (2), one that ended has its replay
 * (3); a lesson with courseware ("pdf") gives its file's address; a lesson with exam points has an AI homework, whose state for the student is kept in "aiHomework"
 * (userId, courseId, status 2 going on / 3 handed in; none is 1, not begun). The wrong and collected questions
 * of a student's AI homework and exercises ("aiWorkCollect": userId, classId, courseId, mold CT or SC,
 * number of questions) are listed by the lessons' chapters. The study calendar lists a month's days that hold
 * lessons of the user's classes. A lesson offers recitation (recite 1) when the question bank holds cards
 * ("tkLemmas") under one of its exam points.
 */
final class AiClassCourseApi {

    private AiClassCourseApi() {
    }

    @SuppressWarnings("unchecked")
    static void register(Main m) {
        Store s = m.store;
        seed(s);
        // the form fields carry the class in productId, the user in className and the student in adminId
        m.on("aiclass/getClassCourse", r -> ok(chapters(s, r.num("productId", -1), r.num("className", -1))));
        // the lessons' courseware files (AiClassApi seeds the lessons first), under the path that the lessons give:
        // the name's line repeated
        for (Map<String, Object> l : s.where("aiLessons", l -> l.get("pdf") != null)) {
            String name = String.valueOf(l.get("pdf"));
            m.on("courseware/" + name, r -> new Main.Reply(200, "application/pdf", DownloadApi.bytes(name, 64 * 1024)));
        }
        m.on("aiclass/getOtherClassCourse", r -> ok(chapters(s, r.num("productId", -1), r.num("className", -1))));
        // minutes before a lesson that its reminder comes, for big classes and for interview classes
        m.on("aiclass/getEntryTime", r -> ok(row("big", "10", "interview", "30")));
        m.on("aiclass/classLearnReport", r -> {
            List<Map<String, Object>> lessons = s.where("aiLessons", "classId", r.num("productId", -1));
            long held = lessons.stream().filter(l -> ended(l)).count();
            long rate = lessons.isEmpty() ? 0 : held * 100 / lessons.size();
            return ok(row("classAvg", rate, "myRateOfLearn", rate));
        });
        // the study calendar: the days of a month holding lessons of the user's classes, each with its lessons
        m.on("aiclass/getCalendarCourse", r -> {
            int year = (int) r.num("year", 0), month = (int) r.num("month", 0);
            Map<Integer, Map<String, Object>> days = new java.util.TreeMap<>();
            for (Map<String, Object> c : s.where("aiClasses", "userId", r.num("userId", -1))) {
                for (Map<String, Object> l : lessons(s, num(c.get("classId")))) {
                    LocalDate date = start(l).toLocalDate();
                    if (date.getYear() != year || date.getMonthValue() != month) continue;
                    Map<String, Object> day = days.computeIfAbsent(date.getDayOfMonth(), d -> row("year", year, "month", month,
                            "day", d, "hasCourse", true, "courses", new ArrayList<>()));
                    int state = ended(l) ? 3 : start(l).isBefore(LocalDateTime.now()) ? 2 : 1;
                    ((List<Object>) day.get("courses")).add(row("courseId", l.get("id"), "classId", c.get("classId"),
                            "courseName", l.get("courseName"), "chapterName", l.get("chapterName"),
                            "classTypeName", c.get("classTypeTitle"), "classRoomType", c.get("classType"),
                            "startTime", l.get("startTime"), "endTime", l.get("endTime"), "state", state, "type", l.get("type")));
                }
            }
            return ok(new ArrayList<>(days.values()));
        });
        // check-ins ("aiSignIns": crmId, day): the streak up to today (or yesterday, today not yet signed) and
        // this month's count; signing twice a day counts once
        m.on("aiclass/getSignInStatus", r -> {
            long crm = r.num("crmId", -1);
            java.util.Set<String> days = new java.util.HashSet<>();
            for (Map<String, Object> x : s.where("aiSignIns", "crmId", crm)) days.add(String.valueOf(x.get("day")));
            LocalDate d = LocalDate.now();
            if (!days.contains(d.toString())) d = d.minusDays(1);
            int streak = 0;
            for (; days.contains(d.toString()); d = d.minusDays(1)) streak++;
            String month = LocalDate.now().toString().substring(0, 8);
            long inMonth = days.stream().filter(x -> x.startsWith(month)).count();
            return ok(row("signInDay", streak, "signInDayTotal", inMonth));
        });
        m.on("aiclass/signIn", r -> {
            long crm = r.num("crmId", -1);
            String today = LocalDate.now().toString();
            synchronized (s) {
                if (s.where("aiSignIns", x -> same(x.get("crmId"), crm) && today.equals(x.get("day"))).isEmpty()) {
                    s.insert("aiSignIns", row("crmId", crm, "day", today));
                }
            }
            return ok("success");
        });
        // the check-in card's share settings and its text for a streak of punchDays
        m.on("aiclass/getDakaShareMsg", r -> ok(row("title", "打卡分享领积分", "button", "分享日签卡",
                "imgUrl", "https://tu.eduapp.example/daka/portrait.png")));
        m.on("aiclass/getPunchCardShareContent", r -> ok(row("shareImgDoc",
                "我已连续学习打卡" + r.num("punchDays", 0) + "天，坚持就是胜利")));
        // the lessons' watch records of a student ("aiWatchRecords"): the app sends what it recorded and takes
        // back those changed since its last sync, with the lesson's and class's names
        m.on("aiclass/uploadClassRecord", r -> {
            for (Object o : (List<?>) Json.parse(r.str("uploadData", "[]"))) {
                Map<String, Object> e = (Map<String, Object>) o;
                Map<String, Object> w = s.where("aiWatchRecords", x -> same(x.get("studentId"), e.get("studentId"))
                        && same(x.get("courseId"), e.get("classScheduleCourseId"))).stream().findFirst()
                        .orElseGet(() -> s.insert("aiWatchRecords", row("studentId", num(e.get("studentId")),
                                "courseId", num(e.get("classScheduleCourseId")))));
                w.put("classId", num(e.get("classId")));
                w.put("type", num(e.get("type")));
                w.put("progress", num(e.get("watchProgress")));
                w.put("maxProgress", Math.max(num(w.get("maxProgress")), num(e.get("maxProgress"))));
                w.put("videoLength", num(e.get("videoLength")));
                w.put("updateTime", System.currentTimeMillis());
            }
            return ok("");
        });
        m.on("aiclass/downLoadClassRecord", r -> {
            long since = r.num("lastWatchTime", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : s.where("aiWatchRecords", "studentId", r.num("studentId", -1))) {
                if (num(w.get("updateTime")) <= since) continue;
                Map<String, Object> l = s.byId("aiLessons", w.get("courseId"));
                Map<String, Object> c = s.first("aiClasses", "classId", w.get("classId"));
                out.add(row("id", w.get("id"), "classId", w.get("classId"), "classScheduleCourseId", w.get("courseId"),
                        "studentId", w.get("studentId"), "type", w.get("type"), "progress", w.get("progress"),
                        "maxProgress", w.get("maxProgress"), "videoLength", w.get("videoLength"), "updateTime", w.get("updateTime"),
                        "courseName", l == null ? null : l.get("courseName"), "chapterName", l == null ? null : l.get("chapterName"),
                        "classNo", c == null ? null : c.get("classNo"), "title", c == null ? null : c.get("classTypeTitle")));
            }
            return ok(out);
        });
        // the learning report: the student's place in the class by time watched, and the AI homework done
        m.on("aiclass/findUserPosition", r -> {
            long classId = r.num("classId", -1);
            Map<Long, Long> watched = new java.util.HashMap<>();
            for (Map<String, Object> c : s.where("aiClasses", "classId", classId)) watched.put(num(c.get("userId")), 0L);
            for (Map<String, Object> w : s.where("aiWatchRecords", "classId", classId)) {
                watched.merge(num(w.get("studentId")), num(w.get("maxProgress")), Long::sum);
            }
            long mine = watched.getOrDefault(r.num("userId", -1), 0L);
            return ok(1 + watched.values().stream().filter(v -> v > mine).count());
        });
        m.on("aiclass/homeWorkRecord", r -> {
            long classId = r.num("classId", -1), userId = r.num("userId", -1);
            List<Map<String, Object>> ai = new ArrayList<>();
            for (Map<String, Object> l : lessons(s, classId)) {
                Map<String, Object> hw = s.where("aiHomework", h -> same(h.get("userId"), userId)
                        && same(h.get("courseId"), l.get("id"))).stream().findFirst().orElse(null);
                if (hw == null) continue;
                ai.add(row("classId", classId, "courseId", l.get("id"), "courseName", l.get("courseName"), "status", hw.get("status"),
                        "paperType", 18, "userPaperId", "paper-" + l.get("id"), "AItype", true,
                        "dotime", start(l).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
            }
            return ok(row("list", new ArrayList<>(), "ailist", ai));
        });
        m.on("aiclass/getWrokCollect", r -> {
            long classId = r.num("auditClassId", 0) != 0 ? r.num("auditClassId", 0) : r.num("classId", -1);
            long userId = r.num("userId", -1);
            String mold = r.str("mold", "CT");
            boolean filter = r.num("isFilter", 0) == 1;
            Map<String, Map<String, Object>> byChapter = new LinkedHashMap<>();
            for (Map<String, Object> l : lessons(s, classId)) {
                Map<String, Object> w = s.where("aiWorkCollect", c -> same(c.get("userId"), userId)
                        && same(c.get("courseId"), l.get("id")) && mold.equals(c.get("mold"))).stream().findFirst().orElse(null);
                // the export lists only the lessons that have questions to put in the PDF
                if (w == null || (filter && num(w.get("workNumber")) == 0)) continue;
                Map<String, Object> chapter = byChapter.computeIfAbsent(String.valueOf(l.get("chapterName")),
                        n -> row("chapterId", chapterId(s, classId, n), "chapterName", n, "courseList", new ArrayList<>()));
                boolean ai = l.get("examPoints") != null;
                courses(chapter).add(row("courseId", l.get("id"), "courseName", l.get("courseName"),
                        "courseUUID", "lecture-" + l.get("id"), "testPaperId", "paper-" + l.get("id"),
                        "workNumber", w.get("workNumber"), "aiStatus", ai ? 1 : 0));
            }
            return ok(new ArrayList<>(byChapter.values()));
        });
    }

    private static void seed(Store s) {
        if (!s.t("aiWorkCollect").isEmpty()) return;
        s.insert("aiWorkCollect", row("userId", 1L, "classId", 71L, "courseId", 8001L, "mold", "CT", "workNumber", 3L));
        s.insert("aiWorkCollect", row("userId", 1L, "classId", 71L, "courseId", 8002L, "mold", "CT", "workNumber", 1L));
        s.insert("aiWorkCollect", row("userId", 1L, "classId", 71L, "courseId", 8001L, "mold", "SC", "workNumber", 2L));
        s.insert("aiHomework", row("userId", 1L, "courseId", 8001L, "status", 3L));
        // a famous-teacher talk of class 72 tomorrow evening, with its handout
        s.insert("aiTeacherDialogues", row("id", 9101L, "classId", 72L, "type", 1L, "states", 0L, "name", "名师答疑：经济法",
                "teacherName", "李老师", "classStartTime", "20:00", "classEndTime", "21:00",
                "classDate", LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(),
                "pptUrl", "https://tu.eduapp.example/td/9101.pdf"));
        s.insert("aiWatchRecords", row("studentId", 1L, "classId", 71L, "courseId", 8001L, "type", 1L, "progress", 1800L,
                "maxProgress", 2400L, "videoLength", 3600L, "updateTime", System.currentTimeMillis() - 24L * 3600 * 1000));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> courses(Map<String, Object> chapter) {
        return (List<Map<String, Object>>) chapter.get("courseList");
    }

    private static List<Map<String, Object>> lessons(Store s, long classId) {
        List<Map<String, Object>> lessons = s.where("aiLessons", "classId", classId);
        synchronized (s) {
            lessons.forEach(AiClassCourseApi::soon);
        }
        lessons.sort(Comparator.comparing(l -> start(l)));
        return lessons;
    }

    /** Chapters are numbered in the order the class takes them. */
    private static long chapterId(Store s, long classId, String chapterName) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> l : lessons(s, classId)) {
            if (!names.contains(String.valueOf(l.get("chapterName")))) names.add(String.valueOf(l.get("chapterName")));
        }
        return classId * 100 + names.indexOf(chapterName) + 1;
    }

    /**
     * A lesson seeded to begin "startsIn" minutes after it is asked for takes its day and times from the clock: it
     * begins on the next whole minute after that and lasts an hour (to 23:59 at the latest).
     */
    static Map<String, Object> soon(Map<String, Object> l) {
        if (l.get("startsIn") == null) return l;
        LocalDateTime start = LocalDateTime.now().plusMinutes(num(l.get("startsIn")) + 1).truncatedTo(ChronoUnit.MINUTES);
        LocalTime end = start.getHour() == 23 ? LocalTime.of(23, 59) : start.toLocalTime().plusHours(1);
        l.put("day", ChronoUnit.DAYS.between(LocalDate.now(), start.toLocalDate()));
        l.put("date", start.toLocalDate().toString()); // its own date, so that asked after midnight it stays where it was put
        l.put("startTime", start.toLocalTime().toString());
        l.put("endTime", end.toString());
        return l;
    }

    /** A lesson's date: its own (a lesson put by the clock), else "day" days from today. */
    static LocalDate date(Map<String, Object> l) {
        return l.get("date") != null ? LocalDate.parse(l.get("date").toString()) : LocalDate.now().plusDays(num(l.get("day")));
    }

    private static LocalDateTime start(Map<String, Object> l) {
        return date(l).atTime(LocalTime.parse(String.valueOf(l.get("startTime"))));
    }

    private static LocalDateTime end(Map<String, Object> l) {
        return date(l).atTime(LocalTime.parse(String.valueOf(l.get("endTime")))).plusMinutes(1); // through its minute
    }

    private static boolean ended(Map<String, Object> l) {
        return end(l).isBefore(LocalDateTime.now());
    }

    private static List<Map<String, Object>> chapters(Store s, long classId, long userId) {
        Map<String, Map<String, Object>> byChapter = new LinkedHashMap<>();
        int order = 0;
        for (Map<String, Object> l : lessons(s, classId)) {
            String name = String.valueOf(l.get("chapterName"));
            Map<String, Object> chapter = byChapter.computeIfAbsent(name, n -> row("chapterId", chapterId(s, classId, n),
                    "chapterName", n, "chapterType", 1L, "chapterIsBuy", true, "courseList", new ArrayList<>()));
            int status = ended(l) ? 3 : start(l).isBefore(LocalDateTime.now()) ? 2 : 1;
            boolean ai = l.get("examPoints") != null;
            Map<String, Object> hw = s.where("aiHomework", h -> same(h.get("userId"), userId)
                    && same(h.get("courseId"), l.get("id"))).stream().findFirst().orElse(null);
            courses(chapter).add(row("courseId", l.get("id"), "courseName", l.get("courseName"), "classId", classId,
                    "chapterId", chapter.get("chapterId"), "chapterName", name, "chapterIsBuy", true, "courseIsBuy", true,
                    "courseDate", start(l).toLocalDate().toString(), "courseStartTime", l.get("startTime"),
                    "courseEndTime", l.get("endTime"), "type", l.get("type"), "playType", l.containsKey("playType") ? l.get("playType") : status == 3 ? 3 : 1,
                    "courseStatus", status, "lectureId", l.get("videoId"), "courseUUID", "lecture-" + l.get("id"),
                    "examPoints", l.get("examPoints"), "examPointsNum", ai ? ((List<?>) Json.parse(String.valueOf(l.get("examPoints")))).size() : 0,
                    "recite", ai && ((List<?>) Json.parse(String.valueOf(l.get("examPoints")))).stream()
                            .anyMatch(p -> !s.where("tkLemmas", "pointId", p).isEmpty()) ? 1 : 0,
                    "aiStatus", ai ? 1 : 0, "homeworkStatus", ai ? (hw == null ? 1 : num(hw.get("status"))) : 0,
                    "doTestPaperId", "paper-" + l.get("id"), "testPaperId", "paper-" + l.get("id"),
                    "classOrder", ++order, "hasBigClassData", false, "hasPdf", l.get("pdf") != null,
                    "pdfUrl", l.get("pdf") == null ? null : "courseware/" + l.get("pdf")));
        }
        return new ArrayList<>(byChapter.values());
    }
}
