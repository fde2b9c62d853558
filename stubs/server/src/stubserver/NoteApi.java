package stubserver;

import static stubserver.Main.fail;
import static stubserver.Main.ok;
import static stubserver.Store.copy;
import static stubserver.Store.row;
import static stubserver.Store.same;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Notes and note books: a user's books ("noteBooks", by creatorId), the notes in them ("notes"), a small ISBN
 * library ("libraryBooks") for scanned books, keyword search over both, and a daily quota of picture recognitions.
 * "index" parameters are offsets, "pageIndex"/"page" count pages from 1 (search-book from 0, as its caller adds
 * the number of rows it got).
 */
final class NoteApi {
    static final int OCR_PER_DAY = 20;

    private NoteApi() {
    }

    static void register(Main m) {
        Store s = m.store;

        m.on("api/note/a-n", r -> {
            Map<String, Object> book = s.byId("noteBooks", r.num("nbid", -1));
            if (book == null) return fail(1, "笔记本不存在");
            Map<String, Object> n = row("uid", r.num("uid", 0), "noteBookId", book.get("id"), "pageNo", r.num("p", 0),
                    "content", r.str("ct", ""), "digest", r.str("digest", ""), "digestType", r.num("digestType", 0),
                    "identifyStatus", r.num("identifyStatus", 0), "picUrl", pic(r, "note"), "updateTime", System.currentTimeMillis());
            s.insert("notes", n);
            return ok(note(s, n));
        });
        m.on("api/note/d-n", r -> s.remove("notes", x -> same(x.get("id"), r.num("nid", -1)))
                ? ok("success") : fail(1, "笔记不存在"));
        m.on("api/note/u-n", r -> {
            Map<String, Object> n = s.byId("notes", r.num("nid", -1));
            if (n == null) return fail(1, "笔记不存在");
            synchronized (s) {
                if (r.str("p") != null) n.put("pageNo", r.num("p", 0));
                if (r.str("ct") != null) n.put("content", r.str("ct"));
                if (r.str("digest") != null) n.put("digest", r.str("digest"));
                if (hasPic(r)) n.put("picUrl", pic(r, "note"));
                n.put("updateTime", System.currentTimeMillis());
            }
            return ok(note(s, n));
        });
        m.on("api/note/g-n-d", r -> {
            Map<String, Object> n = s.byId("notes", r.num("nid", -1));
            return n == null ? fail(1, "笔记不存在") : ok(note(s, n));
        });
        m.on("api/note/g-n-l-id", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : newestFirst(s.where("notes", "noteBookId", r.num("nbid", -1)))) out.add(note(s, n));
            return ok(Store.page(out, r.intv("pageIndex", 1), r.intv("pageSize", 20)));
        });
        m.on("api/note/validateCharacterRecognitionChance", r -> {
            String today = LocalDate.now().toString();
            long uid = r.num("uid", 0);
            synchronized (s) {
                Map<String, Object> q = s.first("ocrUse", "key", uid + "@" + today);
                if (q == null) q = s.insert("ocrUse", row("key", uid + "@" + today, "count", 0L));
                long used = Store.num(q.get("count"));
                if (used >= OCR_PER_DAY) return fail(1, "识别功能今日已打烊");
                q.put("count", used + 1);
                return ok(String.valueOf(OCR_PER_DAY - used - 1));
            }
        });

        // books
        m.on("api/noteBook/getNoteBookListByUid", r -> {
            List<Map<String, Object>> out = books(s, r.num("uid", -1));
            int from = Math.min(out.size(), Math.max(0, r.intv("index", 0)));
            return ok(new ArrayList<>(out.subList(from, Math.min(out.size(), from + r.intv("size", 20)))));
        });
        m.on("api/noteBook/getNoteBookListById", r ->
                ok(Store.page(books(s, r.num("uid", -1)), r.intv("pageIndex", 1), r.intv("pageSize", 20))));
        m.on("api/noteBook/findDuibaNoteBookDetail", r -> {
            Map<String, Object> b = s.byId("noteBooks", r.num("id", -1));
            return b == null ? fail(1, "书籍不存在") : ok(book(s, b));
        });
        m.on("api/noteBook/insertDuibaNoteBook", r -> {
            if (r.str("name", "").isEmpty()) return fail(1, "书名不能为空");
            Map<String, Object> b = row("creatorId", r.num("creatorId", 0), "name", r.str("name"), "author", r.str("author", ""),
                    "publisher", r.str("publisher", ""), "publishDate", r.str("publishDate", ""), "isbnCode", r.str("isbnCode", ""),
                    "bgPicUrl", !hasPic(r) ? r.str("bgPicUrl", "") : pic(r, "book"), "type", 1);
            s.insert("noteBooks", b);
            return ok(book(s, b));
        });
        m.on("api/noteBook/updateDuibaNoteBook", r -> {
            Map<String, Object> b = s.byId("noteBooks", r.num("id", -1));
            if (b == null) return fail(1, "书籍不存在");
            synchronized (s) {
                for (String k : new String[] {"name", "author", "publisher", "publishDate"}) {
                    if (r.str(k) != null) b.put(k, r.str(k));
                }
                if (hasPic(r)) b.put("bgPicUrl", pic(r, "book"));
            }
            return ok(book(s, b));
        });
        m.on("api/noteBook/deleteBook", r -> {
            long id = r.num("id", -1);
            if (!s.remove("noteBooks", x -> same(x.get("id"), id))) return fail(1, "书籍不存在");
            s.remove("notes", x -> same(x.get("noteBookId"), id));
            return ok("success");
        });
        m.on("api/noteBook/findBookFromLibrary", r -> {
            Map<String, Object> b = s.first("libraryBooks", "isbnCode", r.str("isbnCode", "-"));
            return b == null ? fail(1, "未找到该书籍") : ok(copy(b));
        });

        // search: the user's books by name/author, their notes by content (matches in <highlight>)
        m.on("api/es-nb/search-book", r -> {
            String kw = r.str("keyword", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : books(s, r.num("uid", -1))) {
                if (has(b.get("name"), kw) || has(b.get("author"), kw)) out.add(b);
            }
            return ok(Store.page(out, r.intv("page", 0) + 1, r.intv("pageSize", 20)));
        });
        m.on("api/es-nb/search", r -> {
            String kw = r.str("keyword", "");
            long uid = r.num("uid", -1);
            List<Map<String, Object>> data = new ArrayList<>();
            int bookNum = 0;
            for (Map<String, Object> b : books(s, uid)) {
                if (!kw.isEmpty() && (has(b.get("name"), kw) || has(b.get("author"), kw))) {
                    Map<String, Object> c = copy(b);
                    c.put("dataType", 1);
                    c.put("bookName", b.get("name"));
                    c.put("name", mark(b.get("name"), kw));
                    c.put("id", String.valueOf(b.get("id")));
                    data.add(c);
                    bookNum++;
                }
            }
            int noteNum = 0;
            for (Map<String, Object> n : newestFirst(s.where("notes", "uid", uid))) {
                if (!kw.isEmpty() && (has(n.get("content"), kw) || has(n.get("digest"), kw))) {
                    Map<String, Object> c = note(s, n);
                    c.put("dataType", 2);
                    c.put("creatorId", uid);
                    c.put("id", String.valueOf(n.get("id")));
                    c.put("content", mark(n.get("content"), kw));
                    data.add(c);
                    noteNum++;
                }
            }
            return ok(row("noteNum", noteNum, "bookNum", bookNum,
                    "data", Store.page(data, r.intv("page", 1), r.intv("pageSize", 20))));
        });
    }

    private static List<Map<String, Object>> books(Store s, long uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : s.where("noteBooks", "creatorId", uid)) out.add(book(s, b));
        out.sort(Comparator.comparingLong(b -> -Store.num(b.get("id"))));
        return out;
    }

    private static Map<String, Object> book(Store s, Map<String, Object> b) {
        Map<String, Object> c = copy(b, "id", "name", "author", "publisher", "publishDate", "bgPicUrl", "type", "creatorId");
        c.put("noteTotalPage", s.where("notes", "noteBookId", b.get("id")).size());
        return c;
    }

    private static Map<String, Object> note(Store s, Map<String, Object> n) {
        Map<String, Object> c = copy(n, "id", "noteBookId", "pageNo", "content", "digest", "digestType", "picUrl", "updateTime");
        Map<String, Object> b = s.byId("noteBooks", n.get("noteBookId"));
        c.put("bookName", b == null ? "" : b.get("name"));
        return c;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> l) {
        l.sort(Comparator.comparingLong(n -> -Store.num(n.get("updateTime"))));
        return l;
    }

    private static boolean has(Object text, String kw) {
        return text != null && !kw.isEmpty() && text.toString().contains(kw);
    }

    private static String mark(Object text, String kw) {
        return text == null ? "" : text.toString().replace(kw, "<highlight>" + kw + "</highlight>");
    }

    /** The address an uploaded picture gets on the picture server (the server keeps no picture bytes). */
    /** the app sends an empty part, with no name and no file name, when there is no picture */
    static boolean hasPic(Req r) {
        return r.files.values().stream().anyMatch(f -> !f.isEmpty());
    }

    static String pic(Req r, String kind) {
        if (!hasPic(r)) return r.str("picUrl", "");
        return "https://tu.eduapp.example/" + kind + "/" + System.nanoTime() + ".png";
    }
}
