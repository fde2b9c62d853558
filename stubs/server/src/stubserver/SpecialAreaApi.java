/*
 * Serves a member zone from a shared Store, seeding four members of area 1 with study rows, two
 * resources and one mail when areaMembers is empty. Seven of the twelve calls go through members,
 * which answers error 3 unless LoginApi.isVip accepts the userId and areaId, and signing in adds
 * the user to areaMembers. Each ranking call recomputes every member's diligence from sign-ins and
 * study rows, and area/userDate takes the rank and the share of other members at or below the user
 * from that list.
 */
package stubserver;

import static stubserver.Main.fail;
import static stubserver.Main.ok;
import static stubserver.Store.num;
import static stubserver.Store.row;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The member zone on the class server (areaId is the SKU): members ("areaMembers": userId, areaId, name, pic,
 * payDaysAgo), their daily study ("areaStudy": day as days from today, lives, questions, wrong questions, videos),
 * sign-ins ("areaSignIns", 5 diligence points each, once a day), recommended papers and videos ("areaResources"), and
 * book mailings ("areaMails"). Diligence is the sign-in points plus 5 a video, 3 a live and 0.5 a question, and
 * ranks the members of an area. The zone is its SKU's VIPs' ("vips"): its calls about a user refuse anyone else, and
 * a VIP who signs in joins the ranking.
 */
final class SpecialAreaApi {
    private static final int SIGN_IN_POINTS = 5;

    private SpecialAreaApi() {
    }

