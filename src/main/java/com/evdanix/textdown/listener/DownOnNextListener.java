/*
 * Callback base for a download: subclasses must handle each item, start, completion and progress,
 * while error, pause and stop come with defaults.
 */
package com.evdanix.textdown.listener;

import com.tencent.mars.xlog.Log;

public abstract class DownOnNextListener<T> {
    //抽象方法 onNext
    public abstract void onNext(T t);

    public void onError(Throwable e) {
         // The default only logs the message.
         Log.e("TextDown","下载课件失败HttpDownOnNextListener--" + e.getMessage());
    }

    public void onPuase(){}

    public abstract void onComplete();

    public abstract void onStart();

    public void onStop(){

    }
    //断点下载 进度更新
    public abstract void updateProgress(long readLength, long countLength);
}
