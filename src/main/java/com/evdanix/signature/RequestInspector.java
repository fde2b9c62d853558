/*
 * An OkHttp interceptor that collects the URL's query parameters and, only for form bodies, the
 * form fields into one list. It signs that list with a fresh token and adds four headers before
 * passing the request on. Other body types add nothing to the signed list. The secret and the
 * header-name map are fixed at construction.
 */
package com.evdanix.signature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs every request: adds the headers token, platform (1, Android), app version and the
 * signature that {@link SignatureUtils#sign} computes over the query and form parameters. The
 * header names come from the map given (keys KEY_TOKEN, KEY_SIGN, KEY_PLATFORM, KEY_APP_VERSION).
 */
public class RequestInspector implements Interceptor {
    private final Map<String, String> keyNames;
    private final String secret;

    public RequestInspector() {
        this(new HashMap<>(), "");
    }

    public RequestInspector(Map<String, String> keyNames, String secret) {
        // A null map or secret becomes empty, so name() falls back to its defaults and the secret
        // adds nothing to the signed text.
        this.keyNames = keyNames == null ? new HashMap<>() : keyNames;
        this.secret = secret == null ? "" : secret;
    }

    /**
     * A missing key gives the default, e.g. with an empty map the token goes out as "signtoken".
     */
    private String name(String key, String defaultName) {
        String name = keyNames.get(key);
        return name == null ? defaultName : name;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        List<SignatureUtils.Param> params = new ArrayList<>();
        HttpUrl url = request.url();
        for (String queryName : url.queryParameterNames()) {
            // queryParameterNames holds distinct names and queryParameter gives the first value,
            // so a repeated name is signed once, with its first value.
            params.add(new SignatureUtils.Param(queryName, url.queryParameter(queryName)));
        }
        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                params.add(new SignatureUtils.Param(form.name(i), form.value(i)));
            }
        }
        // A new 32-character token per request, made from a random UUID with its four dashes
        // removed; the same value is sent in the header and fed into the signature.
        String token = UUID.randomUUID().toString().replace("-", "");
        // header() replaces any existing header of the same name instead of adding a second one.
        Request signed = request.newBuilder()
                .header(name("KEY_TOKEN", "signtoken"), token)
                .header(name("KEY_PLATFORM", "platform"), "1")
                .header(name("KEY_APP_VERSION", "appVersion"), SignatureUtils.getAppVersion())
                .header(name("KEY_SIGN", "signature"), SignatureUtils.sign(params, token, secret))
                .build();
        return chain.proceed(signed);
    }
}
