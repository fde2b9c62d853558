/*
 * Fetches live-stream lists from LiveService and reports them through an ApiCallback. Each find
 * method builds a request with the sku id, applies RxUtils.compose and subscribes a
 * LoggingObserver whose subscription is added to one CompositeDisposable, so destroy cancels all
 * pending requests together. Results pass through dispatchResult, which sends a non-empty list to
 * onSuccess with isCache false and a null or empty one to onNullData. Failures are not handled
 * here; they are left to the LoggingObserver base, which also receives the callback.
 */
package unnamed

import com.evdanix.frame.UserInfoHelper
import com.evdanix.openlive.bean.OpenLive
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class LivingRepositoryImpl : LiveListContract.Presenter {
    /**
     * clear disposes the held subscriptions but keeps the container usable, so find calls made
     * after destroy are still tracked and can be cancelled.
     */
    private val disposables = CompositeDisposable()

    override fun findToday(onResponseListener: ApiCallback<List<OpenLive>>) {
        // Passes 0 as the second argument, where recent passes 7 and record passes 5, together
        // with the current user id.
        ServiceFactory.getServiceApi(LiveService::class.java)
            .getTodayLiving(LiveUtil.getSkuId(), 0, UserInfoHelper.getUserId())
            .compose(RxUtils.compose<List<OpenLive>>())
            .subscribe(object : LoggingObserver<List<OpenLive>>(onResponseListener) {

                // super runs first so the base observer still sees the subscription before it is
                // tracked for destroy.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                // Routing through dispatchResult turns a null or empty success value into
                // onNullData instead of an empty success.
                override fun onSuccess(liveList: List<OpenLive>?) {
                    dispatchResult(liveList)
                }

                override fun dispatchResult(liveList: List<OpenLive>?) {
                    if (liveList != null && liveList.isNotEmpty()) {
                        onResponseListener.onSuccess(liveList, false)
                    } else {
                        onResponseListener.onNullData()
                    }
                }

            })
    }

    /**
     * Same flow as findToday, with 7 as the second argument.
     */
    override fun findRecent(onResponseListener: ApiCallback<List<OpenLive>>) {
        ServiceFactory.getServiceApi(LiveService::class.java)
            .getRecentLiving(LiveUtil.getSkuId(), 7, UserInfoHelper.getUserId())
            .compose(RxUtils.compose<List<OpenLive>>())
            .subscribe(object : LoggingObserver<List<OpenLive>>(onResponseListener) {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onSuccess(liveList: List<OpenLive>?) {
                    dispatchResult(liveList)
                }

                override fun dispatchResult(liveList: List<OpenLive>?) {
                    if (liveList != null && liveList.isNotEmpty()) {
                        onResponseListener.onSuccess(liveList, false)
                    } else {
                        onResponseListener.onNullData()
                    }
                }
            })
    }

    /**
     * Same flow, but no user id is sent, so this request does not vary with the logged-in user.
     */
    override fun findRecord(onResponseListener: ApiCallback<List<OpenLive>>) {
        ServiceFactory.getServiceApi(LiveService::class.java)
            .getRecordLiving(LiveUtil.getSkuId(), 5)
            .compose(RxUtils.compose<List<OpenLive>>())
            .subscribe(object : LoggingObserver<List<OpenLive>>(onResponseListener) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onSuccess(liveList: List<OpenLive>?) {
                    dispatchResult(liveList)
                }

                override fun dispatchResult(liveList: List<OpenLive>?) {
                    if (liveList != null && liveList.isNotEmpty()) {
                        onResponseListener.onSuccess(liveList, false)
                    } else {
                        onResponseListener.onNullData()
                    }
                }
            })
    }

    /**
     * Disposing pending requests means their results no longer reach the callback.
     */
    override fun destroy() {
        disposables.clear()
    }

}
