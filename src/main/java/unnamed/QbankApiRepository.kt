/*
 * Issues question-bank requests through the service from ApiClientHolder, each taking a map of
 * request fields and an observer. Every method follows one pattern. It fetches the service anew,
 * calls one endpoint, and subscribes on the IO scheduler. Results are then delivered on the
 * Android main thread to the caller's observer.
 */
package unnamed

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.ExportPdfVo
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.net.ApiClientHolder
import com.evdanix.qbank.net.ResponseCallback
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

 class QbankApiRepository {
    /**
     * Only this method takes a plain RxJava Observer of BaseModle<Boolean>; the others take a
     * ResponseCallback typed to their result.
     */
    fun getModelPointData(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<Boolean>>) {
        val service=ApiClientHolder.getService()
        service.getModelPointData(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun getWrongSetData(jsonMap: HashMap<String, Any>, observer: ResponseCallback<ArrayList<TestingPointsEntity>>) {
        val service=ApiClientHolder.getService()
        service.getWrongSet(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }



    /**
     * Calls the delWrongSet endpoint; the result arrives as a String.
     */
    fun closeWrongTopicData(jsonMap: HashMap<String, Any>, observer: ResponseCallback<String>) {
        val service=ApiClientHolder.getService()
        service.delWrongSet(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun getNewsetData(jsonMap: HashMap<String, Any>, observer: ResponseCallback<WrongTopicNewsetEntity>) {
        val service=ApiClientHolder.getService()
        service.getNewsetData(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * The ExportPdfVo result reaches the observer on the main thread, so its callbacks can update
     * UI directly.
     */
    fun exportPdf(jsonMap: HashMap<String, Any>, observer: ResponseCallback<ExportPdfVo>){
        val service = ApiClientHolder.getService()
        service.exportPdf(jsonMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
