/*
 * Runs the account-verification requests for a fragment and reports each outcome to an
 * AccountView. Every request method follows the same path. It shows the loading view, calls the
 * matching UserVerifyRepository method with the fragment and an ApiObserver, then turns the
 * observer callbacks into view calls. A success callback reports the result, onComplete hides
 * loading, and onFailure hides loading before calling the matching Fail method. The view,
 * repository and fragment are set once in init and are not reassigned anywhere in the class.
 */
package unnamed

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.sendtopic.entity.KeTangUserInfo
import com.evdanix.duiba.luntan.sendtopic.entity.VerifyCodeResult
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.disposables.Disposable

/**
 * Builds its own UserVerifyRepository; only the view and the fragment come from the caller.
 */
class UserVerifyPresenter(view1: AccountView, ctx1: RxFragment) {
    private var view: AccountView? = null
    private var model: UserVerifyRepository? = null
    private var fragment: RxFragment? = null

    init {
        this.view = view1
        this.model = UserVerifyRepository()
        this.fragment = ctx1
    }

    /**
     * 重新加载
     */
    open fun reLoad() {
        // Delegates to startLoad, whose body is empty in this class, so reLoad sends no request
        // here.
        startLoad()
    }

    /**
     * 通知服务器更新用户信息
     */
    fun updateUserInfo() {
        if (view != null) {
            view!!.showLodding()
        }
        // Unlike the other three requests, this observer is built with false; the String payload
        // is ignored and only updateInfo is signalled.
        model?.updateUserInfo(fragment!!, object : ApiObserver<BaseModle<String>>(false) {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(baseModule: BaseModle<String>) {
                if (view != null) {
                    view!!.updateInfo()
                }
            }

            override fun onComplete() {
                if (view != null) {
                    view!!.dismissLodding()
                }
            }

            // Hides loading first, then reports updateInfoFail; every onFailure below keeps this
            // same two-step order.
            override fun onFailure(baseModule: BaseModle<String>?, e: Throwable) {
                if (view != null) {
                    view!!.dismissLodding()
                }
                if (view != null) {
                    view!!.updateInfoFail()
                }
            }
        })
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        if (view != null) {
            view!!.showLodding()
        }
        model?.getUserInfo(fragment!!, object : ApiObserver<BaseModle<KeTangUserInfo>>(true) {
            override fun onSubscribe(d: Disposable) {

            }

            // isNeed is true unless the server confirms the mobile. mobileConfirm == 1 gives
            // getUserInfo(false), while any other value such as 0, or a null resInfo, gives
            // getUserInfo(true).
            override fun onSuccess(baseModule: BaseModle<KeTangUserInfo>) {
                val resInfo =
                    baseModule.resInfo
                if (resInfo != null) {
                    if (resInfo.mobileConfirm == 1) {
                        if (view != null) {
                            view!!.getUserInfo(false)
                        }
                    } else {
                        if (view != null) {
                            view!!.getUserInfo(true)
                        }
                    }
                } else {
                    if (view != null) {
                        view!!.getUserInfo(true)
                    }
                }
            }

            override fun onFailure(baseModule: BaseModle<KeTangUserInfo>?, e: Throwable) {
                if (view != null) {
                    view!!.dismissLodding()
                }
                if (view != null) {
                    view!!.getUserInfoFail()
                }
            }

            override fun onComplete() {
                if (view != null) {
                    view!!.dismissLodding()
                }
            }
        })
    }

    /**
     * 发送验证码
     */
    fun sendVerifyCode() {
        if (view != null) {
            view!!.showLodding()
        }
        // Only returnVerifyCode is signalled; the VerifyCodeResult body is never read.
        model?.sendVerifyCode(fragment!!, object : ApiObserver<BaseModle<VerifyCodeResult>>(true) {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(baseModule: BaseModle<VerifyCodeResult>) {
                if (view != null) {
                    view!!.returnVerifyCode()
                }
            }

            override fun onComplete() {
                if (view != null) {
                    view!!.dismissLodding()
                }
            }

            override fun onFailure(baseModule: BaseModle<VerifyCodeResult>?, e: Throwable) {
                if (view != null) {
                    view!!.dismissLodding()
                }
                if (view != null) {
                    view!!.returnVerifyCodeFail()
                }
            }
        })
    }

    /**
     * 开始加载
     */
    open fun startLoad() {
    }

    /**
     * Sends the user-entered code for checking; the code goes to the repository as its last
     * argument, after the observer.
     */
    fun checkVerifyCode(code: String) {
        if (view != null) {
            view!!.showLodding()
        }
        model?.checkVerifyCode(
            fragment!!,
            object : ApiObserver<BaseModleNoinfo>(true) {
                override fun onSubscribe(d: Disposable) {

                }

                // BaseModleNoinfo carries no payload, so success is reported as checkCode with no
                // arguments.
                override fun onSuccess(baseModule: BaseModleNoinfo) {
                    if (view != null) {
                        view!!.checkCode()
                    }
                }

                override fun onComplete() {
                    if (view != null) {
                        view!!.dismissLodding()
                    }
                }

                override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
                    if (view != null) {
                        view!!.dismissLodding()
                    }
                    if (view != null) {
                        view!!.checkCodeFail()
                    }
                }
            },
            code
        )
    }
}
