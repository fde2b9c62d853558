/*
 * Deprecated Observer for BaseModle results. It sends states 0 and 1 to the abstract onSuccess,
 * and any other state or a stream error to onFailed with a code, a message and the payload. The
 * default onFailed shows a toast only for code 999, which onNext uses when onSuccess throws.
 */
package unnamed;

import android.text.TextUtils;

import com.evdanix.openlive.bean.BaseModle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@Deprecated
public abstract class ResultObserver<T> implements Observer<BaseModle<T>> {
    public ResultObserver() {

    }

    /**
     * 请求成功的回调
     */
    public abstract void onSuccess(T response);

    /**
     * 请求失败的回调
     *
     * @param code     错误码
     * @param msg      错误信息
     * @param response 返回的结果
     */
    public void onFailed(int code, String msg, T response) {
        if (code == 999) {
            try {
                SafeToastUtil.toast(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(BaseModle<T> result) {
        if (result != null && (result.getState() == 0 || result.getState() == 1)) {
            try {
                onSuccess(result.getResInfo());
            } catch (Exception e) {
                // An exception from onSuccess becomes code 999 with a fixed message, so the
                // default onFailed shows it as a toast.
                onFailed(999, "请求异常", result.getResInfo());
            }
        } else {
            onFailed(result.getState(), result.getStateInfo(), result.getResInfo());
        }
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        // Errors whose message contains "cancel" in any letter case, or "Socket closed", are
        // dropped without calling onFailed. All others arrive as code -1 with a null response.
        if (throwable != null) {
            String message = throwable.getMessage();
            if (!TextUtils.isEmpty(message)) {
                if (message.toLowerCase().contains("cancel")) {
                    return;
                }
                if (message.contains("Socket closed")) {
                    return;
                }
            }
        }

        onFailed(-1, throwable.getMessage(), null);
    }

}
