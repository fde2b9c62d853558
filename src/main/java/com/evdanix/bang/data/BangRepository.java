/*
 * Serves the bang feature's data through one shared repository that implements both the HTTP and
 * local data-source interfaces by forwarding each call to the matching source. Account name and
 * password calls go to the local source; every other call goes to the HTTP source and returns its
 * Observable untouched, so the caller subscribes and chooses threads. Both sources are fixed when
 * getInstance first builds the single instance; destroyInstance drops it, so the next getInstance
 * builds a new one from whatever sources are passed then.
 */
package com.evdanix.bang.data;

import com.evdanix.bang.data.source.BangHttpDataSource;
import com.evdanix.bang.data.source.BangLocalDataSource;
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
import com.evdanix.bangcore.base.CourseFragmentAdapter;
import com.evdanix.bangcore.http.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

public class BangRepository extends CourseFragmentAdapter
        implements BangHttpDataSource, BangLocalDataSource {

    /**
     * volatile ensures that a non-null value seen by any thread points to a fully constructed
     * repository, as the unlocked first check in getInstance requires.
     */
    private static volatile BangRepository INSTANCE;

    /**
     * Final and set only in the constructor, so a repository keeps the same HTTP source for its
     * whole life.
     */
    private final BangHttpDataSource mBangHttpDataSource;

    /**
     * Receives only the four account name and password calls.
     */
    private final BangLocalDataSource mBangLocalDataSource;

    // Prevent direct instantiation.
    private BangRepository(BangHttpDataSource bangHttpDataSource, BangLocalDataSource bangLocalDataSource) {
        // There are no null checks: a null source is stored and fails only when a method
        // forwarding to it is called.
        mBangHttpDataSource = bangHttpDataSource;
        mBangLocalDataSource = bangLocalDataSource;
    }

    /**
     * Returns the single instance of this class, creating it if necessary.
     */
    public static BangRepository getInstance(BangHttpDataSource bangHttpDataSource, BangLocalDataSource bangLocalDataSource) {
        // The unlocked check lets every call after creation return without taking the class lock.
        if (INSTANCE == null) {
            synchronized (BangRepository.class) {
                // Rechecked under the lock so that when two threads both pass the first check,
                // only the first to enter builds the instance.
                if (INSTANCE == null) {
                    // The sources are used only here; once an instance exists, later calls return
                    // it and their arguments are discarded, even if they differ.
                    INSTANCE = new BangRepository(bangHttpDataSource, bangLocalDataSource);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Used to force {@link #getInstance(BangHttpDataSource, BangLocalDataSource)} to create a new instance
     * next time it's called.
     */
    public static void destroyInstance() {
        // Objects already handed out keep working with their old sources; only later getInstance
        // calls see the cleared field.
        INSTANCE = null;
    }

    /**
     * 保存用户 账号
     */
    @Override
    public void saveUserName(String userName) {
        // Stored locally only; nothing is sent over the network here.
        mBangLocalDataSource.saveUserName(userName);
    }

    /**
     * 保存用户 密码
     */
    @Override
    public void savePassword(String password) {

        // Passed to the local source as given, with no checks or changes in this layer.
        mBangLocalDataSource.savePassword(password);
    }

    /**
     * 获取用户 账号
     */
    @Override
    public String getUserName() {
        return mBangLocalDataSource.getUserName();
    }

    /**
     * 获取用户 密码
     */
    @Override
    public String getPassword() {
        return mBangLocalDataSource.getPassword();
    }

    /**
     * From here on, each method forwards its arguments unchanged and in the same order to the HTTP
     * source; the repository neither subscribes nor adds caching or schedulers.
     */
    @Override
    public Observable<BaseResponse<List<ResRadioBean>>> getHighestListenRadioList(int rbType) {
        return mBangHttpDataSource.getHighestListenRadioList(rbType);
    }

    @Override
    public Observable<BaseResponse<List<PostGeneralBean>>> getPostListMainPageGeneral(long userId, long classId, int sortType, int pageNum, long labelId) {
        return mBangHttpDataSource.getPostListMainPageGeneral(userId, classId, sortType, pageNum, labelId);
    }

    @Override
    public Observable<BaseResponse<List<NewsTopicBean>>> getRecommendNewList(long userId, long classId) {
        return mBangHttpDataSource.getRecommendNewList(userId, classId);
    }

    @Override
    public Observable<BaseResponse<List<CompilationBean>>> getRecommendCompilationList(long userId, int classId, int pageSize, int type) {
        // classId is an int here, while several other calls take it as a long, so a caller holding
        // a long id must narrow it.
        return mBangHttpDataSource.getRecommendCompilationList(userId, classId, pageSize, type);
    }

    @Override
    public Observable<BaseResponse<List<LastExerciseBean>>> getRecommendLastExercise(long classId) {
        return mBangHttpDataSource.getRecommendLastExercise(classId);
    }

    @Override
    public Observable<BaseResponse<List<NewEventCategoryLabelBean>>> getCategoryLabelList(long classId) {
        return mBangHttpDataSource.getCategoryLabelList(classId);
    }

    @Override
    public Observable<BaseResponse<List<NewEventTopicBean>>> getAllNewsEventTopicList(long classId, long pageNum, int pageSize, int flag) {
        // pageNum is a long here but an int in the labelled variant below; both reach the source
        // without conversion.
        return mBangHttpDataSource.getAllNewsEventTopicList(classId, pageNum, pageSize, flag);
    }

    @Override
    public Observable<BaseResponse<List<NewEventTopicBean>>> getLabelNewsEventTopicList(long classId, long labelId, long topicId, int pageNum, int flag) {
        return mBangHttpDataSource.getLabelNewsEventTopicList(classId, labelId, topicId, pageNum, flag);
    }

    @Override
    public Observable<BaseResponse<WeeklySelectionEtcDetail>> getWeeklySelectionEtcDetail(long articleId) {
        return mBangHttpDataSource.getWeeklySelectionEtcDetail(articleId);
    }

    @Override
    public Observable<BaseResponse<List<WeeklySelectionTopicBean>>> getWeeklySelectionTopicList(long articleId, int classId, int pageSize) {
        return mBangHttpDataSource.getWeeklySelectionTopicList(articleId, classId, pageSize);
    }

    @Override
    public Observable<BaseResponse<ExaminalbumEtcDetail>> getExaminalbumEtcDetail(long articleId) {
        return mBangHttpDataSource.getExaminalbumEtcDetail(articleId);
    }

    @Override
    public Observable<BaseResponse<List<ExaminalbumTopicBean>>> getExaminalbumTopicList(long articleId, int classId, int pageSize) {
        return mBangHttpDataSource.getExaminalbumTopicList(articleId, classId, pageSize);
    }

    @Override
    public Observable<BaseResponse<List<LiveBean>>> getTodayLivingRx(int page, int size) {
        return mBangHttpDataSource.getTodayLivingRx(page, size);
    }

    @Override
    public Observable<BaseResponse<List<LiveBean>>> getRecentLivingRx(int classId, int page, int size) {
        return mBangHttpDataSource.getRecentLivingRx(classId, page, size);
    }

    @Override
    public Observable<BaseResponse<List<LabelHomeSearchBean>>> getTopicListHomeMainFiltrateLabel(long userId) {
        return mBangHttpDataSource.getTopicListHomeMainFiltrateLabel(userId);
    }

    @Override
    public Observable<BaseResponse<List<PostGeneralBean>>> getTopicListHomeMainTopic(long classId, int sortType, long labelId, String topicTime, int pageNum, int pageSize) {
        // topicTime stays a String; no date parsing happens in this layer.
        return mBangHttpDataSource.getTopicListHomeMainTopic(classId, sortType, labelId, topicTime, pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse<TextbookAreaInfo>> getTextBookArea(long sortType, int pageNum, int labelId, String topicTime) {
        // sortType is a long and labelId an int here, the reverse of the widths these names have
        // in getTopicListHomeMainTopic.
        return mBangHttpDataSource.getTextBookArea(sortType, pageNum, labelId, topicTime);
    }

    @Override
    public Observable<BaseResponse<NewBangHottestAdvertiseInfo>> getRecommendPopAdv(long pageNum, int pageSize, int userId, int classId) {
        // userId is an int here, though other calls take it as a long.
        return mBangHttpDataSource.getRecommendPopAdv(pageNum, pageSize, userId, classId);
    }

    @Override
    public Observable<BaseResponse<List<ResRadioBean>>> getBestNewRadioList(int classId) {
        return mBangHttpDataSource.getBestNewRadioList(classId);
    }

    @Override
    public Observable<BaseResponse<List<ResBannerBean>>> getBannerListen(int pageNo, int pageSize) {
        return mBangHttpDataSource.getBannerListen(pageNo, pageSize);
    }

    @Override
    public Observable<BaseResponse<List<ResLessonBean>>> getLessonList(int pageSize, int pageNum, String classCode) {
        return mBangHttpDataSource.getLessonList(pageSize, pageNum, classCode);
    }

    @Override
    public Observable<BaseResponse<List<ResLessonDetailBean>>> getselectCourseDetail(int categoryId, int id) {
        return mBangHttpDataSource.getselectCourseDetail(categoryId, id);
    }

    @Override
    public Observable<BaseResponse<List<PostRadioBean>>> getTopicListSpecial(Long id, Long classId, int pageNum, long labelId, int pageSize) {
        // id and classId are boxed Long values handed on without unboxing, so a null reaches the
        // source rather than failing here.
        return mBangHttpDataSource.getTopicListSpecial(id, classId, pageNum, labelId, pageSize);
    }

    @Override
    public Observable<BaseResponse<List<ResRadioAlbumDetailBean>>> getRadioAlbumTopicList(long radioAlbumId, int pageNum, int pageSize) {
        return mBangHttpDataSource.getRadioAlbumTopicList(radioAlbumId, pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse<List<ResMenuBean>>> getLearnInfoMenu(long classId) {
        return mBangHttpDataSource.getLearnInfoMenu(classId);
    }

    @Override
    public Observable<BaseResponse<ResExamDateBean>> getLearnExarmDateInfo(long classId) {
        return mBangHttpDataSource.getLearnExarmDateInfo(classId);
    }

    @Override
    public Observable<BaseResponse<List<StudyVideoBean>>> getStudyVideoList(int pageSize, int pageNum) {
        return mBangHttpDataSource.getStudyVideoList(pageSize, pageNum);
    }

    @Override
    public Observable<BaseResponse<StudyEverydayPriceBean>> getStudyEverydayPrise(long goodsId, long skuId) {
        return mBangHttpDataSource.getStudyEverydayPrise(goodsId, skuId);
    }

    @Override
    public Observable<BaseResponse<ResAdBean>> getAdByPostion(Long Position, int pageNum, int pageSize, int i) {
        // Position is a boxed Long forwarded without unboxing, and the trailing int i goes through
        // with the other paging values.
        return mBangHttpDataSource.getAdByPostion(Position, pageNum, pageSize, i);
    }

    @Override
    public Observable<BaseResponse<String>> getMyReplyCount(Long userId) {
        // The reply count arrives as a String payload inside BaseResponse, so a caller that needs
        // a number has to parse it.
        return mBangHttpDataSource.getMyReplyCount(userId);
    }

    @Override
    public Observable<BaseResponse<MyScoreBean>> getScoreStatus(Long classId) {
        return mBangHttpDataSource.getScoreStatus(classId);
    }

    @Override
    public Observable<BaseResponse<StudyFlashPurBean>> getFlashPur(int classId) {
        return mBangHttpDataSource.getFlashPur(classId);
    }

    @Override
    public Observable<BaseResponse<TopicVote>> voteCast(long voteId, long voteOptionId, String voteOptionIds) {
        // Both the single option id and the option-id string are forwarded; this layer does not
        // check that they agree.
        return mBangHttpDataSource.voteCast(voteId, voteOptionId, voteOptionIds);
    }

    @Override
    public Observable<WXUserNew<Boolean>> getUserAddWxNew(String post, long time) {
        // These two calls return WXUserNew rather than the BaseResponse wrapper used elsewhere, so
        // their results are read through a different type.
        return mBangHttpDataSource.getUserAddWxNew(post, time);
    }

    @Override
    public Observable<WXUserNew<String>> getUserAddWxId() {
        // Takes no arguments, so the request carries nothing from the caller.
        return mBangHttpDataSource.getUserAddWxId();
    }
}
