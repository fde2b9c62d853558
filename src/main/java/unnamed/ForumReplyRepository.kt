/*
 * Runs forum reply requests from LuntanApiHolder on the IO scheduler, delivers results on the
 * Android main thread, and ties each subscription to an Rx lifecycle owner so it is disposed with
 * the screen. Results reach the caller only through the passed Observer; nothing is returned.
 */
package unnamed

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForumReplyRepository {

    fun getMyReplyCount(uid: Long, context: RxAppCompatActivity?, subscriber: Observer<BaseModle<String>>) {
        var observable: Observable<BaseModle<String>> =
                LuntanApiHolder.forumHttpApi.getMyReplyCount(uid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
        // The activity is optional here: with null the request runs unbound and completes even if
        // the screen is gone.
        context?.let {
            observable = observable.compose(it.bindToLifecycle())
        }
        observable.subscribe(subscriber)
    }

    /**
     * Unlike getMyReplyCount, the fragment is required, so the request is always lifecycle-bound.
     */
    fun deleteReply(uid: Int, rid: Int, rxFragment: RxFragment, subscriber: Observer<BaseModleNoinfo>) {
        LuntanApiHolder.forumHttpApi.deleteReply(uid, rid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxFragment.bindToLifecycle())
                .subscribe(subscriber)
    }


    fun deleteAllReply(uid: Int, context: RxFragment, subscriber: Observer<BaseModleNoinfo>) {
        LuntanApiHolder.forumHttpApi.deleteAllReply(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(subscriber)
    }
}
