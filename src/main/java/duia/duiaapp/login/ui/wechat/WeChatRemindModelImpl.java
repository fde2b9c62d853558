/*
 * Model for the study-reminder feature that sends four REST calls through WeChatRestApi and turns
 * the server's codes into results for MVPModelCallbacks. Each call applies RxSchedulers.compose,
 * subscribes a BaseObserver, and adds its Disposable to the shared mDisposable in onSubscribe.
 * onDestroy clears that container, which disposes pending requests so their callbacks stop after
 * teardown. Status results are strings or integers compared against fixed codes, while the switch
 * call passes the server string through unchanged.
 */
package duia.duiaapp.login.ui.wechat;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.WeChatRestApi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class WeChatRemindModelImpl implements IWeChatRemindContract.Model {
    /**
     * Shared by all four requests; it is cleared rather than disposed, so it can still accept
     * subscriptions after onDestroy.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public void wechatRemindStatus(long token, final MVPModelCallbacks<Boolean> callbacks) {
        ServiceGenerator.getService(WeChatRestApi.class)
                .wechatRemindStatus(token)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Unlike the last two requests, this observer does not call
                        // super.onSubscribe and only records the subscription.
                        if (mDisposable != null) {
                            mDisposable.add(d);
                        }
                    }

                    @Override
                    protected void onSuccess(String o) {
                        if (callbacks != null) {
                            // "0" maps to true and every other string, including "1" and
                            // unexpected values, maps to false; a null callbacks is tolerated
                            // here.
                            if ("0".equals(o)) {
                                callbacks.onSuccess(true);
                            } else if ("1".equals(o)) {
                                callbacks.onSuccess(false);
                            } else {
                                callbacks.onSuccess(false);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super handles the error first, then the caller is told, if present.
                        super.onError(e);
                        if (callbacks != null) {
                            callbacks.onError(e);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callbacks != null) {
                            callbacks.onException(baseModel);
                        }
                    }
                });
    }

    @Override
    public void wechatRemindSwitch(long token, String isOn, final MVPModelCallbacks<String> callbacks) {
        ServiceGenerator.getService(WeChatRestApi.class)
                .wechatRemindSwitch(token, isOn)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                    }

                    @Override
                    protected void onSuccess(String o) {
                        // The raw server string is handed back, and callbacks is used without a
                        // null check, so it must be non-null.
                        callbacks.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    // Server-side exceptions are handled only by BaseObserver here, so the caller
                    // receives onSuccess or onError but no onException.
                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                    }
                });
    }

    @Override
    public void wechatBindStatus(long token, final MVPModelCallbacks<Boolean> callbacks) {
        ServiceGenerator.getService(WeChatRestApi.class)
                .wechatBindStatus(token)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String o) {
                        // Only "0" yields true; any other value, including an unexpected one,
                        // yields false.
                        if ("0".equals(o)) {
                            callbacks.onSuccess(true);
                        } else {
                            callbacks.onSuccess(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // super.onSubscribe runs before the Disposable is tracked in mDisposable.
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }
                });
    }

    /**
     * 检查是否关注了公众号
     */
    @Override
    public void wechatSubscribeStatus(long userId, final MVPModelCallbacks<Boolean> isBind) {
        ServiceGenerator.getService(WeChatRestApi.class)
                .wechatSubscribeStatus(userId)
                .compose(RxSchedulers.<Integer>compose())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }

                    // The result is an Integer code, where only 1 yields true and any other number
                    // yields false.
                    @Override
                    protected void onSuccess(Integer o) {
                        //已关注
                        if (1 == o) {
                            isBind.onSuccess(true);
                        } else {//未关注
                            isBind.onSuccess(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isBind.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        isBind.onException(baseModel);
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mDisposable != null) {
            // clear disposes every tracked request, so their observers stop receiving results,
            // while the container stays usable.
            mDisposable.clear();
        }
    }
}
