/*
 * Sends the delete-post request for a user and topic, running it on the IO scheduler and
 * delivering the result on the main thread.
 */
package unnamed

import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PostModel{

    fun deleteMyPost(uid: Long, tid: Long, context: RxAppCompatActivity, subscriber: Observer<BaseModleNoinfo>){
        // bindToLifecycle ends the stream at the matching lifecycle event of the given activity.
        LuntanApiHolder.forumHttpApi.deleteMyPost(uid, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<BaseModleNoinfo> (context.bindToLifecycle())
                .subscribe(subscriber)
    }

}
