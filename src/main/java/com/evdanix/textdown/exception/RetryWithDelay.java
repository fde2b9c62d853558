/*
 * Supplies the retry schedule for an RxJava error stream. Each upstream error is paired with an
 * attempt number from 1 to maxRetries + 1. Connect and timeout errors are answered with a timer
 * whose delay grows with each attempt. Any other error, or one arriving with the last attempt
 * number, is re-emitted and ends the chain. The three fields are set at construction and read on
 * every error.
 */
package com.evdanix.textdown.exception;

import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryWithDelay implements Function<Observable<? extends Throwable >, Observable<?>>{
    private int maxRetries = 3;//最大重试次数
    private long baseDelay = 3*1000;         //延迟时间
    private long delayIncrement = 3*1000;//叠加延时

    public RetryWithDelay() {
    }

    /**
     * Leaves delayIncrement at its default of 3000 ms.
     */
    public RetryWithDelay(int maxRetries, long baseDelay) {
        this.maxRetries = maxRetries;
        this.baseDelay = baseDelay;
    }

    public RetryWithDelay(int maxRetries, long baseDelay, long delayIncrement) {
        this.maxRetries = maxRetries;
        this.baseDelay = baseDelay;
        this.delayIncrement = delayIncrement;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
        return observable
                .zipWith(Observable.range(1, maxRetries + 1), new BiFunction<Throwable, Integer, RetryAttempt>() {
                    @Override
                    public RetryAttempt apply(Throwable throwable, Integer integer) throws Exception {
                        return new RetryAttempt(throwable, integer);
                    }
                })
                .flatMap(new Function<RetryAttempt, Observable<?>>() {
                    @Override
                    public Observable<?> apply(RetryAttempt retryAttempt) throws Exception {
                        //设置指定异常重试
                        if ((retryAttempt.error instanceof ConnectException ||
                                retryAttempt.error instanceof SocketTimeoutException ||
                                retryAttempt.error instanceof TimeoutException) && retryAttempt.retryCount < maxRetries + 1) {
                            Log.e("TextDown","下载课件失败--" + retryAttempt.error.getMessage());
                            // The wait grows linearly with the attempt number. With the defaults,
                            // attempts 1, 2 and 3 wait 3000, 6000 and 9000 ms; for example,
                            // attempt 2 waits 3000 + 1 × 3000 ms.
                            return Observable.timer(baseDelay + (retryAttempt.retryCount - 1) * delayIncrement,
                                    TimeUnit.MILLISECONDS);
                        }
                        Log.e("TextDown","下载课件失败不做重试--" + retryAttempt.error.getMessage());
                        // Returning the error ends the stream with it, so no further retries
                        // happen.
                        return Observable.error(retryAttempt.error);
                    }
                });
    }

    /**
     * Pairs one error with its 1-based attempt number.
     */
    private class RetryAttempt {
        private int retryCount;
        private Throwable error;

        public RetryAttempt( Throwable error,int retryCount) {
            this.retryCount = retryCount;
            this.error = error;
        }
    }
}
