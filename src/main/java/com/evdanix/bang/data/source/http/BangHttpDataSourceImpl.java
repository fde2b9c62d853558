/*
 * Implements BangHttpDataSource by handing every call to one BangApiService and returning its
 * Observable as is, with no caching, mapping or error handling of its own. getInstance creates a
 * process-wide instance lazily and destroyInstance drops it. The service passed to the first
 * getInstance after startup, or after a destroy, is therefore the one all later callers share.
 * Most methods forward their arguments unchanged. getLessonList and getselectCourseDetail append
 * fixed values. getTodayLivingRx adds the current user id, and getLearnInfoMenu adds it plus the
 * app type, all read from static helpers when the method is called.
 */
package com.evdanix.bang.data.source.http;

import com.evdanix.bang.data.source.BangHttpDataSource;
import com.evdanix.bang.data.source.http.service.BangApiService;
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
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.UserInfoHelper;

import io.reactivex.Observable;

import java.util.List;

/**
 * Holds no state besides the service reference, so instances differ only in which BangApiService
 * they wrap.
 */
public class BangHttpDataSourceImpl implements BangHttpDataSource {

    /**
     * The shared instance. It is volatile so that a thread seeing it non-null after the unlocked
     * check also sees the fully constructed object and its mApiService.
     */
    private static volatile BangHttpDataSourceImpl INSTANCE;
    /**
     * Set only by the constructor and never reassigned in this class. Every method dereferences it
     * without a check, so it has to be non-null before any call.
     */
    private BangApiService mApiService;

