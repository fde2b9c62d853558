/*
 * Declares the remote calls the app's screens use, covering lessons, radio rankings and albums,
 * news-event topics, weekly selections, exam albums, live sessions, ads, study info, votes and
 * WeChat follow checks. Each call returns an RxJava Observable. All but the two WeChat calls emit
 * a BaseResponse envelope around the payload; those two emit WXUserNew instead.
 * BangHttpDataSourceImpl implements every method by forwarding to BangApiService. In a few cases
 * it also adds arguments the caller never passes, such as the current user id, the app type or
 * fixed literals. Callers therefore see only the parameters they are responsible for.
 */
package com.evdanix.bang.data.source;

import com.evdanix.bang.entity.resentity.PostGeneralBean;
import com.evdanix.bang.entity.resentity.PostRadioBean;
import com.evdanix.bang.entity.resentity.ResAdBean;
import com.evdanix.bang.entity.resentity.ResBannerBean;
import com.evdanix.bang.entity.resentity.ResExamDateBean;
import com.evdanix.bang.entity.resentity.ResLessonBean;
import com.evdanix.bang.entity.resentity.ResLessonDetailBean;
import com.evdanix.bang.entity.resentity.ResMenuBean;
import com.evdanix.bang.entity.resentity.ResRadioAlbumDetailBean;
import com.evdanix.bang.entity.resentity.ResRadioBean;
import com.evdanix.bang.entity.resentity.TopicVote;
import com.evdanix.bang.ui.examinalbum.bean.ExaminalbumEtcDetail;
import com.evdanix.bang.ui.examinalbum.bean.ExaminalbumTopicBean;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.bang.ui.home.bean.LabelHomeSearchBean;
import com.evdanix.bang.ui.home.bean.LastExerciseBean;
import com.evdanix.bang.ui.home.bean.LiveBean;
import com.evdanix.bang.ui.home.bean.NewBangHottestAdvertiseInfo;
import com.evdanix.bang.ui.home.bean.NewsTopicBean;
import com.evdanix.bang.ui.home.bean.WXUserNew;
import com.evdanix.bang.ui.home.bean.TextbookAreaInfo;
import com.evdanix.bang.ui.learn.bean.StudyEverydayPriceBean;
import com.evdanix.bang.ui.learn.bean.StudyFlashPurBean;
import com.evdanix.bang.ui.learn.bean.StudyVideoBean;
import com.evdanix.bang.ui.me.bean.MyScoreBean;
import com.evdanix.bang.ui.newevent.bean.NewEventCategoryLabelBean;
import com.evdanix.bang.ui.newevent.bean.NewEventTopicBean;
import com.evdanix.bang.ui.weeklyselection.bean.WeeklySelectionEtcDetail;
import com.evdanix.bang.ui.weeklyselection.bean.WeeklySelectionTopicBean;
import com.evdanix.bangcore.http.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;

/**
 * This contract runs no request itself, and results arrive only through the returned Observable.
 * Id parameters are long or int depending on the method. Some are boxed Long, which lets a null
 * reach the implementation, and the implementation forwards it unchanged.
 */
public interface BangHttpDataSource {
    /**
     * 获取听界面排行榜
     *
     * @param type 类型
     */
    Observable<BaseResponse<List<ResRadioBean>>> getHighestListenRadioList(int type);

    /**
     * Takes the same type argument as getHighestListenRadioList and yields the same ResRadioBean
     * list shape. The implementation forwards it to the service method of the same name.
     */
    Observable<BaseResponse<List<ResRadioBean>>> getBestNewRadioList(int type);

    /**
     * The implementation sends this to the service's getBannnerList, passing type and then
     * platform in that order.
     */
    Observable<BaseResponse<List<ResBannerBean>>> getBannerListen(int type,
                                                                  int platform);

    /**
     * 获取主题贴-帖子列表
     *
     * @param sectionId
     * @param lastId
     */
    Observable<BaseResponse<List<PostGeneralBean>>> getPostListMainPageGeneral(long userId,
                                                                               long sectionId,
                                                                               int pageIndex,
                                                                               int pageSize,
                                                                               long lastId);

