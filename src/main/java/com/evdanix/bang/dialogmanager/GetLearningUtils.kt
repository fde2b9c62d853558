/*
 * Checks getUserAddWxNew and shows a learning prompt through PuwManager only when the server says
 * it is needed. showLearningDialog sends the request; a code 200 answer with data false leads to
 * showDialogANotRequest, which finds a FragmentManager, picks LivingWeChatDialog or
 * GetLearningDialog from the event pair and adds it to PuwManager under its simple class name. A
 * true answer sets the learning planner flag instead and, for the POP_UP1 pair, calls gotoLNZT.
 * hideDialog removes a dialog by that tag. One disposable field is shared by all calls on this
 * singleton.
 */
package com.evdanix.bang.dialogmanager

import android.content.Context
import android.content.pm.ActivityInfo
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.evdanix.bang.app.Injection
import com.evdanix.bang.data.BangRepository
import com.evdanix.bang.entity.event.UmengEvent
import com.evdanix.bang.ui.home.bean.WXUserNew
import com.evdanix.bang.utils.AppJumpUtils
import com.evdanix.bang.utils.AppUtils
import com.evdanix.frame.AppInfoHelper
import com.evdanix.puwmanager.DuiaManagedPuwObj
import com.evdanix.puwmanager.PuwPriority
import com.evdanix.puwmanager.PuwManager
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.videotransfer.VideoTransferHelper
import com.google.gson.Gson
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object GetLearningUtils {
    val bangRepository: BangRepository by lazy { Injection.provideBangRepository() }
    /**
     * Holds the subscription of the latest showLearningDialog call; each call overwrites it.
     */
    var disposable: Disposable? = null

    /**
     * The context is held by the callback until the response arrives, then used to find a
     * FragmentManager and read the orientation.
     */
    fun showLearningDialog(context: Context, keyEvent: String, buttonEvent: String) {
        val requestMap = hashMapOf<String, Any>()
        val mobile = LoginUserInfoHelper.getInstance().userMobile
        requestMap["mobile"] = mobile
        requestMap["platform"] = 1
        requestMap["appType"] = AppInfoHelper.getAppType()
        // Same body as GetLearningDialog.onResume: JSON of mobile, platform 1 and appType, passed
        // through AppUtils.encryptWithRSA with a fixed key string, then URL-encoded as UTF-8.
        val post = URLEncoder.encode(AppUtils.encryptWithRSA(Gson().toJson(requestMap), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJGTIkIs1Xb5IWZzIwKSEVXwIYUkcOF29TSGNyWwaMLvm83KPcE5CTkUMa7uW3L47TqEt6M6hdqzMCYauxHzOGHjxFWhz1vuZnjC2liLLYcS3m+8Hb7sTaf+oVljf4reE18wcHku0ZRvh/ZG0xLOXBl2BfycM9TCz0M0pv0XScAwIDAQAB"), StandardCharsets.UTF_8.toString())
        disposable = bangRepository.getUserAddWxNew(post, System.currentTimeMillis()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ wxUser: WXUserNew<Boolean> ->
                    if (wxUser.code == 200) {
                        val data = wxUser.data
                        // False means the prompt is needed, so it is shown without a second
                        // request; a code other than 200 shows nothing.
                        if (!data) {
                            showDialogANotRequest(context, keyEvent, buttonEvent)
                        } else {
                            VideoTransferHelper.getInstance().setFocusOnLearningPlanner(true)
                            //  用户是否在PV位置KEY + 那个弹出框
                            if (UmengEvent.POP_UP1_PV == keyEvent && UmengEvent.POP_UP1_BUTTON == buttonEvent) {
                                QbankTransferHelper.getInstance().gotoLNZT()
                            }
                        }
                        disposable = null
                    }
                }, { e: Throwable ->
                    Log.e("tankuang", "getUserAddWxNew failed", e)
                })
    }

    //展示弹框
    fun showDialogANotRequest(context: Context, keyEvent: String, buttonEvent: String) {
        // The passed context's manager is preferred; for any other context, such as an application
        // context, the current activity is used if it is a FragmentActivity. With no manager
        // found, nothing is shown.
        var manager: FragmentManager? = null
        if (context is AppCompatActivity) {
            manager = context.supportFragmentManager
        } else {
            val activity = AppJumpUtils.getCurrentActivity()
            if (activity is FragmentActivity) {
                manager = activity.supportFragmentManager
            }
        }
        Log.v("tankuang", "manager：$manager")
        manager?.let {
            // Only the Pop_up11 pair selects LivingWeChatDialog; every other pair, POP_UP2
            // included, gets GetLearningDialog.
            var dialog: DialogFragment =
                if (keyEvent == UmengEvent.Pop_up11_pv && buttonEvent == UmengEvent.Pop_up11_button) {
                    LivingWeChatDialog.newInstence(keyEvent, buttonEvent) as DialogFragment
                } else {
                    // For the POP_UP2 pair a landscape screen is switched to portrait before the
                    // dialog is added, on the context if it is an AppCompatActivity, otherwise on
                    // the current activity.
                    if (keyEvent == UmengEvent.POP_UP2_PV && buttonEvent == UmengEvent.POP_UP2_BUTTON) {
                        //查看当前是否横屏
                        val configuration = context.resources.configuration
                        //  横屏  2
                        val orientation = configuration.orientation
                        if (orientation == 2) {
                            if (context is AppCompatActivity) {
                                context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            } else {
                                val activity = AppJumpUtils.getCurrentActivity()
                                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            }
                        }
                    }
                    GetLearningDialog.newInstance(keyEvent, buttonEvent)
                }
            // Added at IMPORTANCE_NOTIFY priority with ANY_WHERE display space; the tag is the
            // dialog's simple class name, the value GetLearningDialog passes back to hideDialog.
            PuwManager.getInstance().add(
                    it,
                    dialog,
                    dialog.javaClass.simpleName,
                    PuwPriority.IMPORTANCE_NOTIFY.getmPriority(),
                    DuiaManagedPuwObj.PuwDisplaySpace.ANY_WHERE
            )
        }
    }

    /**
     * Removes the dialog registered under the tag, passing true through to
     * PuwManager.removeDialogFragment.
     */
    fun hideDialog(tag: String) {
        PuwManager.getInstance().removeDialogFragment(tag, true)
    }
}
