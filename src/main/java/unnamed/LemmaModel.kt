/*
 * Sends an update of a lemma's remembered state through the old question bank service. It
 * subscribes on io, observes on the main thread and is bound to the provider's lifecycle.
 */
package unnamed

import com.evdanix.qbank.bean.EmptyVo
import com.evdanix.qbank.net.ApiClientHolder
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LemmaModel : RememberContract.RememberModel {
    override fun updateLemmaByRember(provider: LifecycleProvider<*>?, s: String?, map: HashMap<String?, Any?>?, observer: BaseHttpObserver<EmptyVo?>?) {
        val apiClientHolder = ApiClientHolder.instance
        val oldQbankService = apiClientHolder.oldQbankService
        // The string and map go to the service unchanged, and the observable is built first. A
        // null provider or observer then throws NullPointerException at the force-unwraps, before
        // anything subscribes.
        oldQbankService.updateLemmaByRember(s, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider!!.bindToLifecycle())
                .subscribe(observer!!)
    }
}
