/*
 * Handles profile edits. Each public method passes its arguments to UserInfoRepository along with
 * an ApiObserver whose callbacks report to one of four optional views. On subscribe, a call shows
 * that view's loading indicator. On success it hands the response to the view, on failure it maps
 * the failure cause to a placeholder, and on complete it hides the indicator. A view left null
 * turns its callbacks into no-ops, so one instance can serve any subset of screens.
 */
package unnamed

import android.content.Context

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.base_core.kt.ext.setIndex
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.disposables.Disposable

import okhttp3.RequestBody

/**
 * The views are mutable and nullable, so assign the view a method reports to before calling that
 * method, or its results are dropped. The repository defaults to a new instance, but a caller can
 * supply one.
 */
class PersonInfoPresenter(var context: Context, var nickNameView: NickNameView? = null, var passWordView: PassWordView? = null, var userHeadView: UserHeadView? = null, var userInfoView: UserInfoView? = null, private val personInfoModel: UserInfoRepository = UserInfoRepository()) {
    /**
     * This is compared case-sensitively (ignoreCase false) against stateInfo in the password
     * failure path, so a value such as "success" does not match.
     */
    val SUCCESS = "SUCCESS"

    /**
     * 修改用户头像
     */
    fun uploadHeadPic(userId: Int, file: RequestBody, context: RxAppCompatActivity) {
        // Results from this call are reported to userHeadView only.
        personInfoModel.uploadHeadPic(userId, file, context, object : ApiObserver<BaseModle<String>>(true) {
            override fun onSubscribe(p0: Disposable) {
                userHeadView?.showLodding()
            }

            override fun onSuccess(baseModule: BaseModle<String>) {
                userHeadView?.uploadUserHead(baseModule)
            }

            override fun onFailure(baseModule: BaseModle<String>?, e: Throwable) {
                // setIndex(1) is applied to the error before its cause is read. Only this flow and
                // modifyUserInfo do this; the password and nickname flows read the cause
                // untouched.
                e.setIndex(1)
                // A null cause skips the when entirely, so no placeholder is shown. Causes other
                // than the three listed fall to the empty else and are ignored.
                e.getHttpApiFailureCause()?.apply {
                    when (this) {
                        HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE -> {
                            userHeadView?.showWrongStatePlaceholder(e)
                        }
                        HttpApiWrongState.FAILURE_CAUSE_NO_NET -> {
                            userHeadView?.showNoNetPlaceholder(e)
                        }
                        HttpApiWrongState.FAILURE_CAUSE_NO_INFO -> {
                            userHeadView?.showNoDataPlaceholder(e)
                        }
                        else -> {
                        }
                    }
                }
            }

            // This hides the indicator shown in onSubscribe; every method here uses the same
            // pairing.
            override fun onComplete() {
                userHeadView?.dismissLodding()
            }
        })
    }

    /**
     * 修改用户密码
     */
    fun modifyPassWord(userId: Int, oldPassWord: String, newPassWord: String, context: RxAppCompatActivity) {
        personInfoModel.modifyPassWord(userId, oldPassWord, newPassWord, context, object : ApiObserver<BaseModle<String>>(true) {
            override fun onSubscribe(p0: Disposable) {
                passWordView?.showLodding()
            }

            override fun onSuccess(baseModule: BaseModle<String>) {
                passWordView?.modifyPassWord(baseModule)
            }

            override fun onFailure(baseModule: BaseModle<String>?, e: Throwable) {
                // Unlike the other flows, NO_INFO shows no empty-data placeholder here.
                e.getHttpApiFailureCause()?.apply {
                    when (this) {
                        HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE -> {
                            passWordView?.showWrongStatePlaceholder(e)
                        }
                        HttpApiWrongState.FAILURE_CAUSE_NO_NET -> {
                            passWordView?.showNoNetPlaceholder(e)
                        }
                        HttpApiWrongState.FAILURE_CAUSE_NO_INFO -> {
                            // a "SUCCESS" state without data still counts as success
                            if (baseModule?.stateInfo.equals(SUCCESS, false)) {
                                passWordView?.showSuccess(baseModule!!, e)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }

            override fun onComplete() {
                passWordView?.dismissLodding()
            }
        })
    }

    /**
     * 修改用户昵称
     */
    fun modifyNickName(userId: Int, oldUserName: String, newUserName: String, context: RxAppCompatActivity) {
        // The response body is a list of strings rather than a single string, which matches
        // NickNameView.modifyNickName.
        personInfoModel.modifyNickName(userId, oldUserName, newUserName, context, object : ApiObserver<BaseModle<List<String>>>(true) {
            override fun onSubscribe(p0: Disposable) {
                nickNameView?.showLodding()
            }

            override fun onSuccess(baseModule: BaseModle<List<String>>) {
                nickNameView?.modifyNickName(baseModule)
            }

            override fun onFailure(baseModule: BaseModle<List<String>>?, e: Throwable) {
                e.getHttpApiFailureCause()?.apply {
                    when (this) {
                        HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE -> {
                            nickNameView?.showWrongStatePlaceholder(e)
                        }
                        HttpApiWrongState.FAILURE_CAUSE_NO_NET -> {
                            nickNameView?.showNoNetPlaceholder(e)
                        }
                        HttpApiWrongState.FAILURE_CAUSE_NO_INFO -> {
                            nickNameView?.showNoDataPlaceholder(e)
                        }
                        else -> {
                        }
                    }
                }
            }

            override fun onComplete() {
                nickNameView?.dismissLodding()
            }
        })
    }

    /**
     * 保存用户信息
     */
    fun modifyUserInfo(userId: Int, map: Map<String, String>, context: RxAppCompatActivity) {
        // The whole map goes to the repository's modifySex call, and the result is reported
        // through userInfoView.modifyUserInfo.
        personInfoModel.modifySex(userId, map, context, object : ApiObserver<BaseModle<String>>(true) {
            override fun onSubscribe(p0: Disposable) {
                userInfoView?.showLodding()
            }

            override fun onSuccess(baseModule: BaseModle<String>) {
                userInfoView?.modifyUserInfo(baseModule)
            }

            override fun onFailure(baseModule: BaseModle<String>?, e: Throwable) {
                e.setIndex(1)
                e.getHttpApiFailureCause()?.apply {
                    when (this) {
                        HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE -> {
                            userInfoView?.showWrongStatePlaceholder(e)
                        }
                        HttpApiWrongState.FAILURE_CAUSE_NO_NET -> {
                            userInfoView?.showNoNetPlaceholder(e)
                        }
                        HttpApiWrongState.FAILURE_CAUSE_NO_INFO -> {
                            userInfoView?.showNoDataPlaceholder(e)
                        }
                        else -> {
                        }
                    }
                }
            }

            override fun onComplete() {
                userInfoView?.dismissLodding()
            }
        })
    }

}
