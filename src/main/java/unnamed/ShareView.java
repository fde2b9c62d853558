/*
 * Share view: takes the Rx share subscription and shows or hides loading.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface ShareView {
    //订阅分享请求
    void onShareSubscribe(Disposable d);
    //显示disLoading
    void showShareLoading();
    //隐藏dislodading
    void hideShareLoading();
}
