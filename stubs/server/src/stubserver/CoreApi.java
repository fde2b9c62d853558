package stubserver;

import static stubserver.Main.fail;
import static stubserver.Main.ok;
import static stubserver.Store.copy;
import static stubserver.Store.row;
import static stubserver.Store.same;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The shared modules' calls: the region/option map file of the resume forms and its version, the live red-packet
 * copy, points-task completion, page ad banners and the new-user welfare offer of a subject.
 */
final class CoreApi {
    private static final String MAP_VERSION = "2";

    private CoreApi() {
    }

    private static List<Map<String, Object>> options(String... texts) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < texts.length; i++) out.add(row("code", i + 1, "content", texts[i]));
        return out;
    }

    static void register(Main m) {
        Store s = m.store;

        m.on("common/getMapVersion", r -> ok(row("version", MAP_VERSION, "url", "common/mapJson")));
        m.on("common/mapJson", r -> row(
                "edu", options("高中", "大专", "本科", "硕士", "博士"),
                "salary", options("3k以下", "3k-5k", "5k-8k", "8k-12k", "12k以上"),
                "comSize", options("20人以下", "20-99人", "100-499人", "500人以上"),
                "devLevel", options("初创", "成长期", "成熟期", "已上市"),
                "workLife", options("应届", "1-3年", "3-5年", "5年以上"),
                "workStatus", options("在职", "离职", "在校"),
                "marriageStatus", options("未婚", "已婚"),
                "basics", options("会计", "出纳", "审计")));

        m.on("livePlay/getRedCopywriting", r -> ok(Arrays.asList("直播间发红包啦，快来领取", "分享直播给好友，一起学习")));

        // a finished points task: kept per user, a share (type 4) counts once a day
        m.on("integral/completeTask", r -> {
            long userId = r.num("userId", 0);
            if (userId <= 0) return fail(-1, "未登录");
            long day = System.currentTimeMillis() / 86_400_000L;
            int type = (int) r.num("taskType", 0);
            synchronized (s) {
                if (!s.where("tasks", x -> same(x.get("userId"), userId) && same(x.get("taskType"), type)
                        && same(x.get("day"), day)).isEmpty()) {
                    return fail(1, "今日已完成");
                }
                s.insert("tasks", row("userId", userId, "taskType", type, "skuId", r.num("skuId", 0), "day", day));
            }
            return ok("success");
        });

        // page banners of an ad position; userType 2 is a VIP of the SKU, 1 anybody else; a row's vip 0 is for all
        m.on("appBanner/getAdList", r -> {
            long userType = r.num("userType", 1);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : s.where("adBanners", x -> same(x.get("position"), r.num("position", 0))
                    && (r.num("skuId", 0) == 0 || same(x.get("skuId"), r.num("skuId", 0)))
                    && (Store.num(x.get("vip")) == 0 || Store.num(x.get("vip")) == userType))) {
                Map<String, Object> c = copy(b, "id", "title", "image", "type", "position");
                c.put("url", b.get("typeContent"));
                c.put("sort", b.get("order"));
                out.add(c);
            }
            return ok(out);
        });

        // new-user welfare: the offer of the subject, for the subjects that have one
        m.on("eduApp/beginnerWelfare", r -> {
            Map<String, Object> sku = s.first("skus", "skuId", r.num("skuId", 0));
            if (sku == null) return ok(new ArrayList<>());
            return ok(Arrays.asList(row("picUrl", "https://tu.eduapp.example/welfare/sku" + sku.get("skuId") + ".png",
                    "xiaoNeng", sku.get("xnId"))));
        });
    }
}
