/*
 * Provides two lifecycle-bound Rx streams. One requests share configuration for an app type and a
 * share type id, and the other turns an image URL into a compressed Bitmap. Both do their work on
 * the IO scheduler and deliver results to the caller's observer on the main thread.
 */
package unnamed

import android.graphics.Bitmap

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.util.getBitmapByUrlAndCompress
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class VoicePlayModel {

    fun getShareInfo(apptype: Int, sharetypeId : Int,  context: RxAppCompatActivity, subscriber: Observer<BaseModle<VoicePlayShareInfo>>){

        LuntanApiHolder.getKeTangHttpApi()
                .getShareConfig(apptype, sharetypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle<BaseModle<VoicePlayShareInfo>>())
                .subscribe(subscriber)
    }

    fun getBlurView(netUrl: String, context: RxAppCompatActivity, blurview: Observer<Bitmap>) {

        // subscribeOn applies upstream, so the URL-to-Bitmap map runs on IO even though the map is
        // declared before it.
        Observable.just(netUrl)
                .map(BitmapFromUrl.instance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle<Bitmap>())
                .subscribe(blurview)

    }

    /**
     * The class holds no state, so one shared instance serves every call.
     */
    private class BitmapFromUrl private constructor() : Function<String, Bitmap> {

        override fun apply(netUrl: String): Bitmap {

            return getBitmapByUrlAndCompress(netUrl)
        }

        companion object {
            val instance = BitmapFromUrl()
        }
    }

}
