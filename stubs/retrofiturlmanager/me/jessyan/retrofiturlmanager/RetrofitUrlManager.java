/*
 * Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager), written from this project's callers: services
 * name a server with the header "Domain-Name: <name>"; the interceptor that with(builder) adds drops that header and
 * sends the request to the base URL put under that name (putDomain), in place of the global one (setGlobalDomain,
 * the Retrofit base URL). A request without the header goes to the global domain.
 */
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
    private volatile HttpUrl globalDomain;
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** Adds the switching interceptor to the client being built. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    public void putDomain(String domainName, String domainUrl) {
        domains.put(domainName, HttpUrl.get(domainUrl));
    }

    public void setGlobalDomain(String globalDomain) {
        this.globalDomain = HttpUrl.get(globalDomain);
    }

    /** The request sent to the base URL its Domain-Name header names, or to the global domain. */
    public Request processRequest(Request request) {
        String name = request.header(DOMAIN_NAME);
        HttpUrl target;
        Request.Builder builder = request.newBuilder();
        if (name != null) {
            builder.removeHeader(DOMAIN_NAME);
            target = domains.get(name.trim());
            if (target == null) {
                throw new IllegalArgumentException("No domain put under the name " + name.trim());
            }
        } else {
            target = globalDomain;
        }
        if (target == null) {
            return builder.build();
        }
        List<String> path = new ArrayList<>(request.url().pathSegments());
        // the request URL begins with the Retrofit base URL: its path gives way to the target's
        if (globalDomain != null) {
            List<String> basePath = segments(globalDomain);
            if (path.size() >= basePath.size() && path.subList(0, basePath.size()).equals(basePath)) {
                path.subList(0, basePath.size()).clear();
            }
        }
        HttpUrl.Builder url = request.url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).encodedPath("/");
        for (String segment : segments(target)) {
            url.addPathSegment(segment);
        }
        for (String segment : path) {
            url.addPathSegment(segment);
        }
        return builder.url(url.build()).build();
    }

    private static List<String> segments(HttpUrl url) {
        List<String> segments = new ArrayList<>();
        for (String segment : url.pathSegments()) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }
}
