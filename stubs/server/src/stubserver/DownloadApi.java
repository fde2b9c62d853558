package stubserver;

import static stubserver.Main.ok;
import static stubserver.Store.row;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Files to download (courseware PDFs, lesson audio, replay archives): "down/file?name=N&size=S" answers the file N,
 * S bytes long (default 64 KiB) made from its name, or a zip archive holding N's text when N ends in ".zip"; a
 * "Range: bytes=K-" header gets the bytes from K on (206). "course/getAudioUrl" gives the address of a course's
 * audio file. "appMsg/getAllGSChatInfo" gives the chat of a replay (webcastId): its start time and its messages;
 * "aiclass/getTextBookList" the textbooks of a class type with their files (a path on the app's file host, as the
 * lessons' courseware).
 */
final class DownloadApi {
    static final String HOST = "https://tu.edu.example/";

    /** Seed: replay chats, webcastId -> start time (ms) and messages (time ms, sender, text). */
    static final Object[][] CHATS = {
            {"gs-room-1", 1700000000000L, new Object[][]{
                    {1700000065000L, "王老师", "同学们好，开始上课"},
                    {1700000005000L, "小明", "老师好"},
                    {1700000125000L, "小红", "这一题没听懂"}}},
    };

    /** Seed: textbooks, class type id -> id, pack id, title, editor. */
    static final Object[][] TEXTBOOKS = {
            {"9", 301, 31, "初级会计实务", "财政部会计资格评价中心"},
            {"9", 302, 31, "经济法基础", "财政部会计资格评价中心"},
    };

    private DownloadApi() {
    }

    static void register(Main m) {
        m.on("aiclass/getTextBookList", r -> {
            List<Object> books = new ArrayList<>();
            for (Object[] b : TEXTBOOKS) {
                if (!b[0].equals(r.str("classTypeId", ""))) continue;
                books.add(row("id", b[1], "packId", b[2], "title", b[3], "chiefEditor", b[4],
                        "coverUrl", HOST + "textbook/" + b[1] + ".png", "fileUrl", "textbook/" + b[1] + ".pdf"));
            }
            return ok(books);
        });
        // the textbooks' files, under the path (on the app's file host) that the list gives: the name's line repeated
        for (Object[] b : TEXTBOOKS) {
            String name = "textbook/" + b[1] + ".pdf";
            m.on(name, r -> new Main.Reply(200, "application/pdf", bytes(name, 64 * 1024)));
        }
        m.on("appMsg/getAllGSChatInfo", r -> {
            for (Object[] chat : CHATS) {
                if (!chat[0].equals(r.str("webcastId", ""))) continue;
                List<Object> items = new ArrayList<>();
                for (Object[] msg : (Object[][]) chat[2]) {
                    items.add(row("time", String.valueOf(msg[0]), "msg", msg[2], "receiverName", msg[1], "chatType", 0));
                }
                return ok(row("startTime", String.valueOf(chat[1]), "list_vcmItem", items));
            }
            return ok(null);
        });
        m.on("course/getAudioUrl", r -> ok(row("audioUrl",
                HOST + "down/file?name=course" + r.num("courseId", 0) + ".mp3")));
        m.on("down/file", r -> {
            String name = r.str("name", "file");
            return ranged(r, name.endsWith(".zip") ? zip(name) : bytes(name, r.intv("size", 64 * 1024)));
        });
    }

    /** The file's bytes from a "Range: bytes=K-" header's K on. */
    static Main.Reply ranged(Req r, byte[] body) {
        String range = r.ex.getRequestHeaders().getFirst("Range");
        int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6, range.indexOf('-'))) : 0;
        if (from <= 0) return new Main.Reply(200, "application/octet-stream", body);
        if (from >= body.length) return new Main.Reply(416, "text/plain", "range not satisfiable");
        return new Main.Reply(206, "application/octet-stream", Arrays.copyOfRange(body, from, body.length));
    }

    /** The name's line repeated to the size. */
    static byte[] bytes(String name, int size) {
        byte[] line = ("file " + name + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[size];
        for (int i = 0; i < size; i++) out[i] = line[i % line.length];
        return out;
    }

    static byte[] zip(String name) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(buf)) {
            z.putNextEntry(new ZipEntry("index.txt"));
            z.write(bytes(name, 4096));
            z.closeEntry();
        }
        return buf.toByteArray();
    }
}
