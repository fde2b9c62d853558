/*
 * Issues user-verification requests: fetching the user's info, sending and checking a verification
 * code for the logged-in user's mobile number, updating user info, and asking whether posting
 * pictures needs phone validation. The first four methods bind their request to an RxFragment's
 * lifecycle and deliver results on the main thread to the caller's ApiObserver.
 * sendPicIsValidationPhoneNo is not lifecycle-bound. Its PicValidationObserver writes the server's
 * answer into the ValidationState companion and then runs an optional callback. Those companion
 * fields are shared by every instance and keep their values until the next successful response
 * overwrites them.
 */
package unnamed

import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.evdanix.duiba.luntan.sendtopic.entity.SendPicIsValidationPhoneNo
import com.evdanix.duiba.luntan.sendtopic.entity.KeTangUserInfo
import com.evdanix.duiba.luntan.sendtopic.entity.VerifyCodeResult
import com.trello.rxlifecycle2.components.support.RxFragment
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UserVerifyRepository {
    fun getUserInfo(context: RxFragment, observer: ApiObserver<BaseModle<KeTangUserInfo>>) {

        LuntanApiHolder.keTangHttpApi
                .getUserInfo(UserHelper.USERID)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(observer)
    }

    fun sendVerifyCode(context: RxFragment, observer: ApiObserver<BaseModle<VerifyCodeResult>>) {

        LuntanApiHolder.keTangHttpApi
                .sendVerifyCode(LoginUserInfoHelper.getInstance().userInfo?.mobile?:"",2,7)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(observer)
    }

    /**
     * Uses the same mobile lookup and the same trailing 7 as sendVerifyCode, so the code is
     * checked against the number it was sent to, as long as the logged-in user has not changed in
     * between.
     */
    fun checkVerifyCode(context:RxFragment, observer: ApiObserver<BaseModleNoinfo>, code:String){
        LuntanApiHolder.keTangHttpApi
                .checkVerifyCode(LoginUserInfoHelper.getInstance().userInfo?.mobile?:"",code,7)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(observer)
    }

    /**
     * Always sends the fixed value 1 for the current UserHelper.USERID.
     */
    fun updateUserInfo(context: RxFragment, observer: ApiObserver<BaseModle<String>>){
        LuntanApiHolder.keTangHttpApi
                .updateUserInfo(UserHelper.USERID, 1)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(observer)

    }

    /**
     * 初始化验证状态并执行回调
     */
    fun sendPicIsValidationPhoneNo(
        groupId: Int,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ): Unit {
        // There is no bindToLifecycle here, so the request and its callbacks run to the end
        // regardless of any screen's lifecycle.
        LuntanApiHolder.forumHttpApi
            .sendPicIsValidationPhoneNo(groupId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PicValidationObserver(onSuccess, onFailure))
    }

    /**
     * Turns the picture-validation response into ValidationState values. Either callback may be
     * null, in which case that outcome only updates state or does nothing.
     */
    class PicValidationObserver(
        private val successCallback: (() -> Unit)?,
        private val failureCallback: (() -> Unit)?
    ) :
        ApiObserver<BaseModle<SendPicIsValidationPhoneNo>>(false) {

        override fun onSuccess(baseModule: BaseModle<SendPicIsValidationPhoneNo>) {
            // A missing resInfo or validateMobile is stored as 0. Both fields are set before the
            // callback runs, so the callback already sees the new values.
            ValidationState.VALIDATA_MOBILE = baseModule.resInfo?.validateMobile ?: 0
            // Marks that a validation answer has been received; nothing in this class sets it back
            // to false.
            ValidationState.SEND_PIC_ALREADY_ACCESS_IS_VALIDATION_PHONE = true
            successCallback?.invoke()

        }

        override fun onFailure(baseModule: BaseModle<SendPicIsValidationPhoneNo>?, e: Throwable) {
            // Failure leaves both ValidationState fields as they were, so earlier values stay in
            // effect.
            failureCallback?.invoke()
        }

        override fun onComplete() {

        }

        override fun onSubscribe(d: Disposable) {

        }

    }

    /**
     * Defaults are false and 0 until the first successful validation response arrives.
     */
    companion object ValidationState {
        var SEND_PIC_ALREADY_ACCESS_IS_VALIDATION_PHONE: Boolean = false
        var VALIDATA_MOBILE: Int = 0
    }


}
