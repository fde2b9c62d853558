/*
 * Declares the question bank server's endpoints for Retrofit. ApiClientHolder builds the
 * implementation with Gson and the RxJava2 call adapter, so each method returns an Observable
 * whose POST is sent only on subscribe. Each Observable yields a BaseModle wrapper, which
 * ResponseCallback turns into loading, success and failure steps. Most calls take a HashMap body
 * whose keys the caller fills. The submit and collect calls take typed entities, and the video
 * call sends a form field.
 */
package com.evdanix.qbank.net;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbank.bean.ExportPdfVo;
import com.evdanix.qbank.bean.HomeWorkEntity;
import com.evdanix.qbank.bean.PapersBrushEntity;
import com.evdanix.qbank.bean.QbankToolsEntity;
import com.evdanix.qbank.bean.QuestionRecordEntity;
import com.evdanix.qbank.bean.answer.CollectEntity;
import com.evdanix.qbank.bean.answer.PaperEntity;
import com.evdanix.qbank.bean.answer.SingleSubmitEntity;
import com.evdanix.qbank.bean.answer.SubmitEntity;
import com.evdanix.qbank.bean.answer.VideoEntity;
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity;
import com.evdanix.qbank.bean.chapter.TestChapterEntity;
import com.evdanix.qbank.bean.home.HomeExamInfosEntity;
import com.evdanix.qbank.bean.home.HomeModelInfoEntity;
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity;
import com.evdanix.qbank.bean.home.HomeSubjectEntity;
import com.evdanix.qbank.bean.home.HomeUserInfoEntity;
import com.evdanix.qbank.bean.list.PapersEntity;
import com.evdanix.qbank.bean.points.TestingPointsEntity;
import com.evdanix.qbank.bean.report.ReportEntity;
import com.evdanix.qbank.bean.special.SpecialListEntity;
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The question bank server (ApiClientHolder.getService()): every call posts its parameters as a JSON body. */
public interface QbankService {
    /**
     * The home calls: subjects, exam infos, user info, modules, a VIP flag, updated points, a
     * module point flag, a brush entry and a sync string.
     */
    @POST("tk/home/subjects")
    Observable<BaseModle<ArrayList<HomeSubjectEntity>>> getHomeSubjectList(@Body HashMap<String, Object> map);

    @POST("tk/home/examInfos")
    Observable<BaseModle<ArrayList<HomeExamInfosEntity>>> getExamInfos(@Body HashMap<String, Object> map);

    @POST("tk/home/userInfo")
    Observable<BaseModle<HomeUserInfoEntity>> getUserInfo(@Body HashMap<String, Object> map);

    @POST("tk/home/modelInfos")
    Observable<BaseModle<ArrayList<HomeModelInfoEntity>>> getModelInfos(@Body HashMap<String, Object> map);

    @POST("tk/home/isVip")
    Observable<BaseModle<Boolean>> getIsVipBySku(@Body HashMap<String, Object> map);

    @POST("tk/home/pointsUpdate")
    Observable<BaseModle<HomePointsUpdateEntity>> getPointsUpdate(@Body HashMap<String, Object> map);

    @POST("tk/home/modelPoint")
    Observable<BaseModle<Boolean>> getModelPointData(@Body HashMap<String, Object> map);

    @POST("tk/home/brush")
    Observable<BaseModle<PapersBrushEntity>> getBrush(@Body HashMap<String, Object> map);

    @POST("tk/home/sync")
    Observable<BaseModle<String>> getSyncData(@Body HashMap<String, Object> map);

    /**
     * Chapters, specials and points come back as lists of their own entity types. Points use
     * TestingPointsEntity, the same type as the wrong set below.
     */
    @POST("tk/list/chapters")
    Observable<BaseModle<ArrayList<TestChapterEntity>>> getTestChapter(@Body HashMap<String, Object> map);

    @POST("tk/list/specials")
    Observable<BaseModle<ArrayList<SpecialListEntity>>> getSpecials(@Body HashMap<String, Object> map);

    @POST("tk/list/points")
    Observable<BaseModle<ArrayList<TestingPointsEntity>>> getTestingPoints(@Body HashMap<String, Object> map);

