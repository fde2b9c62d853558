/*
 * Shows a settings screen with four on/off switches for push notifications: reply and like
 * messages, course reminders, live-stream reminders and recruitment. Each switch is a
 * SimpleDraweeView, and a click on it reaches click(), which flips the matching flag. Three of the
 * toggles then ask the shared JpushTagBinder to rebind tags. They redraw the switch only when the
 * callback reports success, and undo the flip on failure. The course toggle is flipped locally and
 * handed to EverydayPriseAlarmScheduler without a network check, while handleView wires listeners
 * and draws every switch from its flag.
 */
package com.evdanix.duiabang.mainpage.mine.setting

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.evdanix.duiabang.R
import com.evdanix.bang.app.BangApplication
import com.evdanix.duiabang.push.JpushTagBinder
import com.evdanix.duiabang.push.TagBindCallback
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.global.config.PushHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.everydayprise.notice.EverydayPriseAlarmScheduler
import com.evdanix.frame.AppInfoHelper
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.facebook.drawee.view.SimpleDraweeView
import kotlin.properties.Delegates
import unnamed.ToolbarNavigation
import unnamed.ViewClickHelper

/**
 * 接收互动消息
 * 接收点赞通知
 *
 */
class MesssageSettingActivity : BaseActivity() ,ToolbarNavigation{

    /**
     * 是否接收直播推送
     */
    var mIsLivingJpush by DelegatesExt.preference(BangApplication.instance, IS_LIVE_PUSH, true)
    /**
     * 是否接收招聘推送
     */
    var mIsRecruitJpush by DelegatesExt.preference(BangApplication.instance, IS_RECRUIT_PUSH, true)
     /**
     * 是否接收课程服务推送
     */
    var mIsEverydayJpush by DelegatesExt.preference(BangApplication.instance, EverydayPriseAlarmScheduler.IS_EXERCISE, true)
    /**
     * Keys under which mIsLivingJpush and mIsRecruitJpush are kept through
     * DelegatesExt.preference, with true passed as the default. The course flag uses
     * EverydayPriseAlarmScheduler.IS_EXERCISE instead, and the reply flag is not kept here at all
     * but in PushHelper.
     */
    companion object {
        var instance: BangApplication by Delegates.notNull()
        val IS_LIVE_PUSH = "isLivePush"
        val IS_RECRUIT_PUSH = "isRecruitPush"
    }

    /**
     * Dispatches by comparing the clicked view with each switch image (the _sdv views), not the
     * row layouts. Any other view matches no branch and nothing happens.
     */
    override fun click(view: View) {
        when (view) {
            findViewById<View>(R.id.activity_mine_message_setting_reply_sdv) ->//是否收到点赞与回复消息的push
                clickReplyMeLayout()
            findViewById<View>(R.id.activity_mine_message_setting_exercise_sdv) ->//是否收到课程提醒推送
                clickExerciseLayout()
            findViewById<View>(R.id.activity_mine_message_setting_live_push_sdv) ->//是否收到直播开始推送提醒
                clickZhiBoiPushLayout()
            findViewById<View>(R.id.activity_mine_message_setting_recruit_push_sdv) ->//是否收到小班招聘
                clickRecruitPushLayout()
        }
    }

