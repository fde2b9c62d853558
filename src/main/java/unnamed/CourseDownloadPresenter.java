/*
 * Drives the course download screen. getClassCourse fetches chapters through
 * ClassRemoteDataSource, flattens them into a filtered list of bought courses and hands it to the
 * view, sending null on failure. getCourseExtraInfo fetches one course's extra data and, on
 * success, asks the view to download that course. changeDownStatus is called separately to copy
 * the state of DownDataManager's tasks onto the beans, and removeView detaches the view.
 */
package unnamed;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.duiadown.DownDataManager;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CourseDownloadPresenter {

    /**
     * Set to null by removeView; each use checks it, so results that arrive after the screen is
     * gone are ignored.
     */
    private CourseDownloadContract.CourseDownloadView view;
    private ClassRemoteDataSource model;

    public CourseDownloadPresenter(CourseDownloadContract.CourseDownloadView view) {
        this.view = view;
        this.model = new ClassRemoteDataSource();
    }


    /**
     * 获取课程信息
     */
    public void getClassCourse(int classId, int chapterFromWhere, int skuId, int userId, int terminal) {
        model.getClassCourse(classId, chapterFromWhere, skuId, userId, terminal, new MVPModelCallbacks<List<ChapterBean>>() {
            @Override
            public void onSuccess(List<ChapterBean> chapterBeans) {
                if (view != null) {
                    // A successful load always gives a list, possibly empty, while both failure
                    // paths pass null, so the view can tell a failure from having no downloadable
                    // courses.
                    view.setChapterList(convertData(chapterBeans));
                }
            }

            @Override
            public void onException(BaseModel model) {
                if (view != null) {
                    view.setChapterList(null);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (view != null) {
                    view.setChapterList(null);
                }
            }
        });
    }

    /**
     * 处理返回的数据
     */
    private List<CourseBean> convertData(List<ChapterBean> chapterBeans) {
        // Flattens chapters into one course list in chapter order, keeping only bought courses.
        // Example: a bought course with playType 1 and courseStatus 2 is dropped, as is one whose
        // extra gives a video bean with status 0. A bought course with playType 1, courseStatus 3
        // and no video bean is kept. Null or empty input gives an empty list, never null.
        List<CourseBean> courses = new ArrayList<>();
        //剔除预习课  以及过期视频
        if (ToolUtils.checkList(chapterBeans)) {
            for (ChapterBean b : chapterBeans) {
                if (ToolUtils.checkList(b.getCourseList())) {
                    for (CourseBean cb : b.getCourseList()) {
                        if (cb.getCourseIsBuy()) {
                            if (cb.getPlayType() == 1 && cb.getCourseStatus() != 3) { //预习课不能  未到直播或录播时间的也不能看
                                continue;
                            }
                            // A null video bean does not filter the course out here.
                            if (AiClassHelper.getVideoBean(cb.getExtra()) != null
                                    && AiClassHelper.getVideoBean(cb.getExtra()).getStatus() == 0) {
                                continue;
                            }
                            courses.add(cb);
                        }
                    }
                }
            }
        }
        return courses;
    }

    public void getCourseExtraInfo(CourseBean courseBean, int skuId, int classId) {
        // Connectivity is checked first so an offline tap gets an immediate toast instead of a
        // failed request. Both failure callbacks show the same retry message and leave the view
        // untouched.
        if (NetworkUtils.isConnected()) {
            AiClassFrameHelper.getCourseExtraInfo(courseBean.getCourseId(), skuId, classId, new MVPModelCallbacks<CourseExtraInfoBean>() {
                @Override
                public void onSuccess(CourseExtraInfoBean courseExtraInfoBean) {
                    if (view != null) {
                        view.downLoad(courseBean, courseExtraInfoBean);
                    }
                }

                @Override
                public void onException(BaseModel model) {
                    SingleToastHelper.showCenterMessage("数据获取失败，请点击重试");
                }

                @Override
                public void onError(Throwable throwable) {
                    SingleToastHelper.showCenterMessage("数据获取失败，请点击重试");
                }
            });
        } else {
            SingleToastHelper.showCenterMessage("网络异常，请检查您的网络");
        }
    }

    /**
     * 刷新下载状态，返回下载状态有变化的课程数
     */
    synchronized public int changeDownStatus(List<CourseBean> beans) {
        // Matches each bean against the current download tasks and returns how many beans changed
        // state. Types 1 and 2 match on course id plus class id as text; type 95 matches video id
        // against the task's download URL; any other type matches lecture id as text. Example: a
        // type 95 bean with video id "v1" and state 0, plus a task with downUrl "v1" and status
        // 200, gives state 200, the task's file name and path, and a count of 1. Synchronized so
        // two refreshes do not interleave writes to the same beans.
        int progressChangedCount = 0;
        Collection<DownTaskEntity> DownTaskCollection = DownDataManager.getDownTasks().values();
        // With no tasks or no beans it returns 0 and leaves every bean as it was; beans are not
        // reset when the task map is empty.
        if (DownTaskCollection != null && !DownTaskCollection.isEmpty()
                && beans != null && !beans.isEmpty()) {
            boolean isOneTeTime = false;
            for (CourseBean bean : beans) {
                for (DownTaskEntity task : DownTaskCollection) {
                    if (1 == bean.getType() || 2 == bean.getType()) {  //按课程id和班级id匹配
                        // The task's course id is narrowed to int before the comparison. The
                        // bean's int class id is turned into text to compare with the task's class
                        // id.
                        if ((int) task.getCourseId() == bean.getCourseId()
                                && (task.getClassID()).equals(bean.getClassId() + "")) {
                            isOneTeTime = true;
                            if (bean.getDown_state() != task.getStatus()) {
                                bean.setDown_state(task.getStatus());
                                bean.setFileName(task.getFileName());
                                bean.setFilePath(task.getFilePath());
                                progressChangedCount++;
                            }
                            // Stops at the first matching task, so each bean takes its state from
                            // a single task.
                            break;
                        }
                    } else if (95 == bean.getType()) { //下载对应Key是视频id
                        if (ToolUtils.isStringSame(bean.getCourseVideoId(), task.getDownUrl())) {
                            isOneTeTime = true;
                            if (bean.getDown_state() != task.getStatus()) {
                                bean.setDown_state(task.getStatus());
                                bean.setFileName(task.getFileName());
                                bean.setFilePath(task.getFilePath());
                                progressChangedCount++;
                            }
                            break;
                        }
                    } else { //下载对应Key是讲义id
                        if (ToolUtils.isStringSame("" + bean.getLectureId(), task.getDownUrl())) {
                            isOneTeTime = true;
                            if (bean.getDown_state() != task.getStatus()) {
                                bean.setDown_state(task.getStatus());
                                bean.setFileName(task.getFileName());
                                bean.setFilePath(task.getFilePath());
                                progressChangedCount++;
                            }
                            break;
                        }
                    }
                }
                // A bean that matched no task is reset to state 0 without being counted. The flag
                // is then cleared so the next bean starts unmatched.
                if (!isOneTeTime) {
                    bean.setDown_state(0);
                } else {
                    isOneTeTime = false;
                }
            }
        }
        return progressChangedCount;
    }

    /**
     * Call when the view is destroyed; pending requests still finish, but their results are
     * dropped.
     */
    public void removeView() {
        view = null;
    }

}
