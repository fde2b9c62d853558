/*
 * Loads a class's chapter and course lists, either from the HTTP response cache or through the
 * remote data source, and hands results to a view or, for course entry, to a jump callback. Either
 * sink may be null, so every callback checks it before use, and removeView detaches the view while
 * requests are still pending. Schedule progress and homework are fetched as a chain:
 * getScheduleUserInfo can continue into getPaperList, which delivers both maps in one setQBankInfo
 * call. Downloaded courseware records are also reconciled with files on disk, reminders are queued
 * for upcoming purchased courses, and a signed, Base64-wrapped download tracking event is posted.
 */
package unnamed;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.HomeWorkEntity;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.ai_class.entity.ScheduleUserInfoBean;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.ai_class.net.QBankObserver;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.helper.HttpCacheUtils;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.TimerManagerHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.FileEncoder;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The constructor used decides which sink exists: the view constructor leaves jumpListener null,
 * so navigation results are dropped, and the callback constructor leaves view null, so list and
 * QBank results are dropped.
 */
public class ClassCourseRepository {

    /**
     * Cleared by removeView; asynchronous callbacks may still run afterwards and must test it for
     * null.
     */
    private ClassCourseContract.ClassCourseView view;
    private ClassCourseContract.CourseJumpCallback jumpListener;
    private ClassCourseContract.ClassCourseModel dataSource;
    private TextDownManager downloadManager;

    public ClassCourseRepository(ClassCourseContract.ClassCourseView view) {
        this.dataSource = new ClassRemoteDataSource();
        this.view = view;
        this.downloadManager = TextDownManager.getInstance();
    }

    public ClassCourseRepository(ClassCourseContract.CourseJumpCallback jumpListener) {
        this.dataSource = new ClassRemoteDataSource();
        this.downloadManager = TextDownManager.getInstance();
        this.jumpListener = jumpListener;
    }

    /**
     * The cache key is built from the same URL and parameters as the network request, so it must
     * match exactly; auditClassId joins the key only when nonzero. On a hit, a non-empty list
     * first goes through dataSource.convertData with classStudentId and is then shown. On a miss,
     * the view gets null only when offline; when online nothing is delivered here.
     */
    public void getClassCourseFormCache(int userId,int classId,int classStudentId,int studentId,int auditClassId) {
        String url = EnvironmentUrls.apiURL() + "classes/courses";
        Map<String, String> params = new HashMap<>();
        params.put("userId", ""+ userId);
        params.put("classId", ""+classId);
        params.put("classStudentId", ""+classStudentId);
        params.put("studentId", ""+ studentId);
        if (auditClassId != 0) {
            params.put("auditClassId", ""+auditClassId);
        }
        String key = HttpCacheUtils.newKey(url, params);
        String cacheValue = HttpCacheUtils.get(key);
        // When nothing is cached, cacheValue can be null, and Gson returns null for a null string,
        // which the model null check below covers.
        BaseModel<List<ChapterBean>> model = new Gson().fromJson(cacheValue, new TypeToken<BaseModel<List<ChapterBean>>>() {
        }.getType());
        if (model != null && model.getResInfo() != null) {
            List<ChapterBean> resInfo = model.getResInfo();
            if (view != null) {
                if (ToolUtils.checkList(resInfo)) {
                    dataSource.convertData(classStudentId, resInfo);
                }
                view.setDBChapterList(resInfo);
            }
        } else {
            if (!NetworkUtils.isConnected() && view != null) {
                view.setDBChapterList(null);
            }
        }
    }

