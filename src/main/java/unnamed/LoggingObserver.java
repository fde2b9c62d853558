/*
 * Turns an RxJava Observer of BaseModle results into calls on an ApiCallback and logs each step
 * under the NETLOG tag. onNext treats state 0 as success and passes the payload to the subclass's
 * onSuccess; any other state goes to handleServerException. onError sends connection-failure
 * messages to handleNoNetwork and everything else to handleException. Exceptions thrown inside
 * onSuccess or the server handler are caught and logged, so they never reach the stream.
 */
package unnamed;

import android.text.TextUtils;

import com.evdanix.openlive.bean.BaseModle;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class LoggingObserver<T>  implements Observer<BaseModle<T>> {
    private ApiCallback<T> callback;


    protected LoggingObserver( ApiCallback<T> callback) {
        this.callback = callback;
    }
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseModle<T> result) {
        // The result must not be null. Only state 0 counts as success, and a null resInfo is still
        // passed to onSuccess, just not logged.
        if (result.getState() == 0) {
            T modelData = result.getResInfo();
            if (modelData != null) {
                Log.e("NETLOG", "onSuccess:" + modelData.toString());

            }

            try {
                onSuccess(modelData);
            } catch (Throwable e) {
                Log.e("NETLOG", "error:" + modelData + "---onSuccess崩溃信息：" + e.getMessage());
                Log.printErrStackTrace("NETLOG", e, "接口onSuccess里面的崩溃：");
            }
        } else {
            try {
                handleServerException(result);
            }catch (Throwable e) {
                Log.e("NETLOG", "error:" + result + "---onException崩溃信息：" + e.getMessage());
                Log.printErrStackTrace("NETLOG", e, "接口onException里的崩溃：");
            }

        }
    }

    @Override
    public void onError(Throwable e) {
        if (e != null) {
            String message = e.getMessage();
            // Messages containing "No address" or "Failed to connect to" count as no network. For
            // example, "Failed to connect to the host" calls onNetworkNotConnected and skips
            // onFailed.
            if (!TextUtils.isEmpty(message) && (message.contains("No address") || message.contains("Failed to connect to"))) {
                handleNoNetwork();
                return;
            }
        }
        Log.e("NETLOG", "onError:" + e.toString());
        handleException(e);
    }

    protected void handleNoNetwork(){
        Log.e("NETLOG", "onNetworkNotConnected");
        if(callback!=null){
            callback.onNetworkNotConnected();
        }
    }

    /**
     * The server's own state is not forwarded: the callback receives 0 here, just as it does in
     * handleException.
     */
    protected  void handleServerException(BaseModle result){
        Log.e("NETLOG", "onServerException:" + result.toString());
        if(callback!=null){
            callback.onFailed(0);
        }
    }

    protected  void handleException(Throwable e){
        try {
            if(callback!=null){
                callback.onFailed(0);
            }
            Log.e("NETLOG", "onException:" + e.getMessage());
        }catch (Exception e2){
            //do nothing
        }

    }

    @Override
    public void onComplete() {
        Log.d("NETLOG", "onComplete");
    }

    protected abstract void onSuccess(T modelData);

    /** Hands a successful result to the callback; a subclass may sort out empty results first. */
    protected void dispatchResult(T modelData) {
        if (callback != null) {
            callback.onSuccess(modelData, false);
        }
    }
}
