package com.evdanix.duiba.luntan.http

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.sendtopic.entity.SendPicIsValidationPhoneNo
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.topicdetail.entity.PraiseTopicResInfo
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail
import com.evdanix.duiba.luntan.topicdetail.entity.TopicReplyDetailObject
import com.evdanix.duiba.luntan.topicdetail.entity.TopicSpecialDetail
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecialRelyMe
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The forum's API on HttpUrlUtils.getBaseUrl() (LuntanApiHolder.forumHttpApi). Paths follow the
 * server's short form ("topic/g-t-d": get topic detail; "topic/..." general topics, "share/..."
 * special ones: radio, activity, material); fields use its short keys: uid user (wuid the user whose
 * list is shown), tid topic, rid reply, gid group, mid the last id already loaded (cursor lists), pi
 * page index from 1 (searches and filters), len page length, t type, at app type.
 */
interface TopicListHttpConstants {
    /** The forum home's list of one type (all, help, certificates), after mid. */
    @FormUrlEncoded
    @POST("topic/g-home")
    fun getTopicListLunTanHomeMain(@Field("uid") userId: Long,
            @Field("gid") groupId: Long,
            @Field("mid") lastMinTopicId: Long,
            @Field("len") length: Int,
            @Field("t") type: Int,
            @Field("imid") lastInsertTopicmmId: Long,
            @Field("szid") lastShaizhengID: Long): Observable<BaseModle<List<TopicGeneral>>>

    /** The main page's topic list, by page. */
    @FormUrlEncoded
    @POST("topic/g-main")
    fun getTopicListMainPageGeneral(@Field("uid") userId: Long,
            @Field("gid") groupId: Long,
            @Field("pi") pageIndex: Int,
            @Field("len") length: Int,
            @Field("szid") lastShaizhengID: Long): Observable<BaseModle<List<TopicGeneral>>>

    /** The pinned topics of the group. */
    @FormUrlEncoded
    @POST("topic/g-top")
    fun getTopicListTop(@Field("uid") userId: Long,
            @Field("gid") groupId: Long): Observable<BaseModle<List<TopicGeneralTop3>>>

    /** Help-wanted topics, after mid. */
    @FormUrlEncoded
    @POST("topic/g-qz")
    fun getTopicListQiuZhu(@Field("uid") userId: Long,
            @Field("gid") groupId: Long,
            @Field("mid") lastMinTopicId: Long,
            @Field("len") length: Int): Observable<BaseModle<List<TopicGeneral>>>

    /** Help-wanted topics, answered (fixed) or not, after mid. */
    @FormUrlEncoded
    @POST("topic/g-qz-t")
    fun getTopicListQiuZhuFixedNoFie(@Field("uid") userId: Long,
            @Field("gid") groupId: Long,
            @Field("mid") lastMinTopicId: Long,
            @Field("len") length: Int,
            @Field("t") type: Int): Observable<BaseModle<List<TopicGeneral>>>

    /** Certificate-showing topics, after mid. */
    @FormUrlEncoded
    @POST("topic/g-sz")
    fun getTopicListShaiZheng(@Field("uid") userId: Long,
            @Field("gid") groupId: Long,
            @Field("mid") lastMinTopicId: Long,
            @Field("len") length: Int): Observable<BaseModle<List<TopicGeneral>>>

    /** The labels a group's topics can be filtered by. */
    @FormUrlEncoded
    @POST("label/g-lbs")
    fun getTopicListLunTanHomeMainFiltrateLabel(@Field("gid") groupId: Long): Observable<BaseModle<List<LabelLunTanHomeSearch>>>

    /** Topics filtered by label, by page. */
    @FormUrlEncoded
    @POST("topic/g-f-label")
    fun getTopicListLunTanHomeMainFiltrateLabel(@Field("uid") userId: Long,
            @Field("t") type: Int,
            @Field("gid") groupId: Long,
            @Field("fid") labelId: Long,
            @Field("pi") pageIndex: Int,
            @Field("len") length: Int): Observable<BaseModle<List<TopicGeneral>>>

