package stubserver;

import static stubserver.Main.ok;
import static stubserver.Store.row;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Job hunting: the job listings ("recruitJobs", seeded here), filtered by city (cid), job category (sc), job (s),
 * company size (coms), salary (sal) and words in the job or company name (sv), a page (idx from 1) of len jobs;
 * the applications a user sent ("recruitSends", two seeded for user 1), newest first, and whether the user has seen
 * that the employer read one; the provinces and cities with jobs; employers' cooperation requests ("recruitCompanyJoins");
 * the job categories, the job-message switch, a resume's completeness and part deletion, the city and option
 * list files with their versions, and share texts; the users' resumes ("resumes", their parts in "resumeParts"),
 * whether one can be sent, and sending one to a job (stored with the applications); jobs recommended from the
 * job intention of the resume (its city or job); the whole resume and saving each of its parts; the home's banner
 * ads ("recruitAds"), the count of applications the employer read that the user has not seen, whether the quick
 * job-hunting prompt may show (not while a "no prompt until" time of the user runs), the newest post of the job
 * words wall ("recruitWords") with its praises ("recruitWordsPraises", one per user or device).
 */
final class RecruitApi {

    /** provinces where jobs are offered: id, name, then city id and name pairs (city ids as the jobs' cityId) */
    private static final String[][] PROVINCES = {
            {"10", "北京", "1", "北京"},
            {"20", "上海", "2", "上海"},
            {"30", "广东", "3", "广州", "4", "深圳"},
    };

    /** job categories: id, name, then job id and name pairs (ids as the jobs' categoryId and jobId) */
    private static final String[][] CATEGORIES = {
            {"11", "财务会计", "101", "总账会计", "102", "出纳", "103", "税务会计"},
            {"12", "审计", "201", "审计助理"},
            {"13", "人力资源", "301", "人力资源专员"},
    };
    /** the option lists the jobs' codes index (as in the option lists file) */
    private static final String[] EDUS = {"不限", "大专", "本科", "硕士"};
    private static final String[] SALARIES = {"面议", "3-5K", "5-8K", "8-12K", "12K以上"};
    private static final String[] WORK_LIVES = {"不限", "1~3年", "3~5年", "5年以上"};

    /** the praise of this user (uid above 0) or, logged out, of this device */
    private static Map<String, Object> praiser(List<Map<String, Object>> praises, Req r) {
        for (Map<String, Object> x : praises) {
            if (r.num("uid", 0) > 0 ? Store.same(x.get("uid"), r.num("uid", 0)) : String.valueOf(x.get("deviceId")).equals(r.str("deviceId", ""))) return x;
        }
        return null;
    }

    /** the kinds of resume parts: base info, intention, work, education, training, certificate, self-introduction */
    static final int RESUME_PARTS = 7;

