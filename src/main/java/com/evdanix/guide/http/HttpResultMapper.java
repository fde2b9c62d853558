/*
 * Function for flatMap that turns a parsed response into a stream. A success response emits its
 * data and then completes; any other response fails with a CustomHttpException carrying its code
 * and message.
 */
package com.evdanix.guide.http;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class HttpResultMapper<Data> implements Function<BaseHttpResult<Data>, ObservableSource<Data>> {

    @Override
    public ObservableSource<Data> apply(final BaseHttpResult<Data> result) throws Exception {
        return Observable.create(new ObservableOnSubscribe<Data>() {

            @Override
            public void subscribe(ObservableEmitter<Data> e) throws Exception {
                // 请求成功
                if (BaseHttpResult.CODE_SUCCESS.equalsIgnoreCase(result.responseCode())) {
                    e.onNext(result.getData());
                } else {
                    // 请求失败
                    if (BaseHttpResult.CODE_ERROR == result.responseCode()) {
                        e.onError(new CustomHttpException(result.getCode(), result.getMsg()));
                    }else {
                        e.onError(new CustomHttpException(result.getCode(), result.getMsg()));
                    }
                }
                e.onComplete();
            }
        });
    }
}