    /** Topics filtered by example, by page. */
    @FormUrlEncoded
    @POST("topic/g-f-example")
    fun getTopicListLunTanHomeMainFiltrateExample(@Field("uid") userId: Long,
            @Field("t") type: Int,
            @Field("gid") groupId: Long,
            @Field("fid") exampleId: Long,
            @Field("pi") pageIndex: Int,
            @Field("len") length: Int): Observable<BaseModle<List<TopicGeneral>>>

    /** Topics filtered by category, by page. */
    @FormUrlEncoded
    @POST("topic/g-f-cate")
    fun getTopicListLunTanHomeMainFiltrateCategory(@Field("uid") userId: Long,
            @Field("t") type: Int,
            @Field("gid") groupId: Long,
            @Field("fid") categoryId: Long,
            @Field("pi") pageIndex: Int,
            @Field("len") length: Int): Observable<BaseModle<List<TopicGeneral>>>

    /** The special topics (radio, activity, material) pinned to the top of the community home. */
    @FormUrlEncoded
    @POST("share/g-top3")
    fun getTopicListMainPageTop3(@Field("uid") userId: Long,
            @Field("gid") groupId: Long): Observable<BaseModle<List<TopicSpecial>>>

    /** Special topics of type t (1 radio, 2 activity, 3 material) older than mid. */
    @FormUrlEncoded
    @POST("share/g-st")
    fun getTopicListSpecial(@Field("uid") userId: Long,
            @Field("gid") groupId: Long,
            @Field("t") type: Int,
            @Field("mid") lastMinTopicId: Long,
            @Field("len") length: Int): Observable<BaseModle<List<TopicSpecial>>>

    /** Special topics of type t whose title holds the keyword, by page. */
    @FormUrlEncoded
    @POST("share/g-search")
    fun getTopicListSpecialSearch(@Field("uid") userId: Long,
            @Field("gid") groupId: Long,
            @Field("t") type: Int,
            @Field("kw") topicKeyword: String,
            @Field("pi") pageIndex: Int,
            @Field("len") length: Int): Observable<BaseModle<List<TopicSpecial>>>

    /** The special topics of type t that user wuid collected, older than mid. */
    @FormUrlEncoded
    @POST("share/g-u-c")
    fun getTopicListThisUserCellectSpecial(@Field("wuid") willSelectedUserId: Long,
            @Field("uid") loginUserId: Long,
            @Field("t") type: Int,
            @Field("mid") lastMinCollectId: Long,
            @Field("len") length: Int): Observable<BaseModle<List<TopicSpecial>>>

    /** The activity topics that user wuid joined, older than mid. */
    @FormUrlEncoded
    @POST("share/g-j-st")
    fun getTopicListUserJoinHuoDong(@Field("wuid") willSelectedUserId: Long,
            @Field("mid") lastMinTopicId: Long,
            @Field("len") length: Int): Observable<BaseModle<List<TopicSpecial>>>

    /** Counts one listen of radio topic tid; the answer is the new listen count. */
    @FormUrlEncoded
    @POST("share/listen")
    fun startLessonDianTai(@Field("tid") topicId: Long): Observable<BaseModle<Int>>

    @FormUrlEncoded
    @POST("share/listen")
    fun startLessonDianTai(@Field("tid") topicId: Int): Observable<BaseModle<Int>>

    /** User uid votes for option of topic tid; the answer is the vote's new result. */
    @FormUrlEncoded
    @POST("topic/vote")
    fun userVote(@Field("uid") userId: Long,
            @Field("tid") topicId: Long,
            @Field("option") option: String?): Observable<BaseModle<TopicPublic.VoteResult>>

    /** The filter labels of group gid, as the server's own text. */
    @FormUrlEncoded
    @POST("label/g-lbs")
    fun getTopicListLunTanHomeMainFiltrateLabelString(@Field("gid") groupId: Long?): Observable<String>

    /** The community home's pinned special topics, as the server's own text. */
    @FormUrlEncoded
    @POST("share/g-top3")
    fun getTopicListMainPageTop3String(@Field("uid") userId: Long?,
            @Field("gid") groupId: Long?): Observable<String>

