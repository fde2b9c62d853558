package com.evdanix.bangcore.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evdanix.bang.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import unnamed.AppContext2;

/**
 * Observer of a bang request: the data of a successful answer goes to onResult. An answer with an
 * error state goes to onFailed, which shows the server's message; a request that fails to reach the
 * server toasts the network error.
 */
public abstract class ResultObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.isOk()) {
            onResult(response.getResInfo());
        } else {
            onFailed(response.getState(), response.getStateInfo(), response.getResInfo());
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ResultObserver", "request failed", e);
        toast(AppContext2.getContext().getString(R.string.bangcore_request_error));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onResult(T data);

    public void onFailed(int code, String msg, T data) {
        if (!TextUtils.isEmpty(msg)) {
            toast(msg);
        }
    }

    private static void toast(String text) {
        Context context = AppContext2.getContext();
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
