/*
 * Adapts an RxJava stream of BaseModle wrappers to the single onResponse method that subclasses
 * implement. The call order is status 2 on subscribe, then one status 1 or 0 per item. A stream
 * error gives 0 with the HTTP code or -1.
 */
package com.evdanix.qbank.net;

import com.evdanix.qbank.bean.BaseModle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/** Turns a BaseModle stream into ApiResponse steps: loading when subscribed, then success (state 0) or failure. */
public abstract class ResponseCallback<T> implements Observer<BaseModle<T>> {

    public abstract void onResponse(ApiResponse<T> response);

    @Override
    public void onSubscribe(Disposable d) {
        onResponse(new ApiResponse<>(2, "LOADING"));
    }

    @Override
    public void onNext(BaseModle<T> t) {
        ApiResponse<T> response;
        // Only state 0 counts as success. Any other state is a failure whose failureCode is that
        // state, and data is set from resInfo in both cases.
        if (t.getState() == 0) {
            response = new ApiResponse<>(1, "SUCCESS");
        } else {
            response = new ApiResponse<>(0, t.getStateInfo());
            response.setFailureCode(t.getState());
        }
        response.setData(t.getResInfo());
        onResponse(response);
    }

    @Override
    public void onError(Throwable e) {
        ApiResponse<T> response = new ApiResponse<>(0, e.getMessage());
        // -1 stands for errors that are not HTTP responses, such as a failed connection or a body
        // Gson cannot read.
        response.setFailureCode(e instanceof HttpException ? ((HttpException) e).code() : -1);
        onResponse(response);
    }

    /**
     * Completion reports nothing, so the last response given stays the screen's final state.
     */
    @Override
    public void onComplete() {
    }
}
