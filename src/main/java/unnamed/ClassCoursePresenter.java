/*
 * Drives several course screens from one presenter: each constructor attaches one or two views,
 * and each request method calls the ClassCourseModel and passes the result to the view it serves,
 * or a null/false fallback on failure. The course list first reads the HTTP cache so something
 * shows at once, then refreshes from the network. After a successful refresh it fetches entry
 * times and, when asked, schedules class reminders through CourseNoticeHelper on a background
 * thread. Callbacks touch a view only after a null check, so removeView turns late responses into
 * no-ops. Downloaded courseware is read from the local TextDownBean table and checked against
 * files on disk and active downloads.
 */
package unnamed;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.EntryTimeBean;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.ScheduleUserInfoBean;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.ui_new.course.view.appointment.AppointmentView;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseView;
import com.evdanix.ai_class.ui_new.course.view.course.CourseProgressView;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialCourseView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.helper.HttpCacheUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.FileEncoder;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ClassCoursePresenter {
    /**
     * Each constructor sets only the view it is given, and baseView is set only by the
     * two-argument one. A method serving a view that was never set still makes its request, but
     * drops the result at the null check.
     */
    private ClassBaseView baseView;
    private CourseProgressView courseView;
    private SpecialCourseView specialView;
    private AppointmentView appointmentView;
    /**
     * Set only by the two-argument constructor; while it is null, getDownCourseWare skips the
     * active-download check and writes no states back.
     */
    private TextDownManager downloadApi;
    /**
     * Source of every remote call and of convertData; each constructor except the no-argument one
     * creates a ClassRemoteDataSource.
     */
    private ClassCourseContract.ClassCourseModel classRepository;

    public ClassCoursePresenter(CourseProgressView ali) {
        this.courseView = ali;
        this.classRepository = new ClassRemoteDataSource();
    }

    public ClassCoursePresenter(SpecialCourseView ali) {
        this.specialView = ali;
        this.classRepository = new ClassRemoteDataSource();
    }

    public ClassCoursePresenter(AppointmentView ali) {
        this.appointmentView = ali;
        this.classRepository = new ClassRemoteDataSource();
    }

    public ClassCoursePresenter(ClassBaseView ali, AppointmentView ai) {
        this.baseView = ali;
        this.classRepository = new ClassRemoteDataSource();
        downloadApi = TextDownManager.getInstance();
        this.appointmentView = ai;
    }

    /**
     * Leaves every field null, classRepository included.
     */
    public ClassCoursePresenter() {

    }

    /**
     * After this, responses that arrive for the cleared views find null and update nothing.
     */
    public void removeView() {
        this.baseView = null;
        this.specialView = null;
        this.courseView = null;
    }

    /**
     * 从缓存获取课程列表
     * @param classStudentId
     * @param auditClassId
     */
    public void getClassCourseListFromCache(final int userId, final int classId, final int classStudentId, final int studentId, final int auditClassId, final int noticeType,final int entryClassId) {
        // The cache key comes from this path and parameter map through HttpCacheUtils.newKey.
        // auditClassId is added only when it is non-zero, so 0 and an absent audit class give the
        // same key; noticeType and entryClassId never affect it.
        String path = EnvironmentUrls.apiURL() + "classes/courses";
        Map map = new HashMap<>();
        map.put("userId" ,userId+"");
        map.put("classId" ,classId+"");
        map.put("classStudentId" ,classStudentId+"");
        map.put("studentId" ,studentId+"");
        if (auditClassId!=0){
            map.put("auditClassId" ,auditClassId+"");
        }
        //有缓存 先读缓存 然后去访问网络   没有缓存 只访问网络
        String cacheKey = HttpCacheUtils.newKey(path,map);
        BaseModel<List<ChapterBean>> model = null;
        Gson gson = new Gson();
        // A missing or malformed cache entry is caught here and leaves model null, which the next
        // step treats the same as an empty cache.
        try {
            model = gson.fromJson(HttpCacheUtils.get(cacheKey),
                    new TypeToken<BaseModel<List<ChapterBean>>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ChapterBean> chapterList = null;
        if (model!=null&&model.getResInfo() != null) {
            chapterList = model.getResInfo();
        }
        //读取缓存 如果有数据就显示
        if (baseView!=null) {
            // Cached chapters go through convertData and are shown with state 1. With no usable
            // cache the list is cleared with state 0 and progress is shown, which
            // getClassCourseByNet's callbacks later hide.
            if (ToolUtils.checkList(chapterList)) {
                classRepository.convertData(classStudentId,chapterList);
                baseView.setCourseListData(chapterList,1);
            } else {//否则显示进度条
                baseView.setCourseListData(null,0);
                baseView.showProgress();
            }
        }
        // The network refresh runs whenever the device is connected, even after a cache hit, so
        // the view gets setCourseListData twice: first the cached list, then the fresh one.
        // Offline, the reload state 3 is shown only when nothing was cached; otherwise the cached
        // list stays.
        if (NetworkUtils.isConnected()){
            getClassCourseByNet(userId,classId,classStudentId,studentId,auditClassId,noticeType,entryClassId);
        }else {
            if (!ToolUtils.checkList(chapterList) && baseView!=null) {
                baseView.setCourseListData(null,3);
                baseView.showReload();
            }
        }
    }

    /**
     * The fresh list goes to the view without a convertData call here, with state 1 when it is
     * non-empty and 2 when it is empty or null. Reminders need both a successful fetch and an
     * attached baseView. The entry-time lookup uses entryClassId, not classId.
     */
    public void getClassCourseByNet(int userId, final int classId, final int classStudentId, final int studentId, int auditClassId, final int noticeType,final int entryClassId) {
        classRepository.getClassCourse(userId,classId, classStudentId, studentId, auditClassId,new MVPModelCallbacks<List<ChapterBean>>() {
            @Override
            public void onSuccess(final List<ChapterBean> list) {
                if (baseView!=null) {
                    baseView.setCourseListData(list,ToolUtils.checkList(list)?1:2);
                    baseView.hideProgress();
                    //设置上课提醒
                    classRepository.getEntryTime(entryClassId, new MVPModelCallbacks<EntryTimeBean>() {
                        @Override
                        public void onSuccess(final EntryTimeBean bean) {

                            // Reminders are set only when noticeType is 1, and the work runs on a
                            // new thread rather than in the callback. A class unknown to
                            // ClassListDataHelper ends that thread. Otherwise a BIG_CLASS room
                            // passes getBig() to CourseNoticeHelper as the lead time in minutes,
                            // and any other room type passes getInterview().
                            if (noticeType == 1) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ClassListDataHelper.findDataById(classId)==null){
                                            return;
                                        }
                                        if ("BIG_CLASS".equals(ClassListDataHelper.findDataById(classId).getClassroomType())) {
                                            CourseNoticeHelper.setCourseNotice(list,bean.getBig());
                                        }else {
                                            CourseNoticeHelper.setCourseNotice(list,bean.getInterview());
                                        }
                                    }
                                }).start();
                            }
                        }

                        @Override
                        public void onException(BaseModel model) {
                            if (baseView!=null) {
                                baseView.setCourseListData(null,2);
                                baseView.showEmpty();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (baseView!=null) {
                                baseView.setCourseListData(null,2);
                                baseView.showEmpty();
                            }
                        }
                    });

                }
            }

            @Override
            public void onException(BaseModel model) {
                // A failed refresh only hides progress. A cached list already on screen stays, and
                // with no cache the view keeps the cleared state 0.
                if (baseView!=null) {
                    baseView.hideProgress();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (baseView!=null) {
                    baseView.hideProgress();
                }

            }
        });
    }

    /**
     * 预约面试页面bt
     * @param classStudentId
     */
    public void getClassInterViewInfo(int classStudentId,int userId) {
        //排期预约
        classRepository.getClassInterViewInfo(classStudentId,userId,new MVPModelCallbacks<ClassInterViewBean>() {
            @Override
            public void onSuccess(ClassInterViewBean o) {
                if (appointmentView!=null) {
                    appointmentView.setClassInterViewBt(o);
                }
            }

            // Both failure paths pass null to setClassInterViewBt, so the view hears back on every
            // outcome.
            @Override
            public void onException(BaseModel model) {
                if (appointmentView!=null) {
                    appointmentView.setClassInterViewBt(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (appointmentView!=null) {
                    appointmentView.setClassInterViewBt(null);
                }
            }
        });
    }

    /**
     * 获取下载的课件
     * @return
     */
    public Map<Long, TextDownBean> getDownCourseWare(int classId) {
        // Builds a map keyed by course id from this class's rows with DownType 0; when two rows
        // share a course id, the later one wins.
        Map<Long, TextDownBean> courseWareHashMap = new HashMap<>();
        TextDownBeanDao textDownBeanDao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        List<TextDownBean> textDownBeans = textDownBeanDao.queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(classId),TextDownBeanDao.Properties.DownType.eq(0))
                .build().list();
        for (TextDownBean textDownBean : textDownBeans) {
            courseWareHashMap.put(new Long(textDownBean.getCourseId()), textDownBean);
        }

        // The explicit Iterator lets it.remove() drop entries during the loop; removing from the
        // map directly while walking entrySet would throw ConcurrentModificationException. Only
        // rows in state 1 are checked. Such a row is dropped from the returned map, not from the
        // database, when neither the plain file nor its FileEncoder encrypted path exists.
        for(Iterator<Map.Entry<Long, TextDownBean>> it = courseWareHashMap.entrySet().iterator(); it.hasNext();){
            Map.Entry<Long, TextDownBean> item = it.next();
            TextDownBean textDownBean = item.getValue();
            if(textDownBean != null && textDownBean.getDownState() == 1) {
                File file = new File(item.getValue().getFilepath());
                File encryptFile = new File(FileEncoder.getEncryptFilePath(item.getValue().getFilepath()));
                if (!(file.exists() || encryptFile.exists())){
                    // 如果未加密和加密的文件都不存在，则表示文件已经被损坏，则从courseWareHashMap删除掉
                    it.remove();
                }
            }
        }
        // Each remaining row with no active download for its file path is set to state 1 and
        // written back, whatever its earlier state. Rows removed above are not touched.
        for (TextDownBean textDownBean : courseWareHashMap.values()) {
            if(downloadApi != null && downloadApi.queryDowningByFilepath(textDownBean.getFilepath()) == null){
                textDownBean.setDownState(1);
                textDownBeanDao.update(textDownBean);
            }
        }
        return courseWareHashMap;
    }
    /**
     * 按课次序号转换为Map
     * @param list
     * @return
     */
    private Map<String, ScheduleUserInfoBean> convertScheduleUserInfo(List<ScheduleUserInfoBean> list) {
        // Keys each bean by its lecture serial number, and a repeated number keeps the last bean.
        // A null or empty list yields an empty map rather than null.
        Map<String, ScheduleUserInfoBean> map = new HashMap<>();
        if (ToolUtils.checkList(list)){
            for (ScheduleUserInfoBean bean : list) {
                map.put(bean.getLectureSerialNum(),bean);
            }
        }
        return map;
    }


    /**
     * 已购买的课程
     * @param list
     * @return
     */
    public static List<ChapterBean> getBoughtCourse(List<ChapterBean> list) {
        // Null or empty input returns null, but input with no qualifying course returns an empty
        // list, so callers meet both.
        if (!ToolUtils.checkList(list)){
            return null;
        }
        List<ChapterBean> beanList = new ArrayList<>();
        // The filtering works on the list returned by ToolUtils.deepCopy, and the setters below
        // act on its chapters.
        List<ChapterBean> chapterList = (List<ChapterBean>) ToolUtils.deepCopy(list);
        List<ChapterBean> showCourseList = new ArrayList<>();
        for (int i = 0;i<chapterList.size();i++) {
            ChapterBean chapterBean = chapterList.get(i);
            List<CourseBean> courseList = new ArrayList<>();
            for (int j =0;j<chapterBean.getCourseList().size();j++) {
                CourseBean totalCourseBean = chapterBean.getCourseList().get(j);
                // A course is kept only if it is bought and its homework status is non-zero.
                // Example: a chapter holding A (bought, status 1), B (bought, status 0) and C (not
                // bought) comes back with only A and is marked bought. A chapter with no kept
                // course is left out.
                if (totalCourseBean.getCourseIsBuy() && totalCourseBean.getHomeworkStatus() != 0) {
                    courseList.add(totalCourseBean);
                }
            }
            if (ToolUtils.checkList(courseList)){
                chapterBean.setCourseList(courseList);
                chapterBean.setChapterIsBuy(true);
                beanList.add(chapterBean);
            }
        }
        return beanList;
    }


    /**
     * 获取班级日期信息
     */
    public void getClassShortInfo(final int classId, final long date, final long time) {
        classRepository.getClassShortInfo(classId,date,time, new MVPModelCallbacks<ClassShortInfo>() {
            @Override
            public void onSuccess(ClassShortInfo classShortInfo) {
                if (specialView!=null) {
                    specialView.setClassDateInfo(classShortInfo);
                }
            }

            // Both failure paths pass null to setClassDateInfo.
            @Override
            public void onException(BaseModel model) {
                if (specialView!=null) {
                    specialView.setClassDateInfo(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (specialView!=null) {
                    specialView.setClassDateInfo(null);
                }
            }
        });
    }

    /**
     * 获取线模拟是否可见
     * @param classId
     */
    public void getMockList(long classId,long classStudent,long studentId) {
        classRepository.getMockList(classId,classStudent,studentId, new MVPModelCallbacks<MockExamPackBean>() {
            @Override
            public void onSuccess(MockExamPackBean mockExamPackBean) {
                if (specialView!=null) {
                    // The mock entry is shown when either the exams or the exam records list is
                    // non-empty: no exams but one record still gives true. Both failure paths hide
                    // it.
                    if (!ToolUtils.checkList(mockExamPackBean.getClassMockExams())
                            && !ToolUtils.checkList(mockExamPackBean.getClassMockExamRecord())) {
                        specialView.setMockVisibility(false);
                    } else {
                        specialView.setMockVisibility(true);
                    }
                }
            }

            @Override
            public void onException(BaseModel model) {
                if (specialView!=null) {
                    specialView.setMockVisibility(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (specialView!=null) {
                    specialView.setMockVisibility(false);
                }
            }
        });

    }



    /**
     * 获取图表数据
     * @param classId
     * @param studentId
     */
    public void getLearnReportData(int classId,int studentId,String type,Long index) {
        // Only success reaches courseView; on failure nothing is called and the view keeps what it
        // showed.
        classRepository.getLearnReportData(classId,studentId,type,index,new MVPModelCallbacks<ClassLearnReportBean>() {
            @Override
            public void onSuccess(ClassLearnReportBean o) {
                if (courseView!=null) {
                    courseView.setProgressView(o);
                }
            }

            @Override
            public void onException(BaseModel model) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 获取解锁课程
     * @param classStudent
     * @param type
     */
    public void getUserReceiveToken(long classStudent,int type){
        // Only a successful response is forwarded; both failure paths are ignored.
        classRepository.getUserReceiveToken(classStudent,type, new MVPModelCallbacks<UserReceiveTokenEntity>() {
            @Override
            public void onSuccess(UserReceiveTokenEntity userReceiveTokenEntity) {
                if (specialView!=null) {
                    specialView.setShareLockInfo(userReceiveTokenEntity);
                }
            }

            @Override
            public void onException(BaseModel model) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 获取专享特权信息
     */
    public void getProUpParam(){
        // The request is made only when AiClassFrameHelper's isShow518WXGZH returns true, and a
        // null response is not forwarded.
        boolean isShow = AiClassFrameHelper.getInstance().isShow518WXGZH();
        if (isShow){
            classRepository.getProUpParam(new MVPModelCallbacks<ProUpParamBean>() {
                @Override
                public void onSuccess(ProUpParamBean proUpParamBean) {
                    if (specialView != null && proUpParamBean != null) {
                        specialView.setExclusivePrivilege(proUpParamBean);
                    }
                }
                @Override
                public void onException(BaseModel model) {

                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    /**
     * 获取面试时间
     * @param classStudentId
     */
    public void getEntryTime(int classStudentId) {

        classRepository.getEntryTime(classStudentId,new MVPModelCallbacks<EntryTimeBean>() {
            @Override
            public void onSuccess(EntryTimeBean o) {

            }

            @Override
            public void onException(BaseModel model) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public void saveAuditRecord(int auditClassId,int userId, long chapterId) {
        // All three callbacks are empty, so the record is sent and its outcome is reported to no
        // view.
        classRepository.saveAuditRecord(auditClassId,userId,chapterId,new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onException(BaseModel model) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 获取真题
     */
    public void getExamQuery(){
        // When ReuseCoreApi's static list is non-empty, it is shown at once with no request or
        // progress. Otherwise progress is shown, the list is fetched, and the dialog opens with
        // the result, or with null on failure.
        ArrayList<String> strings = ReuseCoreApi.livePlayRedCopywritings;
        if(ToolUtils.checkList(strings)){
            if(baseView != null){
                baseView.showLivingRedDialog(strings);
            }
        }else{
            if(baseView != null){
                baseView.showProgress();
            }
            com.evdanix.tool_core.api.ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {
                @Override
                public void onSuccess(ArrayList<String> list) {
                    if(baseView != null){
                        baseView.hideProgress();
                        baseView.showLivingRedDialog(list);
                    }
                }

                @Override
                public void onException(BaseModel model) {
                    if(baseView != null){
                        baseView.hideProgress();
                        baseView.showLivingRedDialog(null);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(baseView != null){
                        baseView.hideProgress();
                        baseView.showLivingRedDialog(null);
                    }
                }
            });
        }
    }
}
