/*
 * Fetches the everyday price list for the given ids. The request runs on the IO scheduler, and
 * results go to the caller's observer on the main thread. The stream is bound to the activity's
 * lifecycle, so it is cut off at the matching lifecycle end event.
 */
package unnamed

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.everydayprise.http.EverydayPriseHttp
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EverydayPriceModel {

    fun getEverydaypriseList(gid: Long, uid: Long, context: RxAppCompatActivity, subscriber: Observer<BaseModle<List<HottestEverydayPriceInfo>>>) {

        EverydayPriseHttp.getEveryDayPriseHttpApi()
                .getEverydayPrise(gid, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle<BaseModle<List<HottestEverydayPriceInfo>>>())
                .subscribe(subscriber)

    }

}
