/*
 * Callbacks a screen supplies so BaseHttpObserver can show progress and report failures.
 */
package unnamed;

public interface LoadingView {
    void showProgressDialog();

    void dismissProgressDialog();

    void noNetwork();

    void showToast(String msg);
}
