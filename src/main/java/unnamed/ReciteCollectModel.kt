/*
 * Implements the recite model with three calls on the old question bank service: recite data for
 * collected items, an update of a lemma's collected state, and recite data for remembered items.
 * Each call passes the caller's string and map straight to the service. Each runs on the io
 * scheduler, delivers on the main thread and is bound to the provider's lifecycle.
 */
package unnamed

import com.evdanix.qbank.bean.EmptyVo
import com.evdanix.qbank.bean.recite.ReciteCollectASVo
import com.evdanix.qbank.net.ApiClientHolder
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReciteCollectModel : ReciteContract.ReciteModel {
    /**
     * Both fetch methods use ReciteCollectASVo as their result type. In every method a null
     * provider or observer throws when the chain is built, because of the force-unwraps.
     */
    override fun getReciteByAppCollect(provider: LifecycleProvider<ActivityEvent>?, s: String?, map: HashMap<String?, Any?>?, observer: BaseHttpObserver<ReciteCollectASVo?>?) {
        val apiClientHolder = ApiClientHolder.instance
        val oldQbankService = apiClientHolder.oldQbankService
        oldQbankService.getReciteByAppCollect(s, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider!!.bindToLifecycle())
                .subscribe(observer!!)
    }

    /**
     * The result is an EmptyVo, so the observer only learns whether the update succeeded or
     * failed.
     */
    override fun updateLemmaByCollect(provider: LifecycleProvider<ActivityEvent>?, s: String?, map: HashMap<String?, Any?>?, observer: BaseHttpObserver<EmptyVo?>?) {
        val apiClientHolder = ApiClientHolder.instance
        val oldQbankService = apiClientHolder.oldQbankService
        oldQbankService.updateLemmaByCollect(s, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider!!.bindToLifecycle())
                .subscribe(observer!!)
    }

    override fun getReciteByAppRember(provider: LifecycleProvider<ActivityEvent>?, s: String?, map: HashMap<String?, Any?>?, observer: BaseHttpObserver<ReciteCollectASVo?>?) {
        val apiClientHolder = ApiClientHolder.instance
        val oldQbankService = apiClientHolder.oldQbankService
        oldQbankService.getReciteByAppRember(s, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider!!.bindToLifecycle())
                .subscribe(observer!!)
    }
}
