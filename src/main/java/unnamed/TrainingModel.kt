/*
 * Provides two requests to the main service, one for topic training data and one for
 * gettxjxTitles. Each passes the caller's map unchanged, subscribes on io and delivers on the main
 * thread, with no lifecycle binding.
 */
package unnamed

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity
import com.evdanix.qbank.net.ApiClientHolder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TrainingModel {
    fun getTrainingData(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<QbankTopicTrainingEntity?>?>) {
        ApiClientHolder.instance.service.getTopicTrainingData(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * Despite the local variable's name, this call goes through the main service rather than the
     * old question bank service, and the response carries a PaperEntity.
     */
    fun gettxjxTitles(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<PaperEntity?>?>) {
        val apiClientHolder = ApiClientHolder.instance
        val oldQbankService = apiClientHolder.service
        oldQbankService.gettxjxTitles(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
