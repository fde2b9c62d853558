package stubserver;

import static stubserver.Main.fail;
import static stubserver.Main.ok;
import static stubserver.Store.num;
import static stubserver.Store.row;
import static stubserver.Store.same;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Question bank: subjects of a SKU ("tkSubjects"), chapters ("tkChapters", parentId 0 for the first level), papers
 * ("tkPapers": subId, chapterId, type 2 chapter / 3 past paper / 5 predicted / 8 special / 21 exam point, cityCode) and their
 * questions ("tkTitles": typeModel 1 single choice, 2 multiple choice, 3 true/false; answers are option names).
 * A user's attempt at a paper is a "tkUserPapers" row (status 0 new, 2 going on, 100 handed in) holding the answers;
 * handing in scores it: a question is right when its answer set equals the key. Wrong questions of handed-in papers
 * make the wrong-question book, collected ones ("tkCollects") the collection; an export of wrong questions by exam
 * point ("tkExports") is a one-page PDF listing their ids. The user is the "userId" header.
 */
final class QbankApi {
    private QbankApi() {
    }

    static void register(Main m) {
        Store s = m.store;
        seed(s);

        m.on("tk/home/subjects", r -> ok(s.where("tkSubjects", "skuId", r.num("skuId", -1))));
        m.on("tk/home/examInfos", r -> ok(s.where("tkExamInfos", "subId", r.num("subId", -1))));
        m.on("tk/home/modelInfos", r -> ok(s.t("tkModels")));
        m.on("tk/home/isVip", r -> ok(LoginApi.isVip(s, user(r), r.num("skuId", -1))));
        m.on("tk/home/pointsUpdate", r -> ok(row("isAlert", 0, "details", "")));
        m.on("tk/home/modelPoint", r -> ok(true));
        m.on("tk/home/sync", r -> ok("success"));
        m.on("tk/home/userInfo", r -> {
            int done = 0, right = 0;
            for (Map<String, Object> up : handedIn(s, user(r), r.num("subId", -1))) {
                done += (int) num(up.get("count"));
                right += (int) num(up.get("rightCount"));
            }
            return ok(row("doTitleCount", done, "accuracy", done == 0 ? 0.0 : right * 100.0 / done));
        });

        m.on("tk/list/chapters", r -> {
            long subId = r.num("subId", -1), chapterId = r.num("chapterId", -1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.where("tkChapters", "subId", subId)) {
                if (chapterId > 0 ? same(c.get("id"), chapterId) : num(c.get("parentId")) == 0) {
                    out.add(chapter(s, c, user(r)));
                }
            }
            return ok(out);
        });
        m.on("tk/list/papers", r -> {
            // cityCode 0 (the app's 全部) or none: every region
            long subId = r.num("subId", -1), type = r.num("type", -1), city = r.num("cityCode", -1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : s.where("tkPapers", "subId", subId)) {
                if (num(p.get("type")) == type && (city <= 0 || num(p.get("cityCode")) == city)) out.add(paperItem(s, p, user(r)));
            }
            return ok(row("papers", Store.page(out, r.intv("pageNum", 1), r.intv("pageSize", 20))));
        });
        m.on("tk/list/cities", r -> {
            Map<Long, Map<String, Object>> cities = new LinkedHashMap<>();
            for (Map<String, Object> p : s.where("tkPapers", "subId", r.num("subId", -1))) {
                if (num(p.get("type")) == r.num("type", -1)) {
                    cities.put(num(p.get("cityCode")), row("cityCode", p.get("cityCode"), "cityName", p.get("cityName")));
                }
            }
            return ok(row("cities", new ArrayList<>(cities.values())));
        });

        m.on("tk/list/training", r -> {
            // the subject's question types (bigTitleType = typeModel) and how many training papers the user made
            long subId = r.num("subId", -1);
            Map<Long, Map<String, Object>> types = new LinkedHashMap<>();
            for (Map<String, Object> t : subjectTitles(s, subId)) {
                types.putIfAbsent(num(t.get("typeModel")), row("bigTitleType", t.get("typeModel"), "typeName", t.get("typeName"),
                        "typeModel", t.get("typeModel")));
            }
            int made = s.where("tkPapers", x -> num(x.get("type")) == 20 && num(x.get("subId")) == subId
                    && num(x.get("userId")) == user(r)).size();
            return ok(row("doCount", made, "titleTypes", new ArrayList<>(types.values())));
        });
        m.on("tk/paper/txjx", r -> {
            long userId = user(r);
            Map<String, Object> up = s.byId("tkUserPapers", r.str("userPaperId", "-"));
            if (up != null && num(up.get("userId")) == userId) return ok(paper(s, s.byId("tkPapers", up.get("paperId")), up));
            // a new training paper: up to getTitleCount questions of the chosen types, those not answered yet first
            long subId = r.num("subId", -1);
            List<String> chosen = List.of(r.str("titleTypes", "").split(","));
            List<Object> fresh = new ArrayList<>(), done = new ArrayList<>();
            for (Map<String, Object> t : subjectTitles(s, subId)) {
                if (!chosen.contains(String.valueOf(num(t.get("typeModel"))))) continue;
                (answeredInHandedIn(s, userId, num(t.get("id"))) ? done : fresh).add(t.get("id"));
            }
            fresh.addAll(done);
            List<Object> ids = new ArrayList<>(fresh.subList(0, (int) Math.min(fresh.size(), Math.max(1, r.num("getTitleCount", 1)))));
            if (ids.isEmpty()) return fail(1, "没有该题型的试题");
            Map<String, Object> p = s.insert("tkPapers", row("id", 900000L + s.t("tkPapers").size(), "subId", subId, "userId", userId,
                    "type", 20L, "name", r.str("paperName", "智能组卷练习"), "difficulty", 2L, "titleIds", ids));
            up = s.insert("tkUserPapers", row("id", "up" + (s.t("tkUserPapers").size() + 1), "userId", userId,
                    "paperId", p.get("id"), "subId", subId, "status", 0, "useTime", 0, "answers", new LinkedHashMap<>()));
            return ok(paper(s, p, up));
        });
        m.on("tk/paper/get", r -> {
            long type = r.num("type", 0);
            Map<String, Object> p = type == 12 ? quick(s, r.num("id", -1), user(r))
                    : type == 10 || type == 21 ? pointPaper(s, r.num("id", -1), user(r)) : s.byId("tkPapers", r.num("id", -1));
            // a paper going on is asked by its user paper's id
            Map<String, Object> going = s.byId("tkUserPapers", r.str("id", "-"));
            if (going != null && num(going.get("userId")) == user(r)) p = s.byId("tkPapers", going.get("paperId"));
            if (p == null) return fail(1, "试卷不存在");
            long userId = user(r);
            Map<String, Object> up = null;
            for (Map<String, Object> u : s.where("tkUserPapers", "paperId", p.get("id"))) {
                if (num(u.get("userId")) == userId && num(u.get("status")) != 100) up = u;
            }
            if (up == null) {
                up = s.insert("tkUserPapers", row("id", "up" + (s.t("tkUserPapers").size() + 1), "userId", userId,
                        "paperId", p.get("id"), "subId", p.get("subId"), "status", 0, "useTime", 0, "answers", new LinkedHashMap<>()));
            }
            return ok(paper(s, p, up));
        });
        m.on("tk/paper/submit", r -> {
            Map<?, ?> body = (Map<?, ?>) r.json;
            Map<String, Object> up = s.byId("tkUserPapers", r.str("userPaperId", "-"));
            if (up == null || num(up.get("userId")) != user(r)) return fail(1, "答题记录不存在");
            if (num(up.get("status")) == 100) return fail(1005, "试卷已交卷");
            synchronized (s) {
                @SuppressWarnings("unchecked")
                Map<String, Object> answers = (Map<String, Object>) up.get("answers");
                Object titles = body.get("titles");
                if (titles instanceof List) {
                    for (Object t : (List<?>) titles) {
                        Map<?, ?> title = (Map<?, ?>) t;
                        answers.put(String.valueOf(num(title.get("titleId"))), title.get("answers"));
                    }
                }
                up.put("useTime", r.num("useTime", 0));
                if (r.num("examType", 3) == 3) score(s, up);
                else up.put("status", 2);
            }
            return ok(paper(s, s.byId("tkPapers", up.get("paperId")), up));
        });
        m.on("tk/report/get", r -> {
            Map<String, Object> up = s.byId("tkUserPapers", r.str("userPaperId", "-"));
            if (up == null || num(up.get("status")) != 100) return fail(1, "报告不存在");
            return ok(report(s, up));
        });
        m.on("tk/record/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> up : s.where("tkUserPapers", "userId", user(r))) {
                Map<String, Object> p = s.byId("tkPapers", up.get("paperId"));
                if (p == null || !same(p.get("subId"), r.num("subId", num(p.get("subId"))))) continue;
                out.add(0, row("id", p.get("id"), "paperName", p.get("name"), "paperTypeName", typeName(num(p.get("type"))),
                        "doStatus", num(up.get("status")), "type", p.get("type"), "modelType", 1,
                        "totalNums", titles(s, p).size(), "errorNums", num(up.get("count")) - num(up.get("rightCount")),
                        "doUserPaperId", up.get("id")));
            }
            return ok(Store.page(out, r.intv("pageNum", 1), r.intv("pageSize", 20)));
        });
        m.on("tk/wrong/newest", r -> {
            boolean collected = "SC".equals(r.str("mold", "CT"));
            List<Map<String, Object>> titles = new ArrayList<>();
            long pointId = r.num("foreignId", -1);
            for (long id : collected ? collected(s, user(r)) : wrong(s, user(r))) {
                Map<String, Object> t = s.byId("tkTitles", id);
                if (t != null && (pointId <= 0 || under(s, num(t.get("pointId")), pointId))) titles.add(handedInTitle(s, user(r), t));
            }
            List<Map<String, Object>> page = Store.page(titles, r.intv("pageNum", 1), 20);
            return ok(row("titleCount", titles.size(), "titles", page));
        });
        m.on("tk/wrong/remove", r -> {
            s.insert("tkWrongRemoved", row("userId", user(r), "titleId", r.num("titleId", -1)));
            return ok("success");
        });
        m.on("tk/wrong/exportPdf", r -> {
            // the user's wrong questions under the chosen exam points, kept as a PDF that the answer's url serves
            long userId = user(r), subId = r.num("subId", -1);
            List<String> points = List.of(r.str("pointIds", "").split(","));
            List<Long> ids = new ArrayList<>();
            for (long id : wrong(s, userId)) {
                Map<String, Object> t = s.byId("tkTitles", id);
                if (t != null && points.stream().anyMatch(p -> !p.isEmpty() && under(s, num(t.get("pointId")), Long.parseLong(p)))) ids.add(id);
            }
            if (ids.isEmpty()) return fail(1, "没有可导出的错题");
            if (ids.size() > 300) return ok(row("code", -1));
            Map<String, Object> sub = s.byId("tkSubjects", subId);
            long now = System.currentTimeMillis();
            Map<String, Object> export = s.insert("tkExports", row("id", "ex" + (s.t("tkExports").size() + 1),
                    "text", "Wrong questions of subject " + subId + ": " + ids));
            return ok(row("code", 1, "url", DownloadApi.HOST + "tk/wrong/pdf?id=" + export.get("id"), "userId", userId,
                    "name", (sub == null ? "" : sub.get("subName")) + "错题" + ids.size() + "道", "startDateTime", now,
                    "endDateTime", now + 30L * 24 * 3600_000L));
        });
        m.on("tk/wrong/pdf", r -> {
            Map<String, Object> export = s.byId("tkExports", r.str("id", "-"));
            return export == null ? new Main.Reply(404, "text/plain", "no such export")
                    : new Main.Reply(200, "application/pdf", MockApi.pdf(String.valueOf(export.get("text"))));
        });
        m.on("tk/paper/collect", r -> {
            Map<?, ?> title = (Map<?, ?>) ((Map<?, ?>) r.json).get("title");
            long titleId = title == null ? -1 : num(title.get("titleId"));
            if (s.byId("tkTitles", titleId) == null) return fail(1, "试题不存在");
            long userId = user(r);
            s.remove("tkCollects", c -> num(c.get("userId")) == userId && num(c.get("titleId")) == titleId);
            if (r.num("type", 0) == 0) s.insert("tkCollects", row("userId", userId, "titleId", titleId));
            return ok("success");
        });
        m.on("tk/paper/singleSubmit", r -> {
            Map<String, Object> up = s.byId("tkUserPapers", r.str("userPaperId", "-"));
            Map<?, ?> title = (Map<?, ?>) ((Map<?, ?>) r.json).get("title");
            if (up == null || num(up.get("userId")) != user(r) || title == null) return fail(1, "答题记录不存在");
            if (num(up.get("status")) == 100) return fail(1005, "试卷已交卷");
            synchronized (s) {
                @SuppressWarnings("unchecked")
                Map<String, Object> answers = (Map<String, Object>) up.get("answers");
                answers.put(String.valueOf(num(title.get("titleId"))), title.get("userAnswers"));
                up.put("status", 2);
            }
            return ok(paper(s, s.byId("tkPapers", up.get("paperId")), up));
        });
        m.on("tk/paper/mark", r -> {
            Map<String, Object> up = s.byId("tkUserPapers", r.str("userPaperId", "-"));
            if (up == null) return fail(1, "答题记录不存在");
            long titleId = r.num("titleId", -1);
            s.remove("tkMarks", x -> same(x.get("userPaperId"), up.get("id")) && num(x.get("titleId")) == titleId);
            if (r.num("type", 0) == 1) s.insert("tkMarks", row("userPaperId", up.get("id"), "titleId", titleId));
            return ok("success");
        });
        m.on("tk/paper/tools", r -> {
            Map<String, Object> t = s.byId("tkTitles", r.num("titleId", -1));
            List<Map<String, Object>> tools = new ArrayList<>();
            if (t != null && Boolean.TRUE.equals(t.get("calculator"))) tools.add(row("toolsCoder", 1, "toolsName", "计算器"));
            return ok(tools);
        });
        m.on("tk/paper/correctWrong", r -> {
            if (r.str("content", "").trim().isEmpty()) return fail(1, "请填写纠错内容");
            s.insert("tkCorrections", row("userId", user(r), "titleId", r.num("titleId", -1), "content", r.str("content")));
            return ok("success");
        });
        m.on("tk/home/brush", r -> {
            int done = 0, right = 0;
            for (Map<String, Object> up : handedIn(s, user(r), r.num("subId", -1))) {
                done += (int) num(up.get("count"));
                right += (int) num(up.get("rightCount"));
            }
            return ok(row("doTitleCount", done, "rightCount", right, "accuracy", done == 0 ? 0.0 : right * 100.0 / done));
        });
        m.on("tk/list/specials", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            long specialId = r.num("specialId", -1);
            if (specialId > 0) {
                // level two: the special's papers, each practised on its own (paper source 8)
                for (Map<String, Object> p : s.where("tkPapers", "specialId", specialId)) {
                    Map<String, Object> item = paperItem(s, p, user(r));
                    Map<String, Object> last = s.byId("tkUserPapers", item.get("lastDoUserPaperId"));
                    item.put("lastAccuracy", last == null || num(last.get("count")) == 0 ? 0
                            : num(last.get("rightCount")) * 100.0 / num(last.get("count")));
                    item.put("doCount", s.where("tkUserPapers", x -> same(x.get("paperId"), p.get("id")) && num(x.get("status")) == 100).size());
                    out.add(item);
                }
                return ok(out);
            }
            for (Map<String, Object> sp : s.where("tkSpecials", "subId", r.num("subId", -1))) {
                List<Map<String, Object>> papers = new ArrayList<>();
                int done = 0, right = 0;
                for (Map<String, Object> p : s.where("tkPapers", "specialId", sp.get("id"))) {
                    papers.add(paperItem(s, p, user(r)));
                    for (Map<String, Object> up : s.where("tkUserPapers", x -> same(x.get("paperId"), p.get("id"))
                            && num(x.get("userId")) == user(r) && num(x.get("status")) == 100)) {
                        done += (int) num(up.get("count"));
                        right += (int) num(up.get("rightCount"));
                    }
                }
                // accuracy: the user's share of right answers in the special's handed-in papers
                out.add(row("id", sp.get("id"), "name", sp.get("name"), "proportion", sp.get("proportion"),
                        "accuracy", done == 0 ? 0 : right * 100 / done,
                        "hotDegree", s.where("tkUserPapers", x -> papers.stream().anyMatch(p -> same(p.get("id"), x.get("paperId")))).size(),
                        "paperList", papers));
            }
            return ok(out);
        });
        m.on("tk/list/points", r -> ok(points(s, r.num("subId", -1), r.num("pointId", 0), user(r), null)));
        m.on("tk/wrong/points", r -> ok(points(s, r.num("subId", -1), 0, user(r),
                "SC".equals(r.str("type", "CT")) ? collected(s, user(r)) : wrong(s, user(r)))));
        m.on("tk/paper/video", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : s.where("tkVideos", "videoId", r.str("videoId", "-"))) {
                out.add(row("playurl", v.get("playurl"), "definition", v.get("definition")));
            }
            return out.isEmpty() ? fail(1, "视频不存在") : ok(out);
        });
    }

    /**
     * The exam-point tree under parentId: titleCount counts the questions of each point and its children (only
     * those in `only`, the user's wrong or collected ones, when given; points without any are then left out),
     * doTitleCount those the user answered in handed-in papers.
     */
    private static List<Map<String, Object>> points(Store s, long subId, long parentId, long userId, List<Long> only) {
        boolean wrongOnly = only != null;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> pt : s.where("tkPoints", x -> num(x.get("subId")) == subId && num(x.get("parentId")) == parentId)) {
            List<Map<String, Object>> children = points(s, subId, num(pt.get("id")), userId, only);
            int count = 0, done = 0;
            for (Map<String, Object> t : s.where("tkTitles", "pointId", pt.get("id"))) {
                long id = num(t.get("id"));
                if (wrongOnly && !only.contains(id)) continue;
                count++;
                if (answeredInHandedIn(s, userId, id)) done++;
            }
            for (Map<String, Object> c : children) {
                count += (int) num(c.get("titleCount"));
                done += (int) num(c.get("doTitleCount"));
            }
            if (wrongOnly && count == 0) continue;
            // the user's latest practice of the point: -1 none, else its user paper's status
            Map<String, Object> last = null;
            for (Map<String, Object> p : s.where("tkPapers", x -> same(x.get("pointId"), pt.get("id")) && num(x.get("userId")) == userId)) {
                for (Map<String, Object> up : s.where("tkUserPapers", "paperId", p.get("id"))) last = up;
            }
            out.add(row("id", pt.get("id"), "name", pt.get("name"), "titleCount", count, "doTitleCount", done,
                    "childCount", children.size(), "childPoints", children, "lastDoStatus", last == null ? -1 : num(last.get("status")),
                    "lastDoUserPaperId", last == null ? "" : last.get("id")));
        }
        return out;
    }

    /** Whether exam point p is the point `ancestor` or lies below it. */
    private static boolean under(Store s, long p, long ancestor) {
        for (int depth = 0; p > 0 && depth < 10; depth++) {
            if (p == ancestor) return true;
            Map<String, Object> pt = s.byId("tkPoints", p);
            p = pt == null ? 0 : num(pt.get("parentId"));
        }
        return false;
    }

    private static boolean answeredInHandedIn(Store s, long userId, long titleId) {
        for (Map<String, Object> up : s.where("tkUserPapers", "userId", userId)) {
            if (num(up.get("status")) == 100 && ((Map<?, ?>) up.get("answers")).get(String.valueOf(titleId)) != null) return true;
        }
        return false;
    }

    /** The user a request speaks for: the "userId" header, 0 when signed out. */
    private static long user(Req r) {
        String id = r.ex.getRequestHeaders().getFirst("userId");
        try {
            return id == null ? 0 : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<Map<String, Object>> titles(Store s, Map<String, Object> paper) {
        if (paper.get("titleIds") == null) return s.where("tkTitles", "paperId", paper.get("id"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : (List<?>) paper.get("titleIds")) out.add(s.byId("tkTitles", id));
        return out;
    }

    /** The questions of a subject's own papers (not of the papers made for one user). */
    private static List<Map<String, Object>> subjectTitles(Store s, long subId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : s.where("tkPapers", x -> num(x.get("subId")) == subId && x.get("userId") == null)) {
            out.addAll(titles(s, p));
        }
        return out;
    }

    /**
     * Quick practice (paper type 12) of a subject: up to five of its questions that the user has not answered in a
     * handed-in paper, made once per user and subject and kept until it is handed in; null when none is left.
     */
    private static synchronized Map<String, Object> quick(Store s, long subId, long userId) {
        for (Map<String, Object> p : s.where("tkPapers", x -> num(x.get("type")) == 12 && num(x.get("subId")) == subId
                && num(x.get("userId")) == userId)) {
            if (s.where("tkUserPapers", u -> same(u.get("paperId"), p.get("id")) && num(u.get("status")) == 100).isEmpty()) return p;
        }
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> t : subjectTitles(s, subId)) {
            if (ids.size() < 5 && !answeredInHandedIn(s, userId, num(t.get("id")))) ids.add(t.get("id"));
        }
        if (ids.isEmpty()) return null;
        return s.insert("tkPapers", row("id", 900000L + s.t("tkPapers").size(), "subId", subId, "userId", userId, "type", 12L,
                "name", "快速练习", "difficulty", 2L, "titleIds", ids));
    }

    /**
     * Exam-point practice (paper type 10 or 21) of a point: its questions and those of the points below it, made once
     * per user and point and kept until it is handed in; null when the point has none.
     */
    private static synchronized Map<String, Object> pointPaper(Store s, long pointId, long userId) {
        for (Map<String, Object> p : s.where("tkPapers", x -> num(x.get("pointId")) == pointId && num(x.get("userId")) == userId)) {
            if (s.where("tkUserPapers", u -> same(u.get("paperId"), p.get("id")) && num(u.get("status")) == 100).isEmpty()) return p;
        }
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> t : s.where("tkTitles", x -> under(s, num(x.get("pointId")), pointId))) ids.add(t.get("id"));
        Map<String, Object> pt = s.byId("tkPoints", pointId);
        if (ids.isEmpty()) return null;
        return s.insert("tkPapers", row("id", 900000L + s.t("tkPapers").size(), "subId", pt.get("subId"), "userId", userId, "type", 21L,
                "pointId", pointId, "name", pt.get("name"), "difficulty", 2L, "titleIds", ids));
    }

    /** A question is right when the set of given options equals the key's (order and blanks aside). */
    static boolean isRight(Object given, Object key) {
        return !options(given).isEmpty() && options(given).equals(options(key));
    }

    private static TreeSet<String> options(Object answers) {
        TreeSet<String> set = new TreeSet<>();
        if (answers instanceof List) {
            for (Object a : (List<?>) answers) {
                if (a != null && !a.toString().trim().isEmpty()) set.add(a.toString().trim());
            }
        }
        return set;
    }

    /** Hands the paper in: counts the right answers and keeps them on the user paper. */
    private static void score(Store s, Map<String, Object> up) {
        @SuppressWarnings("unchecked")
        Map<String, Object> answers = (Map<String, Object>) up.get("answers");
        int right = 0;
        List<Map<String, Object>> ts = titles(s, s.byId("tkPapers", up.get("paperId")));
        for (Map<String, Object> t : ts) {
            if (isRight(answers.get(String.valueOf(num(t.get("id")))), t.get("answers"))) right++;
        }
        up.put("count", ts.size());
        up.put("rightCount", right);
        up.put("status", 100);
        up.put("recordTime", System.currentTimeMillis());
    }

    static List<Map<String, Object>> handedIn(Store s, long userId, long subId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> up : s.where("tkUserPapers", "userId", userId)) {
            if (num(up.get("status")) == 100 && num(up.get("subId")) == subId) out.add(up);
        }
        return out;
    }

    /** Titles answered wrong in handed-in papers, newest paper first, less those the user removed. */
    private static List<Long> wrong(Store s, long userId) {
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> up : s.where("tkUserPapers", "userId", userId)) {
            if (num(up.get("status")) != 100) continue;
            Map<?, ?> answers = (Map<?, ?>) up.get("answers");
            for (Map<String, Object> t : titles(s, s.byId("tkPapers", up.get("paperId")))) {
                long id = num(t.get("id"));
                boolean removed = !s.where("tkWrongRemoved", x -> num(x.get("userId")) == userId && num(x.get("titleId")) == id).isEmpty();
                if (!removed && !ids.contains(id) && !isRight(answers.get(String.valueOf(id)), t.get("answers"))) ids.add(0, id);
            }
        }
        return ids;
    }

    private static List<Long> collected(Store s, long userId) {
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> c : s.where("tkCollects", "userId", userId)) ids.add(0, num(c.get("titleId")));
        return ids;
    }

    private static Map<String, Object> title(Map<String, Object> t, Object userAnswers) {
        return row("titleId", t.get("id"), "typeModel", t.get("typeModel"), "typeName", t.get("typeName"), "des", t.get("des"),
                "options", t.get("options"), "answers", t.get("answers"), "analyzeTexts", t.get("analyzeTexts"),
                "userAnswers", userAnswers == null ? new ArrayList<>() : userAnswers, "score", 1, "letvVuId", t.get("letvVuId"),
                // -1 not answered yet, 1 right (the answer set equals the key), 0 wrong
                "status", userAnswers == null || ((List<?>) userAnswers).isEmpty() ? -1
                        : new HashSet<>((List<?>) userAnswers).equals(new HashSet<>((List<?>) t.get("answers"))) ? 1 : 0);
    }

    /** A question as the user handed it in: the latest answer given, how often it was answered and how often wrong. */
    private static Map<String, Object> handedInTitle(Store s, long userId, Map<String, Object> t) {
        Object last = null;
        int done = 0, wrong = 0;
        for (Map<String, Object> up : s.where("tkUserPapers", "userId", userId)) {
            Object given = num(up.get("status")) == 100 ? ((Map<?, ?>) up.get("answers")).get(String.valueOf(num(t.get("id")))) : null;
            if (options(given).isEmpty()) continue;
            last = given;
            done++;
            if (!isRight(given, t.get("answers"))) wrong++;
        }
        Map<String, Object> out = title(t, last);
        out.put("doCount", done);
        out.put("errorCount", wrong);
        return out;
    }

    /** The paper with the user's answers, its questions grouped by type in first-seen order. */
    private static Map<String, Object> paper(Store s, Map<String, Object> p, Map<String, Object> up) {
        Map<?, ?> answers = (Map<?, ?>) up.get("answers");
        Map<Object, List<Map<String, Object>>> byType = new LinkedHashMap<>();
        for (Map<String, Object> t : titles(s, p)) {
            byType.computeIfAbsent(t.get("typeName"), k -> new ArrayList<>()).add(title(t, answers.get(String.valueOf(num(t.get("id"))))));
        }
        List<Map<String, Object>> types = new ArrayList<>();
        int count = 0;
        for (Map.Entry<Object, List<Map<String, Object>>> e : byType.entrySet()) {
            // a type's part of the paper: its questions score 1 each, its rule opens the part in exam mode
            int n = e.getValue().size();
            types.add(row("typeName", e.getKey(), "typeModel", e.getValue().get(0).get("typeModel"), "score", n,
                    "tiJudge", "本类题共" + n + "小题，每小题1分，共" + n + "分。", "titles", e.getValue()));
            count += n;
        }
        // the exam time in minutes: the paper's own, else a minute a question
        return row("id", p.get("id"), "name", p.get("name"), "userPaperId", up.get("id"), "status", up.get("status"),
                "modelType", 1, "totalCount", count, "useTime", up.get("useTime"), "titleTypes", types,
                "totalTime", p.get("totalTime") == null ? count : p.get("totalTime"), "totalScore", count, "typeScore", types);
    }

    private static Map<String, Object> report(Store s, Map<String, Object> up) {
        int count = (int) num(up.get("count")), right = (int) num(up.get("rightCount"));
        Map<String, Object> p = s.byId("tkPapers", up.get("paperId"));
        // a past or predicted paper's report is in points (a question scores 1) out of its score; a practice's in percent
        boolean exam = num(p.get("type")) == 3 || num(p.get("type")) == 5;
        double unit = exam ? count / 100.0 : 1;
        double correct = count == 0 ? 0 : right * 100.0 / count;
        double max = correct, sum = 0;
        int n = 0, below = 0;
        List<Map<String, Object>> trend = new ArrayList<>();
        for (Map<String, Object> o : s.where("tkUserPapers", "paperId", up.get("paperId"))) {
            if (num(o.get("status")) != 100 || num(o.get("count")) == 0) continue;
            double c = num(o.get("rightCount")) * 100.0 / num(o.get("count"));
            if (num(o.get("userId")) == num(up.get("userId"))) trend.add(row("correct", c * unit));
            max = Math.max(max, c);
            sum += c;
            n++;
            if (c < correct) below++;
        }
        return row("id", p.get("id"), "name", p.get("name"), "totleTime", up.get("useTime"), "correctArr", trend, "count", count, "rightCount", right, "errorCount", count - right, "correct", correct * unit,
                "maxCorrect", max * unit, "avgCorrect", (n == 0 ? correct : sum / n) * unit, "overcome", n <= 1 ? 100.0 : below * 100.0 / (n - 1),
                "difficulty", p.get("difficulty"), "recordTime", up.get("recordTime"), "score", exam ? count : right);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> chapter(Store s, Map<String, Object> c, long userId) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : s.where("tkPapers", "chapterId", c.get("id"))) items.add(paperItem(s, p, userId));
        // the app's list has two levels, both reading paperList as papers: a sub-chapter's papers are listed with its chapter's
        for (Map<String, Object> sub : s.where("tkChapters", "parentId", c.get("id"))) {
            items.addAll((List<Map<String, Object>>) chapter(s, sub, userId).get("paperList"));
        }
        int titleCount = 0;
        for (Map<String, Object> i : items) titleCount += (int) num(i.get("titleCount"));
        return row("id", c.get("id"), "name", c.get("name"), "titleCount", titleCount, "paperList", items);
    }

    private static Map<String, Object> paperItem(Store s, Map<String, Object> p, long userId) {
        int status = -1;
        Object userPaperId = "";
        for (Map<String, Object> up : s.where("tkUserPapers", "paperId", p.get("id"))) {
            if (num(up.get("userId")) == userId) {
                status = (int) num(up.get("status"));
                userPaperId = up.get("id");
            }
        }
        long done = s.where("tkUserPapers", x -> same(x.get("paperId"), p.get("id")) && num(x.get("status")) == 100).size();
        return row("id", p.get("id"), "name", p.get("name"), "difficulty", p.get("difficulty"), "titleCount", titles(s, p).size(),
                "doCountString", done + "人做过", "lastDoStatus", status, "lastDoUserPaperId", userPaperId);
    }

    private static String typeName(long type) {
        return type == 2 ? "章节练习" : type == 3 ? "历年真题" : type == 5 ? "考前押题" : type == 8 ? "专项练习" : "练习";
    }

    private static void seed(Store s) {
        if (!s.t("tkSubjects").isEmpty()) return;
        s.insert("tkSubjects", row("id", 101L, "skuId", 1L, "subName", "初级会计实务"));
        s.insert("tkSubjects", row("id", 102L, "skuId", 1L, "subName", "经济法基础"));
        s.insert("tkExamInfos", row("id", 1L, "subId", 101L, "cityName", "全国", "cityCode", 0L, "type", 2L, "ext", "45", "isNextYear", false));
        s.insert("tkModels", row("id", 1L, "code", 2L, "modelName", "章节练习", "isVip", 1L, "isDefault", 1L));
        s.insert("tkModels", row("id", 2L, "code", 3L, "modelName", "历年真题", "isVip", 1L, "isDefault", 0L));
        s.insert("tkModels", row("id", 3L, "code", 8L, "modelName", "专项练习", "isVip", 1L, "isDefault", 0L));
        s.insert("tkModels", row("id", 4L, "code", 12L, "modelName", "快速练习", "isVip", 1L, "isDefault", 0L));
        s.insert("tkModels", row("id", 5L, "code", 21L, "modelName", "考点练习", "isVip", 1L, "isDefault", 0L));
        s.insert("tkModels", row("id", 6L, "code", 20L, "modelName", "题型精训", "isVip", 1L, "isDefault", 0L));
        s.insert("tkChapters", row("id", 201L, "subId", 101L, "parentId", 0L, "name", "第一章 总论"));
        s.insert("tkChapters", row("id", 202L, "subId", 101L, "parentId", 201L, "name", "第一节 会计概念"));
        s.insert("tkChapters", row("id", 203L, "subId", 101L, "parentId", 0L, "name", "第二章 资产"));
        s.insert("tkPapers", row("id", 301L, "subId", 101L, "chapterId", 202L, "type", 2L, "name", "会计概念练习", "difficulty", 2L));
        s.insert("tkPapers", row("id", 302L, "subId", 101L, "chapterId", 203L, "type", 2L, "name", "货币资金练习", "difficulty", 3L));
        s.insert("tkPapers", row("id", 303L, "subId", 101L, "chapterId", 0L, "type", 3L, "name", "2023年真题", "difficulty", 4L,
                "cityCode", 11L, "cityName", "北京"));
        s.insert("tkPapers", row("id", 304L, "subId", 101L, "chapterId", 0L, "type", 3L, "name", "2022年真题", "difficulty", 3L,
                "cityCode", 31L, "cityName", "上海"));
        s.insert("tkPoints", row("id", 501L, "subId", 101L, "parentId", 0L, "name", "会计基础"));
        s.insert("tkPoints", row("id", 502L, "subId", 101L, "parentId", 501L, "name", "会计职能与要素"));
        s.insert("tkPoints", row("id", 503L, "subId", 101L, "parentId", 0L, "name", "资产"));
        s.insert("tkSpecials", row("id", 601L, "subId", 101L, "name", "货币资金专项", "proportion", 12.5));
        s.insert("tkPapers", row("id", 305L, "subId", 101L, "chapterId", 0L, "specialId", 601L, "type", 8L, "name", "货币资金专项练习", "difficulty", 2L));
        s.insert("tkVideos", row("videoId", "v401", "playurl", "https://tu.edu-app.example/video/v401.mp4", "definition", "标清"));
        title(s, 401L, 301L, 1L, "单选题", "会计的基本职能是", "A", "核算与监督", "B", "预测与决策", "A");
        title(s, 402L, 301L, 2L, "多选题", "下列属于会计要素的有", "A", "资产", "B", "收入", "A,B");
        title(s, 403L, 301L, 3L, "判断题", "会计主体一定是法律主体", "A", "对", "B", "错", "B");
        title(s, 404L, 302L, 1L, "单选题", "库存现金清查采用的方法是", "A", "实地盘点", "B", "核对账目", "A");
        title(s, 405L, 303L, 1L, "单选题", "权责发生制的基础是", "A", "会计分期", "B", "货币计量", "A");
        title(s, 406L, 304L, 1L, "单选题", "企业的资产按流动性分为", "A", "流动与非流动", "B", "有形与无形", "A");
        title(s, 407L, 305L, 1L, "单选题", "银行存款日记账由谁登记", "A", "出纳", "B", "会计主管", "A");
        for (long[] tp : new long[][] {{401, 502}, {402, 502}, {403, 501}, {404, 503}, {405, 501}, {406, 503}, {407, 503}}) {
            s.byId("tkTitles", tp[0]).put("pointId", tp[1]);
        }
        s.byId("tkTitles", 404L).put("calculator", true);
        for (long id : new long[] {303, 304}) s.byId("tkPapers", id).put("totalTime", 120L);
        s.byId("tkTitles", 401L).put("letvVuId", "v401");
        // a picture in the analysis without width or height: it shows in its own size once loaded
        s.byId("tkTitles", 401L).put("analyzeTexts", new ArrayList<>(List.of("见教材<img src=\"https://tu.edu-app.example/tiku/img/analyze401.png\">")));
        // user 9 has handed in the 2022 paper with a wrong answer and collected a question of the 2023 one
        LinkedHashMap<String, Object> answers = new LinkedHashMap<>();
        answers.put("406", new ArrayList<>(List.of("B")));
        s.insert("tkUserPapers", row("id", "up-seed9", "userId", 9L, "paperId", 304L, "subId", 101L, "status", 100,
                "useTime", 60, "answers", answers, "count", 1, "rightCount", 0, "recordTime", System.currentTimeMillis()));
        s.insert("tkCollects", row("userId", 9L, "titleId", 405L));
        // user 37 has handed in the chapter paper 301 with the first question (which has a video analysis) wrong
        LinkedHashMap<String, Object> answers37 = new LinkedHashMap<>();
        answers37.put("401", new ArrayList<>(List.of("B")));
        answers37.put("402", new ArrayList<>(List.of("A", "B")));
        answers37.put("403", new ArrayList<>(List.of("B")));
        s.insert("tkUserPapers", row("id", "up-seed37", "userId", 37L, "paperId", 301L, "subId", 101L, "status", 100,
                "useTime", 90, "answers", answers37, "count", 3, "rightCount", 2, "recordTime", System.currentTimeMillis()));
    }

    static void title(Store s, long id, long paperId, long typeModel, String typeName, String des,
                              String a, String aText, String b, String bText, String key) {
        List<Map<String, Object>> options = new ArrayList<>();
        options.add(row("sortStr", a, "optionContent", aText));
        options.add(row("sortStr", b, "optionContent", bText));
        s.insert("tkTitles", row("id", id, "paperId", paperId, "typeModel", typeModel, "typeName", typeName, "des", des,
                "options", options, "answers", new ArrayList<>(List.of(key.split(","))), "analyzeTexts", new ArrayList<>(List.of("见教材"))));
    }
}
