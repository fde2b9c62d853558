/*
 * Fetches the exam point list from the old question bank service and hands the response to the
 * caller's observer on the main thread.
 */
package unnamed

import com.evdanix.qbank.bean.OldQbankBaseModle
import com.evdanix.qbank.bean.recite.AiExampointListVo
import com.evdanix.qbank.net.ApiClientHolder
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AiExampointModel {
    fun getAiExampointList(provider: LifecycleProvider<ActivityEvent?>, jsonMap: HashMap<String, Any>, observer: Observer<OldQbankBaseModle<AiExampointListVo>>) {
        val instance=ApiClientHolder.instance
        val oldQbankService=instance.oldQbankService
        // The current time in milliseconds goes to the service as a string, next to the request
        // map.
        val time=System.currentTimeMillis()
        val observable=oldQbankService.getAiExampointList(time.toString(), jsonMap)
        // The request runs on the io scheduler, and bindToLifecycle ends the subscription at the
        // matching activity lifecycle event.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
               .subscribe(observer)
    }

}
