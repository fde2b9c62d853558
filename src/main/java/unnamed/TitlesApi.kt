/*
 * Requests titles with the caller's parameter map through the service from ApiClientHolder on the
 * IO scheduler and delivers the BaseModle-wrapped PaperEntity on the Android main thread.
 */
package unnamed

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.net.ApiClientHolder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TitlesApi {

    fun getTitles(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<PaperEntity>>) {
        ApiClientHolder.getService().getTitles(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
