/*
 * Declares the bang server's endpoints as Retrofit methods. Each one builds a POST to the path in
 * its @POST annotation and sends its parameters as form fields named by each @Field. It returns an
 * RxJava Observable that runs the request when subscribed. Every method carries the same
 * Domain-Name header, and every method but the last is @FormUrlEncoded. Most replies are wrapped
 * in BaseResponse, while the two wx requests use WXUserNew instead.
 */
package com.evdanix.bang.data.source.http.service;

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
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The bang server's requests behind BangHttpDataSourceImpl (form posts, answered as BaseResponse); the
 * Domain-Name header sends them to its address (RetrofitUrlManager domain BANG_HEADER). Paths and field
 * names are worked out from the method and parameter names.
 */
public interface BangApiService {

    /**
     * Retrofit turns each primitive parameter into its decimal text as the form value, so type 1
     * goes out as type=1.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("radio/getHighestListenRadioList")
    Observable<BaseResponse<List<ResRadioBean>>> getHighestListenRadioList(@Field("type") int type);

    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("radio/getBestNewRadioList")
    Observable<BaseResponse<List<ResRadioBean>>> getBestNewRadioList(@Field("type") int type);

    /**
     * Sends both a type and a platform, so the same banner path serves different screens and
     * clients.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("banner/getBannerList")
    Observable<BaseResponse<List<ResBannerBean>>> getBannnerList(@Field("type") int type,
            @Field("platform") int platform);

    /**
     * The only listing here that sends a lastId besides pageIndex and pageSize. Callers must fill
     * all five fields.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("topic/getPostListMainPageGeneral")
    Observable<BaseResponse<List<PostGeneralBean>>> getPostListMainPageGeneral(@Field("userId") long userId,
            @Field("sectionId") long sectionId,
            @Field("pageIndex") int pageIndex,
            @Field("pageSize") int pageSize,
            @Field("lastId") long lastId);

    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("recommend/getNewsList")
    Observable<BaseResponse<List<NewsTopicBean>>> getRecommendNewsList(@Field("userId") long userId,
            @Field("skuId") long skuId);

    /**
     * Pages with idx and len rather than pageIndex and pageSize. The field names must match what
     * each path reads, so the two schemes are not interchangeable.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("recommend/getCompilationList")
    Observable<BaseResponse<List<CompilationBean>>> getRecommendCompilationList(@Field("userId") long userId,
            @Field("skuId") int skuId,
            @Field("idx") int idx,
            @Field("len") int len);

    /**
     * Sends the user id under the name uid, not userId as most other requests do.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("recommend/getLastExercise")
    Observable<BaseResponse<List<LastExerciseBean>>> getLastExercise(@Field("uid") long uid);

    /**
     * orderByType is sent as text. With Retrofit a null String field is left out of the form
     * entirely rather than sent empty.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("course/getLessonList")
    Observable<BaseResponse<List<ResLessonBean>>> getLessonList(@Field("skuId") int skuId,
            @Field("classType") int classType,
            @Field("orderByType") String orderByType,
            @Field("pageIndex") int pageIndex,
            @Field("pageSize") int pageSize);

    /**
     * Same skuId and classType pair as getLessonList, but it adds courseType and has no paging.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("course/getSelectCourseDetail")
    Observable<BaseResponse<List<ResLessonDetailBean>>> getselectCourseDetail(@Field("skuId") int skuId,
            @Field("classType") int classType,
            @Field("courseType") String courseType);

    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("newEvent/getCategoryLabelList")
    Observable<BaseResponse<List<NewEventCategoryLabelBean>>> getCategoryLabelList(@Field("categoryId") long categoryId);

    /**
     * Lists topics across the whole category. getLabelNewEventTopicList asks for the same kind of
     * topics narrowed by categoryLabelId.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("newEvent/getAllTopicList")
    Observable<BaseResponse<List<NewEventTopicBean>>> getAllNewEventTopicList(@Field("categoryId") long categoryId,
            @Field("userId") long userId,
            @Field("idx") int idx,
            @Field("len") int len);

    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("newEvent/getLabelTopicList")
    Observable<BaseResponse<List<NewEventTopicBean>>> getLabelNewEventTopicList(@Field("categoryId") long categoryId,
            @Field("userId") long userId,
            @Field("categoryLabelId") long categoryLabelId,
            @Field("idx") int idx,
            @Field("len") int len);

    /**
     * Returns one detail object, not a list, for the given weekly id. Its topics come separately
     * from getWeeklySelectionTopicList, keyed by the same id as weeklyId.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("weekly/getDetail")
    Observable<BaseResponse<WeeklySelectionEtcDetail>> getWeeklySelectionEtcDetail(@Field("id") long id);

    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("weekly/getTopicList")
    Observable<BaseResponse<List<WeeklySelectionTopicBean>>> getWeeklySelectionTopicList(@Field("weeklyId") long weeklyId,
            @Field("idx") int idx,
            @Field("len") int len);

    /**
     * specialId and userId are boxed Longs. If either is null, Retrofit omits that field from the
     * form instead of sending it.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("topic/getTopicListSpecial")
    Observable<BaseResponse<List<PostRadioBean>>> getTopicListSpecial(@Field("specialId") Long specialId,
            @Field("userId") Long userId,
            @Field("pageIndex") int pageIndex,
            @Field("skuId") long skuId,
            @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("compilation/getRadioTopicList")
    Observable<BaseResponse<List<ResRadioAlbumDetailBean>>> getRadioAlbumTopicList(@Field("compilationId") long compilationId,
            @Field("idx") int idx,
            @Field("len") int len);

    /**
     * The detail and topic-list requests for an exam album both send the album id as id. The topic
     * list adds idx and len paging.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("examinalbum/getDetail")
    Observable<BaseResponse<ExaminalbumEtcDetail>> getExaminalbumEtcDetail(@Field("id") long id);

    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("examinalbum/getTopicList")
    Observable<BaseResponse<List<ExaminalbumTopicBean>>> getExaminalbumTopicList(@Field("id") long id,
            @Field("idx") int idx,
            @Field("len") int len);

    /**
     * The two live-class lists page differently. Today's sends pageIndex, len and userId, while
     * recent sends skuId, pageIndex and len.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("living/getTodayLiving")
    Observable<BaseResponse<List<LiveBean>>> getTodayLivingRx(@Field("pageIndex") int pageIndex,
            @Field("len") int len,
            @Field("userId") long userId);

    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("living/getRecentLiving")
    Observable<BaseResponse<List<LiveBean>>> getRecentLivingRx(@Field("skuId") int skuId,
            @Field("pageIndex") int pageIndex,
            @Field("len") int len);

    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("topic/getHomeMainFiltrateLabel")
    Observable<BaseResponse<List<LabelHomeSearchBean>>> getTopicListHomeMainFiltrateLabel(@Field("skuId") long skuId);

    /**
     * Filters home topics by typeId, labelId and keyword. A null keyword is dropped from the form
     * rather than sent as an empty value.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("topic/getHomeMainTopic")
    Observable<BaseResponse<List<PostGeneralBean>>> getTopicListHomeMainTopic(@Field("skuId") long skuId,
            @Field("typeId") int typeId,
            @Field("labelId") long labelId,
            @Field("keyword") String keyword,
            @Field("pageIndex") int pageIndex,
            @Field("len") int len);

    /**
     * Returns one TextbookAreaInfo, chosen by SKU, grade, class type and city name.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("area/getTextBookArea")
    Observable<BaseResponse<TextbookAreaInfo>> getTextBookArea(@Field("skuId") long skuId,
            @Field("gradeId") int gradeId,
            @Field("classType") int classType,
            @Field("cityName") String cityName);

    /**
     * Asks for a pop-up advert for a SKU, app type, position and platform. getAdByPostion takes
     * the same four fields for a plain advert.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("adv/getPopAdv")
    Observable<BaseResponse<NewBangHottestAdvertiseInfo>> getRecommendPopAdv(@Field("skuId") long skuId,
            @Field("appType") int appType,
            @Field("position") int position,
            @Field("platform") int platform);

    /**
     * The learn tab's menu depends on the user as well as the SKU and app type.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("learn/getMenu")
    Observable<BaseResponse<List<ResMenuBean>>> getLearnInfoMenu(@Field("skuId") long skuId,
            @Field("userId") long userId,
            @Field("appType") int appType);

    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("learn/getExamDate")
    Observable<BaseResponse<ResExamDateBean>> getLearnExarmDateInfo(@Field("skuId") long skuId);

    /**
     * Takes userId and skuId as int here, while most other requests send ids as long.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("learn/getVideoList")
    Observable<BaseResponse<List<StudyVideoBean>>> getStudyVideoList(@Field("userId") int userId,
            @Field("skuId") int skuId);

    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("learn/getEverydayPrise")
    Observable<BaseResponse<StudyEverydayPriceBean>> getStudyEverydayPrise(@Field("uid") long uid,
            @Field("gid") long gid);

    /**
     * skuId is a boxed Long, so a null SKU leaves the field out of the request.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("adv/getAdByPosition")
    Observable<BaseResponse<ResAdBean>> getAdByPostion(@Field("skuId") Long skuId,
            @Field("appType") int appType,
            @Field("position") int position,
            @Field("platform") int platform);

    /**
     * The reply count comes back as a String inside BaseResponse, so callers must parse it before
     * using it as a number.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("reply/getMyReplyCount")
    Observable<BaseResponse<String>> getMyReplyCount(@Field("uid") Long uid);

    /**
     * A null userId leaves the field out, because the parameter is a boxed Long.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("score/getScoreStatus")
    Observable<BaseResponse<MyScoreBean>> getScoreStatus(@Field("userId") Long userId);

    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("learn/getFlashPurchase")
    Observable<BaseResponse<StudyFlashPurBean>> getFlashPur(@Field("skuId") int skuId);

    /**
     * Casts a vote on a topic. voteOption is sent as text, and the reply carries the resulting
     * TopicVote.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("topic/voteCast")
    Observable<BaseResponse<TopicVote>> voteCast(@Field("userId") long userId,
            @Field("topicId") long topicId,
            @Field("voteOption") String voteOption);

    /**
     * The time parameter goes out under the form field name t. The reply is a WXUserNew wrapping a
     * Boolean.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: BANG_HEADER")
    @POST("wx/getUserAddWxNew")
    Observable<WXUserNew<Boolean>> getUserAddWxNew(@Field("post") String post, @Field("t") long time);

    @Headers("Domain-Name: BANG_HEADER")
    @POST("wx/getUserAddWxId")
    Observable<WXUserNew<String>> getUserAddWxId();
}
