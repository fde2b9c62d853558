/*
 * Fetches the share configuration on IO threads and delivers it to subscriber on the main thread.
 * bindToLifecycle ends the stream at the matching lifecycle event of context.
 */
package unnamed

import com.evdanix.duiabang.webivew.bean.CommandShareInfo
import com.evdanix.duiba.base_core.http.BaseModle
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShareInfoApi {

    fun getCommandShareInfo(apptype: Int, sharetypeId: Int, context: RxAppCompatActivity, subscriber: Observer<BaseModle<CommandShareInfo>>) {
        DuiashareServiceHolder.duiashare.getShareConfig(apptype, sharetypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseModle<CommandShareInfo>>(context.bindToLifecycle())
                .subscribe(subscriber)
    }
}
