/*
 * Sends a title-marking request built from the title id, type and user paper id. The call runs on
 * the io scheduler, and its result is delivered to the given observer on the Android main thread.
 */
package unnamed

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.net.ApiClientHolder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class TitleMarkApi {

    fun titlesMarked(titleId: Long, type: Int, userPaperId: String, observer: Observer<BaseModle<String>>) {
        // Map keys are the request field names passed to titlesMarked.
        val params = HashMap<String, Any>().apply {
            put("titleId", titleId)
            put("type", type)
            put("userPaperId", userPaperId)
        }
        // The caller's observer receives onSubscribe and so holds the only handle for disposing of
        // the request.
        ApiClientHolder.service.titlesMarked(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)

    }
}
