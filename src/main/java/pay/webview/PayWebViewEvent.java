package pay.webview;

/**
 * Posted (sticky) when a web operation of the class services (insurance, agreement, exam pass) succeeded, so the
 * pages that show its state reload it.
 */
public class PayWebViewEvent {
}
