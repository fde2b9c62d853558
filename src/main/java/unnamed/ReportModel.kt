/*
 * Fetches report data from the main service. The request runs on io and the result reaches the
 * observer on the main thread, with no lifecycle binding.
 */
package unnamed

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.net.ApiClientHolder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReportModel {
    fun getReports(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ReportEntity?>?>) {
        val instance = ApiClientHolder.instance
        // The request map goes to the service unchanged.
        instance.service.getReports(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

}
