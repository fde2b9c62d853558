/*
 * Builds the whole JPush tag set for the current user and app state and sends it to JPush. The
 * tags come from PushHelper tag lists, notice tags that NoticeDbHelper returns for the current
 * sku, user and VIP flag, live tags gated by a preference switch, and recruitment tags keyed by
 * login state. Test environments get a "_dev" suffix on the live and recruitment tags. The tags
 * are filtered and passed to setTags with a callback. A non-zero state code reruns the whole
 * bindTag after two seconds until failCount reaches 3, and then onFailure is reported.
 */
package com.evdanix.duiabang.push

import android.content.Context
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback
import com.evdanix.bang.app.BangApplication
import com.evdanix.duiabang.mainpage.mine.setting.MesssageSettingActivity
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.duiba.base_core.global.config.PushHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.notice.utils.NoticeDbHelper
import com.tencent.mars.xlog.Log
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class JpushTagBinder{

    /**
     * failCount lives on the instance and is only ever incremented, so the limit of 3 counts
     * failures across all bindTag calls on the same binder.
     */
    private var failCount = 0

    /**
     * 打jpush tag
     */
    fun bindTag(context:Context,callback: TagBindCallback? = null){
        // Both switches are read through DelegatesExt.preference, with true passed as the default
        // value.
        var mIsLivingJpush by DelegatesExt.preference(BangApplication.getInstance(), MesssageSettingActivity.IS_LIVE_PUSH,true)//直播推送开关
        var mIsRecruitJpush by DelegatesExt.preference(BangApplication.getInstance(), MesssageSettingActivity.IS_RECRUIT_PUSH,true)//招聘推送开关
        // A set, so a tag supplied by two sources is sent once.
        val tags = mutableSetOf<String>()
        // Reply tags are added only when the reply-push flag is on and USERID is above 0.
        if(PushHelper.IS_RECEIVER_TOPIC_REPLY_PUSH&&UserHelper.USERID>0){ // 帖子回复
            tags.addAll(PushHelper.getTopicReplyJPushTags())
        }
        tags.addAll(PushHelper.qualityTopicJpushTag) // 精华帖子
        tags.addAll(PushHelper.scoreJpushTag) // 打分推送
        // The notice tags depend on the current sku, user id and VIP flag, so they change when any
        // of these changes.
        val jpushMessageTags = NoticeDbHelper.getInstance().getJpushTag(SkuHelper.SKU_ID_CURRENT, UserHelper.USERID, UserHelper.USER_IS_SKUVIP) // 重大推送
        for (tag in jpushMessageTags) {
            tags.add(tag)
        }
        if(mIsLivingJpush){
            // For sku 5, production adds OPEN_LIVECC_5 and OPEN_LIVE_5, while the test and rdtest
            // environments add OPEN_LIVECC_5_dev and OPEN_LIVE_5_dev.
            if(ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST||
                ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST){
                tags.add("OPEN_LIVECC_${SkuHelper.SKU_ID_CURRENT}_dev")
            }else{
                tags.add("OPEN_LIVECC_${SkuHelper.SKU_ID_CURRENT}")
            }
            if(ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST||
                ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST){
                tags.add("OPEN_LIVE_${SkuHelper.SKU_ID_CURRENT}_dev")
            }else{
                tags.add("OPEN_LIVE_${SkuHelper.SKU_ID_CURRENT}")
            }
        }

        // A logged-in user 42 in production gets RECRUID_READ_42, plus zhaopin.1.rank.8888.42 when
        // the recruit switch is on. A logged-out user gets RECRUID_READ_0.
        if(ApiEnvHelper.API_ENV == "test"
                ||ApiEnvHelper.API_ENV == "rdtest"){
            if(LoginUserInfoHelper.getInstance().isLogin){
                tags.add("RECRUID_READ_${LoginUserInfoHelper.getInstance().getUserId()}_dev")
                if(mIsRecruitJpush){//只有打开招聘推送开关才打tag
                    tags.add("zhaopin.1.rank.8888.${LoginUserInfoHelper.getInstance().getUserId()}_dev")
                }
            }else{
                tags.add("RECRUID_READ_0_dev")
            }
        }else{
            if(LoginUserInfoHelper.getInstance().isLogin){
                tags.add("RECRUID_READ_${LoginUserInfoHelper.getInstance().getUserId()}")
                if(mIsRecruitJpush){//只有打开招聘推送开关才打tag
                    tags.add("zhaopin.1.rank.8888.${LoginUserInfoHelper.getInstance().getUserId()}")
                }
            }else{
                tags.add("RECRUID_READ_0")
            }
        }

            // filterValidTags drops tags that JPush would reject, so one bad tag does not fail the
            // whole set.
            val filterValidTags = JPushInterface.filterValidTags(tags)
            JPushInterface.setTags(context,filterValidTags,object:TagAliasCallback{

                override fun gotResult(stateCode: Int, p1: String?, p2: MutableSet<String>?) {
                    Log.d("JpushTagBind","JPushInterface.setTags gotResult stateCode = " + stateCode +" , p1 = " + p1)
                    if(p2!=null){
                        for( tag in p2){
                            Log.d("JpushTagBind","tag = " + tag)
                        }
                    }
                    if(stateCode == 0){ // success
                        callback?.onSuccsess()
                    }else{
                        // The first two failures schedule a retry and the third reports onFailure,
                        // so a fresh binder makes at most three callback-based attempts.
                        failCount++  // 剔除无效的tags后仍失败，累计失败3次前延迟重试
                        if(failCount>=3){
                            callback?.onFailure()
                            Log.d("JpushTagBind","连续失败3次还没绑定成功，那不是没网，就是jpush后台挂了，其实还怀疑jpush的初始化是异步的")
                        }else{
                            // The retry calls bindTag again rather than resending filterValidTags,
                            // so switches or login changes made in the meantime are picked up. It
                            // runs on the main thread after 2000 ms.
                            Observable.just(failCount).delay(2 * 1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        bindTag(context,callback)
                                    }, { e -> Log.e("JpushTagBind", "delay fail  mFailNum = " + failCount + " e = " + android.util.Log.getStackTraceString(e)) })
                        }
                    }
                }
            })

        // A second setTags, with sequence 1021 and the same filtered set, is issued at once
        // without waiting for the callback above.
        JPushInterface.setTags(context,1021,filterValidTags)
    }
}