    /**
     * Uses double-checked locking. The first check skips the class lock once the instance exists,
     * and the second, inside the lock, stops two threads that both saw null from each building
     * one. apiService is used only when an instance is created. For example, a second call with a
     * different service gets back the instance wrapping the first service.
     */
    public static BangHttpDataSourceImpl getInstance(BangApiService apiService) {
        if (INSTANCE == null) {
            synchronized (BangHttpDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BangHttpDataSourceImpl(apiService);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Public, so code may also build its own instances separate from the shared one that
     * getInstance returns; destroyInstance does not touch those.
     */
    public BangHttpDataSourceImpl(BangApiService mApiService) {
        this.mApiService = mApiService;
    }

    /**
     * Clears the shared reference without locking, so the next getInstance builds a fresh instance
     * from whatever service it is given. Callers already holding the old instance keep using it
     * and its service.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }


    @Override
    public Observable<BaseResponse<List<ResRadioBean>>> getHighestListenRadioList(int type) {
        return mApiService.getHighestListenRadioList(type);
    }

    @Override
    public Observable<BaseResponse<List<ResRadioBean>>> getBestNewRadioList(int type) {
        return mApiService.getBestNewRadioList(type);
    }

    @Override
    public Observable<BaseResponse<List<ResBannerBean>>> getBannerListen(int type,
                                                                         int platform) {
        // The service method used here is getBannnerList rather than a same-named one, and the
        // arguments keep their order.
        return mApiService.getBannnerList(type, platform);
    }

    @Override
    public Observable<BaseResponse<List<PostGeneralBean>>> getPostListMainPageGeneral(long userId,
                                                                                      long sectionId,
                                                                                      int pageIndex,
                                                                                      int pageSize,
                                                                                      long lastId) {
        return mApiService.getPostListMainPageGeneral(userId, sectionId, pageIndex, pageSize, lastId);
    }

    @Override
    public Observable<BaseResponse<List<NewsTopicBean>>> getRecommendNewList(long userId,
                                                                             long skuId) {
        // Maps to the service's getRecommendNewsList, with userId before skuId as in the
        // interface.
        return mApiService.getRecommendNewsList(userId, skuId);
    }

    @Override
    public Observable<BaseResponse<List<CompilationBean>>> getRecommendCompilationList(long userId,
                                                                                       int skuId,
                                                                                       int idx,
                                                                                       int len) {
        return mApiService.getRecommendCompilationList( userId,  skuId,  idx,  len);
    }

    @Override
    public Observable<BaseResponse<List<LastExerciseBean>>> getRecommendLastExercise(long uid) {
        // The interface's getRecommendLastExercise maps to the service's getLastExercise, with uid
        // unchanged.
        return mApiService.getLastExercise(uid);
    }

    @Override
    public Observable<BaseResponse<List<ResLessonBean>>> getLessonList(int skuId,
                                                                       int classType,
                                                                       String orderByType) {
        // Appends the literals 1 and 1000 after the caller's three arguments. They are the same on
        // every call, and callers have no parameter to change them.
        return mApiService.getLessonList(skuId,  classType, orderByType, 1,1000);
    }

    @Override
    public Observable<BaseResponse<List<ResLessonDetailBean>>> getselectCourseDetail(int skuId,
                                                                                     int classType) {
        // Adds a fixed string literal as a third argument, identical on every call, while skuId
        // and classType pass through as given.
        return mApiService.getselectCourseDetail(skuId,classType,"345678");
    }

    @Override
    public Observable<BaseResponse<List<NewEventCategoryLabelBean>>> getCategoryLabelList(long categoryId) {
        return mApiService.getCategoryLabelList(categoryId);
    }

    @Override
    public Observable<BaseResponse<List<NewEventTopicBean>>> getAllNewsEventTopicList(long categoryId,
                                                                                      long userId,
                                                                                      int idx,
                                                                                      int len) {
        // The service name uses NewEvent where the interface says NewsEvent, and categoryId comes
        // before userId in both.
        return mApiService.getAllNewEventTopicList( categoryId,  userId,  idx,  len);
    }

    @Override
    public Observable<BaseResponse<List<NewEventTopicBean>>> getLabelNewsEventTopicList(long categoryId,
                                                                                        long userId,
                                                                                        long categoryLabelId,
                                                                                        int idx,
                                                                                        int len) {
        return mApiService.getLabelNewEventTopicList( categoryId,  userId,  categoryLabelId,  idx,  len);
    }

    @Override
    public Observable<BaseResponse<WeeklySelectionEtcDetail>> getWeeklySelectionEtcDetail(long id) {
        // The parameter is named id here while the interface calls it userId; either way the value
        // goes to the service unchanged.
        return mApiService.getWeeklySelectionEtcDetail(id);
    }

    @Override
    public Observable<BaseResponse<List<WeeklySelectionTopicBean>>> getWeeklySelectionTopicList(long weeklyId,
                                                                                                int idx,
                                                                                                int len) {
        return mApiService.getWeeklySelectionTopicList( weeklyId,  idx,  len);
    }

    @Override
    public Observable<BaseResponse<List<PostRadioBean>>> getTopicListSpecial(Long specialId,
                                                                             Long userId,
                                                                             int pageIndex,
                                                                             long skuId,
                                                                             int pageSize) {
        // specialId and userId stay boxed Long and are passed without unboxing, so null values
        // reach the service as they are.
        return mApiService.getTopicListSpecial( specialId,  userId,  pageIndex,  skuId,  pageSize);
    }

    @Override
    public Observable<BaseResponse<List<ResRadioAlbumDetailBean>>> getRadioAlbumTopicList(long compilationId,
                                                                                          int idx,
                                                                                          int len) {
        return mApiService.getRadioAlbumTopicList( compilationId,  idx,  len);
    }

    @Override
    public Observable<BaseResponse<ExaminalbumEtcDetail>> getExaminalbumEtcDetail(long id) {
        return mApiService.getExaminalbumEtcDetail(id);
    }

    @Override
    public Observable<BaseResponse<List<ExaminalbumTopicBean>>> getExaminalbumTopicList(long id,
                                                                                        int idx,
                                                                                        int len) {
        return mApiService.getExaminalbumTopicList( id,  idx,  len);
    }

    @Override
    public Observable<BaseResponse<List<LiveBean>>> getTodayLivingRx(int pageIndex,
                                                                     int len) {
        // Appends UserInfoHelper.getUserId() after pageIndex and len. It is evaluated when this
        // method runs, not when the Observable is subscribed, so a user change after that point
        // does not affect an Observable already created.
        return mApiService.getTodayLivingRx( pageIndex,len,UserInfoHelper.getUserId());
    }

    @Override
    public Observable<BaseResponse<List<LiveBean>>> getRecentLivingRx(int skuId,
                                                                      int pageIndex,
                                                                      int len) {
        // Unlike getTodayLivingRx, no user id is added here; skuId, pageIndex and len are passed
        // as given.
        return mApiService.getRecentLivingRx(skuId,pageIndex,len);
    }

    @Override
    public Observable<BaseResponse<List<LabelHomeSearchBean>>> getTopicListHomeMainFiltrateLabel(long skuId) {
        return mApiService.getTopicListHomeMainFiltrateLabel(skuId);
    }

    @Override
    public Observable<BaseResponse<List<PostGeneralBean>>> getTopicListHomeMainTopic(long skuId,
                                                                                     int typeId,
                                                                                     long labelId,
                                                                                     String keyword,
                                                                                     int pageIndex,
                                                                                     int len) {
        return mApiService.getTopicListHomeMainTopic(skuId, typeId, labelId, keyword, pageIndex, len) ;
    }

    @Override
    public Observable<BaseResponse<TextbookAreaInfo>> getTextBookArea(long skuId,
                                                                      int gradeId,
                                                                      int classType,
                                                                      String cityName){
        return mApiService.getTextBookArea(skuId, gradeId, classType, cityName);
    }

    @Override
    public Observable<BaseResponse<NewBangHottestAdvertiseInfo>> getRecommendPopAdv(long skuId,
                                                                                    int appType,
                                                                                    int position,
                                                                                    int platform) {
        return mApiService.getRecommendPopAdv(skuId,appType,position,platform);
    }

    @Override
    public Observable<BaseResponse<List<ResMenuBean>>> getLearnInfoMenu(long skuId) {
        // Both the user id and AppInfoHelper.getAppType() are read at call time and sent after
        // skuId, so the caller never supplies them.
        return mApiService.getLearnInfoMenu(skuId, UserInfoHelper.getUserId(), AppInfoHelper.getAppType());
    }

    @Override
    public Observable<BaseResponse<ResExamDateBean>> getLearnExarmDateInfo(long skuId) {
        return mApiService.getLearnExarmDateInfo(skuId);
    }

    @Override
    public Observable<BaseResponse<List<StudyVideoBean>>> getStudyVideoList(int userId,
                                                                            int skuId) {
        return mApiService.getStudyVideoList(userId, skuId);
    }

    @Override
    public Observable<BaseResponse<StudyEverydayPriceBean>> getStudyEverydayPrise(long uid,long gid) {
        return mApiService.getStudyEverydayPrise(uid,gid);
    }

    @Override
    public Observable<BaseResponse<ResAdBean>> getAdByPostion(Long skuId, int appType, int position, int platform) {
        // skuId stays boxed through this call, so a null from the caller is passed on without
        // unboxing.
        return mApiService.getAdByPostion(skuId,appType,position,platform);
    }

    @Override
    public Observable<BaseResponse<String>> getMyReplyCount(Long uid) {
        return mApiService.getMyReplyCount(uid);
    }

    @Override
    public Observable<BaseResponse<MyScoreBean>> getScoreStatus(Long userId) {
        return mApiService.getScoreStatus(userId);
    }

    @Override
    public Observable<BaseResponse<StudyFlashPurBean>> getFlashPur(int skuId) {
        return mApiService.getFlashPur(skuId);
    }

    @Override
    public Observable<BaseResponse<TopicVote>> voteCast(long userId, long topicId, String voteOption) {
        // voteOption is forwarded exactly as the caller gives it, and this layer does no
        // validation of the option string.
        return mApiService.voteCast(userId,topicId,voteOption);
    }


    @Override
    public Observable<WXUserNew<Boolean>> getUserAddWxNew(String post, long time) {
        // Returns the service's WXUserNew Observable directly rather than a BaseResponse. This
        // layer neither encrypts nor alters post, so the caller must already have put it into the
        // form the interface describes.
        return mApiService.getUserAddWxNew(post, time);
    }

    @Override
    public Observable<WXUserNew<String>> getUserAddWxId() {
        return mApiService.getUserAddWxId();
    }
}
