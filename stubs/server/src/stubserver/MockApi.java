package stubserver;

import static stubserver.Main.fail;
import static stubserver.Main.ok;
import static stubserver.Store.num;
import static stubserver.Store.row;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Mock exams on the class server: open mocks of a SKU ("mockOpenExams": mock, paper and live lesson, times given as
 * hours from now so the seed stays current), class mocks ("mockClassExams", by classId), bookings
 * ("mockAppointments"), the user's attempts ("mockRecords": c mock id, b paper title, g state 0 new / 2 going on /
 * 100 handed in, h user paper id, f score, e paper kind) and share records. The AI click statistic arrives on the AI
 * host as a Base64 track and is kept when it carries a signature. A mock's courseware ("pptUrl", a path on the picture
 * host) is a one-page PDF made here with the mock's id on its page.
 */
final class MockApi {
    private static final long HOUR = 3600_000L;

    private MockApi() {
    }

    static void register(Main m) {
        Store s = m.store;
        seed(s);
        for (Map<String, Object> x : s.t("mockOpenExams")) {
            String ppt = String.valueOf(x.get("pptUrl"));
            if (!ppt.isEmpty()) m.on(ppt, r -> new Main.Reply(200, "application/pdf", pdf("Mock exam " + x.get("id") + " courseware")));
        }

        m.on("mockExam/appointment", r -> {
            // the app sends the mock's id as skuId (and the user's VIP flag as classId)
            long userId = r.num("userId", 0), mockId = r.num("skuId", -1);
            Map<String, Object> mock = s.first("mockOpenExams", "openMockExamId", mockId);
            if (mock == null) return fail(1, "模考不存在");
            if (booked(s, userId, mockId)) return fail(2, "已预约");
            s.insert("mockAppointments", row("userId", userId, "openMockExamId", mockId));
            return ok("success");
        });
        m.on("mockExam/saveUserMockExam", r -> {
            long userId = r.num("userId", 0), mockId = r.num("wordTypeId", -1);
            Map<String, Object> mock = s.first("mockOpenExams", "openMockExamId", mockId);
            if (mock == null) return fail(1, "模考不存在");
            if (record(s, userId, mockId) == null) {
                s.insert("mockRecords", row("userId", userId, "c", mockId, "b", mock.get("name"), "g", 0, "e", 1,
                        "h", "mk" + userId + "-" + mockId, "f", 0.0));
            }
            return ok("success");
        });
        m.on("mockExam/getOpenMockExam", r -> {
            long userId = r.num("userId", 0), now = System.currentTimeMillis();
            Map<String, Object> next = null;
            for (Map<String, Object> x : s.where("mockOpenExams", "skuId", r.num("skuId", -1))) {
                if (time(x, "reportHours") > now && (next == null || time(x, "examHours") < time(next, "examHours"))) next = x;
            }
            return next == null ? fail(1, "暂无模考") : ok(openMock(s, next, userId, true));
        });
        m.on("mockExam/getOpenMockExamById", r -> {
            Map<String, Object> x = s.first("mockOpenExams", "openMockExamId", r.num("openExamId", -1));
            return x == null ? fail(1, "模考不存在") : ok(openMock(s, x, r.num("userId", 0), true));
        });
        // the study tab's mock entry: mock 1 while the SKU has open mocks not yet reported, mockLimit 0 when there are
        // several to choose from (their list), 1 when just one (its order page)
        m.on("mockExam/getMockState", r -> {
            long now = System.currentTimeMillis();
            int open = 0;
            for (Map<String, Object> x : s.where("mockOpenExams", "skuId", r.num("skuId", -1))) {
                if (time(x, "reportHours") > now) open++;
            }
            return ok(row("estimate", 0, "mock", open > 0 ? 1 : 0, "mockLimit", open > 1 ? 0 : 1));
        });
        m.on("mockExam/getOpenMockExamList", r -> {
            long now = System.currentTimeMillis();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : s.where("mockOpenExams", "skuId", r.num("skuId", -1))) {
                if (time(x, "reportHours") > now) out.add(openMock(s, x, r.num("userId", 0), false));
            }
            return ok(out);
        });
        m.on("mockExam/getUserMockExamHistory", r -> {
            long userId = r.num("userId", 0);
            List<Map<String, Object>> exams = new ArrayList<>(), records = new ArrayList<>();
            for (Map<String, Object> rec : s.where("mockRecords", "userId", userId)) {
                Map<String, Object> x = s.first("mockOpenExams", "openMockExamId", rec.get("c"));
                if (x == null || num(x.get("skuId")) != r.num("skuId", -1)) continue;
                exams.add(exam(x));
                records.add(Store.copy(rec, "b", "c", "e", "f", "g", "h"));
            }
            return ok(row("classMockExams", exams, "classMockExamRecord", records));
        });
        m.on("mockExam/getMockExaminations", r -> {
            List<Map<String, Object>> exams = new ArrayList<>();
            for (Map<String, Object> x : s.where("mockClassExams", "classId", r.num("classId", -1))) exams.add(exam(x));
            return ok(row("classMockExams", exams, "classMockExamRecord", new ArrayList<>()));
        });
        m.on("mockExam/isShare", r -> ok(s.where("mockShares", x -> num(x.get("userId")) == r.num("userId", 0)
                && num(x.get("classId")) == r.num("classId", -1)).isEmpty() ? 0 : 1));
        m.on("mockExam/saveShareRecord", r -> {
            s.insert("mockShares", row("userId", r.num("userId", 0), "classId", r.num("classId", -1)));
            return ok("success");
        });
        m.on("statistics/track", r -> {
            Object track = r.json instanceof Map ? ((Map<?, ?>) r.json).get("track") : null;
            if (track == null) return fail(1, "缺少track");
            Object data = Json.parse(new String(Base64.getDecoder().decode(track.toString()), java.nio.charset.StandardCharsets.UTF_8));
            if (!(data instanceof Map) || ((Map<?, ?>) data).get("signature") == null) return fail(1, "签名无效");
            s.insert("mockTracks", row("data", data));
            return ok("success");
        });
        // test-only: the statistic tracks that ?userId= sent, as the AI host kept them
        m.on("/__test/mock/tracks", r -> ok(s.where("mockTracks", x -> String.valueOf(r.num("userId", 0))
                .equals(String.valueOf(((Map<?, ?>) x.get("data")).get("userId"))))));
    }

    private static long time(Map<String, Object> x, String hoursKey) {
        return System.currentTimeMillis() / HOUR * HOUR + num(x.get(hoursKey)) * HOUR;
    }

    private static boolean booked(Store s, long userId, long mockId) {
        return !s.where("mockAppointments", x -> num(x.get("userId")) == userId && num(x.get("openMockExamId")) == mockId).isEmpty();
    }

    private static Map<String, Object> record(Store s, long userId, long mockId) {
        for (Map<String, Object> rec : s.where("mockRecords", "userId", userId)) {
            if (num(rec.get("c")) == mockId) return rec;
        }
        return null;
    }

    /** A mock as the class server lists it: its times now, and its live lesson's state (0 not begun, 1 live, 2 replay). */
    private static Map<String, Object> exam(Map<String, Object> x) {
        long now = System.currentTimeMillis(), classStart = time(x, "classHours"), classEnd = classStart + 2 * HOUR;
        Map<String, Object> out = Store.copy(x, "id", "openMockExamId", "name", "paperId", "classId", "type", "teacherName",
                "authorityUserId", "talkType", "redpackNotice", "videoId", "ccRoomId", "pptUrl");
        out.put("mockExamId", x.get("id"));
        out.put("examStartTime", time(x, "examHours"));
        out.put("examEndTime", time(x, "examHours") + 2 * HOUR);
        out.put("reportTime", time(x, "reportHours"));
        out.put("classDate", classStart / (24 * HOUR) * (24 * HOUR));
        out.put("classStartTime", String.format("%tH:%<tM", classStart));
        out.put("classEndTime", String.format("%tH:%<tM", classEnd));
        out.put("states", now < classStart ? 0 : now < classEnd ? 1 : 2);
        return out;
    }

    /** The booked mock carries the user's attempt as a list (empty when none), a row of the ongoing list as one record. */
    private static Map<String, Object> openMock(Store s, Map<String, Object> x, long userId, boolean recordList) {
        Map<String, Object> out = exam(x);
        long mockId = num(x.get("openMockExamId"));
        out.put("isAppointment", booked(s, userId, mockId) ? 1 : 0);
        out.put("appointmentNum", s.where("mockAppointments", "openMockExamId", mockId).size());
        Map<String, Object> rec = record(s, userId, mockId);
        Map<String, Object> copy = rec == null ? null : Store.copy(rec, "b", "c", "e", "f", "g", "h");
        List<Map<String, Object>> list = new ArrayList<>();
        if (copy != null) list.add(copy);
        out.put("classMockExamRecord", recordList ? list : copy);
        return out;
    }

    /** A one-page PDF showing text (ASCII), its cross-reference table pointing at each object. */
    static byte[] pdf(String text) {
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                null, "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        String page = "BT /F1 24 Tf 72 760 Td (" + text + ") Tj ET";
        objs[3] = "<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream";
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int at = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    private static void seed(Store s) {
        if (!s.t("mockOpenExams").isEmpty()) return;
        s.insert("mockOpenExams", row("id", 901L, "openMockExamId", 901L, "skuId", 1L, "name", "初级会计实务全国模考", "paperId", 303L,
                "examHours", 24L, "reportHours", 48L, "classHours", 50L, "type", 1L, "teacherName", "王老师", "authorityUserId", 31L,
                "talkType", 0L, "redpackNotice", 0L, "videoId", "mv901", "ccRoomId", "room901", "pptUrl", "mock/courseware/901.pdf"));
        s.insert("mockOpenExams", row("id", 902L, "openMockExamId", 902L, "skuId", 1L, "name", "经济法基础全国模考", "paperId", 304L,
                "examHours", 72L, "reportHours", 96L, "classHours", 98L, "type", 1L, "teacherName", "李老师", "authorityUserId", 32L,
                "talkType", 0L, "redpackNotice", 0L, "videoId", "mv902", "ccRoomId", "room902", "pptUrl", ""));
        // user 52 has sat the second open mock and handed it in
        // user 40 has shared the first one (its courseware needs a share)
        s.insert("mockShares", row("userId", 40L, "classId", 901L));
        s.insert("mockRecords", row("userId", 52L, "c", 902L, "b", "经济法基础全国模考", "g", 100, "e", 1, "h", "mk52-902", "f", 88.0));
        s.insert("mockClassExams", row("id", 911L, "openMockExamId", 0L, "classId", 71L, "name", "第一次班级模考", "paperId", 301L,
                "examHours", -48L, "reportHours", -24L, "classHours", -20L, "type", 1L, "teacherName", "王老师", "authorityUserId", 31L,
                "talkType", 0L, "redpackNotice", 0L, "videoId", "mv911", "ccRoomId", "room911", "pptUrl", ""));
    }
}
