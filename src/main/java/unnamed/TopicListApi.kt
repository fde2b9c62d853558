package unnamed

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnCancelableHttpResponseListenner
import com.evdanix.duiba.duiabang_core.bean.TextbookAreaInfo
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecialRelyMe
import io.reactivex.Observable
import io.reactivex.Observer

/**
 * Topic list requests. Two paging styles are used side by side. Cursor methods take lastMinTopicId
 * or lastMinCollectId, the id of the last item already loaded. Search and filter methods take
 * pageIndex instead. The lenght or lengh argument is the number of items requested in both styles.
 * Every method except getTextbookArea takes an OnCancelableHttpResponseListenner and also returns an
 * Observable of BaseModle wrapping the list. getTextbookArea returns nothing and delivers its
 * result only through the Observer passed in. Methods that show another user's records keep
 * willSelectedUserId, the user whose list is shown, apart from the logged-in user's id. Several
 * special and filter methods also take a type Int before the cursor or page arguments. In
 * getTopicListLunTanHomeMain and getTopicListMainPageGeneral, lastShaizhengID comes after the
 * listener, so the listener is not the last argument there. Keep this order in mind when calling
 * them by position.
 */
interface TopicListApi {
    /**
     * 获取专属资料
     * @param userId
     * @param skuId
     * @param appType
     * @param commodityId
     * @param subscriber
     */
/////////////////////////////////////////////////////////////////////////////////////
//------------------------    专属资料  -----------------------------------------//
////////////////////////////////////////////////////////////////////////////////////
    fun getTextbookArea(
        userId: Long, skuId: Int, appType: Int, commodityId: String,
        subscriber: Observer<BaseModle<TextbookAreaInfo>>
    )


    //    获取学习圈主页的帖子
    // lenght 获取的帖子长度
    //    lastMinTopicId	最后一个加载的tid
    fun getTopicListLunTanHomeMain(
        userId: Long, groupId: Long, lastMinTopicId: Long, lenght: Int,
        type: Int,
        lastInsertTopicmmId: Long,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?, lastShaizhengID: Long
    ): Observable<BaseModle<List<TopicGeneral>>>

    //=============================帖子列表页========================================

    //    获取各类型帖子
    fun getTopicListQiuZhuFixedNoFix(
        userId: Long, groupId: Long,
        lastMinTopicId: Long,
        lenght: Int,
        type: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>>

    //普通帖子列表页Topic list
    // lastMinTopicId	最后一个加载的tid
    fun getTopicListQiuZhu(
        userId: Long,
        groupId: Long, lastMinTopicId: Long, lenght: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>>

    /**
     * Takes no cursor, page index or length, so the whole result comes back in one call. Items are
     * TopicSpecial, not TopicGeneralTop3.
     */
    fun getTopicListMainPageTop3(
        userId: Long, groupId: Long,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicSpecial>>?
    ): Observable<BaseModle<List<TopicSpecial>>>

    /**
     * Like getTopicListMainPageTop3, this has no paging arguments. Items are TopicGeneralTop3.
     */
    fun getTopicListTop(
        userId: Long, groupId: Long,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneralTop3>>?
    ): Observable<BaseModle<List<TopicGeneralTop3>>>

    /**
     * 获取用户发帖记录
     */
    fun getTopicListThisUserSendTopicRecord(
        willSelectedUserId: Long, currentLoginedUserId: Long, lastMinTopicId
        : Long, lenght: Int,
        appType: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 获取用户收藏的帖子
     */
    fun getTopicListThisUserCellectGeneral(
        willSelectedUserId: Long, loginUserId: Long,
        lastMinCollectId: Long, lenght: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 获取用户参加的活动类的帖子列表
     */
    fun getTopicListUserJoinHuoDong(
        willSelectedUserId: Long, lastMinTopicId: Long,
        lenght: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicSpecial>>?
    ): Observable<BaseModle<List<TopicSpecial>>>

    /**
     * 获取用户的所有收藏
     */
    fun getTopicListThisUserCellectSpecial(
        willSelectedUserId: Long, loginUserId: Long, type: Int, lastMinCollectId: Long,
        lenght: Int, onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicSpecial>>?
    ): Observable<BaseModle<List<TopicSpecial>>>

    /**
     * 获取特殊帖子，活动，公告，问卷，投票，行吟
     */
    //    lastMinTopicId	最后一个加载的tid
    fun getTopicListSpecial(
        userId: Long, groupId: Long, type: Int, lastMinTopicId: Long, lenght: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicSpecial>>?
    ): Observable<BaseModle<List<TopicSpecial>>>

    /**
     * 获取特殊帖子，活动，公告，问卷，投票，行吟的搜索结果
     */
    //    topicKeyword	关键词
    fun getTopicListSpecialSearch(
        userId: Long, groupId: Long, type: Int, topicKeyword: String, pageIndex: Int, lenght: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicSpecial>>?
    ): Observable<BaseModle<List<TopicSpecial>>>

    /**
     * 获取回复我的全部
     */
    fun getTopicListRplyThisUserGeneral(
        willSelectedUserId: Long, lastMinTopicId: Long,
        lenght: Int, appType: Int,
        onHttpResponseListenner:
        OnCancelableHttpResponseListenner<List<TopicGeneralRelyMe>>?
    ):
            Observable<BaseModle<List<TopicGeneralRelyMe>>>

    /**
     * 获取回复我的某一 类型的帖子
     */
    fun getTopicListRplyThisUserSpecial(
        willSelectedUserId: Long, type: Int, lastMinTopicId: Long
        , lenght: Int, appType: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicSpecialRelyMe>>?
    ):
            Observable<BaseModle<List<TopicSpecialRelyMe>>>

    /**
     * 获取晒证帖子列表
     */
    fun getTopicListShaiZheng(
        userId: Long, groupId: Long, lastMinTopicId: Long, lenght: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 普通帖子排行
     */
    //    groupId	输入班级的id
    fun getTopicListMainPageGeneral(
        userId: Long, groupId: Long, pageIndex: Int, lenght: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
        , lastShaizhengID: Long
    ): Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 学习圈主页分类筛选
     */
    fun getTopicListLunTanHomeMainFiltrateCategory(
        userId: Long, type: Int, groupId: Long, categoryId: Long, pageIndex: Int, lengh: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 学习圈主页标签
     */
    fun getTopicListLunTanHomeMainFiltrateLabel(
        userId: Long, type: Int, groupId: Long, labelId: Long, pageIndex: Int, lengh: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 学习圈主页更多(特殊分类)
     */
    fun getTopicListLunTanHomeMainFiltrateSpecialTopic(
        userId: Long,
        type: Int,
        groupId: Long,
        specailType: Long,
        pageIndex: Int,
        lengh: Int,
        onHttpResponseListenner:
        OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 学习圈搜索
     */
    fun getTopicListLunTanHomeMainSearchKeyWord(
        userId: Long, type: Int, groupId: Long, topicKeyword: String?,
        pageIndex: Int, lengh: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 新帮帮搜索
     */
    //topicTitle	搜索条件
    fun getTopicListLunTanHomeMainSearchKeyWordNewBang(
        groupId: Long,
        topicTitle: String?,
        pageIndex: Int,
        lengh: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>>

    /**
     * 学习圈主页更多接口(分类)
     */
    fun getTopicListLunTanHomeMainFiltrateExample(
        userId: Long, type: Int, groupId: Long, exampleId: Long, pageIndex: Int,
        lengh: Int, onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>>
}
