/*
 * Gives a host app static hooks into the question bank: some methods only start a screen, and
 * others send one network request and pass its result back. Launchers build an Intent from
 * AppContext.context() and often read their inputs from a raw HashMap, so key names and value
 * types are checked only at run time. Request methods read a status from the response: 1 is
 * success, 0 is failure, and any other value produces no callback or event. Several methods read
 * QbankConfig or QbankUserInfo when they are called, so those values need to be set before such a
 * call. Subject data is also cached in the "qbank-setting" SPUtils store.
 */
package com.evdanix.qbank.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.qbank.bean.ExportPdfVo;
import com.evdanix.qbank.bean.HomeWorkEntity;
import com.evdanix.qbank.bean.PapersBrushEntity;
import com.evdanix.qbank.bean.answer.PaperEntity;
import com.evdanix.qbank.bean.chapter.TestChapterEntity;
import com.evdanix.qbank.bean.home.HomeExamInfosEntity;
import com.evdanix.qbank.bean.home.HomeSubjectEntity;
import com.evdanix.qbank.bean.home.HomeUserInfoEntity;
import com.evdanix.qbank.bean.list.PapersEntity;
import com.evdanix.qbank.bean.special.SpecialListEntity;
import com.evdanix.qbank.net.ApiClientHolder;
import com.evdanix.qbank.net.ApiResponse;
import com.evdanix.qbank.net.ResponseCallback;
import com.evdanix.qbank.ui.chapter.QbankLv2ChapterActivity;
import com.evdanix.qbank.ui.home.QBankHomeSelectSubjectActivity;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;
import com.evdanix.qbank.ui.list.QbankHistoryActivity;
import com.evdanix.qbank.ui.list.QbankPSCListActivity;
import com.evdanix.qbank.ui.recite.QbankReciteActivity;
import com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity;
import com.evdanix.qbank.ui.wrongset.QbankQuestionRecordActivity;
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity;
import com.evdanix.qbank.utils.AppContext;
import com.evdanix.qbank.utils.ExportPdfHelper;
import com.evdanix.qbank.utils.OpenPdfActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mars.xlog.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Static entry points into the question bank. Each network call subscribes on the io scheduler and
 * delivers on the main thread. Results go one of two ways: by reflection to
 * com.evdanix.qbank_transfer.QbankTransferHelper, or as a JSON string posted under a LiveEventBus
 * key.
 */
public class QbankRouterHelper {
    /**
     * Delegates straight to QbankInitializer.initQBank and does no work of its own.
     */
    public static void initQBank() {
        QbankInitializer.initQBank();
    }

