/*
 * Requests the special-topic list from the main service and passes the response to the observer on
 * the main thread.
 */
package unnamed

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.net.ApiClientHolder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SpecialListModel {

    /**
     * 获取专项列表数据
     */
    fun requestData(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ArrayList<SpecialListEntity>>>) {
        val instance = ApiClientHolder.instance
        // No timestamp or lifecycle binding is added, so the subscription lasts until the request
        // ends or the observer disposes it.
        instance.service.getSpecials(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
