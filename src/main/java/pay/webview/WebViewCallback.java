package pay.webview;

/**
 * Told by the coupon flow of a pay page: the user goes on to order (toOrder), or the coupon was
 * handed out and the page goes back (webViewBack).
 */
public interface WebViewCallback {
    void toOrder();

    void webViewBack();
}