    /**
     * The stored subject id picks the screen. A positive id, such as 12, opens QbankHomeNActivity;
     * 0 or a negative id opens QBankHomeSelectSubjectActivity. Both intents carry
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when startActivity is called from a context
     * that is not an Activity.
     */
    public static void qbankToHomePage() {
        Context context = AppContext.context();
        if (QbankConfig.INSTANCE.getSubjectId() > 0) {
            context.startActivity(new Intent(context, QbankHomeNActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            context.startActivity(new Intent(context, QBankHomeSelectSubjectActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Fetches the subject list for one sku. On status 1 the JSON list goes to the transfer helper
     * first and is then cached, so both receive the same text. On status 0 the error hook runs and
     * nothing is cached. Any other status does nothing at all.
     */
    public static void qbankSubjectDataRequest(final long skuId) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        ApiClientHolder.INSTANCE
                .getService()
                .getHomeSubjectList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<ArrayList<HomeSubjectEntity>>() {
                    @Override
                    public void onResponse(ApiResponse<ArrayList<HomeSubjectEntity>> response) {
                        switch (response.getStatus()) {
                            case 0:
                                requestSubjectDataError();
                                break;
                            case 1:
                                requestSubjectDataSuccess(new Gson().toJson(response.getData()));
                                // The cache key ends with the sku id, so skuId 7 is stored under
                                // qbank_transfer_subject_data_7 and each sku keeps its own copy.
                                // requestSubjectDataSuccess catches its own exceptions, so this
                                // write still happens when the transfer class cannot be reached.
                                SPUtils.getInstance("qbank-setting").put("qbank_transfer_subject_data_" + skuId, new Gson().toJson(response.getData()));
                                break;
                        }
                    }
                });
    }

    /**
     * Requests brush data for one subject id. Status 1 forwards the data as JSON through
     * requestPapersBrushSuccess, and status 0 calls requestPapersBrushError. Other statuses are
     * dropped, and nothing is cached.
     */
    public static void qbankPapersBrushRequest(final long subId) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("subId", subId);
        ApiClientHolder
                .INSTANCE
                .getService()
                .getBrush(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<PapersBrushEntity>() {
                    @Override
                    public void onResponse(ApiResponse<PapersBrushEntity> response) {
                        switch (response.getStatus()) {
                            case 0:
                                requestPapersBrushError();
                                break;
                            case 1:
                                requestPapersBrushSuccess(new Gson().toJson(response.getData()));
                                break;
                        }
                    }
                });
    }

    /**
     * Builds extras for the collect screen from a loose map. "mId" and "type" must be present, and
     * their toString must parse as a long and an int, or the call throws before any activity
     * starts. "classInfo" is optional; when it is set it must be a HashMap, and it is passed on
     * under "info".
     */
    public static void qbankToCollectSet(HashMap extraData) {
        Context context = AppContext.context();
        Bundle extras = new Bundle();
        if (extraData.get("classInfo") != null) {
            extras.putSerializable("info", (HashMap) extraData.get("classInfo"));
        }
        extras.putLong("mId", Long.parseLong(extraData.get("mId").toString()));
        extras.putInt("type", Integer.parseInt(extraData.get("type").toString()));
        Intent mIntent = new Intent(context, QbankCollectSetActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras);
        context.startActivity(mIntent);
    }

    /**
     * Takes the same map shape as qbankToCollectSet, with the same required keys and the same
     * "info" handling. The only difference is that it opens QbankWrongTopicSetActivity.
     */
    public static void qbankToWrongSet(HashMap extraData) {
        Context context = AppContext.context();
        Bundle extras = new Bundle();
        if (extraData.get("classInfo") != null) {
            extras.putSerializable("info", (HashMap) extraData.get("classInfo"));
        }
        extras.putLong("mId", Long.parseLong(extraData.get("mId").toString()));
        extras.putInt("type", Integer.parseInt(extraData.get("type").toString()));
        Intent mIntent = new Intent(context, QbankWrongTopicSetActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras);
        context.startActivity(mIntent);
    }

    /**
     * Opens the question record screen with no extras.
     */
    public static void qbankToRecord() {
        Context context = AppContext.context();
        Intent mIntent = new Intent(context, QbankQuestionRecordActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    /**
     * Fetches user info for one sku and subject pair. The result goes through onUserInfoSuccess as
     * JSON or through onUserInfoError. Statuses other than 0 and 1 produce no callback.
     */
    public static void qbankUserInfoRequest(final long skuId, final long subId) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("skuId", skuId);
        params.put("subId", subId);
        ApiClientHolder
                .INSTANCE
                .getService()
                .getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<HomeUserInfoEntity>() {
                    @Override
                    public void onResponse(ApiResponse<HomeUserInfoEntity> response) {
                        switch (response.getStatus()) {
                            case 0:
                                onUserInfoError();
                                break;
                            case 1:
                                onUserInfoSuccess(new Gson().toJson(response.getData()));
                                break;
                        }
                    }
                });
    }

    /**
     * Requests homework for one schedule and class. scheduleId arrives as an int and classId as a
     * long, and both are sent unchanged. The JSON list or the error is reported through the
     * reflective homework hooks.
     */
    public static void getHomeWorkList(int scheduleId, long classId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("scheduleId", scheduleId);
        params.put("classId", classId);
        ApiClientHolder.INSTANCE.getService().gethomeWorkList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<List<HomeWorkEntity>>() {
                    @Override
                    public void onResponse(ApiResponse<List<HomeWorkEntity>> response) {
                        switch (response.getStatus()) {
                            case 0:
                                onHomeWorkError();
                                break;
                            case 1:
                                onHomeWorkSuccess(new Gson().toJson(response.getData()));
                                break;
                        }
                    }
                });
    }

    /**
     * Unpacks a loose map into QbankAnswerLauncher. Only "source" and "state" are required. A
     * missing numeric key becomes -1, a missing string becomes null, and a missing "classInfo"
     * becomes an empty HashMap, so the launcher never gets a null map. Values are read through
     * toString, so "examId" given as 42 or as "42" both give 42L.
     */
    public static void qbankToAnswerPage(HashMap extraData) {
        int source = Integer.parseInt(extraData.get("source").toString());
        int state = Integer.parseInt(extraData.get("state").toString());
        String id = extraData.get("id") != null ? extraData.get("id").toString() : null;
        String userPaperId = extraData.get("userPaperId") != null ? extraData.get("userPaperId").toString() : null;
        long examId = extraData.get("examId") != null ? Long.parseLong(extraData.get("examId").toString()) : -1;
        int mockType = extraData.get("mockType") != null ? Integer.parseInt(extraData.get("mockType").toString()) : -1;
        // "classId" is parsed as an int, unlike "examId", so a value beyond the int range throws
        // NumberFormatException here.
        int classId = extraData.get("classId") != null ? Integer.parseInt(extraData.get("classId").toString()) : -1;
        HashMap classInfo = extraData.get("classInfo") != null ? (HashMap) extraData.get("classInfo") : new HashMap();
        String classifyId = extraData.get("classifyId") != null ? extraData.get("classifyId").toString() : null;
        long examGameEndTime = extraData.get("examGameEndTime") != null ? Long.parseLong(extraData.get("examGameEndTime").toString()) : -1;
        String paperName = extraData.get("paperName") != null ? extraData.get("paperName").toString() : null;
        int workClass = extraData.get("workClass") != null ? Integer.parseInt(extraData.get("workClass").toString()) : -1;
        int type = extraData.get("type") != null ? Integer.parseInt(extraData.get("type").toString()) : -1;
        int topicId = extraData.get("topicId") != null ? Integer.parseInt(extraData.get("topicId").toString()) : -1;
        new QbankAnswerLauncher(AppContext.context(), source, state)
                .setId(id)
                .setUserPaperId(userPaperId)
                .setExamId(examId)
                .setMockType(mockType)
                .setClassId(classId)
                .setClassInfo(classInfo)
                .setClassifyId(classifyId)
                .setExamGameEndTime(examGameEndTime)
                .setPaperName(paperName)
                .setWorkClass(workClass)
                .setType(type)
                .setTopicId(topicId)
                .goToAnswer();
    }

    /**
     * Looks up QbankTransferHelper by name on every call and invokes its static
     * onSubjectDataSuccess(String). For a static method the receiver passed to invoke is ignored.
     * A missing class or method, or an exception thrown by the target, is caught and logged, so a
     * network callback never fails at this point.
     */
    static void requestSubjectDataSuccess(String data) {
        try {
            Class<?> clz = Class.forName("com.evdanix.qbank_transfer.QbankTransferHelper");
            Method m_onSubjectDataSuccess = clz.getDeclaredMethod("onSubjectDataSuccess", String.class);
            m_onSubjectDataSuccess.invoke(clz, data);
        } catch (Exception e) {
            // The log line carries the line number of a frame taken from the current thread's
            // stack trace.
            Log.e("QbankRouterHelper", "(requestSubjectDataSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取科目数据成功反射失败><><><><><");
            e.printStackTrace();
        }

    }

    /**
     * Uses the same lookup as requestSubjectDataSuccess but calls the no-argument
     * onSubjectDataError. Any failure is only logged.
     */
    static void requestSubjectDataError() {
        try {
            Class<?> clz = Class.forName("com.evdanix.qbank_transfer.QbankTransferHelper");
            Method m_onSubjectDataError = clz.getDeclaredMethod("onSubjectDataError");
            m_onSubjectDataError.invoke(clz);
        } catch (Exception e) {
            Log.e("QbankRouterHelper", "(requestSubjectDataError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取科目数据失败反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Forwards brush JSON to the static onBrushSuccess(String) by reflection and logs any failure.
     */
    static void requestPapersBrushSuccess(String data) {
        try {
            Class<?> clz = Class.forName("com.evdanix.qbank_transfer.QbankTransferHelper");
            Method m_onBrushSuccess = clz.getDeclaredMethod("onBrushSuccess", String.class);
            m_onBrushSuccess.invoke(clz, data);
        } catch (Exception e) {
            Log.e("QbankRouterHelper", "(requestPapersBrushSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取刷刷题成功反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Calls the no-argument onBrushError by reflection and logs any failure.
     */
    static void requestPapersBrushError() {
        try {
            Class<?> clz = Class.forName("com.evdanix.qbank_transfer.QbankTransferHelper");
            Method m_onBrushError = clz.getDeclaredMethod("onBrushError");
            m_onBrushError.invoke(clz);
        } catch (Exception e) {
            Log.e("QbankRouterHelper", "(requestPapersBrushError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取刷刷题失败反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Forwards user info JSON to the static onUserInfoSuccess(String) by reflection and logs any
     * failure.
     */
    static void onUserInfoSuccess(String data) {
        try {
            Class<?> clz = Class.forName("com.evdanix.qbank_transfer.QbankTransferHelper");
            Method m_onUserInfoSuccess = clz.getDeclaredMethod("onUserInfoSuccess", String.class);
            m_onUserInfoSuccess.invoke(clz, data);
        } catch (Exception e) {
            Log.e("QbankRouterHelper", "(requestPapersBrushSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取用户信息成功反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Calls the no-argument onUserInfoError by reflection and logs any failure.
     */
    static void onUserInfoError() {
        try {
            Class<?> clz = Class.forName("com.evdanix.qbank_transfer.QbankTransferHelper");
            Method m_onUserInfoError = clz.getDeclaredMethod("onUserInfoError");
            m_onUserInfoError.invoke(clz);
        } catch (Exception e) {
            Log.e("QbankRouterHelper", "(requestPapersBrushError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取用户信息失败反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Forwards homework JSON to the static onHomeWorkSuccess(String) by reflection and logs any
     * failure.
     */
    static void onHomeWorkSuccess(String data) {
        try {
            Class<?> clz = Class.forName("com.evdanix.qbank_transfer.QbankTransferHelper");
            Method m_onHomeWorkSuccess = clz.getDeclaredMethod("onHomeWorkSuccess", String.class);
            m_onHomeWorkSuccess.invoke(clz, data);
        } catch (Exception e) {
            Log.e("QbankRouterHelper", "(requestPapersBrushSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取家庭作业成功反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Calls the no-argument onHomeWorkError by reflection and logs any failure.
     */
    static void onHomeWorkError() {
        try {
            Class<?> clz = Class.forName("com.evdanix.qbank_transfer.QbankTransferHelper");
            Method m_onHomeWorkError = clz.getDeclaredMethod("onHomeWorkError");
            m_onHomeWorkError.invoke(clz);
        } catch (Exception e) {
            Log.e("QbankRouterHelper", "(requestPapersBrushError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取家庭作业失败反射失败><><><><><");
            e.printStackTrace();
        }
    }

    /**
     * Reads the sku code and subject id from QbankConfig when called. Results are posted under
     * "LiveEventBus-getExamInfos-result": an empty string for status 0, or the JSON list for
     * status 1. An empty list arrives as "[]", not as "", so subscribers can tell a failure from
     * an empty success.
     */
    public static void getExamInfos() {
        final HashMap<String, Object> params = new HashMap<>(2);
        params.put("skuId", QbankConfig.INSTANCE.getSkuCode());
        params.put("subId", QbankConfig.INSTANCE.getSubjectId());
        ApiClientHolder.INSTANCE.getService().getExamInfos(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<ArrayList<HomeExamInfosEntity>>() {
                    @Override
                    public void onResponse(ApiResponse<ArrayList<HomeExamInfosEntity>> response) {
                        switch (response.getStatus()) {
                            case 0:
                                LiveEventBus.get("LiveEventBus-getExamInfos-result").post("");
                                break;
                            case 1:
                                LiveEventBus.get("LiveEventBus-getExamInfos-result").post(new Gson().toJson(response.getData()));
                                break;
                        }
                    }
                });
    }

    public static void getQrCodePaper(HashMap extraData) {
        // "activity" must hold an Activity, because it is cast and handed to the dialogs. "pjson"
        // must be a JSON string that decodes to ExportPdfVo.
        final Activity activity = (Activity) extraData.get("activity");
        String json = (String) extraData.get("pjson");
        ExportPdfVo exportPdfVo = new Gson().fromJson(json, new TypeToken<ExportPdfVo>() {
        }.getType());
        // Two guards run before any request. A user id that differs from QbankUserInfo shows the
        // wrong-user dialog. An end time earlier than now, for example an end time of 1000 ms
        // checked at 2000 ms, shows the expired dialog. Either guard returns without a request or
        // an event.
        if (exportPdfVo.getUserId() != QbankUserInfo.INSTANCE.getUserId()) {
            ExportPdfHelper.showQrCodeUserErrorDialog(activity);
            return;
        }
        if (exportPdfVo.getEndDateTime() < System.currentTimeMillis()) {
            ExportPdfHelper.showQrCodeLoseDialog(activity);
            return;
        }
        final HashMap<String, Object> params = new HashMap<>();
        // The paper is looked up by the user paper id decoded from the QR payload. The model type
        // and type values are fixed for this flow.
        params.put("id", exportPdfVo.getUserPaperId());
        params.put("modelType", 2);
        params.put("type", 24);
        ApiClientHolder.INSTANCE.getService().getPaper(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseCallback<PaperEntity>() {
            @Override
            public void onResponse(ApiResponse<PaperEntity> response) {
                switch (response.getStatus()) {
                    case 0:
                        LiveEventBus.get("LiveEventBus-qrcodepager-result").post("");
                        break;
                    case 1:
                        // "success" is posted as soon as status is 1, before the paper's own
                        // status is checked. Subscribers therefore hear success even when no
                        // answer screen opens.
                        LiveEventBus.get("LiveEventBus-qrcodepager-result").post("success");
                        // The paper's own status sets the launcher state. Status 0, 2 and 100 each
                        // open the answer screen with source 24 and that same value as the state.
                        // Status -1, a null paper or any other value opens nothing.
                        if (response.getData() != null && response.getData().getStatus() != -1) {
                            if (response.getData().getStatus() == 0) {
                                new QbankAnswerLauncher(AppContext.context(), 24, 0)
                                        .setUserPaperId(response.getData().getUserPaperId())
                                        .goToAnswer();
                            } else if (response.getData().getStatus() == 2) {
                                new QbankAnswerLauncher(AppContext.context(), 24, 2)
                                        .setUserPaperId(response.getData().getUserPaperId())
                                        .goToAnswer();
                            } else if (response.getData().getStatus() == 100) {
                                new QbankAnswerLauncher(AppContext.context(), 24, 100)
                                        .setUserPaperId(response.getData().getUserPaperId())
                                        .goToAnswer();
                            }

                        }
                        break;
                }
            }
        });
    }

    /**
     * A chapterId of 0 or less leaves the chapter key out, so the request filters by subject only.
     * getTestChapter(0) sends just subId, while getTestChapter(5) sends chapterId 5 plus subId.
     * Results arrive on "LiveEventBus-getTestChapter-result", with an empty string meaning
     * failure.
     */
    public static void getTestChapter(int chapterId) {
        final HashMap<String, Object> params = new HashMap<>(2);
        if (chapterId > 0) {
            params.put("chapterId", chapterId);
        }
        params.put("subId", QbankConfig.INSTANCE.getSubjectId());
        ApiClientHolder.INSTANCE.getService().getTestChapter(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseCallback<ArrayList<TestChapterEntity>>() {
            @Override
            public void onResponse(ApiResponse<ArrayList<TestChapterEntity>> response) {
                switch (response.getStatus()) {
                    case 0:
                        LiveEventBus.get("LiveEventBus-getTestChapter-result").post("");
                        break;
                    case 1:
                        LiveEventBus.get("LiveEventBus-getTestChapter-result").post(new Gson().toJson(response.getData()));
                        break;
                }
            }
        });
    }

    /**
     * The caller's map is sent as the request parameters unchanged, with nothing added, so the
     * caller must supply every key. The paper list arrives as JSON on
     * "LiveEventBus-getPapersList-result", and an empty string means failure.
     */
    public static void getPapersList(HashMap extraData) {
        ApiClientHolder.INSTANCE.getService().getPapersList(extraData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseCallback<PapersEntity>() {
            @Override
            public void onResponse(ApiResponse<PapersEntity> response) {
                switch (response.getStatus()) {
                    case 0:
                        LiveEventBus.get("LiveEventBus-getPapersList-result").post("");
                        break;
                    case 1:
                        LiveEventBus.get("LiveEventBus-getPapersList-result").post(new Gson().toJson(response.getData()));
                        break;
                }
            }
        });
    }

    /**
     * Copies only three keys into a fresh map, so the "activity" and "extraData" entries of params
     * are not sent. "courseIds" and "leNumIds" are copied only when they are non-null.
     * "attendClassId" is always put, even when it is null.
     */
    public static void pdfHomework(final HashMap params) {
        HashMap hashMap = new HashMap();
        if (params.get("courseIds") != null) {
            hashMap.put("courseIds", params.get("courseIds"));
        }
        if (params.get("leNumIds") != null) {
            hashMap.put("leNumIds", params.get("leNumIds"));
        }
        hashMap.put("attendClassId", params.get("attendClassId"));
        ApiClientHolder.INSTANCE.getService().exportHomeWorkPdf(hashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<ExportPdfVo>() {
                    @Override
                    public void onResponse(ApiResponse<ExportPdfVo> response) {
                        // params is read again inside the callback to get the Activity and
                        // "extraData". On status 0 the failure dialog is shown and an empty string
                        // is posted. On status 1 the result goes to
                        // ExportPdfHelper.parseExportPdfResult, and no event is posted from here.
                        switch (response.getStatus()) {
                            case 0:
                                ExportPdfHelper.showExportFaildDialog((Activity) params.get("activity"));
                                LiveEventBus.get("LiveEventBus-pdfhomework-result").post("");
                                break;
                            case 1:
                                ExportPdfHelper.parseExportPdfResult((Activity) params.get("activity"), response.getData(), (HashMap) params.get("extraData"));
                                break;
                        }
                    }
                });

    }

    /**
     * Opens the list screen with extra "code" set to 2. Unlike the other list calls, no request is
     * made here.
     */
    public static void goChapter() {
        Context context = AppContext.context();
        Intent intent = new Intent(context, QbankPSCListActivity.class);
        intent.putExtra("code", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes chapterId to the level-two chapter screen as a boxed Long under "chapterId".
     */
    public static void goLv2Chapter(Long chapterId) {
        Context context = AppContext.context();
        Intent intent = new Intent(context, QbankLv2ChapterActivity.class);
        intent.putExtra("chapterId", chapterId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the history screen with no extras.
     */
    public static void goHistory() {
        Context context = AppContext.context();
        Intent intent = new Intent(context, QbankHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Works like getTestChapter, except that the id is sent under "specialId" and the results are
     * posted on "LiveEventBus-getSpecials-result". A value of 0 or less again leaves the key out.
     */
    public static void getSpecials(int chapterId) {
        final HashMap<String, Object> params = new HashMap<>(2);
        if (chapterId > 0) {
            params.put("specialId", chapterId);
        }
        params.put("subId", QbankConfig.INSTANCE.getSubjectId());
        ApiClientHolder.INSTANCE.getService().getSpecials(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseCallback<ArrayList<SpecialListEntity>>() {
            @Override
            public void onResponse(ApiResponse<ArrayList<SpecialListEntity>> response) {
                switch (response.getStatus()) {
                    case 0:
                        LiveEventBus.get("LiveEventBus-getSpecials-result").post("");
                        break;
                    case 1:
                        LiveEventBus.get("LiveEventBus-getSpecials-result").post(new Gson().toJson(response.getData()));
                        break;
                }
            }
        });
    }

    /**
     * "filePath" and "fileName" are cast to String, so a value of another type throws
     * ClassCastException. A missing key puts a null extra.
     */
    public static void goOpenPDF(HashMap extraData) {
        Context context = AppContext.context();
        Intent intent = new Intent(context, OpenPdfActivity.class);
        intent.putExtra("filePath", (String) extraData.get("filePath"));
        intent.putExtra("fileName", (String) extraData.get("fileName"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The caller's "aiPointIds" value is passed under the extra name "QBANK_AI_POINT_IDS". It is
     * cast to String, so it must be a string or null.
     */
    public static void goReciteActivity(HashMap extraData) {
        Context context = AppContext.context();
        Intent intent = new Intent(context, QbankReciteActivity.class);
        intent.putExtra("QBANK_AI_POINT_IDS", (String) extraData.get("aiPointIds"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
