/*
 * Holds an API object from the subclass and subscribes Observables to it through deploy. Deploy
 * applies the shared scheduler transformer and forwards success, exception and error results to a
 * callback. Each subscription is collected in one CompositeDisposable, so onDestroy can stop every
 * request still running.
 */
package com.evdanix.tool_core.base.basemvp;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import unnamed.Destroyable;

public abstract class MvpModel<E> implements Destroyable {
    private final CompositeDisposable mDisposable;

    private E api;


    public MvpModel() {
        mDisposable = new CompositeDisposable();
        // initApi runs inside the constructor, before subclass field initializers, so it must not
        // depend on subclass fields.
        api= initApi();
    }

    /**
     * 请求一个Api
     *
     * @return 返回的是Api
     */
    abstract protected E initApi();

    /**
     * 获取api
     */
    protected E getApi() {
        return api;
    }

    /**
     * 订阅一个Observable
     *
     * @param observable Observable
     * @param callback   回调
     * @param <T>        观察者需要的参数类型
     */
    protected <T> void deploy(Observable observable, final MVPModelCallbacks<T> callback) {
        // The Observable is raw, so the value passed to onSuccess is cast to T without a
        // compile-time check.
        observable
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<T>() {

                    @Override
                    protected void onSuccess(T value) {
                        callback.onSuccess(value);
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        // The base handling runs first, then the caller's callback.
                        super.onException(t);
                        callback.onException(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable before anything else lets onDestroy cancel this
                        // request even if it is still in flight.
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                });
    }


    @Override
    public void onDestroy() {
        //停止正在发射数据的Observable
        if (mDisposable != null && !mDisposable.isDisposed()) {
            // clear disposes current subscriptions but leaves the container open, so deploy still
            // works after onDestroy; dispose would reject later additions.
            mDisposable.clear();
        }
    }

}
