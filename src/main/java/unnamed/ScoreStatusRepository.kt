/*
 * Wraps the two score-status endpoints from ApiServiceHolder.getBang() in the same Rx chain. The
 * request runs on the io scheduler and results arrive on the main thread. The stream is bound to
 * the activity's lifecycle before the caller's observer subscribes, and the class keeps no state.
 */
package unnamed

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.reply.bean.ScoreBean
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ScoreStatusRepository{

    /**
     * 提交积分状态
     */
    fun addScoreStatus(uid: Long, t: Int,context : RxAppCompatActivity,subscriber : Observer<BaseModleNoinfo>){
        // The add call's response carries no info payload, so its observer takes BaseModleNoinfo,
        // while the query below returns a ScoreBean.
        ApiServiceHolder.getBang().addScoreStatus(uid,t)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(subscriber)
    }

    /**
     * 查询积分状态
     */
    fun getScoreStatus(uid :Long , context : RxAppCompatActivity , subscriber : Observer<BaseModle<ScoreBean>>){
        ApiServiceHolder.getBang().getScoreStatus(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(subscriber)
    }
}
