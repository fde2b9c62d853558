/*
 * Turns an RxJava Observer over a wrapped response into two hooks: onSuccess receives the payload
 * of a status-200 body, and onFailure handles every other status and every transport error. An
 * optional LoadingView is shown when the observer is built and dismissed in onNext, onError and
 * onComplete. Failure codes are logged before onFailure runs. The errorCode and errorMessage
 * fields pass state from onError and getErrorMsg into that call.
 */
package unnamed;

import com.evdanix.qbank.bean.OldQbankBaseModle;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;

public abstract class BaseHttpObserver<T> implements Observer<OldQbankBaseModle<T>> {

    /**
     * Shared by all instances and used only to parse HTTP error bodies.
     */
    private static Gson gson = new Gson();

    //网络请求相关的字段
    public final int statusSuccess = 200;                    //成功
    public final int statusTimeout = 1002;                    //连接超时
    public final int statusNoNetwork = 1001;                  //无网络
    public final int statusLoginInvalid = 10011;              //登录失效
    public final int statusFailed = 1003;                     //请求失败
    public final int statusServerError = 1004;                //服务器异常
    public final int statusForbidden = 1005;                  //服务器拒绝访问
    public final int statusUnknown = 1007;                    //未知错误

    /**
     * Values onError falls back on when the throwable is neither an HTTP nor a timeout error. They
     * are instance fields, so values set by an earlier error remain until overwritten.
     */
    private int errorCode = statusTimeout;
    private String errorMessage = "未知的错误！";

    private LoadingView progressView;


    public BaseHttpObserver() {
    }

    /**
     * Shows the dialog at once, so the view must be able to display when the observer is
     * constructed.
     */
    public BaseHttpObserver(LoadingView view) {
        progressView = view;
        progressView.showProgressDialog();
    }


    @Override
    public final void onSubscribe(Disposable d) {

    }

    /**
     * 转换为统一的返回数据处理
     */
    @Override
    public final void onNext(OldQbankBaseModle<T> t) {
        if (progressView != null) {
            progressView.dismissProgressDialog();
        }
        // Only status 200 counts as success. Any other status is passed on with the body's
        // exception text and sso_url.
        if (t != null && t.getStatus() == statusSuccess) {
            onSuccess(t.getData());
        } else {
            onFailureBefore(t.getStatus(), t.getException(), t.getSso_url());    //请求异常，
        }
    }

    public abstract void onSuccess(T data);


    @Override
    public final void onError(Throwable e) {
        Log.e("QBankLog", "Error: " + e.getMessage());
        if (progressView != null) {
            progressView.dismissProgressDialog();
        }

        // The exception's code and message are set first, and getErrorMsg may then replace both
        // with values parsed from the error body.
        if (e instanceof retrofit2.HttpException) {
            retrofit2.HttpException error = (retrofit2.HttpException) e;
            errorCode = error.code();
            errorMessage = error.getMessage();
            getErrorMsg(error);
        } else if (e instanceof SocketTimeoutException) {
            errorCode = statusTimeout;
            errorMessage = "服务器响应超时";
        }
        onFailureBefore(errorCode, errorMessage, "");    //请求异常，
    }

    @Override
    public final void onComplete() {
        if (progressView != null) {
            progressView.dismissProgressDialog();
        }
    }

    private void onFailureBefore(int code, String message, String ssoUrl) {
        Log.e("QBankLog", "HttpFailure: Code:" + code + "--Message:" + message);
        onFailure(code, message, ssoUrl);
    }

    /**
     * 获取错误信息
     */
    private void getErrorMsg(retrofit2.HttpException ex) {
        // If reading the body fails, errorString stays empty. Gson returns null for empty input,
        // which selects the else branch below.
        String errorString = "";
        try {
            errorString = ex.response().errorBody().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Any exception during parsing also sets statusTimeout, but with a JSON-specific
            // message.
            OldQbankBaseModle errorModel = gson.fromJson(errorString, OldQbankBaseModle.class);
            if (errorModel != null) {
                errorCode = errorModel.getStatus();
                errorMessage = errorModel.getException();
            } else {
                errorCode = statusTimeout;
                errorMessage = "HttpObserver:请求失败";
            }
        } catch (Exception e) {
            errorCode = statusTimeout;
            errorMessage = "HttpObserver:Json信息异常";
            e.printStackTrace();
        }
    }


    /**
     * Default handling calls noNetwork on the view, when there is one, for the timeout, failed and
     * no-network codes, and ignores every other code. Subclasses override this to add their own
     * handling.
     */
    public void onFailure(int httpFailureCode, String message, String ssoUrl) {
        switch (httpFailureCode) {   //网络请求相关异常
            case statusTimeout://网络超时
            case statusFailed: //"请求失败"
            case statusNoNetwork://断网
                if (progressView != null) {
                    progressView.noNetwork();
                }
                break;
            default:
                break;
        }
    }
}