    static void register(Main m) {
        Store s = m.store;
        seed(s);
        m.on("area/signIn", members(s, r -> {
            long userId = r.num("userId", 0), areaId = r.num("areaId", -1);
            if (userId <= 0) return fail(1, "未登录");
            String today = LocalDate.now().toString();
            if (!s.where("areaSignIns", x -> num(x.get("userId")) == userId && num(x.get("areaId")) == areaId
                    && today.equals(x.get("day"))).isEmpty()) return fail(2, "今日已签到");
            member(s, userId, areaId);
            s.insert("areaSignIns", row("userId", userId, "areaId", areaId, "day", today, "diligence", SIGN_IN_POINTS));
            return ok(row("diligenceValue", SIGN_IN_POINTS));
        }));
        m.on("area/userDate", members(s, r -> {
            long userId = r.num("userId", 0), areaId = r.num("areaId", -1);
            List<Map<String, Object>> ranking = ranking(s, areaId);
            double mine = diligence(s, userId, areaId);
            int above = 0, below = 0;
            for (Map<String, Object> x : ranking) {
                if (num(x.get("userId")) == userId) continue;
                if (((Number) x.get("diligence")).doubleValue() > mine) above++;
                else below++;
            }
            Map<String, Object> member = s.first("areaMembers", "userId", userId);
            Long payTime = member == null || member.get("payDaysAgo") == null ? null
                    : System.currentTimeMillis() - num(member.get("payDaysAgo")) * 86_400_000L;
            int others = above + below;
            // For example, with four other members, one above and three at or below the user, rank
            // is 2 and onTop is "75"; with no other members onTop is "100".
            return ok(row("diligence", (int) mine, "rank", above + 1, "onTop", others == 0 ? "100" : String.valueOf(below * 100 / others),
                    "signInDay", signIns(s, userId, areaId).size(), "payTime", payTime));
        }));
        m.on("area/myRankAfter", members(s, r -> {
            long userId = r.num("userId", 0);
            List<Map<String, Object>> ranking = ranking(s, r.num("areaId", -1));
            List<Object> pics = new ArrayList<>();
            for (int i = 0; i < ranking.size(); i++) {
                if (num(ranking.get(i).get("userId")) != userId) continue;
                for (int k = i + 1; k < ranking.size() && pics.size() < 3; k++) pics.add(ranking.get(k).get("pic"));
            }
            return ok(pics);
        }));
        m.on("area/learnCalendar", members(s, r -> {
            long userId = r.num("userId", 0), areaId = r.num("areaId", -1);
            LocalDate from = day(r.num("startDate", 0)), to = day(r.num("endDate", System.currentTimeMillis()));
            List<Map<String, Object>> out = new ArrayList<>();
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                Map<String, Object> study = study(s, userId, areaId, d);
                int sign = 0;
                for (Map<String, Object> x : signIns(s, userId, areaId)) if (d.toString().equals(x.get("day"))) sign += (int) num(x.get("diligence"));
                if (study == null && sign == 0) continue;
                out.add(row("learnTime", d.toString(), "liveDayTotal", study == null ? 0 : study.get("live"),
                        "tiDayTotal", study == null ? 0 : study.get("ti"), "videoDayTotal", study == null ? 0 : study.get("video"),
                        "signInDiligence", sign));
            }
            return ok(out);
        }));
        m.on("area/dataCompare", members(s, r -> {
            long userId = r.num("userId", 0), areaId = r.num("areaId", -1);
            List<Map<String, Object>> members = s.where("areaMembers", "areaId", areaId);
            long[] mine = totals(s, userId, areaId), sum = new long[4];
            for (Map<String, Object> x : members) {
                long[] t = totals(s, num(x.get("userId")), areaId);
                for (int i = 0; i < 4; i++) sum[i] += t[i];
            }
            int n = Math.max(1, members.size());
            return ok(row("mySignInTotal", mine[0], "avgSignInTotal", sum[0] / n, "myMakeTitleTotal", mine[1],
                    "avgMakeTitleTotal", sum[1] / n, "myErrorTitleTotal", mine[2], "avgErrorTitleTotal", sum[2] / n,
                    "myVideoTotal", mine[3], "avgVideoTotal", sum[3] / n));
        }));
        m.on("area/getAreaResource", members(s, r -> {
            long userId = r.num("userId", 0), areaId = r.num("areaId", -1);
            List<Map<String, Object>> papers = new ArrayList<>(), videos = new ArrayList<>();
            for (Map<String, Object> x : s.where("areaResources", "areaId", areaId)) {
                if (x.get("paperId") != null) {
                    Map<String, Object> paper = s.byId("tkPapers", x.get("paperId"));
                    int state = -1;
                    for (Map<String, Object> up : s.where("tkUserPapers", "paperId", x.get("paperId"))) {
                        if (num(up.get("userId")) == userId) state = Math.max(state, (int) num(up.get("status")));
                    }
                    papers.add(row("paperNumber", String.valueOf(paper.get("id")), "paramD", paper.get("name"), "pagerState", state));
                } else {
                    videos.add(row("id", x.get("courseId"), "title", x.get("title")));
                }
            }
            return ok(row("resourceList", papers, "appCourseDtos", videos));
        }));
        m.on("area/rankingList", r -> ok(Store.page(ranking(s, r.num("areaId", -1)), r.intv("page", 1), 20)));
        m.on("area/rankingPage", r -> {
            StringBuilder html = new StringBuilder("<html><body><h3>勤奋值排行榜</h3><ol>");
            for (Map<String, Object> x : ranking(s, r.num("areaId", -1))) {
                html.append(num(x.get("userId")) == r.num("userId", 0) ? "<li><b>" : "<li>").append(x.get("name"))
                        .append(" ").append(((Number) x.get("diligence")).intValue()).append("</li>");
            }
            return new Main.Reply(200, "text/html; charset=utf-8", html.append("</ol></body></html>").toString());
        });
        m.on("area/getUserArea", r -> {
            List<Object> areas = new ArrayList<>();
            for (Map<String, Object> x : s.where("areaMembers", "userId", r.num("userId", 0))) areas.add(x.get("areaId"));
            return ok(row("areaIds", areas));
        });
        m.on("area/getUserBookMail", members(s, r -> {
            for (Map<String, Object> x : s.where("areaMails", "userId", r.num("userId", 0))) {
                if (num(x.get("areaId")) == r.num("areaId", -1) && !Boolean.TRUE.equals(x.get("closed"))) {
                    return ok(Store.copy(x, "mailId", "courierNum", "status"));
                }
            }
            return fail(1, "暂无邮寄");
        }));
        m.on("area/getMailDetails", r -> {
            Map<String, Object> x = s.first("areaMails", "courierNum", r.str("courierNum", "-"));
            return x == null ? fail(1, "单号不存在") : ok(Store.copy(x, "courierNum", "status"));
        });
        m.on("area/closeBookMail", r -> {
            Map<String, Object> x = s.first("areaMails", "mailId", r.num("mailId", -1));
            if (x == null) return fail(1, "邮寄不存在");
            if (!"已签收".equals(x.get("status"))) return fail(2, "未签收的邮寄不能关闭");
            x.put("closed", true);
            return ok("success");
        });
    }

    /** The zone's calls about a user answer its members only: the VIPs of the area's SKU. */
    private static Main.Handler members(Store s, Main.Handler h) {
        return r -> LoginApi.isVip(s, r.num("userId", 0), r.num("areaId", -1)) ? h.handle(r) : fail(3, "未开通会员");
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static void member(Store s, long userId, long areaId) {
        if (s.where("areaMembers", x -> num(x.get("userId")) == userId && num(x.get("areaId")) == areaId).isEmpty()) {
            s.insert("areaMembers", row("userId", userId, "areaId", areaId, "name", "学员" + userId, "pic", "area/u" + userId + ".png"));
        }
    }

    private static List<Map<String, Object>> signIns(Store s, long userId, long areaId) {
        return s.where("areaSignIns", x -> num(x.get("userId")) == userId && num(x.get("areaId")) == areaId);
    }

    private static Map<String, Object> study(Store s, long userId, long areaId, LocalDate d) {
        for (Map<String, Object> x : s.where("areaStudy", "userId", userId)) {
            // A study row's day is an offset from today, so a seeded day of -1 always matches
            // yesterday and the seeded history moves with the current date.
            if (num(x.get("areaId")) == areaId && LocalDate.now().plusDays(num(x.get("day"))).equals(d)) return x;
        }
        return null;
    }

    /** sign-ins, questions done, questions wrong, videos */
    private static long[] totals(Store s, long userId, long areaId) {
        long[] t = {signIns(s, userId, areaId).size(), 0, 0, 0};
        for (Map<String, Object> x : s.where("areaStudy", "userId", userId)) {
            if (num(x.get("areaId")) != areaId) continue;
            t[1] += num(x.get("ti"));
            t[2] += num(x.get("wrong"));
            t[3] += num(x.get("video"));
        }
        return t;
    }

    private static double diligence(Store s, long userId, long areaId) {
        double d = 0;
        for (Map<String, Object> x : signIns(s, userId, areaId)) d += num(x.get("diligence"));
        for (Map<String, Object> x : s.where("areaStudy", "userId", userId)) {
            if (num(x.get("areaId")) == areaId) d += num(x.get("video")) * 5 + num(x.get("live")) * 3 + num(x.get("ti")) * 0.5;
        }
        return d;
    }

    /** The area's members by diligence, highest first. */
    private static List<Map<String, Object>> ranking(Store s, long areaId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : s.where("areaMembers", "areaId", areaId)) {
            out.add(row("userId", x.get("userId"), "name", x.get("name"), "pic", x.get("pic"),
                    "diligence", diligence(s, num(x.get("userId")), areaId)));
        }
        out.sort(Comparator.comparingDouble((Map<String, Object> x) -> ((Number) x.get("diligence")).doubleValue()).reversed());
        return out;
    }

    private static void seed(Store s) {
        if (!s.t("areaMembers").isEmpty()) return;
        String[] names = {"王同学", "李同学", "张同学", "赵同学"};
        for (int i = 0; i < names.length; i++) {
            long userId = 31 + i;
            s.insert("areaMembers", row("userId", userId, "areaId", 1L, "name", names[i], "pic", "area/u" + userId + ".png", "payDaysAgo", 10L + i));
            for (int d = 1; d <= 4 - i; d++) {
                s.insert("areaStudy", row("userId", userId, "areaId", 1L, "day", (long) -d, "live", 1L, "ti", 10L, "wrong", 2L, "video", 1L));
            }
        }
        s.insert("areaResources", row("areaId", 1L, "paperId", 301L));
        s.insert("areaResources", row("areaId", 1L, "courseId", 801L, "title", "会计要素精讲"));
        s.insert("areaMails", row("mailId", 1L, "userId", 34L, "areaId", 1L, "courierNum", "SF1000001", "status", "已签收"));
    }
}
