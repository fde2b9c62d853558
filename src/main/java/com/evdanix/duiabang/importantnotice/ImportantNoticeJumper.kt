/*
 * Opens the screen a tapped push notice points to. The notice is first marked as shown and saved
 * through the notice database DAO. Its numeric type then picks one destination: an in-app notice
 * page, an external URL, a forum post, the goods list, customer chat, a book page, a mini program
 * or a large image. A login check happens only for the mini-program types. Unmatched types,
 * including 8, do nothing beyond that save.
 */
package com.evdanix.duiabang.importantnotice

import android.content.Context
import android.text.TextUtils

import com.evdanix.bang.utils.WXLaunchMini
import com.evdanix.duiabang.mainpage.BigImageViewActivity
import com.evdanix.duiabang.webivew.WebViewActivity
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.toIntNoException
import com.evdanix.notice.model.JpushMessageEntity
import com.evdanix.notice.utils.NoticeDbHelper
import com.evdanix.xntongji.XnTongjiUtils

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import pay.freelogin.WapJumpUtils

import unnamed.HomeDataRepository
import unnamed.ConsultTracker
import unnamed.startForumDetailWebviewActivity
import unnamed.startXiaoNengActivity

class ImportantNoticeJumper {

    /**
     * Branches are tested in order on entity.type, so at most one destination opens per call.
     */
    fun importantNoticeReceiveJump(context: Context?, entity: JpushMessageEntity) {
        // A null context skips everything, including the shown-flag update.
        context?.let {
            val dao = NoticeDbHelper.getInstance().getDao(ApplicationHelper.mAppContext)
            val dataShare = HomeDataRepository()
            // The flag is set before update so the stored row records the notice as seen,
            // whichever branch follows.
            entity.isShow = true
            dao.update(entity)
            if (1 == entity.type) {
                // Type 1 builds the notice's own page URL on the KeTang host from the entity id
                // and shows the notice title.
                val url = HttpUrlUtils.getKeTang() + "/appJpushMessage/view/?id=" + entity.id + "&from=app"
                val str_notice = entity.title
                WebViewActivity.jumpWebViewUtilActivity(context, url, str_notice, true, "", 1)
            } else if (2 == entity.type) {
                // Type 2 treats typeContent as a complete URL and opens it without a title.
                val url_external = entity.typeContent
                WebViewActivity.jumpWebViewUtilActivity(context, url_external, "", true, "", 1)
            } else if (3 == entity.type) {
                val str_postId = entity.typeContent
                // An empty post id or the string "0" means no post, so nothing opens.
                if (!TextUtils.isEmpty(str_postId) && str_postId != "0") {
                    val id = str_postId.toIntNoException()
                    startForumDetailWebviewActivity(context, "", "", id)
                }
            } else if (4 == entity.type) {
                val origin = "video_index"
                // Type 4 opens the goods list for the current SKU.
                WapJumpUtils.jumpToGoodsList(context, SkuHelper.SKU_ID_CURRENT, origin, "huawei", "", false)
            } else if (5 == entity.type) {
                //艾特小助手
                ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER = XnTongjiUtils.getSerialNumber(context, System.currentTimeMillis().toString())
                // The serial number is stored on ConsultTracker before this call reads it and
                // before the chat screen opens.
                ConsultTracker().tongJi("other", "c_xn_message", ConsultTracker.NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER)
                context.startXiaoNengActivity(true, 1046, "111")
            } else if (6 == entity.type) {
                //书籍详情页
                val bookId: String? = entity.typeContent
                val origin = ""
                // Type 6 passes typeContent as the book id with an empty origin.
                WapJumpUtils.jumpToBookDetail(context, bookId, origin)
            } else if (7 == entity.type) {
                // Types 7 and 14 act the same: a logged-in user opens the mini program named by
                // originalId with typeContent, and anyone else goes to the login screen.
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    //跳转到小程序
                    WXLaunchMini.launchMiniProgram(
                        context, entity.originalId, entity.typeContent
                    )
                } else {
                    //去登录
                    UserHelper.startDuiaLoginActivity(context, "", "")
                }
            } else if (8 == entity.type) {
                //不处理
            } else if (14 == entity.type) {
                //跳转小程序
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    //跳转到小程序
                    WXLaunchMini.launchMiniProgram(context, entity.originalId, entity.typeContent)
                } else {
                    //去登录
                    UserHelper.startDuiaLoginActivity(context, "", "")

                }
            } else if (12 == entity.type) {
                //查看大图
                BigImageViewActivity.startBigImageViewActivity(context,entity.typeContent,entity.originalId,entity.typeContent2,entity.title)
            }
        }
    }
}