    /** Topics filtered by special type, by page. */
    @FormUrlEncoded
    @POST("topic/g-f-special")
    fun getTopicListLunTanHomeMainFiltrateSpecialTopic(@Field("uid") userId: Long,
            @Field("t") type: Int,
            @Field("gid") groupId: Long,
            @Field("fid") specailType: Long,
            @Field("pi") pageIndex: Int,
            @Field("len") length: Int): Observable<BaseModle<List<TopicGeneral>>>

    /** Topics whose title or text holds the keyword, by page. */
    @FormUrlEncoded
    @POST("topic/g-search")
    fun getTopicListLunTanHomeMainSearchKeyWord(@Field("uid") userId: Long,
            @Field("t") type: Int,
            @Field("gid") groupId: Long,
            @Field("kw") topicKeyword: String?,
            @Field("pi") pageIndex: Int,
            @Field("len") length: Int): Observable<BaseModle<List<TopicGeneral>>>

    /** Topics whose title holds the keyword, by page. */
    @FormUrlEncoded
    @POST("topic/g-search-title")
    fun getTopicListLunTanHomeMainSearchKeyWordNewBang(@Field("gid") groupId: Long,
            @Field("kw") topicTitle: String?,
            @Field("pi") pageIndex: Int,
            @Field("len") length: Int): Observable<BaseModle<List<TopicGeneral>>>

    /** The topics wuid posted, newest first, after mid. */
    @FormUrlEncoded
    @POST("topic/g-u-t")
    fun getTopicListThisUserSendTopicRecord(@Field("wuid") willSelectedUserId: Long,
            @Field("uid") currentLoginedUserId: Long,
            @Field("mid") lastMinTopicId: Long,
            @Field("len") length: Int,
            @Field("at") appType: Int): Observable<BaseModle<List<TopicGeneral>>>

    /** The general topics wuid collected, after the collection mid. */
    @FormUrlEncoded
    @POST("topic/g-u-c")
    fun getTopicListThisUserCellectGeneral(@Field("wuid") willSelectedUserId: Long,
            @Field("uid") loginUserId: Long,
            @Field("mid") lastMinCollectId: Long,
            @Field("len") length: Int): Observable<BaseModle<List<TopicGeneral>>>

    /** The replies wuid wrote in general topics, after mid. */
    @FormUrlEncoded
    @POST("reply/g-u-r")
    fun getTopicListRplyThisUserGeneral(@Field("wuid") willSelectedUserId: Long,
            @Field("mid") lastMinTopicId: Long,
            @Field("len") length: Int,
            @Field("at") appType: Int): Observable<BaseModle<List<TopicGeneralRelyMe>>>

    /** The replies wuid wrote in special topics of type t, after mid. */
    @FormUrlEncoded
    @POST("st-reply/g-u-r")
    fun getTopicListRplyThisUserSpecial(@Field("wuid") willSelectedUserId: Long,
            @Field("t") type: Int,
            @Field("mid") lastMinTopicId: Long,
            @Field("len") length: Int,
            @Field("at") appType: Int): Observable<BaseModle<List<TopicSpecialRelyMe>>>

    /** The categories a post of the group can be filed under. */
    @FormUrlEncoded
    @POST("topic/g-cates")
    fun getTopicCates(@Field("gid") groupId: Int): Observable<BaseModle<List<TopicCates>>>

    /** Whether the group asks for a confirmed phone number before a post. */
    @FormUrlEncoded
    @POST("topic/g-validate")
    fun sendPicIsValidationPhoneNo(@Field("gid") groupId: Int): Observable<BaseModle<SendPicIsValidationPhoneNo>>

    /** A general topic's detail; reading it counts a view. */
    @FormUrlEncoded
    @POST("topic/g-t-d")
    fun getTopicDetailGeneral(@Field("uid") userId: Long,
            @Field("tid") topicId: Long,
            @Field("st") source: Int): Observable<BaseModle<TopicGeneralDetail>>

    /** A special topic's detail; reading it counts a view. */
    @FormUrlEncoded
    @POST("share/g-t-d")
    fun getTopicDetailSpecial(@Field("uid") userId: Long,
            @Field("tid") topicId: Long,
            @Field("st") source: Int): Observable<BaseModle<TopicSpecialDetail>>

