package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own back end (which can't be had): one small HTTP and HTTPS server answering the
 * app's calls from an in-memory store seeded from data.json. Started by run.sh.
 * usage: Main data.json bindAddress httpPort httpsPort keystore.p12 password
 */
public final class Main {
    /** Answers one request: a Map or List is sent as JSON, a String as text, a Reply as it is. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply with its own status and content type. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** The usual envelope: state 0 and the result in resInfo. */
    static Map<String, Object> ok(Object resInfo) {
        return Store.row("state", 0, "stateInfo", "success", "resInfo", resInfo);
    }

    /** The usual envelope for a refusal: a non-zero state and its message. */
    static Map<String, Object> fail(int state, String info) {
        return Store.row("state", state, "stateInfo", info, "resInfo", null);
    }

    /** Routes: the key is the end of the request path, optionally preceded by "host:" */
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    final Store store;

    Main(Store store) {
        this.store = store;
    }

    void on(String pathEnd, Handler h) {
        routes.put(pathEnd.startsWith("/") || pathEnd.contains(":") ? pathEnd : "/" + pathEnd, h);
    }

    /** The longest route key that the path ends with; a key naming this host wins over one without. */
    private Handler route(Req r) {
        Handler best = null;
        int bestLen = -1;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String k = e.getKey();
            int c = k.indexOf(':');
            int len;
            if (c >= 0) {
                if (!k.substring(0, c).equals(r.host)) continue;
                String p = k.substring(c + 1);
                if (!r.path.endsWith(p.startsWith("/") ? p : "/" + p)) continue;
                len = 10000 + p.length();
            } else {
                if (!r.path.endsWith(k)) continue;
                len = k.length();
            }
            if (len > bestLen) {
                best = e.getValue();
                bestLen = len;
            }
        }
        return best;
    }

    private void serve(HttpExchange ex) {
        try {
            Req r = new Req(ex);
            Handler h = route(r);
            Object out;
            if (h == null && r.method.equals("GET") && r.path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) {
                out = new Reply(200, "image/png", Images.png(r.path));
            } else if (h == null) {
                out = new Reply(404, "text/plain", "no route");
            } else {
                try {
                    out = h.handle(r);
                } catch (Exception e) {
                    e.printStackTrace();
                    out = new Reply(500, "text/plain", String.valueOf(e));
                }
            }
            Reply reply = out instanceof Reply ? (Reply) out
                    : out instanceof String ? new Reply(200, "text/plain; charset=utf-8", (String) out)
                    : new Reply(200, "application/json; charset=utf-8", Json.write(out));
            log(r.method + " " + r.host + r.path + " " + r.params + (r.files.isEmpty() ? "" : " files " + r.files)
                    + " -> " + reply.status + " " + (reply.type.startsWith("image") ? reply.type : abbrev(reply.body)));
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(reply.body);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static String abbrev(byte[] body) {
        String t = new String(body, StandardCharsets.UTF_8).replace('\n', ' ');
        return t.length() > 400 ? t.substring(0, 400) + "..." : t;
    }

    static synchronized void log(String line) {
        System.out.println(line);
        System.out.flush();
    }

    public static void main(String[] a) throws Exception {
        Store store = new Store(Path.of(a[0]));
        String bind = a[1];
        int httpPort = Integer.parseInt(a[2]);
        int httpsPort = Integer.parseInt(a[3]);
        char[] pass = a[5].toCharArray();

        Main m = new Main(store);
        TestApi.register(m);
        StartApi.register(m);
        LoginApi.register(m);
        NoteApi.register(m);
        RecruitApi.register(m);
        AppStartApi.register(m);
        CoreApi.register(m);
        AiClassApi.register(m);
        AiClassCourseApi.register(m);
        QbankApi.register(m);
        ForumApi.register(m);
        AiClassApi.registerOpen(m);
        AiClassApi.registerGoods(m);
        AiClassHomeApi.register(m);
        QbankReciteApi.register(m);
        MockApi.register(m);
        EverydayPriseApi.register(m);
        SpecialAreaApi.register(m);
        BangApi.register(m);
        DownloadApi.register(m);
        VideoApi.register(m);
        CcRoomApi.register(m);
        MainPageApi.register(m);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(a[4])) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpServer http = HttpServer.create(new InetSocketAddress(bind, httpPort), 64);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(bind, httpsPort), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : List.of(http, https)) {
            s.createContext("/", m::serve);
            s.setExecutor(Executors.newFixedThreadPool(8));
            s.start();
        }
        log("stub server on " + bind + " http " + httpPort + " https " + httpsPort);
    }
}
