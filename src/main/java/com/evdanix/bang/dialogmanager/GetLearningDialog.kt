/*
 * Shows a dialog that cannot be dismissed by outside taps or the back key, whose image calls
 * CareWxMiniUtils.jumpCareWxMini and whose close button removes it through
 * GetLearningUtils.hideDialog. The two event ids from newInstance are kept as arguments and sent
 * to MobclickAgent when the view appears and when the image is tapped. On every resume it repeats
 * the getUserAddWxNew check; a code 200 answer with data true marks the learning planner as
 * followed, posts a VideoRefreshEvent and dismisses the dialog. The pending request lives in
 * disposable and is dropped in onPause.
 */
package com.evdanix.bang.dialogmanager

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.evdanix.bang.R
import com.evdanix.bang.app.Injection
import com.evdanix.bang.data.BangRepository
import com.evdanix.bang.entity.event.UmengEvent
import com.evdanix.bang.ui.home.bean.WXUserNew
import com.evdanix.bang.utils.AppUtils
import com.evdanix.bang.utils.CareWxMiniUtils
import com.evdanix.frame.AppInfoHelper
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.entity.VideoRefreshEvent
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import org.greenrobot.eventbus.EventBus

class GetLearningDialog : DialogFragment() {
    val bangRepository: BangRepository by lazy { Injection.provideBangRepository() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_get_learning, container, false)
        dialog!!.setCanceledOnTouchOutside(false)
        // Returning true for KEYCODE_BACK consumes it; any other key returns false and is handled
        // as usual.
        dialog!!.setOnKeyListener { dialog, keyCode, event ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        }
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These keys match the ones newInstance writes; if either is absent, that MobclickAgent
        // event is skipped.
        val eventId = arguments?.getString("ket_event")
        val eventId1 = arguments?.getString("button_event")
        if (eventId != null)
            MobclickAgent.onEvent(requireContext(), eventId)
        view.findViewById<View>(R.id.learning_img).setOnClickListener {
            if (eventId1 != null)
                MobclickAgent.onEvent(requireContext(), eventId1)
            CareWxMiniUtils.jumpCareWxMini(requireContext())
            // For POP_UP2_PV as page event or POP_UP3_PV as button event the dialog stays open
            // after the jump, so the onResume check can dismiss it when the user comes back.
            if (UmengEvent.POP_UP2_PV != eventId && UmengEvent.POP_UP3_PV != eventId1) {
                // The tag is the simple class name, the same tag showDialogANotRequest registers
                // with PuwManager.
                GetLearningUtils.hideDialog(GetLearningDialog::class.java.simpleName)
            }
        }
        view.findViewById<View>(R.id.img_close).setOnClickListener {
            GetLearningUtils.hideDialog(GetLearningDialog::class.java.simpleName)
        }
    }
    /**
     * Runs on first show and again after each return, for example from the jump started by the
     * image.
     */
    override fun onResume() {
        super.onResume()
        val requestMap = hashMapOf<String, Any>()
        val mobile = LoginUserInfoHelper.getInstance().userMobile
        requestMap["mobile"] = mobile
        requestMap["platform"] = 1
        requestMap["appType"] = AppInfoHelper.getAppType()
        val post = URLEncoder.encode(AppUtils.encryptWithRSA(Gson().toJson(requestMap), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJGTIkIs1Xb5IWZzIwKSEVXwIYUkcOF29TSGNyWwaMLvm83KPcE5CTkUMa7uW3L47TqEt6M6hdqzMCYauxHzOGHjxFWhz1vuZnjC2liLLYcS3m+8Hb7sTaf+oVljf4reE18wcHku0ZRvh/ZG0xLOXBl2BfycM9TCz0M0pv0XScAwIDAQAB"), StandardCharsets.UTF_8.toString())
        // The request runs on the io scheduler and the result is handled on the main thread, where
        // dismiss and the EventBus post must run.
        disposable = bangRepository.getUserAddWxNew(post, System.currentTimeMillis()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ wxUser: WXUserNew<Boolean> ->
                    if (wxUser.code == 200) {
                        val data = wxUser.data
                        // Only true closes the dialog; false, or any code other than 200, leaves
                        // it showing.
                        if (data) {
                            VideoTransferHelper.getInstance().setFocusOnLearningPlanner(true)
                            EventBus.getDefault().post(VideoRefreshEvent())
                            dismiss()
                        }
                    }
                    // After a result the subscription is disposed and cleared; on error the field
                    // is just set to null.
                    disposable?.let {
                        if (!it.isDisposed) {
                            it.dispose()
                        }
                        disposable = null
                    }
                }, { disposable = null })
    }

    override fun onPause() {
        super.onPause()
        // Dropping an in-flight request here keeps its callback from calling dismiss on a paused
        // fragment; onResume starts a new one.
        disposable?.dispose()
        disposable = null
    }

    var disposable: Disposable? = null

    companion object {
        fun newInstance(keyEvent: String, buttonEvent: String): GetLearningDialog {
            val data = Bundle()
            data.putString("ket_event", keyEvent)
            data.putString("button_event", buttonEvent)
            val dialog = GetLearningDialog()
            dialog.arguments = data
            return dialog
        }
    }
}
