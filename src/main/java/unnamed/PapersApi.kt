/*
 * Fetches the papers list and the papers cities through the service from ApiClientHolder. Each
 * request runs on the IO scheduler and delivers a BaseModle-wrapped PapersEntity to the caller's
 * observer on the Android main thread.
 */
package unnamed

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.list.PapersEntity
import com.evdanix.qbank.net.ApiClientHolder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PapersApi {

    fun getPapersList(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<PapersEntity>>){
        ApiClientHolder.getService().getPapersList(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * Yields the same PapersEntity type as getPapersList.
     */
    fun getPapersCities(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<PapersEntity>>){
        ApiClientHolder.getService().getPapersCities(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
