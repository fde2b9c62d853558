/*
 * Holds a response body and its header map, where each header name maps to a list of values; the
 * constructor stores both references and the getters return them as stored.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * 封装HTTP响应内容
 */
public class HttpResponse {
    private String body;
    private Map<String, List<String>> headers;

    public HttpResponse(String body, Map<String, List<String>> headers) {
        this.body = body;
        this.headers = headers;
    }

    /**
     * 获取body
     *
     * @return body
     */
    public String getBody() {
        return this.body;
    }

    /**
     * 获取全部Header
     *
     * @return Header
     */
    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }
}