    /**
     * 推荐界面最新消息
     *
     * @param userId
     * @param skuId
     */
    Observable<BaseResponse<List<NewsTopicBean>>> getRecommendNewList(long userId,
                                                                      long skuId);

    /**
     * 推荐界面的听列表
     *
     * @param userId
     * @param skuId
     * @param idx
     * @param len
     */
    Observable<BaseResponse<List<CompilationBean>>> getRecommendCompilationList(long userId,
                                                                                int skuId,
                                                                                int idx,
                                                                                int len);

    /**
     * 最近训练
     *
     * @param uid
     */
    Observable<BaseResponse<List<LastExerciseBean>>> getRecommendLastExercise(long uid);

    /**
     * 课程列表
     *
     * @param skuId
     * @param classType
     * @param orderByType
     */
    Observable<BaseResponse<List<ResLessonBean>>> getLessonList(int skuId,
                                                                int classType,
                                                                String orderByType);

    /**
     * 课程列表精选
     *
     * @param skuId
     * @param classType
     */
    Observable<BaseResponse<List<ResLessonDetailBean>>> getselectCourseDetail(int skuId,
                                                                              int classType);

    /**
     * 获取标签
     *
     * @param categoryId
     */
    Observable<BaseResponse<List<NewEventCategoryLabelBean>>> getCategoryLabelList(long categoryId);

    /**
     * 获取小雨事件板块全部精选事件列表
     *
     * @param userId
     * @param categoryId
     * @param idx
     * @param len
     */
    Observable<BaseResponse<List<NewEventTopicBean>>> getAllNewsEventTopicList(long categoryId,
                                                                               long userId,
                                                                               int idx,
                                                                               int len);

    /**
     * 获取小雨事件板块标签事件列表
     *
     * @param categoryId
     * @param userId
     * @param categoryLabelId
     * @param idx
     * @param len
     */
    Observable<BaseResponse<List<NewEventTopicBean>>> getLabelNewsEventTopicList(long categoryId,
                                                                                 long userId,
                                                                                 long categoryLabelId,
                                                                                 int idx,
                                                                                 int len);

    /**
     * 获取精选周刊详情
     *
     * @param userId
     */
    Observable<BaseResponse<WeeklySelectionEtcDetail>> getWeeklySelectionEtcDetail(long userId);

    /**
     * 获取精选周刊详情话题列表
     *
     * @param weeklyId
     * @param idx
     * @param len
     */
    Observable<BaseResponse<List<WeeklySelectionTopicBean>>> getWeeklySelectionTopicList(long weeklyId,
                                                                                         int idx,
                                                                                         int len);

    /**
     * @param specialId 专栏ID
     * @param userId
     * @param pageIndex 页码
     * @param skuId     科目
     *                  获取专栏详情话题列表
     */
    Observable<BaseResponse<List<PostRadioBean>>> getTopicListSpecial(Long specialId,
                                                                      Long userId,
                                                                      int pageIndex,
                                                                      long skuId,
                                                                      int pageSize);

    /**
     * 获取专辑详情话题列表
     *
     * @param compilationId
     * @param idx
     * @param len
     */
    Observable<BaseResponse<List<ResRadioAlbumDetailBean>>> getRadioAlbumTopicList(@Field("compilationId") long compilationId,
                                                                                   @Field("idx") int idx,
                                                                                   @Field("len") int len);

    /**
     * 获取刷题吧-专栏（真题专辑）详情
     */
    Observable<BaseResponse<ExaminalbumEtcDetail>> getExaminalbumEtcDetail(long id);

    /**
     * 获取刷题吧-专栏（真题专辑）列表
     */
    Observable<BaseResponse<List<ExaminalbumTopicBean>>> getExaminalbumTopicList(long id,
                                                                                 int idx,
                                                                                 int len);

    /**
     * Only paging values come from the caller. The implementation adds the current user id from
     * UserInfoHelper as a third argument, read at the moment that method is called.
     */
    Observable<BaseResponse<List<LiveBean>>> getTodayLivingRx(int pageIndex, int len);

