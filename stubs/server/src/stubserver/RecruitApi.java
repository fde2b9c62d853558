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
 * that the employer read one; the provinces and cities with jobs; employers' cooperation requests ("recruitCompanyJoins").
 */
final class RecruitApi {

    /** provinces where jobs are offered: id, name, then city id and name pairs (city ids as the jobs' cityId) */
    private static final String[][] PROVINCES = {
            {"10", "北京", "1", "北京"},
            {"20", "上海", "2", "上海"},
            {"30", "广东", "3", "广州", "4", "深圳"},
    };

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
        }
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