    /** an option list: codes from 0 in the given order */
    private static List<Map<String, Object>> options(String... texts) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) out.add(row("code", i, "content", texts[i]));
        return out;
    }

    /** the parts an application needs: base info (1), job intention (2), education (4) */
    private static boolean sendable(Store s, Map<String, Object> resume) {
        java.util.Set<Long> kinds = new java.util.HashSet<>();
        for (Map<String, Object> x : s.where("resumeParts", "uid", resume.get("uid"))) kinds.add(Store.num(x.get("type")));
        return kinds.containsAll(java.util.Arrays.asList(1L, 2L, 4L));
    }

    /** where each kind of resume part (1..7) goes in the whole resume, and the end of its save path */
    private static final String[] PART_KEYS = {"", "resumeInfo", "resumeJobIntension", "resumeWorkExperience",
            "resumeEduExperience", "resumeTrainExperience", "resumeQualiCert", "resumeIntroduce"};
    private static final String[] SAVE_PATHS = {"", "info", "intention", "work", "edu", "train", "cert", "intro"};

    /**
     * Stores one part of the user's resume (making the resume on the first save): the base info, intention and
     * self-introduction once per user, the other kinds as entries (id 0: a new one). Answers the part as stored.
     */
    private static Map<String, Object> savePart(Store s, Req r, int kind) {
        long uid = r.num("uid", -1);
        synchronized (s) {
            if (s.first("resumes", "uid", uid) == null) s.insert("resumes", row("uid", uid));
            Map<String, Object> part = null;
            for (Map<String, Object> x : s.where("resumeParts", "uid", uid)) {
                boolean single = kind == 1 || kind == 2 || kind == 7;
                if (Store.num(x.get("type")) == kind && (single || Store.same(x.get("id"), r.num("id", 0)))) part = x;
            }
            if (part == null) part = s.insert("resumeParts", row("uid", uid, "type", kind));
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("uid")) part.put(e.getKey(), e.getValue());
            }
            if (r.files.values().stream().anyMatch(f -> !f.isEmpty())) part.put("picUrl", "https://tu.eduapp.example/resume/" + System.nanoTime() + ".png");
            return part;
        }
    }

    private RecruitApi() {
    }

    static void register(Main m) {
        Store s = m.store;
        if (s.t("recruitJobs").isEmpty()) {
            job(s, 1, "1001", "总账会计", "北京", 1, 11, 101, "京华财税咨询有限公司", 3, 2, 1, 3, 1, "五险一金", "双休");
            job(s, 2, "1002", "出纳", "北京", 1, 11, 102, "中关村科技发展公司", 2, 1, 0, 2, 0, "餐补");
            job(s, 3, "1003", "税务会计", "上海", 2, 11, 103, "浦江会计师事务所", 4, 3, 2, 3, 0, "五险一金", "年终奖", "带薪年假");
            job(s, 4, "1004", "审计助理", "上海", 2, 12, 201, "浦江会计师事务所", 3, 3, 1, 3, 0, "培训");
            job(s, 5, "1005", "人力资源专员", "广州", 3, 13, 301, "南粤人力服务公司", 2, 2, 1, -1, 0);
            s.insert("recruitSends", row("uid", 1, "jobId", 1, "sta", 1, "isRead", 0, "isReadKnow", 0, "readTime", 0L,
                    "createTime", 1700000000000L));
            s.insert("recruitSends", row("uid", 1, "jobId", 3, "sta", 2, "isRead", 1, "isReadKnow", 0,
                    "readTime", 1700090000000L, "createTime", 1700050000000L));
            // user 1's resume holds the base info, job intention and education; user 2's only the base info
            s.insert("resumes", row("id", 1, "uid", 1));
            s.insert("resumes", row("id", 2, "uid", 2));
            s.insert("resumeParts", row("uid", 1, "type", 1, "username", "学员小王", "sex", 1, "mobile", "13800000001"));
            s.insert("resumeParts", row("uid", 1, "type", 2, "job", "会计", "salary", 2, "cid", 1, "city", "北京"));
            s.insert("resumeParts", row("uid", 1, "type", 4, "school", "财经大学", "profession", "会计学", "edu", 2));
            s.insert("resumeParts", row("uid", 2, "type", 1, "username", "学员小李", "sex", 2, "mobile", "13800000002"));
        }
        if (s.t("recruitAds").isEmpty()) {
            s.insert("recruitAds", row("adImgUrl", "recruit/ad/join.png", "adType", 3, "adLink", "join"));
            s.insert("recruitAds", row("adImgUrl", "recruit/ad/job.png", "adType", 2, "adLink", "1003"));
            s.insert("recruitWords", row("type", 0, "name", "学员小张", "headUrl", "recruit/head/1.png",
                    "companyName", "浦江会计师事务所", "words", "感谢老师，拿到了税务会计的offer！", "createTime", 1700100000000L));
        }
        // test only (an employer reading outside the app): ?uid=&saId= marks the user's application to the job read now
        m.on("/__test/recruit/read", r -> {
            Map<String, Object> job = s.first("recruitJobs", "saId", r.str("saId", ""));
            synchronized (s) {
                for (Map<String, Object> x : s.where("recruitSends", "uid", r.num("uid", -1))) {
                    if (job != null && Store.same(x.get("jobId"), job.get("id"))) {
                        x.put("isRead", 1);
                        x.put("isReadKnow", 0);
                        x.put("readTime", System.currentTimeMillis());
                    }
                }
            }
            return "ok";
        });
        m.on("recruit/ad/list", r -> ok(s.t("recruitAds")));
        m.on("recruit/red", r -> ok(s.where("recruitSends", x -> Store.same(x.get("uid"), r.num("uid", -1))
                && Store.num(x.get("isRead")) == 1 && Store.num(x.get("isReadKnow")) == 0).size()));
        m.on("recruit/fast/need", r -> {
            Map<String, Object> notip = s.first("recruitFastNotip", "uid", r.num("uid", -1));
            return ok(notip == null || Store.num(notip.get("until")) < System.currentTimeMillis());
        });
        m.on("recruit/fast/notip", r -> {
            long until = System.currentTimeMillis() + r.num("seconds", 0) * 1000;
            synchronized (s) {
                Map<String, Object> notip = s.first("recruitFastNotip", "uid", r.num("uid", -1));
                if (notip == null) s.insert("recruitFastNotip", row("uid", r.num("uid", -1), "until", until));
                else notip.put("until", until);
            }
            return ok("success");
        });
        m.on("recruit/words/newest", r -> {
            List<Map<String, Object>> posts = new ArrayList<>(s.t("recruitWords"));
            posts.sort((a, b) -> Long.compare(Store.num(b.get("createTime")), Store.num(a.get("createTime"))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> post : Store.page(posts, r.intv("pageNo", 1), r.intv("pageSize", 1))) {
                Map<String, Object> p = new java.util.LinkedHashMap<>(post);
                List<Map<String, Object>> praises = s.where("recruitWordsPraises", "wordsId", post.get("id"));
                p.put("praiseTotal", praises.size());
                Map<String, Object> mine = praiser(praises, r);
                p.put("jobWordsPraiseId", mine == null ? -1 : mine.get("id"));
                out.add(p);
            }
            return ok(row("data", out));
        });
        m.on("recruit/words/praise", r -> {
            synchronized (s) {
                List<Map<String, Object>> praises = s.where("recruitWordsPraises", "wordsId", r.num("wordsId", -1));
                Map<String, Object> mine = praiser(praises, r);
                if (r.intv("praiseType", 1) == 2) {
                    if (mine != null) s.remove("recruitWordsPraises", x -> x == mine);
                    return ok(0);
                }
                if (s.byId("recruitWords", r.num("wordsId", -1)) == null) return Main.fail(1, "内容不存在");
                Map<String, Object> praise = mine != null ? mine : s.insert("recruitWordsPraises", row("wordsId",
                        r.num("wordsId", -1), "uid", r.num("uid", 0), "deviceId", r.str("deviceId", "")));
                return ok(praise.get("id"));
            }
        });
        m.on("resume/part", r -> {
            for (Map<String, Object> x : s.where("resumeParts", "uid", r.num("uid", -1))) {
                if (Store.num(x.get("type")) == r.num("type", -1)) return ok(x);
            }
            return ok(null);
        });
        m.on("recruit/address/list", r -> {
            List<Map<String, Object>> provinces = new ArrayList<>();
            for (String[] p : PROVINCES) {
                List<Map<String, Object>> cities = new ArrayList<>();
                for (int i = 2; i < p.length; i += 2) {
                    cities.add(row("id", Integer.parseInt(p[i]), "parentId", Integer.parseInt(p[0]), "name", p[i + 1]));
                }
                provinces.add(row("id", Integer.parseInt(p[0]), "parentId", 0, "name", p[1], "data", cities));
            }
            return ok(provinces);
        });
        m.on("recruit/company/join", r -> {
            String company = r.str("compName", "").trim();
            String jobs = r.str("zpzw", "").trim();
            String contact = r.str("email", "").trim();
            if (company.isEmpty() || jobs.isEmpty() || contact.isEmpty()) return Main.fail(1, "请填写完整信息");
            s.insert("recruitCompanyJoins", row("compName", company, "zpzw", jobs, "email", contact,
                    "createTime", System.currentTimeMillis()));
            return ok("提交成功");
        });
        m.on("recruit/job/categories", r -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (String[] c : CATEGORIES) {
                List<Map<String, Object>> jobs = new ArrayList<>();
                for (int i = 2; i < c.length; i += 2) jobs.add(row("id", Integer.parseInt(c[i]), "name", c[i + 1]));
                groups.add(row("id", Integer.parseInt(c[0]), "name", c[1], "datas", jobs));
            }
            return ok(groups);
        });
        m.on("recruit/msg/switch", r -> {
            Map<String, Object> u = s.first("recruitMsgSwitch", "uid", r.num("uid", -1));
            return ok(u == null ? "1" : u.get("msgSwitch"));
        });
        m.on("recruit/msg/switch/change", r -> {
            String value = r.str("msgSwitch", "");
            if (!value.equals("0") && !value.equals("1")) return Main.fail(1, "参数错误");
            synchronized (s) {
                Map<String, Object> u = s.first("recruitMsgSwitch", "uid", r.num("uid", -1));
                if (u == null) s.insert("recruitMsgSwitch", row("uid", r.num("uid", -1), "msgSwitch", value));
                else u.put("msgSwitch", value);
            }
            return ok("success");
        });
        // a resume is kept as its parts ("resumeParts": uid, type 1..7, the part's fields)
        m.on("resume/part/delete", r -> s.remove("resumeParts", x -> Store.same(x.get("id"), r.num("id", -1))
                && Store.same(x.get("uid"), r.num("uid", -1)) && Store.same(x.get("type"), r.num("type", -1))) ? ok("success") : Main.fail(1, "内容不存在"));
        m.on("resume/progress", r -> {
            java.util.Set<Object> kinds = new java.util.HashSet<>();
            for (Map<String, Object> x : s.where("resumeParts", "uid", r.num("uid", -1))) kinds.add(x.get("type"));
            return ok(kinds.size() * 100 / RESUME_PARTS);
        });
        m.on("resume/json/city", r -> ok(row("version", "1", "url", "resume/json/files/city-1.json")));
        m.on("resume/json/map", r -> ok(row("version", "1", "url", "resume/json/files/map-1.json")));
        m.on("resume/json/files/city-1.json", r -> {
            List<Map<String, Object>> provinces = new ArrayList<>();
            for (String[] p : PROVINCES) {
                List<Map<String, Object>> cities = new ArrayList<>();
                for (int i = 2; i < p.length; i += 2) cities.add(row("id", Integer.parseInt(p[i]), "city", p[i + 1]));
                provinces.add(row("id", Integer.parseInt(p[0]), "province", p[1], "cities", cities));
            }
            return provinces;
        });
        m.on("resume/json/files/map-1.json", r -> row("edu", options(EDUS),
                "salary", options(SALARIES),
                "comSize", options("20人以下", "20-99人", "100-499人", "500人以上"),
                "devLevel", options("初创", "成长期", "上市公司"),
                "workLife", options(WORK_LIVES),
                "workStatus", options("在职", "离职"), "marriageStatus", options("未婚", "已婚"),
                "basics", options("零基础", "有基础")));
        m.on("share/content", r -> ok(row("shareId", r.intv("shareId", 0), "title", "好工作，一起来看看",
                "content", "职位详情", "picUrl", "https://tu.eduapp.example/share/job.png")));
        m.on("resume/ids", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : s.where("resumes", "uid", r.num("uid", -1))) {
                out.add(row("id", x.get("id"), "checkSendResume", sendable(s, x)));
            }
            return ok(row("resumes", out));
        });
        m.on("resume/check", r -> {
            Map<String, Object> resume = s.byId("resumes", r.num("resumeId", -1));
            return resume == null ? Main.fail(1, "简历不存在")
                    : ok(row("id", resume.get("id"), "checkSendResume", sendable(s, resume)));
        });
        // as the app's callers send it: the job's number in rid (their record id), the resume in sid
        m.on("recruit/resume/send", r -> {
            long uid = r.num("uid", -1);
            Map<String, Object> resume = s.byId("resumes", r.num("sid", -1));
            if (resume == null || !Store.same(resume.get("uid"), uid)) return Main.fail(1, "简历不存在");
            if (!sendable(s, resume)) return Main.fail(2, "简历信息不完整");
            Map<String, Object> job = s.first("recruitJobs", "saId", String.valueOf(r.num("rid", -1)));
            if (job == null) return Main.fail(1, "职位不存在");
            synchronized (s) {
                if (!s.where("recruitSends", x -> Store.same(x.get("uid"), uid) && Store.same(x.get("jobId"), job.get("id"))).isEmpty()) {
                    return Main.fail(3, "已投递过该职位");
                }
                s.insert("recruitSends", row("uid", uid, "jobId", job.get("id"), "sta", 1, "isRead", 0, "isReadKnow", 0,
                        "readTime", 0L, "createTime", System.currentTimeMillis()));
            }
            return ok("投递成功");
        });
        m.on("recruit/job/recommend", r -> {
            Map<String, Object> intention = null;
            for (Map<String, Object> x : s.where("resumeParts", "uid", r.num("uid", -1))) {
                if (Store.num(x.get("type")) == 2) intention = x;
            }
            if (intention == null) return Main.fail(1, "请先填写求职意向");
            String wanted = String.valueOf(intention.get("job"));
            Object city = intention.get("cid");
            List<Map<String, Object>> jobs = s.where("recruitJobs", j -> Store.same(j.get("cityId"), city)
                    || String.valueOf(j.get("name")).contains(wanted));
            List<Map<String, Object>> page = Store.page(jobs, r.intv("pageNo", 1), r.intv("pageSize", 10));
            List<Map<String, Object>> msgs = new ArrayList<>();
            for (Map<String, Object> j : page) {
                msgs.add(row("id", j.get("id"), "name", j.get("name"), "feedbackId", -1, "stationId", j.get("saId"),
                        "stationName", j.get("name"), "salaryScope", SALARIES[(int) Store.num(j.get("salary"))],
                        "logoIcon", "https://tu.eduapp.example/recruit/logo/" + j.get("id") + ".png",
                        "stationCityName", j.get("city"), "workingLife", WORK_LIVES[(int) Store.num(j.get("workingLife"))],
                        "eduLevel", Store.num(j.get("eduLevel")) < 0 ? "学历不限" : EDUS[(int) Store.num(j.get("eduLevel"))]));
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            if (!msgs.isEmpty()) groups.add(row("push_time", System.currentTimeMillis(), "job_msg", msgs));
            return ok(row("data", groups));
        });
        m.on("resume/get", r -> {
            long uid = r.num("uid", -1);
            Map<String, Object> resume = s.first("resumes", "uid", uid);
            if (resume == null) return Main.fail(1, "还没有简历");
            // a resume always answers its base info with its id, filled or not
            Map<String, Object> detail = row("resumeInfo", row("resumeId", resume.get("id")), "resumeJobIntension", null, "resumeIntroduce", null,
                    "resumeEduExperience", new ArrayList<>(), "resumeWorkExperience", new ArrayList<>(),
                    "resumeTrainExperience", new ArrayList<>(), "resumeQualiCert", new ArrayList<>());
            for (Map<String, Object> part : s.where("resumeParts", "uid", uid)) {
                Map<String, Object> p = new java.util.LinkedHashMap<>(part);
                String key = PART_KEYS[(int) Store.num(p.get("type"))];
                if (Store.num(p.get("type")) == 1) p.put("resumeId", resume.get("id"));
                if (detail.get(key) instanceof List) {
                    @SuppressWarnings("unchecked") List<Object> list = (List<Object>) detail.get(key);
                    list.add(p);
                } else {
                    detail.put(key, p);
                }
            }
            return ok(detail);
        });
        for (int type = 1; type <= RESUME_PARTS; type++) {
            final int kind = type;
            m.on("resume/save/" + SAVE_PATHS[type], r -> ok(savePart(s, r, kind)));
        }
        m.on("resume/train/classes", r -> ok(new ArrayList<>()));
        m.on("api/job/activity/sel-send-status", r -> ok(s.where("recruitSends", "uid", r.num("userId", -1)).isEmpty() ? "0" : "1"));
        m.on("resume/remind", r -> ok("success"));
        m.on("resume/pdf", r -> {
            Map<String, Object> resume = s.first("resumes", "uid", r.num("uid", -1));
            return resume == null ? Main.fail(1, "还没有简历") : ok("resume/files/" + resume.get("id") + "/resume.pdf");
        });
        // the resume as resume/pdf names it: a one-page PDF made from its parts now
        m.on("resume.pdf", r -> {
            Map<String, Object> resume = s.byId("resumes", Long.parseLong(r.path.replaceAll(".*/(\\d+)/resume\\.pdf$", "$1")));
            if (resume == null) return new Main.Reply(404, "text/plain", "no such resume");
            StringBuilder text = new StringBuilder("Resume " + resume.get("id") + ", parts");
            for (Map<String, Object> x : s.where("resumeParts", "uid", resume.get("uid"))) text.append(' ').append(Store.num(x.get("type")));
            return new Main.Reply(200, "application/pdf", MockApi.pdf(text.toString()));
        });
        m.on("recruit/job/list", r -> {
            String words = r.str("sv", "");
            List<Map<String, Object>> found = s.where("recruitJobs", j -> matches(j, "cityId", r.num("cid", -1))
                    && matches(j, "categoryId", r.num("sc", -1)) && matches(j, "jobId", r.num("s", -1))
                    && matches(j, "devLevel", r.num("coms", -1)) && matches(j, "salary", r.num("sal", -1))
                    && (words.isEmpty() || String.valueOf(j.get("name")).contains(words) || String.valueOf(j.get("jcName")).contains(words)));
            int len = Math.max(1, r.intv("len", 20));
            List<Map<String, Object>> page = Store.page(found, r.intv("idx", 1), len);
            return ok(row("allPage", (found.size() + len - 1) / len, "data", page));
        });
        m.on("recruit/send/records", r -> {
            long sid = r.num("sid", 0);
            List<Map<String, Object>> sends = s.where("recruitSends", x -> Store.same(x.get("uid"), r.num("uid", -1))
                    && matches(x, "sta", r.num("sta", -1)) && (sid == 0 || Store.num(x.get("id")) < sid));
            sends.sort((a, b) -> Long.compare(Store.num(b.get("id")), Store.num(a.get("id"))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : sends.subList(0, Math.min(sends.size(), Math.max(1, r.intv("count", 10))))) out.add(record(s, x));
            return ok(out);
        });
        m.on("recruit/send/known", r -> {
            Map<String, Object> send = s.byId("recruitSends", r.num("id", -1));
            if (send == null) return Main.fail(1, "记录不存在");
            synchronized (s) {
                send.put("isReadKnow", 1);
            }
            return ok("success");
        });
    }

    /** an application with the fields of its job */
    private static Map<String, Object> record(Store s, Map<String, Object> send) {
        Map<String, Object> out = new java.util.LinkedHashMap<>(s.byId("recruitJobs", send.get("jobId")));
        out.putAll(send);
        return out;
    }

    private static boolean matches(Map<String, Object> job, String field, long wanted) {
        return wanted == -1 || Store.same(job.get(field), wanted);
    }

    private static void job(Store s, int id, String saId, String name, String city, int cityId, int categoryId, int jobId,
                            String company, int salary, int devLevel, int workingLife, int eduLevel, int top, String... weals) {
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String w : weals) tags.add(row("name", w));
        s.insert("recruitJobs", row("id", id, "saId", saId, "name", name, "city", city, "cityId", cityId,
                "categoryId", categoryId, "jobId", jobId, "jcName", company, "salary", salary, "devLevel", devLevel,
                "workingLife", workingLife, "eduLevel", eduLevel, "top", top, "weals", tags));
    }
}