    /** One reply of a general topic. */
    @FormUrlEncoded
    @POST("reply/g-r-d")
    fun getTopicReplyDetailGeneral(@Field("rid") replyId: Long,
            @Field("tid") topicId: Long,
            @Field("uid") userId: Long,
            @Field("sig") signtoken: String): Observable<BaseModle<TopicReplyDetailObject>>

    /** One reply of a special topic. */
    @FormUrlEncoded
    @POST("st-reply/g-r-d")
    fun getTopicReplyDetailSpecial(@Field("rid") replyId: Long,
            @Field("tid") topicId: Long,
            @Field("uid") userId: Long,
            @Field("sig") signtoken: String): Observable<BaseModle<TopicReplyDetailObject>>

    /** Praises a general topic once per user. */
    @FormUrlEncoded
    @POST("topic/praise")
    fun praiseTopic(@Field("uid") userId: Long,
            @Field("tid") topicId: Long): Observable<BaseModle<PraiseTopicResInfo>>

    /** Praises a special topic once per user. */
    @FormUrlEncoded
    @POST("share/praise")
    fun praiseTopicSpecial(@Field("uid") userId: Long,
            @Field("tid") topicId: Long): Observable<BaseModle<PraiseTopicResInfo>>

    /** Collects a general topic. */
    @FormUrlEncoded
    @POST("topic/collect")
    fun collectTopic(@Field("uid") userId: Long,
            @Field("tid") topicId: Long): Observable<BaseModleNoinfo>

    /** Collects a special topic. */
    @FormUrlEncoded
    @POST("share/collect")
    fun collectTopicSpecial(@Field("uid") userId: Long,
            @Field("tid") topicId: Long): Observable<BaseModleNoinfo>

    /** Takes a general topic out of the collection. */
    @FormUrlEncoded
    @POST("topic/c-collect")
    fun cancelCollectTopic(@Field("uid") userId: Long,
            @Field("tid") topicId: Long): Observable<BaseModleNoinfo>

    /** Takes a special topic out of the collection. */
    @FormUrlEncoded
    @POST("share/c-collect")
    fun cancelCollectTopicSpecial(@Field("uid") userId: Long,
            @Field("tid") topicId: Long): Observable<BaseModleNoinfo>

    /** Joins an activity topic; resInfo is the number joined. */
    @FormUrlEncoded
    @POST("share/join")
    fun joinHuoDong(@Field("uid") userId: Long,
            @Field("tid") topicId: Long): Observable<BaseModle<Int>>

    /** Reports a topic or a reply (reportType says which). */
    @FormUrlEncoded
    @POST("report/add")
    fun reportTopicOrReply(@Field("uid") userId: Long,
            @Field("t") reportType: Int,
            @Field("id") topicIdOrReplyId: Long): Observable<BaseModleNoinfo>

    /** The topic's author accepts a reply as the answer. */
    @FormUrlEncoded
    @POST("reply/accept")
    fun louZhuAccept(@Field("uid") userId: Long,
            @Field("rid") replyId: Long): Observable<BaseModleNoinfo>

    /** A text reply to a general topic (frid: the reply it answers, 0 for the topic). */
    @FormUrlEncoded
    @POST("reply/publish")
    fun replyTopic(@Field("uid") userId: Long,
            @Field("tid") topicId: Long,
            @Field("at") appType: Int,
            @Field("frid") replyId: Long,
            @Field("ct") content: String,
            @Field("s") clintId: Int): Observable<BaseModleNoinfo>

    /** A text reply to a general topic that answers a daily-practice question. */
    @FormUrlEncoded
    @POST("reply/publish")
    fun replyTopic(@Field("uid") userId: Long,
            @Field("tid") topicId: Long,
            @Field("at") appType: Int,
            @Field("frid") replyId: Long,
            @Field("ct") content: String,
            @Field("s") clintId: Int,
            @Field("tno") everyDayPriseTiNo: Int,
            @Field("stid") everyDayPriseTiId: Long): Observable<BaseModleNoinfo>

    /** A text reply to a special topic (frid: the reply it answers, 0 for the topic). */
    @FormUrlEncoded
    @POST("st-reply/publish")
    fun replyTopicSpecial(@Field("uid") userId: Long,
            @Field("tid") topicId: Long,
            @Field("at") appType: Int,
            @Field("frid") replyId: Long,
            @Field("ct") content: String,
            @Field("s") clintId: Int): Observable<BaseModleNoinfo>

