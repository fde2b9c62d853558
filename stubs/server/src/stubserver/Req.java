/*
 * Builds one request's view from an HttpExchange: the host without its port, the raw path with
 * repeated slashes merged, and one parameter map filled from the query, then from a URL-encoded
 * form, multipart text parts or a top-level JSON object, where later sources overwrite earlier
 * keys. Multipart file parts keep only their file names. The number getters drop any fraction and
 * give the default for empty or unparsable text.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request: method, host, path and its parameters from the query, a form, a multipart body or a JSON body. */
final class Req {
    final String method;
    final String host;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    /** files of a multipart body: part name to file name */
    final Map<String, String> files = new LinkedHashMap<>();
    final HttpExchange ex;
    Object json;
    /** the body as text (a socket.io poll posts its packets so) */
    String text = "";

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceAll(":\\d+$", "");
        path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        decodeForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        text = new String(body, StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null) {
            if (type.startsWith("application/x-www-form-urlencoded")) {
                decodeForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                multipart(body, type);
            } else if (type.contains("json")) {
                json = Json.parse(new String(body, StandardCharsets.UTF_8));
                if (json instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                        if (e.getValue() != null) params.put(e.getKey().toString(), String.valueOf(e.getValue()));
                    }
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private void decodeForm(String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int e = kv.indexOf('=');
            String k = e < 0 ? kv : kv.substring(0, e);
            String v = e < 0 ? "" : kv.substring(e + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become parameters; file parts are noted by their file name. */
    private void multipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0];
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            String content = part.substring(sep + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            java.util.regex.Matcher f = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (f.find()) {
                files.put(n.group(1), f.group(1));
            } else {
                params.put(n.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    String str(String k) {
        return params.get(k);
    }

    String str(String k, String def) {
        String v = params.get(k);
        return v == null || v.isEmpty() ? def : v;
    }

    long num(String k, long def) {
        String v = params.get(k);
        if (v == null || v.isEmpty()) return def;
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int intv(String k, int def) {
        return (int) num(k, def);
    }

    String header(String k) {
        return ex.getRequestHeaders().getFirst(k);
    }
}
