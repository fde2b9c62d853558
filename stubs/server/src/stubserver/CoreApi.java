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
                if (type == 4) points(s, userId).put("sharedDay", day);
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
            registerNotices(m);
        registerChatbot(m);
        registerNps(m);
        registerLogUpload(m);
        registerIntegral(m);
    }

    // points: a daily sign-in earns SIGN_POINTS, a subject's membership costs the points its offer names
    private static final int SIGN_POINTS = 5;

    private static Map<String, Object> points(Store s, long userId) {
        Map<String, Object> p = s.first("integralUsers", "userId", userId);
        return p != null ? p : s.insert("integralUsers", row("userId", userId, "integral", 0, "totalSignNum", 0, "lastSignDay", -1,
                "sharedDay", -1));
    }

    private static Map<String, Object> signInfo(Map<String, Object> p) {
        long day = System.currentTimeMillis() / 86_400_000L;
        int state = Store.num(p.get("lastSignDay")) != day ? 0 : Store.num(p.get("sharedDay")) == day ? 2 : 1;
        return row("type", 1, "signState", state, "integral", p.get("integral"), "totalSignNum", p.get("totalSignNum"));
    }

    private static void registerIntegral(Main m) {
        Store s = m.store;
        m.on("integral/signInfo", r -> {
            if (r.num("userId", 0) <= 0) return fail(-1, "未登录");
            synchronized (s) {
                return ok(signInfo(points(s, r.num("userId", 0))));
            }
        });
        m.on("integral/sign", r -> {
            if (r.num("userId", 0) <= 0) return fail(-1, "未登录");
            long day = System.currentTimeMillis() / 86_400_000L;
            synchronized (s) {
                Map<String, Object> p = points(s, r.num("userId", 0));
                if (Store.num(p.get("lastSignDay")) == day) return fail(1, "今日已签到");
                p.put("lastSignDay", day);
                p.put("totalSignNum", Store.num(p.get("totalSignNum")) + 1);
                p.put("integral", Store.num(p.get("integral")) + SIGN_POINTS);
                return ok(signInfo(p));
            }
        });
        m.on("integral/getVipBySkuAndTime", r -> {
            Map<String, Object> offer = s.first("integralVipSkus", "skuId", r.num("skuId", 0));
            return ok(offer == null ? null : copy(offer, "skuId", "integral", "vipDays"));
        });
        m.on("integral/redeemVip", r -> {
            long userId = r.num("userId", 0);
            if (userId <= 0) return fail(-1, "未登录");
            Map<String, Object> offer = s.first("integralVipSkus", "skuId", r.num("skuId", 0));
            if (offer == null) return fail(1, "当前科目暂不支持积分兑换");
            synchronized (s) {
                Map<String, Object> p = points(s, userId);
                long cost = Store.num(offer.get("integral"));
                if (Store.num(p.get("integral")) < cost) return fail(2, "积分不足");
                p.put("integral", Store.num(p.get("integral")) - cost);
                s.insert("vips", row("userId", userId, "skuId", r.num("skuId", 0), "state", 0));
            }
            return ok("success");
        });
    }

    // log upload: a temporary token for the log bucket, the zip put into it (kept by name and size)
    private static void registerLogUpload(Main m) {
        Store s = m.store;
        m.on("common/getOssToken", r -> ok(row("accessKeyId", "STS.log" + System.nanoTime(), "accessKeySecret",
                Long.toHexString(Double.doubleToLongBits(Math.random())), "securityToken", "token" + System.nanoTime(),
                "expiration", java.time.Instant.now().plusSeconds(900).toString())));
        m.on("log.zip", r -> {
            if (!r.method.equals("PUT")) return new Main.Reply(405, "text/plain", "PUT only");
            s.insert("logUploads", row("path", r.path, "size", r.ex.getRequestHeaders().getFirst("Content-Length")));
            return new Main.Reply(200, "text/plain", "");
        });
        m.on("/__test/logUploads", r -> s.t("logUploads"));
    }

    // NPS: a score 0-10 of a user, kept; the share text of the app type
    private static void registerNps(Main m) {
        Store s = m.store;
        m.on("statistics/collectNps", r -> {
            long score = r.num("score", -1);
            if (score < 0 || score > 10) return fail(1, "score out of range");
            s.insert("npsScores", row("appType", r.num("appType", 0), "userId", r.num("userId", 0), "score", score,
                    "version", r.str("version", "")));
            return row("state", 0, "stateInfo", "success");
        });
        m.on("appShare/findNpsShareList", r -> ok(row("title", "推荐一个好用的备考App", "content", "我在用它备考，题库和直播课都很好用",
                "shareUrl", "https://www.eduapp.example/wap/download?appType=" + r.num("appType", 0),
                "image", "https://tu.eduapp.example/share/app.png")));
    }

    // important notices: the newest of a subject that the member (vipFlag 1) or anybody (vip 0) gets
    private static void registerNotices(Main m) {
        Store s = m.store;
        m.on("appJpushMessage/getNewPushMessage", r -> {
            Map<String, Object> best = null;
            for (Map<String, Object> n : s.where("notices", x -> same(x.get("sku"), r.num("skuId", 0))
                    && (Store.num(x.get("vip")) == 0 || Store.num(x.get("vip")) == r.num("vipFlag", 0)))) {
                if (best == null || Store.num(n.get("createTime")) > Store.num(best.get("createTime"))) best = n;
            }
            return best == null ? fail(1, "暂无通知")
                    : ok(copy(best, "id", "sku", "title", "image", "type", "typeContent", "typeContent2", "originalId", "endTime"));
        });
        // the ids (comma separated) that still stand
        m.on("appJpushMessage/checkIdsValidity", r -> {
            List<Object> valid = new ArrayList<>();
            for (String id : r.str("ids", "").split(",")) {
                if (!id.isBlank() && s.byId("notices", Long.parseLong(id.trim())) != null) valid.add(Long.parseLong(id.trim()));
            }
            return ok(valid);
        });
    }

    private static Map<String, Object> chatbot(Object data) {
        return row("code", 200, "msg", "success", "data", data);
    }

    // a dialogue of the script with its replies and options, each option with the dialogue it leads to
    @SuppressWarnings("unchecked")
    private static Map<String, Object> dialogue(Store s, Object eid, int depth) {
        Map<String, Object> d = s.first("chatbotDialogues", "eid", eid);
        if (d == null || depth > 8) return null;
        List<Map<String, Object>> explain = new ArrayList<>();
        int i = 0;
        for (Object text : (List<Object>) d.get("explain")) {
            explain.add(row("id", i, "replyMsg", text, "sortNum", i, "isCsMsg", 1));
            i++;
        }
        List<Map<String, Object>> options = new ArrayList<>();
        for (Map<String, Object> o : (List<Map<String, Object>>) d.get("options")) {
            Map<String, Object> value = row("title", o.get("title"), "img", o.get("img"), "href", o.getOrDefault("href", ""),
                    "userMsg", o.get("userMsg"), "csMsg", o.getOrDefault("csMsg", ""), "salerInfoMsg", o.get("salerInfoMsg"));
            options.add(row("id", o.get("id"), "fatherOptionsId", eid, "optionsType", d.get("onceFlag"), "sortNum", options.size(),
                    "optionsValue", Json.write(value), "dialogue", o.get("dialogue") == null ? null : dialogue(s, o.get("dialogue"), depth + 1)));
        }
        return row("eid", eid, "rid", d.get("rid"), "onceFlag", d.get("onceFlag"), "dialogueInfoVoList", null,
                "explain", explain, "options", options.isEmpty() ? null : options);
    }

    // the chatbot customer service: the chats that are on line, a chat's script, the advisor of a subject, the records
    private static void registerChatbot(Main m) {
        Store s = m.store;
        m.on("chatbot/chats", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.where("chatbotChats", x -> Store.num(x.get("appId")) == 0
                    || Store.num(x.get("appId")) == r.num("appId", 0))) {
                out.add(copy(c, "entNumber", "upState"));
            }
            return chatbot(out);
        });
        m.on("chatbot/chat", r -> {
            Map<String, Object> c = s.first("chatbotChats", "entNumber", r.num("entNumber", 0));
            if (c == null) return row("code", 404, "msg", "no such chat", "data", null);
            Map<String, Object> chat = copy(c, "id", "chatName", "teacherImg", "manualswitch", "upState");
            chat.put("dialogue", dialogue(s, c.get("dialogue"), 0));
            return chatbot(row("chat", chat, "kefuLoginText", row("beforeLogIn", c.get("beforeLogIn"), "afterLogIn", c.get("afterLogIn")),
                    "personConfigs", s.where("chatbotPersonConfigs", x -> true)));
        });
        m.on("crm/salesWechat", r -> {
            Map<String, Object> a = s.first("salesAdvisors", "skuId", r.num("skuCode", 0));
            return chatbot(a == null ? row("status", 1) : copy(a, "status", "salesChat", "salesHeadImg", "salesName", "salesPhone", "salesQRCode"));
        });
        Main.Handler track = r -> {
            String track64 = r.str("track", "");
            String text = new String(java.util.Base64.getDecoder().decode(track64), java.nio.charset.StandardCharsets.UTF_8);
            s.insert("crmTracks", row("path", r.path, "track", Json.parse(text)));
            return row("state", 0, "stateInfo", "success");
        };
        m.on("track/consultation", track);
        m.on("track/register", track);
    }
}
