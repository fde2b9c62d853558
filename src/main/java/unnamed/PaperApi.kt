/*
 * Loads, submits and edits answer-paper data through the service from ApiClientHolder, always
 * subscribing on the IO scheduler and observing on the Android main thread. getPaper is the
 * loading entry point: it routes by type code to one of three private loaders, each of which
 * builds a request map. List loads go through WrongTopicNewsetCallback, which turns the list
 * response into a PaperEntity, so every loader answers the same callback. The other public methods
 * each send one request and keep no state.
 */
package unnamed

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.QbankToolsEntity
import com.evdanix.qbank.bean.answer.CollectEntity
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.SingleSubmitEntity
import com.evdanix.qbank.bean.answer.SubmitEntity
import com.evdanix.qbank.net.ApiClientHolder
import com.evdanix.qbank.net.ResponseCallback
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Describe: 答题
 */
class PaperApi{

    /**
     * Type codes outside the three branches match nothing, so no request is made and the observer
     * is never called. examId, modelType and classId serve only getTitles; pageNum, titleId and
     * listType only the list loader; txjxMap only type 20.
     */
    fun getPaper(type:Int,id: String?,examId:Long,modelType: Int, classId: Int, classInfo: Map<String, Any?>?, txjxMap: HashMap<String, Any?>?, pageNum: Int, titleId: Long, listType: Int,observer: ResponseCallback<PaperEntity>){
        when (type) {
            1, 2, 3, 4, 5,
                8, 9, 10,
                12, 16,
                18, 19, 21, 22,
                24-> getTitles(type, id, modelType, classId, examId, classInfo,observer)
            // list sources: -101 is loaded with mold "SC", -100 with mold "CT"
            -101, -100 -> getListTitles(id, type, pageNum, titleId, classInfo, listType, observer)
            // txjxMap must be non-null for type 20, otherwise the !! throws a NullPointerException
            // before any request.
            20 -> getTxjxTitles(txjxMap!!, observer)
        }
    }

    private fun getTitles(paperSource: Int, id: String?,modelType: Int, classId: Int,examId : Long, classInfo: Map<String, Any?>?,observer: Observer<BaseModle<PaperEntity>>) {
        val map: HashMap<String, Any?> = hashMapOf()
        map["id"] = id
        map["modelType"] = modelType
        map["type"] = paperSource
        map["info"] = classInfo
        // foreignId is sent as a string and only for some sources: type 1 sends classId, and types
        // 4 and 9 send examId (type 9 with examId 42 sends "42"). Other types omit the key.
        if (paperSource == 1) {
            map["foreignId"] = "$classId"
        }else if(paperSource == 9 || paperSource == 4){
            map["foreignId"] = "$examId"
        }
        ApiClientHolder.getService().getPaper(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * Here the caller's titleId arrives as foreignId and listType as type. The source code only
     * chooses mold, so source -101 with listType 3 sends mold "SC" and type 3.
     */
    private fun getListTitles(id: String?, source: Int, pageNum: Int, foreignId: Long, classInfo: Map<String, Any?>?, type: Int,observer: ResponseCallback<PaperEntity>) {
        val map: HashMap<String, Any?> = hashMapOf()
        // -1 means no foreignId, so the key is left out rather than sent.
        if (foreignId != -1L) {
            map["foreignId"] = foreignId
        }
        map["id"] = id
        map["info"] = classInfo
        map["mold"] = if (source == -101) "SC" else "CT"
        map["pageNum"] = pageNum
        map["type"] = type
        ApiClientHolder.getService().getNewsetData(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(WrongTopicNewsetCallback(observer))
    }

    private fun getTxjxTitles(txjxMap: HashMap<String, Any?>, observer: Observer<BaseModle<PaperEntity>>) {
        ApiClientHolder.getService().getTxjxTitles(txjxMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun submit(submitEntity:SubmitEntity,observer: Observer<BaseModle<PaperEntity>>){
        ApiClientHolder.getService().submits(submitEntity)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
    fun collect(collectEntity:CollectEntity,observer: Observer<BaseModle<Any>>){
        ApiClientHolder.getService().collect(collectEntity)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
    fun removeTitle(id: String?, classInfo: Map<String, Any?>?, type: Int, titleId: Long,observer: Observer<BaseModle<String>>){
        val map = hashMapOf<String, Any?>()
        // Unlike the loaders, a null id or classInfo is left out of the map rather than sent as a
        // null entry.
        if (id != null) {
            map["id"] = id
        }
        if (classInfo != null) {
            map["info"] = classInfo
        }
        map["mold"] = "CT"
        map["titleId"] = titleId
        map["type"] = type
        ApiClientHolder.getService().delWrongSet(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
    fun singleSubmit(singleSubmitEntity:SingleSubmitEntity ,observer: Observer<BaseModle<PaperEntity>>) {
        ApiClientHolder.getService().singleSubmits(singleSubmitEntity)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
    fun getToolsConfig(titleId: Long,observer: Observer<BaseModle<List<QbankToolsEntity>>>){
        val map: HashMap<String, Any?> = hashMapOf()
        map["titleId"] = titleId
        ApiClientHolder.getService().tools(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

}
