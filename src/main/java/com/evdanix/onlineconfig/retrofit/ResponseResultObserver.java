/*
 * Turns an RxJava2 stream of BaseModle replies into one onResponse callback that always gets the
 * same ResponseResult. The constructor sends "loading" first, and success or failure follows.
 * Server errors and transport errors both end in onFailure, which sets status 0, a combined
 * message and the failure code.
 */
package com.evdanix.onlineconfig.retrofit;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class ResponseResultObserver<T> implements Observer<BaseModle<T>> {
    /**
     * Kept between errors, so a timeout that follows an HTTP error reports that earlier code.
     */
    private int errorCode = 10000;
    private String errorMsg = "未知的错误！";

    // 状态：2 加载中，1 成功，0 失败
    ResponseResult<T> result = new ResponseResult<>(2, "LOADING");

    /**
     * onResponse runs here during construction, before a subclass's own field initializers run.
     */
    public ResponseResultObserver() {
        result.setData(null);
        onResponse(result);
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    /**
     * A state-0 reply becomes status 1 with resInfo as data.
     */
    @Override
    public final void onNext(BaseModle<T> tBaseModel) {
        if (null != tBaseModel && tBaseModel.getState() == 0) {
            result.setStatus(1);
            result.setMessage("SUCCESS");
            result.setData(tBaseModel.getResInfo());
            onResponse(result);
        } else {
            // Server errors pass stateInfo twice, so the message reads info---info.
            onFailure(tBaseModel.getState(), tBaseModel.getStateInfo(), tBaseModel.getStateInfo(), null);
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (e instanceof HttpException) {//判断是否是网络异常
            HttpException httpException = (HttpException) e;
            errorCode = httpException.code();
            errorMsg = httpException.getMessage();
            getErrorMsg(httpException);
        } else if (e instanceof SocketTimeoutException) {
            errorMsg = "服务器响应超时";
        }
        // On a first timeout the result has failureCode 10000 and message 服务器响应超时---.
        onFailure(errorCode, errorMsg, "", null);
    }

    @Override
    public void onComplete() {

    }

    public abstract void onResponse(ResponseResult<T> responseResult);

    private void onFailure(int code, String msg, String str, T data) {
        result.setData(data);
        result.setStatus(0);
        result.setMessage(msg + "---" + str);
        result.setFailureCode(code);
        onResponse(result);
    }


    /**
     * Replaces the HTTP code and message with the state and stateInfo parsed from the error body,
     * or uses 500 when parsing yields nothing or throws.
     */
    private void getErrorMsg(HttpException httpException) {
        String msgMob = "";
        try {
            msgMob = httpException.response().errorBody().string();//获取失败信息
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            Gson gson = new Gson();
            BaseModle baseModle = gson.fromJson(msgMob, BaseModle.class);
            if (baseModle != null) {
                errorCode = baseModle.getState();
                errorMsg = baseModle.getStateInfo();
            } else {
                errorCode = 500;
                errorMsg = "HttpObserver:请求失败";
            }
        } catch (Exception e) {
            errorCode = 500;
            errorMsg = "HttpObserver:Json信息异常";
            e.printStackTrace();
        }
    }
}