    /** A text reply to a special topic that answers a daily-practice question. */
    @FormUrlEncoded
    @POST("st-reply/publish")
    fun replyTopicSpecial(@Field("uid") userId: Long,
            @Field("tid") topicId: Long,
            @Field("at") appType: Int,
            @Field("frid") replyId: Long,
            @Field("ct") content: String,
            @Field("s") clintId: Int,
            @Field("tno") everyDayPriseTiNo: Int,
            @Field("stid") everyDayPriseTiId: Long): Observable<BaseModleNoinfo>

    /** Deletes the user's reply in a general topic. */
    @FormUrlEncoded
    @POST("reply/delete")
    fun deleteTopicReplyGeneral(@Field("uid") userId: Long,
            @Field("rid") replyId: Long): Observable<BaseModleNoinfo>

    /** Deletes the user's reply in a special topic. */
    @FormUrlEncoded
    @POST("st-reply/delete")
    fun deleteTopicReplySpecial(@Field("uid") userId: Long,
            @Field("rid") replyId: Long): Observable<BaseModleNoinfo>

    /** Deletes the user's own topic. */
    @FormUrlEncoded
    @POST("topic/delete")
    fun deleteMyPost(@Field("uid") userId: Long,
            @Field("tid") topicId: Long): Observable<BaseModleNoinfo>

    /** The number of replies to the user's topics not read yet. */
    @FormUrlEncoded
    @POST("reply/count")
    fun getMyReplyCount(@Field("uid") userId: Long): Observable<BaseModle<String>>

    /** Deletes one entry of the user's replies list. */
    @FormUrlEncoded
    @POST("reply/d-reply")
    fun deleteReply(@Field("uid") userId: Int,
            @Field("rid") replyId: Int): Observable<BaseModleNoinfo>

    /** Deletes all entries of the user's replies list. */
    @FormUrlEncoded
    @POST("reply/d-all")
    fun deleteAllReply(@Field("uid") userId: Int): Observable<BaseModleNoinfo>

    /** The gifts of one goods type, after the id mid; len -1 gives all. */
    @FormUrlEncoded
    @POST("goods/g-list")
    fun getGoodsListWithGoodsType(@Field("uid") userId: Long,
            @Field("t") goodsType: Int,
            @Field("mid") minId: Long,
            @Field("len") length: Int): Observable<BaseModle<List<GoodsDetail>>>

    /** The user's profile with the points balance. */
    @FormUrlEncoded
    @POST("user/g-u")
    fun getUserIntegral(@Field("uid") userId: Long): Observable<BaseModle<UserIntegral>>

    /** Gives the gift goodsId to the topic's author; resInfo is the giver's balance after it. */
    @FormUrlEncoded
    @POST("goods/reward")
    fun rewardsTopic(@Field("uid") userId: Long,
            @Field("tid") topicId: Long,
            @Field("gsid") goodsId: Long): Observable<BaseModle<Int>>

    companion object {
        /** The client type the forum sends with a post or reply (s). */
        const val CLINT_ID_ANDROID = 2

        /** Search type t: every topic, or help-wanted topics only. */
        const val GET_TOPIC_LIST_LUN_TAN_HOME_MAIN_SEARCH_TYPE_ALL = 0
        const val GET_TOPIC_LIST_LUN_TAN_HOME_MAIN_SEARCH_TYPE_QIU_ZHU = 1

        /** Help-wanted list type t: not answered yet, or answered (a reply accepted). */
        const val HTTP_ACTION_TOPIC_LIST_QIUZHU_TYPE_NO_FIX = 0
        const val HTTP_ACTION_TOPIC_LIST_QIUZHU_TYPE_FIXED = 1

        /** The frid of a reply to the topic itself rather than to another reply. */
        const val HTTP_ACTION_TOPIC_REPLY_FIRID_DEFAULT = 0L

        /** Report type t of a reply in a general or in a special topic. */
        const val HTTP_ACTION_TOPIC_REPORT_REPORT_GENERAL_TOPIC_REPLY = 2
        const val HTTP_ACTION_TOPIC_REPORT_REPORT_SPECIAL_TOPIC_REPLY = 4
    }
}
