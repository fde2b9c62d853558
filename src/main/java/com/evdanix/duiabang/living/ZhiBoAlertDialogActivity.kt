/*
 * Shows a portrait, dialog-style reminder for a live class and can open the live room. All of its
 * data comes from the "bundle" intent extra, and a missing bundle finishes the screen at once. The
 * message wording depends on whether LiveUtil reports zhiBoUrlId as subscribed. Cancel closes the
 * screen. Confirm pauses voice playback, posts PauseEvent and passes the course, user and SKU
 * details to Entrance.jumpToliving.
 */
package com.evdanix.duiabang.living

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evdanix.duiabang.R
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.voiceplay.DuiaVoicePlayer
import com.evdanix.duiba.luntan.voiceplay.PauseEvent
import com.evdanix.livebundle.Args
import com.evdanix.livebundle.Entrance
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import org.greenrobot.eventbus.EventBus
import unnamed.LiveUtil

/**
 *
 * description：直播预约弹框
 */
class ZhiBoAlertDialogActivity : BaseActivity() {
    override fun click(view: View) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun initImmersionBar(statusBarColor: Int) {
        // Ignores the passed colour and always uses bang_translucence for the status bar.
        super.initImmersionBar(R.color.bang_translucence)
    }

    override fun setLayoutRes(): Int {
        //强制不可旋转
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        return R.layout.bang_activity_dialog
    }

    override fun business() {

    }

    override fun handleView() {
        val messageTV = findViewById<TextView>(R.id.bang_activity_dialog_title_tv)
        val concelTV = findViewById<TextView>(R.id.bang_activity_dialog_concel_tv)
        val confirmTV = findViewById<TextView>(R.id.bang_activity_dialog_confirm_tv)

        val bundle = intent.getBundleExtra("bundle")
        // Finishing and returning here means no texts or listeners are set when the bundle is
        // missing.
        if (bundle == null) {
            finish()
            return
        }
        val videoTitle = bundle.getString("videoTitle")
        val zhiBoStartTime = bundle.getString("zhiBoStartTime")
        val zhiBoEndTime = bundle.getString("zhiBoEndTime")
        val zhiBoLiveId = bundle.getString("zhiBoLiveId")
        // getInt gives 0 for a missing key, while the getString calls give null.
        val zhiBoCourserId = bundle.getInt("zhiBoCourserId")
        val zhiBoUrlId = bundle.getString("zhiBoUrlId")
        val operatorCompany=bundle.getInt("operatorCompany") //直播厂商


        // The message is the video title placed between two string resources; which pair is used
        // depends on the subscription state.
        val message = if (LiveUtil.isSubscribe(zhiBoUrlId)) {
            getString(R.string.bang_zhibo_list_yuyue_daole_1) + videoTitle + getString(R.string.bang_zhibo_list_yuyue_daole_2)
        } else {
            getString(R.string.bang_zhibo_list_no_yuyue_daole_1) + videoTitle + getString(R.string.bang_zhibo_list_no_yuyue_daole_2)
        }
        val confirmText = getString(R.string.bang_zhibo_list_yuyue_daole_comfim)
        val cancelText = getString(R.string.bang_zhibo_list_yuyue_daole_cancel)



        messageTV.text = message
        confirmTV.text = confirmText
        concelTV.text = cancelText

        concelTV.setOnClickListener { finish() }

        confirmTV.setOnClickListener {
            //进入之前先暂停音乐
            confirmTV.setOnClickListener(null)
            val mediaPlayer = DuiaVoicePlayer.getInstance().mediaplayer
            // The player is paused only when one exists and is playing, and PauseEvent is then
            // posted so EventBus subscribers can stop their playback too.
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                mediaPlayer!!.pause()
            }
            EventBus.getDefault().post(PauseEvent())
            //跳转直播间
            val livebundle = Bundle()
            livebundle.putString("startTime", zhiBoStartTime)
            livebundle.putString("endTime", zhiBoEndTime)
            livebundle.putString("liveId", zhiBoLiveId)
            livebundle.putString("title", videoTitle)
            livebundle.putInt("id", zhiBoCourserId)
            // livetype carries the live vendor code taken from operatorCompany.
            livebundle.putInt("livetype",operatorCompany)
            //传入用户信息
            livebundle.putString("userImage", LoginUserInfoHelper.getInstance().userInfo?.picUrl ?: "")
            livebundle.putString("username", LoginUserInfoHelper.getInstance().userInfo?.username ?: "")
            livebundle.putString("skuNmae", SkuHelper.getSKU_NAME())
            livebundle.putInt("userId", LoginUserInfoHelper.getInstance().userId)
            livebundle.putInt("skuId", SkuHelper.getSKU_ID_CURRENT())
            livebundle.putString(Args.ENV, ApiEnvHelper.getAPI_ENV())
            livebundle.putBoolean("isSkuvip", UserHelper.USER_IS_SKUVIP)
            // This screen is not finished after the jump, so it stays on the back stack behind the
            // live room.
            Entrance.jumpToliving(this, livebundle)

        }
    }


}
