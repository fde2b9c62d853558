package stubserver;

import static stubserver.Main.fail;
import static stubserver.Main.ok;
import static stubserver.Store.num;
import static stubserver.Store.row;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The older main page's calls on the bang server: the user's own place in a daily practice paper's ranking. The
 * ranking is computed from the handed-in attempts at the paper ("tkUserPapers" with status 100): each user counts
 * with their best attempt, higher accuracy first, then the shorter time.
 */
final class MainPageApi {
    private MainPageApi() {
    }

    static void register(Main m) {
        Store s = m.store;
        m.on("practice/getSelfRank", r -> {
            Map<Long, long[]> best = new LinkedHashMap<>();
            for (Map<String, Object> up : s.where("tkUserPapers", "paperId", r.num("paperId", -1))) {
                if (num(up.get("status")) != 100 || num(up.get("count")) == 0) continue;
                long[] result = {num(up.get("rightCount")) * 100 / num(up.get("count")), num(up.get("useTime"))};
                long[] had = best.get(num(up.get("userId")));
                if (had == null || better(result, had)) best.put(num(up.get("userId")), result);
            }
            long[] mine = best.get(r.num("uid", -1));
            if (mine == null) return fail(1, "未参加本次练习");
            int rank = 1;
            for (long[] other : best.values()) if (better(other, mine)) rank++;
            return ok(row("rank", rank, "rightRate", mine[0], "useTime", mine[1]));
        });
    }

    private static boolean better(long[] a, long[] b) {
        return a[0] != b[0] ? a[0] > b[0] : a[1] < b[1];
    }
}
