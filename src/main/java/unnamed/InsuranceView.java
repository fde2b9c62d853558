/*
 * Actions the insurance page's native screen provides to InsuranceJsBridge.
 */
package unnamed;

public interface InsuranceView {

    void showTitleRightView();

    void showVideoDialog(String videoUrl);

    void finishActivity();

    void sharePurchaseReload();
}