    /**
     * 绑定jpush的tag
     */
    var mJpushTagBind = JpushTagBinder()
    /**
     * 点击招聘推送
     */
    private fun clickRecruitPushLayout() {
        // Toggles that rebind tags need a network connection; without one a toast is shown and the
        // flag is left as it was.
        if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
            DuiaToastUtil.show(applicationContext, R.string.net_error)
            return
        }
        // Optimistic toggle: the flag is flipped before bindTag is called, but the image is
        // redrawn only in onSuccsess, so while the dialog is up the switch still shows the old
        // state.
        showProgressDialog()
        mIsRecruitJpush = !mIsRecruitJpush
        mJpushTagBind.bindTag(applicationContext, object : TagBindCallback {
            override fun onSuccsess() {
                // Redraw from the already flipped flag, then close the dialog opened before
                // binding.
                refreshSwitchButton(findViewById<View>(R.id.activity_mine_message_setting_recruit_push_rl) as RelativeLayout)
                dismissProgressDialog()
            }

            override fun onFailure() {
                // Undo the flip; the image was never redrawn, so it already matches. Example: flag
                // true, click makes it false, binding fails, flag returns to true, and the toast
                // below reports that unbinding failed.
                mIsRecruitJpush = !mIsRecruitJpush
                dismissProgressDialog()
                if (mIsRecruitJpush) {
                    DuiaToastUtil.show(applicationContext, R.string.bang_push_unbind_fail)
                } else {
                    DuiaToastUtil.show(applicationContext, R.string.bang_push_bind_fail)
                }
            }
        })
    }


    private fun clickExerciseLayout() {
        // No network check, dialog or rollback here. The flag is written before the scheduler is
        // called and the image is redrawn at once.
        mIsEverydayJpush = !mIsEverydayJpush
        EverydayPriseAlarmScheduler.checkAndStartReciteEveryDayPriseAlert(applicationContext)
        refreshSwitchButton(findViewById<View>(R.id.activity_mine_message_setting_exercise_rl) as RelativeLayout)
    }


    /*
    是否收到点赞与回复消息的push
     */
    private fun clickReplyMeLayout() {
        if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
            DuiaToastUtil.show(applicationContext, R.string.net_error)
            return
        }
        showProgressDialog()
        // Unlike the other toggles, this flag is a static on PushHelper rather than a preference
        // of this activity, so other code reading PushHelper sees the change as soon as it is
        // flipped.
        PushHelper.IS_RECEIVER_TOPIC_REPLY_PUSH = !PushHelper.IS_RECEIVER_TOPIC_REPLY_PUSH
        mJpushTagBind.bindTag(applicationContext,  object : TagBindCallback {
            override fun onSuccsess() {
                refreshSwitchButton(findViewById<View>(R.id.activity_mine_message_setting_reply_rl) as RelativeLayout)
                dismissProgressDialog()
            }

            override fun onFailure() {
                // Same rollback as the recruitment toggle: restore the flag, then choose the toast
                // from the restored value.
                PushHelper.IS_RECEIVER_TOPIC_REPLY_PUSH = !PushHelper.IS_RECEIVER_TOPIC_REPLY_PUSH
                dismissProgressDialog()
                if (PushHelper.IS_RECEIVER_TOPIC_REPLY_PUSH) {
                    DuiaToastUtil.show(applicationContext, R.string.bang_push_unbind_fail)
                } else {
                    DuiaToastUtil.show(applicationContext, R.string.bang_push_bind_fail)
                }
            }
        })
    }

    /**
     * 直播推送
     */
    private fun clickZhiBoiPushLayout() {
        if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
            DuiaToastUtil.show(applicationContext, R.string.net_error)
            return
        }
        showProgressDialog()
        // Same flow as clickRecruitPushLayout, applied to the live-stream flag.
        mIsLivingJpush = !mIsLivingJpush
        mJpushTagBind.bindTag(applicationContext,object :TagBindCallback{
            override fun onSuccsess() {
                refreshSwitchButton(findViewById<View>(R.id.activity_mine_message_setting_live_push_rl) as RelativeLayout)
                dismissProgressDialog()
            }
            override fun onFailure() {
                mIsLivingJpush = !mIsLivingJpush
                dismissProgressDialog()
                if (mIsLivingJpush) {
                    DuiaToastUtil.show(applicationContext, R.string.bang_push_unbind_fail)
                } else {
                    DuiaToastUtil.show(applicationContext, R.string.bang_push_bind_fail)
                }
            }
        })
    }

    private fun clickReceiveAllPush() {}
    override fun setLayoutRes(): Int = R.layout.activity_messsage_setting
    /**
     * Sets up in order: recruitment row visibility, back button, title, click listeners, then
     * every switch image. The images are drawn last, from the flags as they stand when the screen
     * opens.
     */
    override fun handleView() {
        if (AppInfoHelper.getAppType() == 4) {//招聘推送只对appType为4的app显示
            findViewById<RelativeLayout>(R.id.activity_mine_message_setting_recruit_push_rl).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.activity_mine_message_setting_recruit_push_rl).visibility = View.GONE
        }
        // Looked up with ?. so a layout without wodehuodong_back does not fail here.
        findViewById<IconFontTextView>(R.id.wodehuodong_back)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.toolbarTitle).text ="消息设置"
        initLister()
        refreshAllButton()
    }

    /**
     * 刷新所有按钮
     */
    private fun refreshAllButton() {
        // Each call passes a row layout, not a switch image; refreshSwitchButton maps the row to
        // its image. The recruitment row is drawn even while it is GONE.
        refreshSwitchButton(findViewById<RelativeLayout>(R.id.activity_mine_message_setting_reply_rl))
        refreshSwitchButton(findViewById<RelativeLayout>(R.id.activity_mine_message_setting_exercise_rl))
        refreshSwitchButton(findViewById<RelativeLayout>(R.id.activity_mine_message_setting_live_push_rl))
        refreshSwitchButton(findViewById<RelativeLayout>(R.id.activity_mine_message_setting_recruit_push_rl))
    }

    override fun business() {}

    /**
     * Resolved on first access and cached for the life of the activity.
     */
    override val toolbar: Toolbar by lazy {
        findViewById<Toolbar>(R.id.toolbar) as Toolbar
    }

    //初始化监听器
    private fun initLister() {
        // Each switch image is registered with this activity as the click handler; ?.let skips an
        // image missing from the layout.
        findViewById<SimpleDraweeView>(R.id.activity_mine_message_setting_reply_sdv)?.let {
            ViewClickHelper.clicks(it, this)
        }
        findViewById<SimpleDraweeView>(R.id.activity_mine_message_setting_exercise_sdv)?.let {
            ViewClickHelper.clicks(it, this)
        }

        findViewById<SimpleDraweeView>(R.id.activity_mine_message_setting_live_push_sdv)?.let {
            ViewClickHelper.clicks(it, this)
        }
        findViewById<SimpleDraweeView>(R.id.activity_mine_message_setting_recruit_push_sdv)?.let {
            ViewClickHelper.clicks(it, this)
        }
    }

    /**
     * 刷新通知按钮
     * @Params view
     */
    fun refreshSwitchButton(view: View) {
        // Matches the given view against the four row layouts by reference and sets the open or
        // close drawable on that row's switch image from its flag. Any other view, including a
        // switch image itself, falls into else and changes nothing.
        when (view) {
            findViewById<View>(R.id.activity_mine_message_setting_reply_rl) -> //是否收到点赞与回复消息的push
                if (PushHelper.IS_RECEIVER_TOPIC_REPLY_PUSH) {
                    FrescoApi.setImageURI(findViewById<SimpleDraweeView>(R.id.activity_mine_message_setting_reply_sdv), FrescoApi.getUriByRes(R.drawable.mine_setting_swich_open))
                } else {
                    FrescoApi.setImageURI(findViewById<SimpleDraweeView>(R.id.activity_mine_message_setting_reply_sdv), FrescoApi.getUriByRes(R.drawable.mine_setting_swich_close))
                }
            findViewById<View>(R.id.activity_mine_message_setting_exercise_rl) -> //是否收到课程推送提醒
                if (mIsEverydayJpush) {
                    FrescoApi.setImageURI(findViewById<SimpleDraweeView>(R.id.activity_mine_message_setting_exercise_sdv), FrescoApi.getUriByRes(R.drawable.mine_setting_swich_open))
                } else {
                    FrescoApi.setImageURI(findViewById<SimpleDraweeView>(R.id.activity_mine_message_setting_exercise_sdv), FrescoApi.getUriByRes(R.drawable.mine_setting_swich_close))
                }
            findViewById<View>(R.id.activity_mine_message_setting_live_push_rl) -> //是否收到直播提醒推送
                if (mIsLivingJpush) {
                    FrescoApi.setImageURI(findViewById<SimpleDraweeView>(R.id.activity_mine_message_setting_live_push_sdv), FrescoApi.getUriByRes(R.drawable.mine_setting_swich_open))
                } else {
                    FrescoApi.setImageURI(findViewById<SimpleDraweeView>(R.id.activity_mine_message_setting_live_push_sdv), FrescoApi.getUriByRes(R.drawable.mine_setting_swich_close))
                }
           findViewById<View>(R.id.activity_mine_message_setting_recruit_push_rl) ->
                if (mIsRecruitJpush){
                    FrescoApi.setImageURI(findViewById<SimpleDraweeView>(R.id.activity_mine_message_setting_recruit_push_sdv), FrescoApi.getUriByRes(R.drawable.mine_setting_swich_open))
                }else{
                    FrescoApi.setImageURI(findViewById<SimpleDraweeView>(R.id.activity_mine_message_setting_recruit_push_sdv), FrescoApi.getUriByRes(R.drawable.mine_setting_swich_close))
                }
            else -> {
            }
        }
    }
    /**
     * Forwards to the body declared in ToolbarNavigation, named explicitly with
     * super<ToolbarNavigation>.
     */
    override fun enableHomeAsUp(up: () -> Unit) {
        super<ToolbarNavigation>.enableHomeAsUp(up)
    }
}
