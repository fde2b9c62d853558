/*
 * Requests TestChapterEntity data through the service from ApiClientHolder on the IO scheduler and
 * delivers the BaseModle-wrapped list to the observer on the Android main thread.
 */
package unnamed

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.net.ApiClientHolder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TestChapterApi {

    fun requestData(jsonMap: HashMap<String, Any>, observer: Observer<BaseModle<ArrayList<TestChapterEntity>>>) {
        ApiClientHolder.getService().getTestChapter(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