    /**
     * Papers and cities both answer with PapersEntity.
     */
    @POST("tk/list/papers")
    Observable<BaseModle<PapersEntity>> getPapersList(@Body HashMap<String, Object> map);

    @POST("tk/list/cities")
    Observable<BaseModle<PapersEntity>> getPapersCities(@Body HashMap<String, Object> map);

    @POST("tk/list/training")
    Observable<BaseModle<QbankTopicTrainingEntity>> getTopicTrainingData(@Body HashMap<String, Object> map);

    @POST("tk/list/homeworks")
    Observable<BaseModle<List<HomeWorkEntity>>> gethomeWorkList(@Body HashMap<String, Object> map);

    /**
     * getPaper and getTitles post to the same path with the same types; only the name a caller
     * uses differs.
     */
    @POST("tk/paper/get")
    Observable<BaseModle<PaperEntity>> getPaper(@Body HashMap<String, Object> map);

    @POST("tk/paper/get")
    Observable<BaseModle<PaperEntity>> getTitles(@Body HashMap<String, Object> map);

    /**
     * getTxjxTitles and gettxjxTitles likewise share one path and one signature, differing only in
     * letter case.
     */
    @POST("tk/paper/txjx")
    Observable<BaseModle<PaperEntity>> getTxjxTitles(@Body HashMap<String, Object> map);

    @POST("tk/paper/txjx")
    Observable<BaseModle<PaperEntity>> gettxjxTitles(@Body HashMap<String, Object> map);

    /**
     * Submitting a whole paper and submitting a single answer both answer with a PaperEntity.
     */
    @POST("tk/paper/submit")
    Observable<BaseModle<PaperEntity>> submits(@Body SubmitEntity entity);

    @POST("tk/paper/singleSubmit")
    Observable<BaseModle<PaperEntity>> singleSubmits(@Body SingleSubmitEntity entity);

    /**
     * With Object as the data type, Gson builds plain maps, lists, strings or numbers from
     * whatever the server sends, not a typed bean.
     */
    @POST("tk/paper/collect")
    Observable<BaseModle<Object>> collect(@Body CollectEntity entity);

    @POST("tk/paper/mark")
    Observable<BaseModle<String>> titlesMarked(@Body HashMap<String, Object> map);

    @POST("tk/paper/tools")
    Observable<BaseModle<List<QbankToolsEntity>>> tools(@Body HashMap<String, Object> map);

    @POST("tk/paper/correctWrong")
    Observable<BaseModle<Object>> correctWrong(@Body HashMap<String, Object> map);

    @FormUrlEncoded
    @POST("tk/paper/video")
    Observable<BaseModle<List<VideoEntity>>> getVideoUrl(@Field("videoId") String videoId);

    @POST("tk/report/get")
    Observable<BaseModle<ReportEntity>> getReports(@Body HashMap<String, Object> map);

    @POST("tk/record/list")
    Observable<BaseModle<List<QuestionRecordEntity>>> getRecordsData(@Body HashMap<String, Object> map);

    /**
     * The wrong set arrives as a TestingPointsEntity list, the type the CollectSetListener tree
     * works on.
     */
    @POST("tk/wrong/points")
    Observable<BaseModle<ArrayList<TestingPointsEntity>>> getWrongSet(@Body HashMap<String, Object> map);

    @POST("tk/wrong/newest")
    Observable<BaseModle<WrongTopicNewsetEntity>> getNewsetData(@Body HashMap<String, Object> map);

    @POST("tk/wrong/remove")
    Observable<BaseModle<String>> delWrongSet(@Body HashMap<String, Object> map);

    /**
     * Both exports, of the wrong set and of homework, answer with an ExportPdfVo.
     */
    @POST("tk/wrong/exportPdf")
    Observable<BaseModle<ExportPdfVo>> exportPdf(@Body HashMap<String, Object> map);

    @POST("tk/homework/exportPdf")
    Observable<BaseModle<ExportPdfVo>> exportHomeWorkPdf(@Body HashMap<String, Object> map);
}
