package stubserver;

import static stubserver.Main.fail;
import static stubserver.Main.ok;
import static stubserver.Store.copy;
import static stubserver.Store.num;
import static stubserver.Store.row;
import static stubserver.Store.same;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The bang server (home feed, radio, study and mine tabs): banners, audio lists and albums, lessons, news,
 * lives (today's and the coming ones, from their start times), study menus, exam countdowns, course videos,
 * adverts by position, flash sales, reply counts, scores, topic labels and posts, and votes (a vote is
 * counted and the options' percentages recomputed). Rows are in the "bang..." tables of data.json; "sku"
 * fields hold the subject (or subject group) a row belongs to.
 */
final class BangApi {
    private BangApi() {
    }

    static void register(Main m) {
        Store s = m.store;

        m.on("banner/getBannerList", r -> ok(sorted(s.where("bangBanners", "sku", r.num("type", -1)), "sort", false)));
        m.on("radio/getBestNewRadioList", r -> ok(radios(sorted(s.where("bangRadios", "sku", r.num("type", -1)), "id", true))));
        m.on("radio/getHighestListenRadioList",
                r -> ok(radios(sorted(s.where("bangRadios", "sku", r.num("type", -1)), "listenNum", true))));
        // the app sends (subject group, page, page size, kind) in the fields userId, skuId, idx and len;
        // kinds: 1 weekly selections, 2 exam albums, 3 radio albums
        m.on("recommend/getCompilationList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : sorted(s.where("bangCompilations", "sku", r.num("userId", -1)), "updateTime", true)) {
                if (!same(c.get("type"), r.num("len", -1))) continue;
                Map<String, Object> x = copy(c);
                x.put("topicNum", s.where("bangAlbumTopics", "compilationId", c.get("id")).size());
                x.put("listenNumStr", listenStr(num(c.get("listenNum"))));
                out.add(x);
            }
            return ok(Store.page(out, r.intv("skuId", 1), r.intv("idx", 10)));
        });
        // an album's episodes, their listens (counted by share/listen) shown as the radio lists show them
        m.on("compilation/getRadioTopicList", r -> ok(Store.page(
                listens(sorted(s.where("bangAlbumTopics", "compilationId", r.num("compilationId", -1)), "id", false)),
                r.intv("idx", 1), r.intv("len", 10))));
        // a weekly selection (kind 1) or an exam album (kind 2) with its topics, 10 a page
        m.on("weekly/getDetail", r -> compilation(s, r.num("id", -1), 1));
        m.on("weekly/getTopicList", r -> ok(Store.page(topics(s, r.num("weeklyId", -1)), r.intv("idx", 1), r.intv("len", 10))));
        m.on("examinalbum/getDetail", r -> compilation(s, r.num("id", -1), 2));
        m.on("examinalbum/getTopicList", r -> ok(Store.page(topics(s, r.num("id", -1)), r.intv("idx", 1), r.intv("len", 10))));
        // the hot recommendation: the app sends (user, subject group, page, last id shown, page size) in the fields
        // specialId, userId, pageIndex, skuId and pageSize; the group's audio, newest first, after the last one shown
        m.on("topic/getTopicListSpecial", r -> {
            long last = r.num("skuId", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : sorted(s.where("bangRadios", "sku", r.num("userId", -1)), "id", true))
                if (last <= 0 || num(x.get("id")) < last) out.add(x);
            return ok(out.subList(0, Math.min(out.size(), r.intv("pageSize", 10))));
        });
        m.on("course/getLessonList", r -> ok(Store.page(s.where("bangLessons", "sku", r.num("skuId", -1)),
                r.intv("pageIndex", 1), r.intv("pageSize", 20))));
        // the app sends the course (lesson list entry) id in the skuId field
        m.on("course/getSelectCourseDetail", r -> ok(s.where("bangLessonDetails", "courseId", r.num("skuId", -1))));
        m.on("recommend/getNewsList", r -> ok(sorted(s.where("bangNews", "sku", r.num("skuId", -1)), "id", true)));
        // news by category label; the app sends the user, the label and the subject group in other fields:
        // (group) in categoryId for the labels, (user, group) in categoryId and userId for all the news, and
        // (user, label, group) in categoryId, userId and categoryLabelId for one label's; newest first
        m.on("newEvent/getCategoryLabelList", r -> ok(s.where("bangNewsLabels", "sku", r.num("categoryId", -1))));
        m.on("newEvent/getAllTopicList", r -> ok(Store.page(news(s, r.num("userId", -1), 0), r.intv("idx", 1), r.intv("len", 10))));
        m.on("newEvent/getLabelTopicList", r -> ok(Store.page(news(s, r.num("categoryLabelId", -1), r.num("userId", -1)),
                r.intv("idx", 1), r.intv("len", 10))));
        m.on("recommend/getLastExercise", r -> ok(sorted(s.where("bangExercises", "uid", r.num("uid", -1)), "beginDate", true)));

        // lives: today's are those starting today, the recent ones start after today
        m.on("living/getTodayLiving", r -> ok(Store.page(lives(s, r.num("userId", 0), 0, 0), r.intv("pageIndex", 1), r.intv("len", 10))));
        m.on("living/getRecentLiving", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : lives(s, 0, 1, 7)) if (same(l.get("sku"), r.num("skuId", -1))) out.add(l);
            return ok(Store.page(out, r.intv("pageIndex", 1), r.intv("len", 10)));
        });

        // userIsPurchase: whether the user is a VIP of the subject (the member zone opens to them only)
        m.on("learn/getMenu", r -> {
            int paid = LoginApi.isVip(s, r.num("userId", 0), r.num("skuId", -1)) ? 1 : 0;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> x : sorted(s.where("bangMenus", "sku", r.num("skuId", -1)), "sort", false)) {
                Map<String, Object> y = copy(x);
                y.put("userIsPurchase", paid);
                out.add(y);
            }
            return ok(out);
        });
        m.on("learn/getExamDate", r -> {
            Map<String, Object> e = s.first("bangExams", "sku", r.num("skuId", -1));
            if (e == null) return ok(null);
            long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(e.get("examDate").toString()));
            return ok(row("examName", e.get("examName"), "examDaysInterval", Math.max(0, days), "isHide", days < 0 ? 1 : 0));
        });
        m.on("learn/getVideoList", r -> ok(s.where("bangVideos", "sku", r.num("skuId", -1))));
        // the group's practice of today (daysAgo 0) with the user's attempt, as the community server answers it; it
        // has no opening or report hour, so it opens at midnight, and its ranking with it
        m.on("learn/getEverydayPrise", r -> {
            for (Map<String, Object> p : s.where("bangPractices", "sku", r.num("gid", -1))) {
                if (num(p.get("daysAgo")) == 0) return ok(EverydayPriseApi.practice(s, p, r.num("uid", 0)));
            }
            return ok(null);
        });
        m.on("learn/getFlashPurchase", r -> {
            long now = System.currentTimeMillis();
            for (Map<String, Object> f : s.where("bangFlashSales", "sku", r.num("skuId", -1))) {
                Map<String, Object> x = copy(f);
                x.put("systemDate", now);
                x.put("startTime", now + num(f.get("startsInMinutes")) * 60_000);
                x.put("endTime", now + num(f.get("endsInMinutes")) * 60_000);
                if (num(x.get("endTime")) > now) return ok(x);
            }
            return ok(null);
        });
        // the flash-sale module: the running sale of a sku with its goods, and the sku's recent purchases
        m.on("flash/getFlashSaleGoods", r -> {
            long now = System.currentTimeMillis();
            Map<String, Object> sale = null;
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> f : s.where("bangFlashSales", "sku", r.num("skuId", -1))) {
                if (num(f.get("startsInMinutes")) > 0 || num(f.get("endsInMinutes")) <= 0) continue;
                if (sale == null)
                    sale = row("flashId", f.get("flashId"), "endTime", now + num(f.get("endsInMinutes")) * 60_000, "bookShopFlashs", goods);
                if (!same(f.get("flashId"), sale.get("flashId"))) continue;
                Map<String, Object> g = copy(f, "commodityId", "name", "coverUrl", "costPrice", "originalPrice");
                g.put("saleProgress", f.get("saleProgress") + "%");
                g.put("sellOutStatus", num(f.get("commodityNum")) <= 0 ? 1 : 0);
                goods.add(g);
            }
            if (sale != null) sale.put("orderNum", buyRecords(s, r.num("skuId", -1), now).size());
            return ok(sale);
        });
        m.on("order/getRecentBuyRecord", r -> ok(buyRecords(s, r.num("skuId", -1), System.currentTimeMillis())));
        m.on("adv/getAdByPosition", r -> ok(ad(s, r.num("skuId", -1), r.num("position", -1))));
        // the forum home's advert (position 4)
        m.on("appBanner/getAppBanner", r -> ok(ad(s, r.num("skuId", -1), r.num("position", -1))));
        m.on("adv/getPopAdv", r -> {
            Map<String, Object> a = ad(s, r.num("skuId", -1), r.num("position", -1));
            if (a != null) a.put("titile", a.get("title"));
            return ok(a);
        });

        // the main page (older tabs): adverts of the subject group at position 0, in their order; the shop entrance
        m.on("ad/g-new-ads", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : sorted(s.where("bangAds", "groupId", r.num("gid", -1)), "sort", false))
                if (same(a.get("position"), 0L)) out.add(copy(a));
            return ok(out);
        });
        m.on("shop/getShopEntrance", r -> {
            List<Map<String, Object>> all = s.t("bangShopEntrances");
            return all.isEmpty() ? fail(1, "暂无入口") : ok(copy(all.get(0)));
        });
        // a daily practice paper's ranking: its first len places, each with its user
        m.on("practice/getPraticeRank", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : sorted(s.where("bangPracticeRanks", "paperId", r.str("paperId", "")), "rank", false)) {
                if (out.size() >= r.intv("len", 5)) break;
                Map<String, Object> x = copy(p);
                Map<String, Object> u = s.byId("users", p.get("uid"));
                if (u != null) x.put("user", copy(u, "id", "username", "picUrl"));
                out.add(x);
            }
            return ok(out);
        });
        m.on("reply/getMyReplyCount", r -> ok(String.valueOf(s.where("bangReplies", "uid", r.num("uid", -1)).size())));
        m.on("score/getScoreStatus", r -> {
            Map<String, Object> sc = s.first("bangScores", "uid", r.num("userId", -1));
            // a user who has earned nothing yet (a new account) has no row: no medal and no points
            if (sc == null && s.byId("users", r.num("userId", -1)) != null) sc = row("medal", "", "sunMon", 0L);
            return sc == null ? fail(1, "用户不存在") : ok(copy(sc, "medal", "sunMon"));
        });

        // the old question bank's stars become points of the user (type: the points task of the exchange)
        m.on("score/starsChangeScore", r -> {
            long stars = r.num("starNum", 0);
            if (stars <= 0) return fail(1, "没有可兑换的星星");
            synchronized (s) {
                Map<String, Object> sc = s.first("bangScores", "uid", r.num("userId", -1));
                if (sc == null) return fail(1, "用户不存在");
                sc.put("sunMon", num(sc.get("sunMon")) + stars);
            }
            return ok(null);
        });

        // the personal info screen saves one field at a time (birthday, sex or address) of the user
        m.on("/users/updateUserInfo", r -> LoginApi.withUser(s, r, u -> {
            boolean any = false;
            for (String field : List.of("birthday", "sex", "userAddress")) {
                String v = r.str(field);
                if (v == null) continue;
                u.put(field, v);
                any = true;
            }
            return any ? ok("success") : fail(-1, "没有要修改的资料");
        }));

        // activities of the forum: a user joins one (the answer: how many joined it) and lists those joined
        m.on("share/join", r -> {
            long uid = r.num("uid", -1), tid = r.num("tid", -1);
            Map<String, Object> t = s.byId("forumTopics", tid);
            if (s.byId("users", uid) == null || t == null || num(t.get("special")) != 1) return fail(1, "活动不存在");
            synchronized (s) {
                if (s.where("forumJoins", x -> same(x.get("uid"), uid) && same(x.get("tid"), tid)).isEmpty()) {
                    s.insert("forumJoins", row("uid", uid, "tid", tid));
                }
                return ok(s.where("forumJoins", "tid", tid).size());
            }
        });
        m.on("share/g-j-st", r -> ok(ForumApi.cursor(s, "forumTopics", t -> !s.where("forumJoins",
                x -> same(x.get("uid"), r.num("wuid", -1)) && same(x.get("tid"), t.get("id"))).isEmpty(), r)));

        m.on("topic/getHomeMainFiltrateLabel", r -> ok(s.where("bangLabels", "sku", r.num("skuId", -1))));
        m.on("topic/getPostListMainPageGeneral", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : sorted(s.where("bangPosts", "sectionId", r.num("sectionId", -1)), "id", true))
                out.add(post(s, p, r.num("userId", 0)));
            return ok(Store.page(out, r.intv("pageIndex", 1), r.intv("pageSize", 10)));
        });
        m.on("topic/voteCast", r -> {
            long uid = r.num("userId", 0), topicId = r.num("topicId", -1);
            Map<String, Object> p = s.byId("bangPosts", topicId);
            if (p == null || p.get("voteOptions") == null) return fail(1, "投票不存在");
            String option = r.str("voteOption", "");
            synchronized (s) {
                for (Map<String, Object> v : s.where("bangVotes", "topicId", topicId))
                    if (same(v.get("uid"), uid)) return fail(2, "已经投过票了");
                s.insert("bangVotes", row("topicId", topicId, "uid", uid, "option", option));
            }
            return ok(vote(s, p, uid));
        });
    }

    private static Object compilation(Store s, long id, long kind) {
        Map<String, Object> c = s.byId("bangCompilations", id);
        return c == null || !same(c.get("type"), kind) ? fail(1, "专辑不存在") : ok(copy(c));
    }

    private static List<Map<String, Object>> topics(Store s, long compilationId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : sorted(s.where("bangAlbumTopics", "compilationId", compilationId), "id", false)) {
            Map<String, Object> x = copy(t);
            x.putIfAbsent("topicId", t.get("id")); // the forum topic it shows, where the row names one
            out.add(x);
        }
        return out;
    }

    /** The news of a subject group (of one label, unless label is 0) as topics, newest first. */
    private static List<Map<String, Object>> news(Store s, long sku, long label) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : sorted(s.where("bangNews", "sku", sku), "id", true)) {
            if (label != 0 && !same(n.get("labelId"), label)) continue;
            Map<String, Object> x = copy(n);
            x.put("topic", n.get("title"));
            x.put("serverTime", System.currentTimeMillis());
            out.add(x);
        }
        return out;
    }

    /** Rows ordered by a numeric field. */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, String field, boolean descending) {
        Comparator<Map<String, Object>> c = Comparator.comparingLong(x -> num(x.get(field)));
        List<Map<String, Object>> out = new ArrayList<>(rows); // a table itself is shared by the requests
        out.sort(descending ? c.reversed() : c);
        return out;
    }

    private static List<Map<String, Object>> radios(List<Map<String, Object>> rows) {
        return listens(rows.subList(0, Math.min(3, rows.size())));
    }

    /** Copies of the rows, each with its listens shown (listenNumStr) from listenNum. */
    private static List<Map<String, Object>> listens(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : rows) {
            Map<String, Object> y = copy(x);
            y.put("listenNumStr", listenStr(num(x.get("listenNum"))));
            out.add(y);
        }
        return out;
    }

    /** "9876" below ten thousand, "1.2万" above. */
    static String listenStr(long n) {
        return n < 10_000 ? String.valueOf(n) : String.format("%.1f万", n / 10_000.0);
    }

    /**
     * Lives seeded fromDay..toDay days ahead, as the open lives are: the day of the start, "HH:mm" times, states 0
     * upcoming / 1 live / 2 over by the clock, and state 1 (subscribe true) when the user subscribed.
     */
    private static List<Map<String, Object>> lives(Store s, long uid, int fromDay, int toDay) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : sorted(s.t("bangLives"), "startsInMinutes", false)) {
            long start = System.currentTimeMillis() + num(l.get("startsInMinutes")) * 60_000;
            // the seed's day (whole days ahead), so that a live seeded for tonight stays today's late in the evening
            long d = Math.floorDiv(num(l.get("startsInMinutes")), 1440);
            if (d < fromDay || d > toDay) continue;
            Map<String, Object> x = copy(l);
            long end = start + num(l.get("minutes")) * 60_000;
            long now = System.currentTimeMillis();
            java.time.ZonedDateTime at = java.time.Instant.ofEpochMilli(start).atZone(ZoneId.systemDefault());
            x.put("startDate", at.toLocalDate().atStartOfDay(at.getZone()).toInstant().toEpochMilli());
            x.put("startTime", hhmm(start));
            x.put("endTime", hhmm(end));
            x.put("states", now < start ? 0 : now < end ? 1 : 2);
            boolean subscribed = s.where("bangSubscribes", "liveId", l.get("id")).stream().anyMatch(z -> same(z.get("uid"), uid));
            x.put("state", subscribed ? 1 : 0);
            x.put("subscribe", subscribed);
            out.add(x);
        }
        return out;
    }

    private static String hhmm(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalTime()
                .format(java.time.format.DateTimeFormatter.ofPattern("HH:mm"));
    }

    /** A subscription to a live of the home feed and study tab (on), or its cancelling; the answer: its subscribers. */
    static Object subscribe(Store s, long id, long uid, boolean on) {
        Map<String, Object> l = s.byId("bangLives", id);
        if (l == null) return fail(1, "直播不存在");
        synchronized (s) {
            boolean was = s.remove("bangSubscribes", x -> same(x.get("liveId"), id) && same(x.get("uid"), uid));
            if (on) s.insert("bangSubscribes", row("liveId", id, "uid", uid));
            l.put("subscribeNum", num(l.get("subscribeNum")) + (on ? 1 : 0) - (was ? 1 : 0));
            return ok(num(l.get("subscribeNum")));
        }
    }

    private static Map<String, Object> ad(Store s, long sku, long position) {
        for (Map<String, Object> a : s.where("bangAds", "position", position))
            if (same(a.get("sku"), sku)) return copy(a);
        return null;
    }

    private static Map<String, Object> post(Store s, Map<String, Object> p, long uid) {
        Map<String, Object> x = copy(p);
        x.remove("voteOptions");
        if (p.get("voteOptions") != null) x.put("topicVote", vote(s, p, uid));
        return x;
    }

    /** The vote of a post: each option's share of the votes, the user's choice marked. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> vote(Store s, Map<String, Object> p, long uid) {
        List<Map<String, Object>> votes = s.where("bangVotes", "topicId", p.get("id"));
        String mine = null;
        for (Map<String, Object> v : votes) if (same(v.get("uid"), uid)) mine = (String) v.get("option");
        List<Map<String, Object>> options = new ArrayList<>();
        for (Map<String, Object> o : (List<Map<String, Object>>) p.get("voteOptions")) {
            long n = votes.stream().filter(v -> same(v.get("option"), o.get("option"))).count();
            options.add(row("option", o.get("option"), "value", o.get("value"),
                    "percentage", votes.isEmpty() ? 0 : (int) Math.round(100.0 * n / votes.size()),
                    "selected", same(o.get("option"), mine) ? 1 : 0));
        }
        return row("alreadyVoted", votes.isEmpty() ? 0 : 1, "userAlreadyVoted", mine != null ? 1 : 0, "voteOptions", options);
    }

    /** A sku's purchases, newest first, each with its time taken back from now. */
    private static List<Map<String, Object>> buyRecords(Store s, long sku, long now) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : sorted(s.where("bangBuyRecords", "sku", sku), "minutesAgo", false)) {
            Map<String, Object> x = copy(b, "comId", "commodityTitle", "type", "picUrl");
            x.put("buyTime", now - num(b.get("minutesAgo")) * 60_000);
            out.add(x);
        }
        return out;
    }
}