    /**
     * The arguments are passed straight to the data source. On success the view gets the list
     * first, and when needNotice is 1, reminder scheduling runs on a new thread that uses the same
     * list instance. Both error paths deliver null so the view can leave its loading state.
     */
    public void getClassCourse(int classId,int fecthStatus,int courseFrom,int courseFromType,int productId,int needNotice) {
        dataSource.getClassCourse(classId, fecthStatus, courseFrom, courseFromType, productId, new MVPModelCallbacks<List<ChapterBean>>() {
            @Override
            public void onSuccess(List<ChapterBean> courseWareStack) {
                if (view != null){
                    view.setChapterList(courseWareStack);
                    if (needNotice == 1) {
                        new Thread(new Runnable() {
                        @Override
                        public void run() {
                            setCourseNotice(courseWareStack);
                        }}).start();
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (view != null)
                    view.setChapterList(null);
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (view != null)
                    view.setChapterList(null);
            }
        });
    }

    /**
     * The view always gets a call: the interview info on success, or null on either failure path.
     */
    public void getClassInterViewInfo(int classType,int classId) {
        dataSource.getClassInterViewInfo(classType, classId, new MVPModelCallbacks<ClassInterViewBean>() {
            @Override
            public void onSuccess(ClassInterViewBean info) {
                if (view != null)
                    view.setClassInterViewBt(info);
            }

            @Override
            public void onError(Throwable ex) {
                if (view != null)
                    view.setClassInterViewBt(null);
            }

            @Override
            public void onException(BaseModel model) {
                if (view != null)
                    view.setClassInterViewBt(null);
            }
        });
    }

    /**
     * Maps courseId to a download record for this class, using only DownType 0 rows; if two rows
     * share a courseId, the later one in the query result wins. A record with DownState 1 is
     * removed when neither the plain file nor its encrypted counterpart exists. Then any remaining
     * record that the download manager is not currently downloading is set to state 1 and written
     * back. The removal check runs before that update, so a record changed to 1 here is not
     * checked against the disk in the same call.
     */
    public Map<Long, TextDownBean> getDownCourseWare(int classId) {
        Map<Long, TextDownBean> map = new HashMap();
        TextDownBeanDao downloadDao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        List<TextDownBean> finishList = downloadDao.queryBuilder().where(TextDownBeanDao.Properties.ClassId.eq(classId), TextDownBeanDao.Properties.DownType.eq(0)).build().list();
        for (TextDownBean downBean : finishList) {
            map.put(new Long(downBean.getCourseId()), downBean);
        }
        Iterator<Map.Entry<Long, TextDownBean>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Long, TextDownBean> entry = iter.next();
            TextDownBean value = entry.getValue();
            if (value != null) {
                if (value.getDownState() == 1) {
                    File file = new File(entry.getValue().getFilepath());
                    File encryptFile = new File(FileEncoder.getEncryptFilePath(entry.getValue().getFilepath()));
                    if (!file.exists() && !encryptFile.exists())
                        iter.remove();
                }
            }
        }
        for (TextDownBean value : map.values()) {
            if (downloadManager.queryDowningByFilepath(value.getFilepath()) == null) {
                value.setDownState(1);
                downloadDao.update(value);
            }
        }
        return map;
    }

    /**
     * Delegates directly to the shared course record helper, which returns the locally stored
     * playback records keyed by integer.
     */
    public Map<Integer, VideoRecordingBean> getClassRecordFromDB(int userId,int productId) {
        return CourseRecordHelper.getInstance().getClassRecordFromDB(userId, productId);
    }

    /**
     * When online, the extra info is fetched, and toQBank chooses between the QBank jump and the
     * live-or-record jump; a failure shows a tap-to-retry toast. When offline, the cached response
     * is read with the keys courseId, classStudentId=fecthStatus and classTypeId=courseFrom. These
     * must equal the online request's parameters for the cache key to match. An offline hit always
     * goes to toLivingOrRecord, whatever toQBank is.
     */
    public void getCourseExtraInfo(final CourseBean courseBean,int fecthStatus,int courseFrom ,final boolean toQBank) {
        if (NetworkUtils.isConnected()) {
            AiClassFrameHelper.getCourseExtraInfo(courseBean.getCourseId(), fecthStatus, courseFrom, new MVPModelCallbacks<CourseExtraInfoBean>() {
                @Override
                public void onSuccess(CourseExtraInfoBean courseExtraInfoBean) {
                    if (jumpListener != null) {
                        if (toQBank) {
                            jumpListener.toQBank(courseBean, courseExtraInfoBean);
                        } else {
                            jumpListener.toLivingOrRecord(courseBean, courseExtraInfoBean);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    SingleToastHelper.showCenterMessage("数据获取失败，请点击重试");
                }

                @Override
                public void onException(BaseModel model) {
                    SingleToastHelper.showCenterMessage("数据获取失败，请点击重试");
                }
            });
        } else {
            String url = EnvironmentUrls.apiURL() + "classes/course/extraInfo";
            Map<String, String> params = new HashMap<>();
            params.put("courseId", ""+courseBean.getCourseId());
            params.put("classStudentId", ""+fecthStatus);
            params.put("classTypeId", ""+courseFrom);
            String key = HttpCacheUtils.newKey(url, params);
            String cacheValue = HttpCacheUtils.get(key);
            BaseModel<CourseExtraInfoBean> model = new Gson().fromJson(cacheValue, new TypeToken<BaseModel<CourseExtraInfoBean>>() {
            }.getType());
            if (model != null && model.getResInfo() != null) {
                if (jumpListener != null) {
                    jumpListener.toLivingOrRecord(courseBean, model.getResInfo());
                }
            } else {
                SingleToastHelper.showCenterMessage("数据获取失败，请点击重试");
            }

        }

    }

    /**
     * An empty classCodes becomes "-1" before the request. Nothing happens offline, and the view
     * is not told. On success the list is turned into a map keyed by lecture serial number.
     * Without needPaper, the view receives that map with null homework; with needPaper, the map is
     * passed on to getPaperList.
     */
    public void getScheduleUserInfo(long userId, String classCodes, int classId, final int courseType, final int chapterId, final boolean isIndexFeapter, final boolean needPaper) {
        if (!ToolUtils.checkString(classCodes)) {
            classCodes = "-1";
        }
        if (NetworkUtils.isConnected()) {
            dataSource.getScheduleUserInfo(userId, classCodes, 0L, new MVPModelCallbacks<List<ScheduleUserInfoBean>>() {
                @Override
                public void onSuccess(List<ScheduleUserInfoBean> scheduleUserInfoBeans) {
                    if (view == null) return;
                    if (!needPaper) {
                        //不请求试卷
                        view.setQBankInfo(convertScheduleUserInfo(scheduleUserInfoBeans), null, isIndexFeapter);
                    } else {
                        //继续请求试卷
                        getPaperList(courseType, chapterId, isIndexFeapter, convertScheduleUserInfo(scheduleUserInfoBeans));
                    }
                }

                // On failure the paper request still runs when needPaper is set, but with a null
                // schedule map; otherwise the view receives nothing.
                @Override
                public void onError(Throwable ex) {
                    if (needPaper) {
                        getPaperList(courseType, chapterId, isIndexFeapter, null);
                    }
                }

                @Override
                public void onException(BaseModel baseModel) {
                    if (needPaper) {
                        getPaperList(courseType, chapterId, isIndexFeapter, null);
                    }
                }

            });
        }
    }

    /**
     * Never returns null: a null or empty list gives an empty map, and for a repeated
     * lectureSerialNum the last entry wins.
     */
    private Map<String, ScheduleUserInfoBean> convertScheduleUserInfo(List<ScheduleUserInfoBean> scheduleUserInfoBeans) {
        final Map<String, ScheduleUserInfoBean> map = new HashMap<>();
        if (ToolUtils.checkList(scheduleUserInfoBeans)) {
            for (ScheduleUserInfoBean infoBean : scheduleUserInfoBeans) {
                map.put(infoBean.getLectureSerialNum(), infoBean);
            }
        }
        return map;
    }

    /**
     * After this call, pending callbacks find view null and skip delivery, so a closed screen is
     * not updated.
     */
    public void removeView() {
        this.view = null;
    }

    /**
     * Five parameters are signed. The values are mapped as given: clientId to scheduleSerialNum,
     * name to lectureSerialNum, courseId to currentScheduleId and teacherId to isStandardClass,
     * plus the current userId.
     */
    public void tongJi_download_CourseWare(String clientId, String name, long courseId, int teacherId) {
        List<SignatureUtils.Param> list = new ArrayList<>();
        list.add(new SignatureUtils.Param("scheduleSerialNum", clientId));
        list.add(new SignatureUtils.Param("lectureSerialNum", name + ""));
        list.add(new SignatureUtils.Param("currentScheduleId", courseId + ""));
        list.add(new SignatureUtils.Param("isStandardClass", teacherId + ""));
        list.add(new SignatureUtils.Param("userId", UserInfoHelper.getUserId() + ""));
        //然后排序
        Collections.sort(list, new Comparator<SignatureUtils.Param>() {
            @Override
            public int compare(SignatureUtils.Param o1, SignatureUtils.Param o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (SignatureUtils.Param param : list) {
            sb.append(param.getKey()).append("=").append(param.getValue()).append("&");
        }
        // Drops the trailing '&' left by the loop; the list always has five entries, so the
        // builder is never empty here.
        sb.deleteCharAt(sb.length() - 1);
        // The fixed suffix is appended right after the last value with no separator, and MD5 is
        // taken over the whole string.
        sb.append("SIGNATURE_SALT_PLACEHOLDER");
        String signature = MD5.GetMD5Code(sb.toString());
        // The signature is added after hashing, so it is not part of its own input; the JSON
        // object then carries all six keys.
        list.add(new SignatureUtils.Param("signature", signature));
        JSONObject obj = new JSONObject();
        for (SignatureUtils.Param param : list) {
            obj.put(param.getKey(), param.getValue());
        }
        // NO_WRAP keeps the Base64 text on one line. Because the Base64 alphabet contains no
        // quotes or backslashes, the text can be concatenated into the JSON literal below without
        // escaping.
        String track = Base64.encodeToString(JSON.toJSONString(obj).getBytes(), Base64.NO_WRAP);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"track\":\"" + track + "\"}");
        // The response is ignored: handleResult is empty and no error handling is overridden.
        ServiceGenerator.getAIQbankService(AiClassApiService.class).downloadCourseware(body).compose(RxSchedulers.<String>compose()).subscribe(new QBankObserver<String>() {
            protected void handleResult(String resultInfo) {

            }

            @Override
            protected void onSuccess(String resultInfo) {
                handleResult(resultInfo);
            }


        });
    }

    /**
     * Fetches homework for courseType and chapterId and delivers it together with the schedule map
     * that was passed in. A non-empty result is parsed into a map keyed by courseId, where a
     * repeated id keeps the last entry. A parse failure still delivers the schedule map with null
     * homework. An empty or blank result delivers nothing.
     */
    public void getPaperList(int courseType, final int chapterId, final boolean isIndexFeapter, final Map<String, ScheduleUserInfoBean> infoBeanMap) {
        QbankTransferHelper.getHomeWorkList(courseType, chapterId, new QbankCallback<String>() {
            @Override
            public void onSuccess(String resultInfo) {
                if (ToolUtils.checkString(resultInfo)) {
                    if (view == null) return;
                    try {
                        List<HomeWorkEntity> homeWorkEntityList = ToolUtils.getObjectList(resultInfo, HomeWorkEntity.class);
                        final Map<Integer, HomeWorkEntity> homeWorkMapList = new HashMap<>();
                        for (HomeWorkEntity homeWorkEntity : homeWorkEntityList) {
                            homeWorkMapList.put(homeWorkEntity.getCourseId(), homeWorkEntity);
                        }
                        view.setQBankInfo(infoBeanMap, homeWorkMapList, isIndexFeapter);
                    } catch (Exception e) {
                        view.setQBankInfo(infoBeanMap, null, isIndexFeapter);
                    }
                }

            }

            // On a transport error the schedule map is still delivered, with null homework, so the
            // view can render what it has.
            @Override
            public void onError() {
                if (view == null) return;
                view.setQBankInfo(infoBeanMap, null, isIndexFeapter);
            }
        });
    }


    /**
     * Called on a background thread from getClassCourse. All chapters' courses are flattened into
     * one list, and the first course's classId looks up the class data; without it, nothing is
     * scheduled. Courses are scanned in list order, skipping type 99, unbought and already-started
     * ones. The scan stops after five qualifying courses, so seven future bought courses yield
     * entities for the first five only.
     */
    public void setCourseNotice(List<ChapterBean> chapterBeanList) {
        List<CourseBean> sourCourseList = new ArrayList<>();
        for (ChapterBean cha : chapterBeanList) {
            sourCourseList.addAll(cha.getCourseList());
        }
        if(!ToolUtils.checkList(sourCourseList)){
            return;
        }
        ClassListBean classListBean = ClassListDataHelper.findDataById(sourCourseList.get(0).getClassId());
        if (classListBean == null) {
            return;
        }
        List<TimeMangerEntity> list = new ArrayList<>();
        int count = 0;
        long currentTimeMillis = ServerTimeHelper.currentTimeMillis();
        for (CourseBean bean : sourCourseList) {
            if( count>=5){
                break;
            }
            if (bean.getType()!=99 && bean.getCourseIsBuy()) {
                // The course start is built from the course date, parsed as yyyy-MM-dd, plus its
                // start time. It is compared with server time rather than device time.
                long date = DateUtils.getDate(DateUtils.date2Long(bean.getCourseDate(), "yyyy-MM-dd"), bean.getCourseStartTime());
                if (date < currentTimeMillis) {
                    continue;
                }
                count++;
                // Each qualifying course adds two entities. The first is a silent tip, with id
                // courseId plus "_tip" and delay 10*60*1000-1000 = 599000 ms.
                TimeMangerEntity timeEntity = new TimeMangerEntity();
                timeEntity.setId(bean.getCourseId()+"_tip");
                timeEntity.setRealTime(date);
                timeEntity.setDelayedTime(10 * 60 * 1000 - 1000);
                timeEntity.setNoShowDialog(true);
                list.add(timeEntity);

                // The second entity shows the dialog. Course type 1 gets timer type 3 when the
                // class has a nonzero interview tag and 2 otherwise, type 2 gets 2, and other
                // types leave the timer type unset.
                TimeMangerEntity entity = new TimeMangerEntity();
                entity.setId(bean.getCourseId() + "");
                entity.setNoShowDialog(false);

                if (bean.getType() == 1) {
                    if (InterviewTagHelper.getInterviewTag(classListBean) != 0) {
                        entity.setType(3);
                    } else {
                        entity.setType(2);
                    }
                } else if (bean.getType() == 2) {
                    entity.setType(2);
                }
                entity.setChapterName(bean.getChapterName());

                entity.setTitle("上课提醒");
                entity.setContent(bean.getCourseName());
                entity.setShowTime(bean.getCourseStartTime() + "-" + bean.getCourseEndTime());
                entity.setAction("进入教室");
                entity.setRealTime(date);
                list.add(entity);
            }
        }
        // The whole batch, up to ten entities, is handed over in one call.
        TimerManagerHelper.getInstance().addData(list);
    }


    /**
     * Returns null for a null or empty input. Otherwise it returns a new list with only the
     * chapters that have at least one course that is both bought and has nonzero homeworkStatus.
     * Kept chapters are changed in place: their course list is replaced by the filtered one and
     * they are marked bought, so the caller's objects change too. Dropped chapters are left
     * untouched.
     */
    public List<ChapterBean> getBoughtCourse(List<ChapterBean> courseWareStack) {
        if (!ToolUtils.checkList(courseWareStack)){
            return null;
        }
        List<ChapterBean> chapterBeanList = new ArrayList<>();
        for (int i = 0; i < courseWareStack.size(); i++) {
            ChapterBean chapterBean = courseWareStack.get(i);
            List<CourseBean> courseBeen = new ArrayList<>();
            for (int f = 0; f < chapterBean.getCourseList().size(); f++) {
                CourseBean courseBean = chapterBean.getCourseList().get(f);
                if (courseBean.getCourseIsBuy() && courseBean.getHomeworkStatus() != 0) {
                    courseBeen.add(courseBean);
                }
            }
            if (ToolUtils.checkList(courseBeen)) {
                chapterBean.setCourseList(courseBeen);
                chapterBean.setChapterIsBuy(true);
                chapterBeanList.add(chapterBean);
            }
        }
        return chapterBeanList;
    }

    /**
     * Requests live info for the course's video id as the current user. Success with data and a
     * jump callback opens the live room. Otherwise a "no course information" toast appears,
     * including when only the callback is missing. Errors and exceptions are silent.
     */
    public void getMengKeLiveInfo(final CourseExtraInfoBean extraInfoBean, final CourseBean course) {
        dataSource.getMengKeLiveInfo(UserInfoHelper.getUserId(), course.getCourseVideoId(), new MVPModelCallbacks<MengKeLiveInfo>() {

            @Override
            public void onSuccess(MengKeLiveInfo data) {
                if (jumpListener != null && data != null) {
                    jumpListener.toMengke(extraInfoBean, data, course);
                } else {
                    SingleToastHelper.showCenterMessage("无课程信息");
                }
            }

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onException(BaseModel model) {

            }

        });
    }

}
