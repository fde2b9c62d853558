/*
 * Sends the home screen's network requests through the service from ApiClientHolder, one method
 * per endpoint. Each method passes its parameter map to the matching service call. It runs the
 * request on RxJava's IO scheduler and delivers results to the caller's observer on the Android
 * main thread, so observers may update views directly. The class keeps no state: the observer
 * alone receives the BaseModle-wrapped response or the error.
 */
package unnamed

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity
import com.evdanix.qbank.net.ApiClientHolder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeApi {

    /**
     * The map is passed as is, so the caller decides which keys the endpoint receives. The
     * subscription is not kept here, so cancelling is up to the observer, which gets the
     * Disposable in onSubscribe.
     */
    fun getSubjectList(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ArrayList<HomeSubjectEntity>>>) {
        ApiClientHolder.getService().getHomeSubjectList(jsonMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getExamInfos(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ArrayList<HomeExamInfosEntity>>>) {
        ApiClientHolder.getService().getExamInfos(jsonMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    fun getUserInfo(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<HomeUserInfoEntity>>) {
        ApiClientHolder.getService().getUserInfo(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun getModelInfos(
        jsonMap: HashMap<String, Any>,
        observer: Observer<BaseModle<ArrayList<HomeModelInfoEntity>>>
    ) {
        ApiClientHolder.getService().getModelInfos(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * Like getModelPointData, this yields only a Boolean inside BaseModle rather than an entity
     * type.
     */
    fun getIsVipBySku(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<Boolean>>) {
        ApiClientHolder.getService().getIsVipBySku(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun getPointsUpdate(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<HomePointsUpdateEntity>>) {
        ApiClientHolder.getService().getPointsUpdate(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun getModelPointData(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<Boolean>>) {
        ApiClientHolder.getService().getModelPointData(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

}
