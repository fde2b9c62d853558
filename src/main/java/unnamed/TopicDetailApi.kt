package unnamed

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.base_core.http.OnCancelableHttpResponseListenner
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject
import com.evdanix.duiba.luntan.topicdetail.entity.TopicSpecialDetail
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import java.io.File
import java.util.ArrayList

/**
 * @class descripe: 帖子详情 api 接口类
 */
//=============================帖子详情模块 Api============================================

interface TopicDetailApi {

    //收藏/取消收藏一篇帖子
    fun collectTopic(
        userId: Long, topicId: Long, rxAppCompatActivity: RxAppCompatActivity,
        onHttpResponseListenner: OnHttpResponseListenner<Any>?
    ): Observable<BaseModleNoinfo>

    //收藏/取消收藏一篇帖子
    fun cancelCollectTopic(
        userId: Long, topicId: Long, rxAppCompatActivity: RxAppCompatActivity?,
        onHttpResponseListenner: OnHttpResponseListenner<Any>?
    ): Observable<BaseModleNoinfo>

    //收藏一篇特殊帖子
    fun collectTopicSpecial(
        userId: Long, topicId: Long, rxAppCompatActivity: RxAppCompatActivity,
        onHttpResponseListenner: OnHttpResponseListenner<Any>?
    ): Observable<BaseModleNoinfo>

    //取消收藏一篇特殊帖子
    fun cancelCollectTopicSpecial(
        userId: Long, topicId: Long, rxAppCompatActivity: RxAppCompatActivity?,
        onHttpResponseListenner: OnHttpResponseListenner<Any>?
    ): Observable<BaseModleNoinfo>

    //    获取普通帖子详情
    fun getTopicDetailGeneral(
        userId: Long,
        topicId: Long,
        rxAppCompatActivity: RxAppCompatActivity,
        onHttpResponseListenner: OnHttpResponseListenner<TopicGeneralDetail>?
    ): Observable<BaseModle<TopicGeneralDetail>>

    //    获取特殊帖子详情
    fun getTopicDetailSpecial(
        userId: Long,
        topicId: Long,
        rxAppCompatActivity: RxAppCompatActivity,
        onHttpResponseListenner: OnHttpResponseListenner<TopicSpecialDetail>?
    ): Observable<BaseModle<TopicSpecialDetail>>

    //    楼主采纳一个答案
    fun louZhuAccept(
        userId: Long, replyId: Long, rxAppCompatActivity:
        RxAppCompatActivity, onHttpResponseListenner: OnHttpResponseListenner<Any>?
    ): Observable<BaseModleNoinfo>

    //    获取普通帖子的评论详情
    fun getTopicReplyDetailGeneral(
        replyId: Long,
        topicId: Long,
        userId: Long,
        signtoken: String,
        rxAppCompatActivity: RxAppCompatActivity,
        onHttpResponseListenner: OnHttpResponseListenner<TopicReplyDetailObject>?
    ): Observable<BaseModle<TopicReplyDetailObject>>

    //    获取特殊帖子的回复
    fun getTopicReplyDetailSpecial(
        replyId: Long,
        topicId: Long,
        userId: Long,
        signtoken: String,
        rxAppCompatActivity: RxAppCompatActivity,
        onHttpResponseListenner: OnHttpResponseListenner<TopicReplyDetailObject>?
    ): Observable<BaseModle<TopicReplyDetailObject>>

    //    回复一个帖子
    fun replyTopic(
        isSpicialTopic: Boolean,
        userId: Long,
        topicId: Long,
        appType: Int,
        replyId: Long,
        content: String,
        clintId: Int,
        audioLength: Long,//录音时常
        imageRequestBodyFileList: ArrayList<File>,
        audioFilePath: String?,
        rxAppCompatActivity: RxAppCompatActivity,
        onHttpResponseListenner: OnHttpResponseListenner<Any>?
    ): Observable<BaseModleNoinfo>

    //    回复一个帖子
    fun replyTopic(
        isSpicialTopic: Boolean,
        userId: Long,
        topicId: Long,
        appType: Int,
        replyId: Long,
        content: String,
        clintId: Int,
        everyDayPriseTiNo: Int,
        everyDayPriseTiId: Long,
        audioLength: Long,//录音时常
        imageRequestBodyFileList: ArrayList<File>,
        audioFilePath: String?,
        rxAppCompatActivity: RxAppCompatActivity,
        onHttpResponseListenner: OnHttpResponseListenner<Any>?
    ): Observable<BaseModleNoinfo>


    //    删除一个普通回复
    fun deleteTopicReplyGeneral(
        userId: Long, replyId: Long,
        rxAppCompatActivity: RxAppCompatActivity,
        onHttpResponseListenner: OnHttpResponseListenner<Any>?
    ): Observable<BaseModleNoinfo>


    //    删除一个特殊回复
    fun deleteTopicReplySpecial(
        userId: Long, replyId: Long,
        rxAppCompatActivity: RxAppCompatActivity,
        onHttpResponseListenner: OnHttpResponseListenner<Any>?
    ): Observable<BaseModleNoinfo>

    //    点赞或则取消点赞一篇普通帖子
    fun praiseTopic(
        userId: Long,
        topicId: Long,
        rxAppCompatActivity: RxAppCompatActivity?,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<PraiseTopicResInfo>?
    ): Observable<BaseModle<PraiseTopicResInfo>>

    //    点赞或则取消点赞一篇特殊帖子
    fun praiseTopicSpecial(
        userId: Long,
        topicId: Long,
        rxAppCompatActivity: RxAppCompatActivity?,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<PraiseTopicResInfo>?
    ): Observable<BaseModle<PraiseTopicResInfo>>


    //    举报一篇帖子或则回复
    fun reportTopicOrReply(
        userId: Long,
        reportType: Int,
        topicIdOrReplyId: Long,//得看这个id  是 回复id 还是帖子id
        rxAppCompatActivity: RxAppCompatActivity,
        onHttpResponseListenner: OnHttpResponseListenner<Any>?
    ): Observable<BaseModleNoinfo>

    /**
     * 参加活动
     */
    fun joinHuoDong(
        userId: Long,
        topicId: Long,
        rxAppCompatActivity: RxAppCompatActivity, onHttpResponseListenner: OnHttpResponseListenner<Int>?
    ): Observable<BaseModle<Int>>


}
