/*
 * Fetches the practice record list through the main service and delivers it to the observer on the
 * main thread.
 */
package unnamed

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.QuestionRecordEntity
import com.evdanix.qbank.net.ApiClientHolder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class QuestionRecordModel {
    /**
     * 做题记录
     */
    fun getQuestionRecord(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<List<QuestionRecordEntity>>>) {
        // No timestamp is sent and no lifecycle binding is applied, so no activity lifecycle event
        // ends this subscription.
        val instance = ApiClientHolder.instance
        instance.service
                .getRecordsData(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
