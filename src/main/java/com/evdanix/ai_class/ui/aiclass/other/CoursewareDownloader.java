/*
 * Queues a courseware PDF for offline download. It checks the URL and connectivity, decides
 * whether the task is added running or paused, inserts a TextDownBean row through the DAO, puts
 * that row in the caller's map, and hands the task to TextDownManager. The two start2Down
 * overloads follow the same steps. The CourseBean one reads course fields from the bean, checks
 * the network through NetworkUtils and copies reading progress from a stored record. The other
 * takes the fields directly and branches on NetworkWatcher's netType. pre2Down wraps the
 * CourseBean overload and discards anything it throws.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.frame.CoursewareRecordBean;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.duiadown.DownSettings;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.PreferenceHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.Map;

import unnamed.DaoManager;
import unnamed.TextDownManager;
import unnamed.DownloadUtils;

public class CoursewareDownloader {
    /**
     * Serves as the Context for the network check and the settings and preference access, and as
     * the owner of the mobile-data dialog.
     */
    Activity activity;

    public CoursewareDownloader(Activity activity) {
        this.activity = activity;
    }

    /**
     * 下载前准备，下载过程中的异常被忽略
     *
     * @Title: pre2Down
     */
    public void pre2Down(CourseBean courseBean,
                         ChapterBean bean, TextDownBeanDao dao,
                         String className, String classSuffix, String classImg, int classType, int classId,
                         Map<Long, TextDownBean> textDownBeans,
                         TextDownManager mgr, DownloadCallback callback) {
        try {
            // Any Throwable from start2Down is swallowed here, for example from a null bean or a
            // failing insert. In that case the caller gets no signal and callback.onSuccess is not
            // reached.
            start2Down(courseBean, bean, dao, className, classSuffix, classImg, classType, classId, textDownBeans, mgr, callback);
        } catch (Throwable throwable) {

        }
    }

    //添加课件下载任务
    public void start2Down(CourseBean bean,
                           ChapterBean chapterBean, TextDownBeanDao dao,
                           String className, String classSuffix, String classImg, int classType, int classId,
                           Map<Long, TextDownBean> textdownBeans,
                           TextDownManager mgr, DownloadCallback callback) {
        // This only shows a toast and the method carries on. When there is no connection, the
        // isConnected check further down is what ends the call.
        if (!(NetWorkUtils.hasNetWorkConection(activity))) {
            SingleToastHelper.showLong("当前网络不可用");
        }
        String pdfUrl = bean.getPdfUrl();
        // A null or empty PDF URL ends the call before any row is written or any task is queued.
        if (TextUtils.isEmpty(pdfUrl)) {
            SingleToastHelper.showLong("文件下载地址错误");
            return;
        }
        final TextDownTaskInfo info = new TextDownTaskInfo();
        // The URL goes through ToolUtils.getFileUrl, and the same converted value is stored on the
        // TextDownBean below.
        info.setDownUrl(ToolUtils.getFileUrl(pdfUrl));
        info.setDownType(0);
        if (!NetworkUtils.isConnected()) {
            SingleToastHelper.showShort("暂无网络连接！");
            return;
        }

        // On mobile data without the NET_ALLOW setting, the task is added paused (state 2). With
        // NET_ALLOW set, the task is added with state 0.
        if (NetworkUtils.isMobileData(AppHelper.context())) {//手机网络
            if (!DownSettings.getInstance().getBooleanData(activity, "NET_ALLOW", false)) {
                PreferenceHelper helper = new PreferenceHelper(activity, "TEXT_DOWN");
                // DOWN_WARN_K in the TEXT_DOWN preferences is a one-time flag. At 0 the dialog is
                // shown and 1 is stored, so later mobile-data downloads only get the pause toast.
                if (helper.getInt("DOWN_WARN_K", 0) == 0) {
                    //当前网络非WiFi网络，已为您暂停缓存
                    info.setStateInte(2);
                    // show() does not wait for the user, so the method goes on to insert the row
                    // and queue the paused task. The button listeners then act on that already
                    // queued info object.
                    new AlertDialog.Builder(activity).setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //暂停下载
                                    TextDownManager.getInstance().clickPuase(info);
                                }
                            })
                            .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Choosing 开启 stores NET_ALLOW=true, so later calls on mobile
                                    // data skip the prompt and add tasks with state 0.
                                    DownSettings.getInstance().putBooleanData(activity, "NET_ALLOW", true);
                                    TextDownManager.getInstance().clickStart(info);
                                }
                            }).create().show();
                    // The flag is written right after the dialog opens, whichever button is
                    // pressed and even if the dialog is dismissed.
                    helper.putInt("DOWN_WARN_K", 1);
                } else {
                    SingleToastHelper.showShort("当前为非WiFi网络，已为您暂停缓存");
                    //当前为非WiFi网络，已为您暂停缓存
                    info.setStateInte(2);
                }
            } else {
                info.setStateInte(0);
            }
        } else if (NetworkUtils.isWifiConnected(AppHelper.context())) {//wifi不弹出提示框
            info.setStateInte(0);
        } else {
            //当前为非WiFi网络，已为您暂停缓存
            SingleToastHelper.showShort("当前为非WiFi网络，已为您暂停缓存");
        }
        info.setCourseName(bean.getCourseName());
        info.setClassId(bean.getClassId());
        info.setCourseId(bean.getCourseId());
        // The local path is built from class id, type 0, chapter id and course id. The same path
        // is set on both the task info and the database row.
        String filePath = DownloadUtils.dowloadPath(bean.getClassId() + "", 0, chapterBean.getChapterId(), bean.getCourseId());
        info.setFilepath(filePath);
        // A null dao falls back to the TextDownBean DAO from the shared DaoSession.
        if (dao == null) {
            dao = DaoManager.getInstance()
                    .getDaoSession().getTextDownBeanDao();
        }
        TextDownBean textDownBean = new TextDownBean();
        textDownBean.setCourseId(bean.getCourseId());
        textDownBean.setDownState(0);
        textDownBean.setTitle(bean.getCourseName());
        textDownBean.setFilepath(filePath);
        // The class name and suffix are joined with plain string concatenation, so a null part
        // appears as the text "null".
        textDownBean.setClassname(className + classSuffix);
        textDownBean.setCourseName(bean.getCourseName());
        textDownBean.setDownType(0);
        textDownBean.setChapterName(chapterBean.getChapterName());
        textDownBean.setDownUrl(ToolUtils.getFileUrl(pdfUrl));
        textDownBean.setClassImg(classImg);
        textDownBean.setClasstype(classType);
        // The chapter id is also used as the chapter order value.
        textDownBean.setChapterOrder(chapterBean.getChapterId());
        // The reading record is looked up by class id, course id and the current student id, which
        // is narrowed to int.
        CoursewareRecordBean recordBean = CourseWareRecordHelper.getRecordById(classId, bean.getCourseId(), (int) UserInfoHelper.getStudentId());
        // If a record exists, both max and last read page take its progress and the total page
        // count is copied. Without one, max read page is -1 and the other two fields are not set.
        if (recordBean != null) {
            textDownBean.setMaxReadPageNum(recordBean.getProgress());
            textDownBean.setLastReadPageNum(recordBean.getProgress());
            textDownBean.setTotalPageNum(recordBean.getTotalLenght());
        } else {
            textDownBean.setMaxReadPageNum(-1);
        }
        textDownBean.setClassId(classId);
        // The insert happens before the map update and the queueing. If it throws, neither of
        // those happens and the callback is skipped.
        dao.insert(textDownBean);
        // The caller's map is keyed by course id. A second download of the same course replaces
        // the earlier entry.
        textdownBeans.put(new Long(bean.getCourseId()), textDownBean);
        TextDownManager.addDownTaskInfo(info);
        // The callback runs once the task is queued, whether it was added running or paused.
        if (null != callback) {
            callback.onSuccess();
        }
        // Only Wi-Fi gets this confirmation. On mobile data the user sees the dialog or the pause
        // toast instead.
        if (NetworkUtils.isWifiConnected(AppHelper.context())) {
            SingleToastHelper.showShort("课件已添加到离线缓存");
        }
    }

    /**
     * Same flow as start2Down(CourseBean, ...), but takes the course fields directly and branches on
     * NetworkWatcher's netType field. No reading record is looked up, so progress always starts at
     * -1.
     */
    public void start2Down(long courseId, String courseName, String pdfUrl, ChapterBean chapterBean, TextDownBeanDao dao,
                            String className, String classSuffix, String classImg, int classType, int classId,
                            Map<Long, TextDownBean> textdownBeans,
                            TextDownManager mgr, DownloadCallback callback) {
        // As in the other overload, this toast does not end the call. The NONE check below does.
        if (!(NetWorkUtils.hasNetWorkConection(activity))) {
            SingleToastHelper.showLong("当前网络不可用");
        }

        if (TextUtils.isEmpty(pdfUrl)) {
            SingleToastHelper.showLong("文件下载地址错误");
            return;
        }
        final TextDownTaskInfo info = new TextDownTaskInfo();
        info.setDownUrl(ToolUtils.getFileUrl(pdfUrl));
        info.setDownType(0);
        // NONE stops here. MOBILE and WIFI follow the same rules as in start2Down(CourseBean, ...).
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.NONE) {
            SingleToastHelper.showShort("暂无网络连接！");
            return;
        }

        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.MOBILE) {//手机网络
            if (!DownSettings.getInstance().getBooleanData(activity, "NET_ALLOW", false)) {
                PreferenceHelper helper = new PreferenceHelper(activity, "TEXT_DOWN");
                if (helper.getInt("DOWN_WARN_K", 0) == 0) {
                    //当前网络非WiFi网络，已为您暂停缓存
                    info.setStateInte(2);
                    new AlertDialog.Builder(activity).setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //暂停下载
                                    TextDownManager.getInstance().clickPuase(info);
                                }
                            })
                            .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    DownSettings.getInstance().putBooleanData(activity, "NET_ALLOW", true);
                                    TextDownManager.getInstance().clickStart(info);
                                }
                            }).create().show();
                    helper.putInt("DOWN_WARN_K", 1);
                } else {
                    SingleToastHelper.showShort("当前为非WiFi网络，已为您暂停缓存");
                    //当前为非WiFi网络，已为您暂停缓存
                    info.setStateInte(2);
                }
            } else {
                info.setStateInte(0);
            }
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI) {//wifi不弹出提示框
            info.setStateInte(0);
        } else {
            //当前为非WiFi网络，已为您暂停缓存
            SingleToastHelper.showShort("当前为非WiFi网络，已为您暂停缓存");
        }
        info.setCourseName(courseName);
        // The class id for the task and the path comes from the classId parameter. The CourseBean
        // overload takes it from bean.getClassId() instead.
        info.setClassId(classId);
        info.setCourseId(courseId);

        String filePath = DownloadUtils.dowloadPath(classId + "", 0, chapterBean.getChapterId(), courseId);
        info.setFilepath(filePath);
        if (dao == null) {
            dao = DaoManager.getInstance()
                    .getDaoSession().getTextDownBeanDao();
        }
        TextDownBean textDownBean = new TextDownBean();
        textDownBean.setCourseId(courseId);
        textDownBean.setDownState(0);
        textDownBean.setTitle(courseName);
        textDownBean.setFilepath(filePath);
        textDownBean.setClassname(className + classSuffix);
        textDownBean.setCourseName(courseName);
        textDownBean.setDownType(0);
        textDownBean.setChapterName(chapterBean.getChapterName());
        textDownBean.setDownUrl(ToolUtils.getFileUrl(pdfUrl));
        textDownBean.setClassImg(classImg);
        textDownBean.setClasstype(classType);
        textDownBean.setChapterOrder(chapterBean.getChapterId());
        //默认-1
        textDownBean.setMaxReadPageNum(-1);
        textDownBean.setClassId(classId);
        dao.insert(textDownBean);
        // The map is keyed by the course id, so an earlier entry for the same course is
        // overwritten.
        textdownBeans.put(new Long(courseId), textDownBean);
        TextDownManager.addDownTaskInfo(info);
        if (null != callback) {
            callback.onSuccess();
        }
        // This reads netType again, so it reflects the network at the end of the call rather than
        // at the start.
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI) {
            SingleToastHelper.showShort("课件已添加到离线缓存");
        }
    }
}