    /**
     * Unlike getTodayLivingRx, this takes a skuId and adds no user id; its three arguments reach
     * the service unchanged.
     */
    Observable<BaseResponse<List<LiveBean>>> getRecentLivingRx(int skuId, int pageIndex, int len);

    /**
     * Takes skuId as long, whereas several other calls take it as int, so callers holding an int
     * widen it implicitly.
     */
    Observable<BaseResponse<List<LabelHomeSearchBean>>> getTopicListHomeMainFiltrateLabel(long skuId);

    /**
     * The six arguments go to the service in the same order. keyword is a reference, and the
     * implementation does no checking, so whatever the caller passes, null included, reaches the
     * service unchanged.
     */
    Observable<BaseResponse<List<PostGeneralBean>>> getTopicListHomeMainTopic(long skuId,
                                                                              int typeId,
                                                                              long labelId,
                                                                              String keyword,
                                                                              int pageIndex,
                                                                              int len);

    /**
     * cityName passes through unchecked like keyword above; the other three parameters are
     * primitives and so cannot be null.
     */
    Observable<BaseResponse<TextbookAreaInfo>> getTextBookArea(long skuId,
                                                               int gradeId,
                                                               int classType,
                                                               String cityName);

    /**
     * Takes the same four values, in the same order, as getAdByPostion. The differences are a
     * primitive skuId and a NewBangHottestAdvertiseInfo payload instead of ResAdBean.
     */
    Observable<BaseResponse<NewBangHottestAdvertiseInfo>> getRecommendPopAdv(long skuId,
                                                                             int appType,
                                                                             int position,
                                                                             int platform);




    /**
     * The caller supplies only skuId. The implementation also sends the current user id and
     * AppInfoHelper's app type, both read when it is called.
     */
    Observable<BaseResponse<List<ResMenuBean>>> getLearnInfoMenu(@Field("skuId") long skuId);

    /**
     * Forwards skuId alone; unlike getLearnInfoMenu, the implementation adds nothing to it.
     */
    Observable<BaseResponse<ResExamDateBean>> getLearnExarmDateInfo(@Field("skuId") long skuId);

    /**
     * Here userId is an int, while most other calls carry user ids as long or Long, so a caller
     * holding a long id has to cast it down.
     */
    Observable<BaseResponse<List<StudyVideoBean>>> getStudyVideoList(@Field("userId") int userId,
                                                                     @Field("skuId") int skuId);
    /**
     * uid and gid are both long and are forwarded in that order with nothing added.
     */
    Observable<BaseResponse<StudyEverydayPriceBean>> getStudyEverydayPrise(@Field("uid")long uid,@Field("gid")long gid);

    /**
     * skuId is a boxed Long here, so a null can be passed and reaches the service unchanged;
     * appType, position and platform are primitives.
     */
    Observable<BaseResponse<ResAdBean>> getAdByPostion(@Field("skuId") Long skuId,
                                                       @Field("appType") int appType,
                                                       @Field("position") int position,
                                                       @Field("platform") int platform);

    /**
     * @param uid
     * @return 我的回复数
     */
    Observable<BaseResponse<String>> getMyReplyCount(@Field("uid") Long uid);

    /**
     * @param userId
     * @return 我的积分信息
     */
    Observable<BaseResponse<MyScoreBean>> getScoreStatus(@Field("userId") Long userId);

    /**
     * The int skuId is forwarded alone, and the payload is a StudyFlashPurBean.
     */
    Observable<BaseResponse<StudyFlashPurBean>> getFlashPur(@Field("skuId") int skuId);


    /**
     * 投票
     *
     * @param userId
     * @param topicId
     * @param voteOption
     */
    Observable<BaseResponse<TopicVote>> voteCast(@Field("userId") long userId, @Field("topicId") long topicId, @Field("voteOption") String voteOption);

    /**
     * Whether the user (mobile, platform and app type, RSA-encrypted in post) follows the learning planner on WeChat.
     */
    Observable<WXUserNew<Boolean>> getUserAddWxNew(String post, long time);

    /** The id of the WeChat mini program that the learning planner is followed through. */
    Observable<WXUserNew<String>> getUserAddWxId();

}
