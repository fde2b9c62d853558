/*
 * Creates socket clients for URIs and shares connection managers among them. open normalises the
 * URI through UrlParser and derives a cache key from it. It then either builds a fresh
 * ConnectionManager or reuses the one cached under that key, and asks that manager for a socket on
 * the URI's path. The static setters install HTTP and WebSocket factories on ConnectionManager for
 * the whole process.
 */
package com.bokecc.common.socket.io;

import okhttp3.Call;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SocketManager {

    private static final Logger logger = Logger.getLogger(SocketManager.class.getName());
    /**
     * Keyed by UrlParser.extractId, one manager per key; this class only adds entries and never
     * removes them.
     */
    private static final ConcurrentHashMap<String, ConnectionManager> socketCache = new ConcurrentHashMap<>();
    public static int maxRetries = 4;
    private SocketManager() {
    }

    public static void setCallFactory(Call.Factory factory) {
        ConnectionManager.callFactory = factory;
    }

    public static SocketClient socket(String uri) throws URISyntaxException {
        return open(uri, null);
    }

    public static void setWebSocketFactory(okhttp3.WebSocket.Factory factory) {
        ConnectionManager.webSocketFactory = factory;
    }

    public static SocketClient socket(URI uri) {
        return open(uri, null);
    }

    public static SocketClient open(String uri, Options opts) throws URISyntaxException {
        return open(new URI(uri), opts);
    }

    public static SocketClient open(URI uri, Options opts) {
        // A null opts means the defaults: multiplexing on and forceNew off.
        if (opts == null) {
            opts = new Options();
        }

        URL parsed = UrlParser.parse(uri);
        URI source;
        try {
            source = parsed.toURI();
        } catch (URISyntaxException e) {
            // A URL that cannot become a URI is rethrown unchecked, so this overload declares no
            // URISyntaxException.
            throw new RuntimeException(e);
        }

        String id = UrlParser.extractId(parsed);
        String path = parsed.getPath();
        ConnectionManager io;
        // True when the manager cached for this key already has a namespace for this path, so a
        // second socket on that path gets its own manager.
        boolean sameNamespace = socketCache.containsKey(id) && socketCache.get(id).namespaces.containsKey(path);
        // a cached manager is only reused for a new namespace with multiplexing on
        boolean ignoreCache = opts.forceNew || !opts.multiplex || sameNamespace;
        if (ignoreCache) {
            if (logger.isLoggable(Level.FINE)) {
                logger.fine(String.format("ignoring socket cache for %s", source));
            }
            io = new ConnectionManager(source, opts);
        } else {
            if (!socketCache.containsKey(id)) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine(String.format("new io instance for %s", source));
                }
                // putIfAbsent plus the re-read below keeps racing callers on one manager:
                // whichever insert wins is what all of them get, and a losing manager is
                // discarded.
                socketCache.putIfAbsent(id, new ConnectionManager(source, opts));
            }
            io = socketCache.get(id);
        }

        String query = parsed.getQuery();

        // The URI's own query fills opts.query only when the caller gave none; opts is modified in
        // place, so a reused Options object keeps this value.
        if (query != null && (opts.query == null || opts.query.isEmpty())) {
            opts.query = query;
        }

        return io.socket(parsed.getPath(), opts);
    }

    public static class Options extends ConnectionManager.Options {
        /**
         * Whether to bypass the manager cache.
         */
        public boolean forceNew;
        /**
         * Whether to enable multiplexing. Default is true.
         */
        public boolean multiplex = true;
    }
}
