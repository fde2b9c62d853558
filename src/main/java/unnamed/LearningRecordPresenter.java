/*
 * Loads and shows course, BBS, question-bank and recorded-video learning records, and checks
 * access before opening a course, class work or a video, reporting results to a LearnRecordView.
 * List loaders copy each result into a List<Object> for setListData, or pass null when checkList
 * rejects the list. The BBS and question-bank loaders first show a response cached by
 * HttpCacheUtils and then request fresh data, whose success replaces the cached display. The view
 * field is the only shared state, and every callback checks it, so after removeView later
 * responses skip their view calls, though some toasts still appear.
 */
package unnamed;

import com.evdanix.ai_class.entity.BbsRecordBean;
import com.evdanix.ai_class.entity.CourseVideoBean;
import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.ai_class.ui.learningrecord.view.LearnRecordView;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.helper.HttpCacheUtils;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.UploadBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearningRecordPresenter {

    /**
     * Network source for the BBS, question-bank, schedule-course, class-validity and course-state
     * requests.
     */
    private ClassNetApi recordModel = new ClassNetApiImpl();
    private LearnRecordView view;


    /**
     * Leaves view null, so with this constructor results reach no view and only toasts are
     * visible.
     */
    public LearningRecordPresenter() {
    }

    public LearningRecordPresenter(LearnRecordView view) {
        this.view = view;
    }

    /**
     * 功能描述:刷新课程学习记录
     */
    public void downLoadClassRecord(){
        // Course records come from CourseRecordHelper rather than recordModel, and both failure
        // paths put the view into state 3 instead of changing the list.
        CourseRecordHelper.getInstance().getCourseRecordRefresh(new MVPModelCallbacks<List<VideoRecordingBean>>() {
            @Override
            public void onSuccess(List<VideoRecordingBean> data) {
                if(view==null){
                    return;
                }
                // A list that checkList rejects is reported as setListData(null) rather than as an
                // empty list.
                if(ToolUtils.checkList(data)){
                    List<Object> objects = new ArrayList<>();
                    objects.addAll(data);
                    view.setListData(objects);
                }else{
                    view.setListData(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(view==null){
                    return;
                }
                view.setStateView(3);
            }

            @Override
            public void onException(BaseModel baseModel) {
                if(view==null){
                    return;
                }
                view.setStateView(3);
            }
        });
    }

    /**
     * 功能描述:获取BBS学习记录,先读缓存,再走网络
     */
    public void getBbsRecordFromCache(int userId,int userType) {

        // The cache key combines the BBS URL with uid and ut as strings; for example, user 42 of
        // type 1 gives uid=42 and ut=1. Only an entry stored under exactly these values is found.
        String urlPart1 = EnvironmentUrls.apiBBSURL() + "duiaBbs/bbsTopic/m-v-t";
        Map<String,String> map = new HashMap<>();
        map.put("uid",userId+"");
        map.put("ut",userType+"");
        String key = HttpCacheUtils.newKey(urlPart1, map);
        String json = HttpCacheUtils.get(key);

        // If the cached text is null or empty, Gson yields null, so the display block is skipped
        // and only the network request below runs.
        BaseModel<List<BbsRecordBean>> baseModel = new Gson().fromJson(json, new TypeToken<BaseModel<List<BbsRecordBean>>>() {
        }.getType());
        if(baseModel != null && baseModel.getResInfo() != null){
           List<BbsRecordBean> bbsList = baseModel.getResInfo();
            // With no view the method returns here, so a cache hit after removeView also skips the
            // network refresh, while a cache miss still reaches getBbsRecord.
            if(view==null){
                return;
            }
            if(ToolUtils.checkList(bbsList)){
                List<Object> objects = new ArrayList<>();
                objects.addAll(bbsList);
                view.setListData(objects);
            }else{
                view.setListData(null);
            }
        }
        // Runs after the cached list is shown, so a successful response overwrites it;
        // getBbsRecord ignores failures and leaves the cached list in place.
        getBbsRecord(userId,userType);

    }

    /**
     * 功能描述:获取BBS学习记录,只从网络刷新
     */
    public void getBbsRecord(int userId,int userType) {
        recordModel.getBbsRecord(userId, userType, new MVPModelCallbacks<List<BbsRecordBean>>() {
            @Override
            public void onSuccess(List<BbsRecordBean> data) {
                if(view==null){
                    return;
                }
                if(ToolUtils.checkList(data)){
                    List<Object> objects = new ArrayList<>();
                    objects.addAll(data);
                    view.setListData(objects);
                }else{
                    view.setListData(null);
                }
            }

            // Errors and server exceptions change nothing on screen, so whatever the cache step
            // displayed stays.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel baseModel) {
            }
        });
    }

    /**
     * 功能描述:获取Tiku学习记录,先读缓存,再走网络
     */
    public void getTikuRecordFromCache(int userId,int classId) {

        // Same cache-then-network flow as the BBS loader, but keyed on the question-bank URL, with
        // userId and the classId sent as studentId.
        String urlPart1 = EnvironmentUrls.apiURL() + "tiku/tikuRecord-V3";
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("studentId", classId + "");
        String key = HttpCacheUtils.newKey(urlPart1, map);
        String json = HttpCacheUtils.get(key);

        BaseModel<List<TikuRecordBeanV3>> baseModel = new Gson().fromJson(json, new TypeToken<BaseModel<List<TikuRecordBeanV3>>>() {
        }.getType());
        if (baseModel != null && baseModel.getResInfo() != null) {
            List<TikuRecordBeanV3> tiKuList = baseModel.getResInfo();

            // As in the BBS loader, a null view returns here only on a cache hit, which also skips
            // getTikuRecord.
            if (view == null) {
                return;
            }
            if(ToolUtils.checkList(tiKuList)){
                List<Object> objects = new ArrayList<>();
                objects.addAll(tiKuList);
                view.setListData(objects);
            }else{
                view.setListData(null);
            }
        }
        getTikuRecord(userId,classId);
    }


    /**
     * 功能描述:获取Tiku学习记录
     */
    public void getTikuRecord(int userId,int classId) {

        recordModel.getTikuRecord(userId, classId, new MVPModelCallbacks<List<TikuRecordBeanV3>>() {
            @Override
            public void onSuccess(List<TikuRecordBeanV3> data) {
                if (view == null) {
                    return;
                }
                if(ToolUtils.checkList(data)){
                    List<Object> objects = new ArrayList<>();
                    objects.addAll(data);
                    view.setListData(objects);
                }else{
                    view.setListData(null);
                }
            }

            // Failures are silent here as well, leaving any cached question-bank list on screen.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel baseModel) {
            }
        });
    }

    /**
     * 功能描述:获取录播学习记录
     */
    public void getVideoRecord() {
        // Reads watch history for the current user id narrowed to int, passing 50 as given. The
        // read happens before the view check, so it still runs after removeView.
        List<UploadBean> watchHistoryBeans = VideoTransferHelper.getInstance().getVideoWatchInfo((int) UserInfoHelper.getUserId(), 50);
        if(view==null){
            return;
        }
        if(ToolUtils.checkList(watchHistoryBeans)){
            List<Object> objects = new ArrayList<>();
            objects.addAll(watchHistoryBeans);
            view.setListData(objects);
        }else{
            view.setListData(null);
        }
    }

    /**
     * 功能描述:刷新录播学习记录
     */
    public void refreshVideoRecord() {
        // Without a connection the download is skipped, and getVideoRecord re-displays what
        // getVideoWatchInfo currently returns.
        if(!NetWorkUtils.hasNetWorkConection(AppHelper.context())){
            getVideoRecord();
            return;
        }
        VideoTransferHelper.getInstance().downloadVideoHistory((int) UserInfoHelper.getUserId(), null, new CompletionCallback() {
            @Override
            public void onCompleted(boolean isSuccess) {
                if(view==null){
                    return;
                }
                // After a successful download the history is read again through getVideoRecord,
                // whose setListData replaces the list; on failure only stopRefresh is called.
                if (isSuccess) {
                    getVideoRecord();
                } else {
                    view.stopRefresh();
                }
            }

            @Override
            public void onError(Throwable error) {
                if(view==null){
                    return;
                }
                view.stopRefresh();
            }
        });
    }

    /**
     * 功能描述:获取该课程视频信息
     * @param classId 当前考班classId
     * @param userId  用户Id
     * @param type    所属考班类型
     * @param classScheduleCourseId  课程视屏id
     * @param videoRecordingBean     播放记录
     */
    public void getScheduleCourse(final int classId, int userId, int type, int classScheduleCourseId, final VideoRecordingBean videoRecordingBean) {
        recordModel.getScheduleCourse(classId, userId, type, classScheduleCourseId, new MVPModelCallbacks<CourseVideoBean>() {
            @Override
            public void onSuccess(CourseVideoBean data) {
                if(view==null){
                    return;
                }
                // data may be null, so classId is stored on it only when it is present.
                if (data != null) {
                    data.setClassId(classId);
                }
            }

            @Override
            public void onError(Throwable e) {
                SingleToastHelper.showShort("获取数据失败");
                if(view==null){

                }

            }

            @Override
            public void onException(BaseModel baseModel) {
                // State -2 shows the server's stateInfo when checkString accepts it, and otherwise
                // a fixed expired-service message; any other state gets the generic failure toast.
                // The toast appears whether or not a view is attached.
                if (baseModel.getState() == -2) {
                    if (ToolUtils.checkString(baseModel.getStateInfo())) {
                        SingleToastHelper.showShort(baseModel.getStateInfo());
                    } else {
                        SingleToastHelper.showShort("该内容所在班级已过服务期");
                    }
                } else {
                    SingleToastHelper.showShort("获取数据失败");
                }
                if(view==null){

                }
            }
        });
    }

    /**
     * 功能描述:是否有效班级
     * @param studentId 班级id
     */
    public void validateClass(int studentId, int userVipType, int classType,final TikuRecordBeanV3 record) {
        recordModel.validateClass(studentId, userVipType, classType, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String data) {
                if (view == null) {
                    return;
                }
                // The class counts as valid only when the server returns exactly the string "1".
                // Anything else, including null or empty text, shows an invalid-class toast and
                // passes false with the same record.
                if(ToolUtils.checkString(data)&&data.equals("1")){
                    view.jumpToWork(true, record);
                }else{
                    SingleToastHelper.showShort("班级无效");
                    view.jumpToWork(false, record);
                }
            }

            // Transport errors and server exceptions also pass false with the record, but show no
            // toast.
            @Override
            public void onError(Throwable e) {
                if (view == null) {

                    return;
                }
                view.jumpToWork(false, record);
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (view == null) {
                    return;
                }
                view.jumpToWork(false, record);
            }
        });
    }

    /**
     * 功能描述: 播放课程前,请求权限
     * @param studentId  班级id
     */
    public void getCourseState(int studentId, int userId, int courseId, final UploadBean uploadBean) {
        recordModel.getCourseState(studentId, courseId, new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object data) {
                if(view == null) {
                    return;
                }
                // Any successful response grants access, because data is not inspected, and the
                // caller's uploadBean is passed on; failures pass null instead of the bean.
                view.jumpToVideo(true, uploadBean);
            }

            @Override
            public void onError(Throwable e) {
                if(view == null) {
                    return;
                }
                view.jumpToVideo(false, null);
            }

            @Override
            public void onException(BaseModel baseModel) {
                if(view == null) {
                    return;
                }
                // The server's stateInfo is shown only for state -2 with non-empty text, and every
                // other exception gets the no-permission toast. Unlike the other exception
                // handlers, this one returns before any toast when the view is gone.
                if(baseModel.getState()==-2&&ToolUtils.checkString(baseModel.getStateInfo())){
                    SingleToastHelper.showShort(baseModel.getStateInfo());
                }else{
                    SingleToastHelper.showShort("没有观看权限");
                }
                view.jumpToVideo(false, null);
            }
        });

    }

    /**
     * Clears the view so callbacks that arrive later skip their view calls. The anonymous
     * callbacks hold this presenter, and through it the view, until they finish.
     */
    public void removeView() {
        this.view = null;
    }

    /**
     *获取课程额外信息,无网络时读缓存
     * @param videoRecordingBean 播放记录
     * @param isTrainingCourse  班级学员id(classStudentId)
     * @param classType  班级类型
     */
    public void getCourseExtraInfo(final VideoRecordingBean videoRecordingBean, final int isTrainingCourse, final int classType){
        // Online, the extra info is requested directly; offline, a cached response for the same
        // course, class-student and class-type values is used instead.
        if(NetworkUtils.isConnected()){
            // The request and the offline key below both use getClassScheduleCourseId().
            AiClassFrameHelper.getCourseExtraInfo(videoRecordingBean.getClassScheduleCourseId().intValue(), isTrainingCourse, classType, new MVPModelCallbacks<CourseExtraInfoBean>() {
                    @Override
                    public void onSuccess(CourseExtraInfoBean data) {
                        if(view == null){
                            return;
                        }
                        // Success passes both the info and the original record. Both failure
                        // handlers pass null for each and show a toast before checking the view,
                        // so the message appears even after removeView.
                        view.jumpToLivingRoRecordNew(data, videoRecordingBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        SingleToastHelper.showShort("获取数据失败");
                        if(view == null){
                            return;
                        }
                        view.jumpToLivingRoRecordNew(null, null);
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        if (baseModel.getState() == -2) {
                            if (ToolUtils.checkString(baseModel.getStateInfo())) {
                                SingleToastHelper.showShort(baseModel.getStateInfo());
                            } else {
                                SingleToastHelper.showShort("该内容所在班级已过服务期");
                            }
                        } else {
                            SingleToastHelper.showShort("获取数据失败");
                        }
                        if(view == null){
                            return;
                        }
                        view.jumpToLivingRoRecordNew(null, null);
                    }
            });
        }else{
            // The offline key is this URL plus courseId, classStudentId and classTypeId as
            // strings. For example, course 7, isTrainingCourse 0 and type 2 give courseId=7,
            // classStudentId=0 and classTypeId=2.
            String urlPart1 = EnvironmentUrls.apiURL() + "classes/course/extraInfo";
            Map<String, String> map = new HashMap<>();
            // getClassScheduleCourseId().intValue() is used as courseId here. A cached entry is
            // found only if it was stored under this value.
            map.put("courseId", videoRecordingBean.getClassScheduleCourseId().intValue() + "");
            map.put("classStudentId", isTrainingCourse + "");
            map.put("classTypeId", classType + "");
            String key = HttpCacheUtils.newKey(urlPart1, map);
            String json = HttpCacheUtils.get(key);

            BaseModel<CourseExtraInfoBean> baseModel = new Gson().fromJson(json, new TypeToken<BaseModel<CourseExtraInfoBean>>() {
            }.getType());
            // When no cached model with resInfo exists, only the centered retry message appears
            // and the view gets no jump call, unlike the online failure paths.
            if (baseModel != null && baseModel.getResInfo() != null) {
                CourseExtraInfoBean data = baseModel.getResInfo();
                if(view != null){
                    view.jumpToLivingRoRecordNew(data, videoRecordingBean);
                }
            } else {
                SingleToastHelper.showCenterMessage("数据获取失败，请点击重试");
            }
        }

    }

    /**
     *获取是否可以做题
     * @param tikuRecordBeanV3 题库记录
     * @param isTrainingCourse  班级学员id(classStudentId)
     * @param classType  班级类型
     */
    public void getQBankExtraInfo(final TikuRecordBeanV3 tikuRecordBeanV3, final int isTrainingCourse, final int classType){
        // Mirrors getCourseExtraInfo for question-bank records. The course id comes from the
        // record through Integer.valueOf, and success hands both the record and the extra info to
        // jumpToAIQBank.
        if(NetworkUtils.isConnected()){
            AiClassFrameHelper.getCourseExtraInfo(Integer.valueOf(tikuRecordBeanV3.getCourseId()), isTrainingCourse, classType, new MVPModelCallbacks<CourseExtraInfoBean>() {
                @Override
                public void onSuccess(CourseExtraInfoBean data) {
                    if(view == null){
                        return;
                    }
                    view.jumpToAIQBank(tikuRecordBeanV3, data);
                }

                @Override
                public void onError(Throwable e) {
                    SingleToastHelper.showShort("获取数据失败");
                    if(view == null){
                        return;
                    }
                    // Both online failure paths pass null for the record as well as for the info.
                    view.jumpToAIQBank(null, null);
                }

                @Override
                public void onException(BaseModel baseModel) {
                    if (baseModel.getState() == -2) {
                        if (ToolUtils.checkString(baseModel.getStateInfo())) {
                            SingleToastHelper.showShort(baseModel.getStateInfo());
                        } else {
                            SingleToastHelper.showShort("该内容所在班级已过服务期");
                        }
                    } else {
                        SingleToastHelper.showShort("获取数据失败");
                    }
                    if(view == null){
                        return;
                    }
                    view.jumpToAIQBank(null, null);
                }
            });
        }else{
            String urlPart1 = EnvironmentUrls.apiURL() + "classes/course/extraInfo";
            Map<String, String> map = new HashMap<>();
            // The key holds the course id in plain decimal form, the same value that is passed to
            // the online request.
            map.put("courseId", Integer.valueOf(tikuRecordBeanV3.getCourseId()).intValue() + "");
            map.put("classStudentId", isTrainingCourse + "");
            map.put("classTypeId", classType + "");
            String key = HttpCacheUtils.newKey(urlPart1, map);
            String json = HttpCacheUtils.get(key);

            BaseModel<CourseExtraInfoBean> baseModel = new Gson().fromJson(json, new TypeToken<BaseModel<CourseExtraInfoBean>>() {
            }.getType());
            // A cache miss shows the centered retry message and leaves the view untouched.
            if (baseModel != null && baseModel.getResInfo() != null) {
                CourseExtraInfoBean data = baseModel.getResInfo();
                if(view != null){
                    view.jumpToAIQBank(tikuRecordBeanV3, data);
                }
            } else {
                SingleToastHelper.showCenterMessage("数据获取失败，请点击重试");
            }
        }

    }

}
