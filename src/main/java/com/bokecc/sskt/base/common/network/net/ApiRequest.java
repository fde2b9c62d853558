/*
 * Collects a request's path, form parameters and headers. HttpClient.createCall reads the
 * package-private fields directly. Build is the only way to construct one.
 */
package com.bokecc.sskt.base.common.network.net;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One API call: the path under the client's base URL, its form parameters and extra headers.
 */
public class ApiRequest {
    final String path;
    final Map<String, Object> params;
    final Map<String, String> headers;

    private ApiRequest(Builder builder) {
        path = builder.path;
        params = builder.params;
        headers = builder.headers;
    }

    public static class Builder {
        /**
         * Defaults give an empty path, an empty mutable parameter map and no headers, so build()
         * works with no setters called.
         */
        private String path = "";
        private Map<String, Object> params = new LinkedHashMap<>();
        private Map<String, String> headers = Collections.emptyMap();

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            // The given map itself is kept, not copied, so later changes to it still show in the
            // built request.
            this.params = params;
            return this;
        }

        public Builder header(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(this);
        }
    }
}
