/*
 * Requests the collected list and the remembered list from the old question bank service. Both
 * methods work the same way: each sends a millisecond timestamp string with the caller's map, runs
 * the call on the io scheduler and delivers the result on the main thread. Each also ties the
 * subscription to the activity lifecycle, so the observer stops receiving once the provider's
 * matching event fires.
 */
package unnamed

import com.evdanix.qbank.bean.OldQbankBaseModle
import com.evdanix.qbank.bean.recite.AiCollectListVo
import com.evdanix.qbank.net.ApiClientHolder
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CollectListModel {
    /**
     * 获取收藏列表
     */
    fun getLammaByAppCollect(provider: LifecycleProvider<ActivityEvent?>, jsonMap: HashMap<String, Any>, observer: Observer<OldQbankBaseModle<AiCollectListVo>>) {
        val instance=ApiClientHolder.instance
        val oldQbankService=instance.oldQbankService
        // A new timestamp is taken on every call and passed as the service's first argument.
        val time=System.currentTimeMillis()
        val observable=oldQbankService.getLammaByAppCollect(time.toString(), jsonMap)
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

    /**
     * 获取记住列表
     */
    fun getLammaByAppRember(provider: LifecycleProvider<ActivityEvent?>, jsonMap: HashMap<String, Any>, observer: Observer<OldQbankBaseModle<AiCollectListVo>>) {
        // This matches getLammaByAppCollect except for the endpoint, and it returns the same
        // AiCollectListVo type, so one observer type serves both lists.
        val instance=ApiClientHolder.instance
        val oldQbankService=instance.oldQbankService
        val time=System.currentTimeMillis()
        val observable=oldQbankService.getLammaByAppRember(time.toString(), jsonMap)
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(observer)
    }

}
