/*
 * Fetches the testing point list from the main service. The request runs on io and the result is
 * delivered to the observer on the main thread.
 */
package unnamed

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.net.ApiClientHolder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TestingPointsModel {
    /**
     * 获取测试点
     */
    fun getTestingPointsData(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<java.util.ArrayList<TestingPointsEntity>>>) {
        val apiService = ApiClientHolder.instance.service
        // No lifecycle binding or timestamp is applied to this request.
        apiService.getTestingPoints(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
