/*
 * Requests the signed-in user's daily practice info and own rank, running on IO and delivering on
 * the main thread, optionally bound to an activity lifecycle. Both methods check login first and
 * do nothing when logged out, so the Observer then receives no callback at all.
 */
package unnamed

import com.evdanix.duiabang.bean.RankSelfInfo
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserRankRepository {

    fun getEverydayPrise(context: RxAppCompatActivity?, subscriber: Observer<BaseModle<HottestEverydayPriceInfo>>) {
        val helper = LoginUserInfoHelper.getInstance()
        if (helper.isLogin()) {
            // The user id and the group id from SkuHelper are widened to Long for this endpoint.
            ApiServiceHolder.bang.getMainEverydayprice(LoginUserInfoHelper.getInstance().getUserId().toLong(), SkuHelper.GROUP_ID.toLong())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .let { if (context != null) it.compose(context.bindToLifecycle()) else it }
                    .subscribe(subscriber)
        }
    }

    fun getSelfRank(pid: Long, context: RxAppCompatActivity?, observer: Observer<BaseModle<RankSelfInfo>>) {
        val helper = LoginUserInfoHelper.getInstance()
        if (helper.isLogin()) {
            ApiServiceHolder.bang.getSelfRankDetile(pid, LoginUserInfoHelper.getInstance().getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .let { if (context != null) it.compose(context.bindToLifecycle()) else it }
                    .subscribe(observer)
        }
    }


}
