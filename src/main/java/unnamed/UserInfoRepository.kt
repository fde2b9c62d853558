/*
 * Runs the UserApi profile calls from PersonInfoHolder.bang for an activity. Each method
 * subscribes on the io scheduler, delivers on the main thread and binds to the RxAppCompatActivity
 * lifecycle before handing results to the caller's Observer.
 */
package unnamed

import com.evdanix.duiba.base_core.http.BaseModle
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class UserInfoRepository {

    /**
     * The request body is sent as given, so the caller must build it with the right media type.
     */
    fun uploadHeadPic(userId: Int, file: RequestBody, context: RxAppCompatActivity, subscriber: Observer<BaseModle<String>>) {
        PersonInfoHolder.bang.uploadHeadPic(userId, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle<BaseModle<String>>())
                .subscribe(subscriber)
    }

    /**
     * Results arrive on the main thread, so the subscriber may update views directly.
     */
    fun modifyPassWord(userId: Int, oldPassWord: String, newPassWord: String, context: RxAppCompatActivity, subscriber: Observer<BaseModle<String>>) {
        PersonInfoHolder.bang.modifyPassWord(userId, oldPassWord, newPassWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle<BaseModle<String>>())
                .subscribe(subscriber)
    }

    /**
     * Unlike the other calls here, this response wraps a List<String>.
     */
    fun modifyNickName(userId: Int, oldUserName: String, newUserName: String, context: RxAppCompatActivity, subscriber: Observer<BaseModle<List<String>>>) {
        PersonInfoHolder.bang.modifyNickName(userId, oldUserName, newUserName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle<BaseModle<List<String>>>())
                .subscribe(subscriber)
    }

    /**
     * Sends every entry of map as a form field to the updateUserInfo endpoint alongside userId;
     * the Observer receives a BaseModle<String>.
     */
    fun modifySex(userId: Int, map: Map<String, String>, context: RxAppCompatActivity, subscriber: Observer<BaseModle<String>>) {
        PersonInfoHolder.bang.modifyUserInfo(userId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle<BaseModle<String>>())
                .subscribe(subscriber)
    }
}
