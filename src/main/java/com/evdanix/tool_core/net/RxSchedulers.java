package com.evdanix.tool_core.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request for a server envelope (BaseModel) on the io scheduler and delivers it on the main thread.
 */
public class RxSchedulers {
    public static <T> ObservableTransformer<BaseModel<T>, BaseModel<T>> compose() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
