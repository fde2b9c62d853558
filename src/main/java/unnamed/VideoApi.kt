/*
 * Looks up video entries for a videoId through the service from ApiClientHolder on the IO
 * scheduler and hands the BaseModle-wrapped VideoEntity list to the observer on the main thread.
 */
package unnamed

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.answer.VideoEntity
import com.evdanix.qbank.net.ApiClientHolder
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoApi {
    fun getVideoUrl(videoId: String, observer: Observer<BaseModle<List<VideoEntity>>>){
        ApiClientHolder.getService().getVideoUrl(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
