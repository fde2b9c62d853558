package unnamed;

/**
 * Splits a download address for Retrofit, which needs a base address ending in "/".
 */
public class DownloadUrlUtils {

    /**
     * The scheme and host of the address with a trailing "/", e.g. "http://a.example/x/y.pdf" gives
     * "http://a.example/".
     */
    public static String getBasUrl(String url) {
        int head = url.indexOf("://");
        int start = head < 0 ? 0 : head + 3;
        int slash = url.indexOf('/', start);
        return slash < 0 ? url + "/" : url.substring(0, slash + 1);
    }
}
