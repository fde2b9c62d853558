/*
 * Queues a courseware file for offline download and records it in the local TextDownBean table.
 * The instance method handles a mock exam item with download type 2; the static method handles a
 * subject file with type 6. Both paths check the network and use the connection type plus the
 * saved mobile-data permission to decide whether the task starts running or paused. Both then
 * build the task and its database record from the same file path, add the task to TextDownManager,
 * and notify the callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.ui.aiclass.other.DownloadCallback;
import com.evdanix.duiadown.DownSettings;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.PreferenceHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.Map;

public class CoursewareDownloader {
    Activity activity;
    public CoursewareDownloader(Activity activity) {
        this.activity = activity;
    }
    /**
     * Wraps start2Down so that any Throwable, such as a null argument or a database insert error,
     * is swallowed and the caller is not told about it.
     */
    public void pre2Down(MockExamBean mData, TextDownBeanDao textDownBeanDao, String className, String subject,
                         String classImg, int skuId, int classtype,
                          Map<Long, TextDownBean> textBeanCommon, TextDownManager textdownControl, DownloadCallback downloadCallback) {
        try {
            start2Down(mData, textDownBeanDao,className, subject, classImg, skuId, classtype, textBeanCommon,textdownControl,downloadCallback);
        }catch (Throwable t){
            //防止崩溃
        }
    }

    public void start2Down( MockExamBean mData, TextDownBeanDao textDownBeanDao,String className, String subject,
                             String classImg, int skuId,  int classtype,
                             Map<Long, TextDownBean> textBeanCommon,TextDownManager textdownControl, DownloadCallback downloadCallback) {
        // A missing connection only shows a toast here and does not stop the method; the
        // isConnected check further down is the one that returns.
        if (!NetWorkUtils.hasNetWorkConection(activity)) {
            SingleToastHelper.showLong("当前网络不可用");
        }

        String pptUrl = mData.getPptUrl();
        // An empty or null URL ends the call before any task or record exists.
        if (TextUtils.isEmpty(pptUrl)) {
            SingleToastHelper.showLong("文件下载地址错误");
            return;
        }
        final TextDownTaskInfo task = new TextDownTaskInfo(); //初始化要下载的实体类
        task.setDownUrl(ToolUtils.getFileUrl(pptUrl));
        task.setDownType(2);
        //判断当前是哪种网络
        if (!NetworkUtils.isConnected()) {
            SingleToastHelper.showShort("暂无网络连接！");
            return;
        }
        // On mobile data without the saved NET_ALLOW flag, the task starts paused (state 2). The
        // first time only, tracked by DOWN_WARN_K, a dialog offers to pause or to allow mobile
        // data and start; later times just show a toast. With the flag set, or on Wi-Fi, the state
        // is 0.
        if (NetworkUtils.isMobileData(AppHelper.context())) {
            boolean mAllowNet = DownSettings.getInstance().getBooleanData(activity, "NET_ALLOW", false);
            if (!mAllowNet) {
                PreferenceHelper preferenceHelper = new PreferenceHelper(activity, "TEXT_DOWN");
                int con = preferenceHelper.getInt("DOWN_WARN_K", 0);
                if (con == 0) {
                    task.setStateInte(2);
                    // The dialog does not block. The code below keeps running and queues the task
                    // before the user taps, so the buttons act on a task that is already in the
                    // manager.
                    new AlertDialog.Builder(activity)
                            .setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TextDownManager.getInstance().clickPuase(task);
                                }
                            })
                            .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Choosing to enable stores NET_ALLOW, so later calls on
                                    // mobile data skip this branch and start with state 0.
                                    DownSettings.getInstance().putBooleanData(activity, "NET_ALLOW", true);
                                    TextDownManager.getInstance().clickStart(task);
                                }
                            })
                            .create()
                            .show();
                    // Marks the warning as shown right away, whichever button is chosen, and even
                    // if the dialog is dismissed.
                    preferenceHelper.putInt("DOWN_WARN_K", 1);
                } else {
                    SingleToastHelper.showShort("当前为非WiFi网络，已为您暂停缓存");
                    task.setStateInte(2);
                }
            } else {
                task.setStateInte(0);
            }
        } else if (NetworkUtils.isWifiConnected(AppHelper.context())) {
            task.setStateInte(0);
        } else {
            // In this branch the task's state is left at its default value.
            SingleToastHelper.showShort("当前为非WiFi网络，已为您暂停缓存");
        }
      task.setCourseName(mData.getName());
        task.setClassId(mData.getClassId());
        task.setCourseId(mData.getId());
        // The same path goes on both the task and the database record. It is built from the item's
        // class id, download type 2 and the item id.
        String filepath = DownloadUtils.dowloadPath(mData.getClassId() + "", 2, 1,
                mData.getId());
        task.setFilepath(filepath);
        if (textDownBeanDao == null) {
            // If the caller passes no DAO, the one from the shared DaoManager session is used.
            textDownBeanDao = (DaoManager.getInstance().getDaoSession()).getTextDownBeanDao();
        }
        TextDownBean textDownBean = new TextDownBean();
        textDownBean.setCourseId(mData.getId());
        textDownBean.setDownState(0);
        textDownBean.setTitle(mData.getName());
        textDownBean.setFilepath(filepath);
        // Concatenates the two strings; for example, "Accounting" and "Tax" become
        // "AccountingTax".
        textDownBean.setClassname(className + subject);
        textDownBean.setCourseName(mData.getName());
        textDownBean.setDownType(2);
        textDownBean.setChapterName(mData.getName());
        textDownBean.setDownUrl(ToolUtils.getFileUrl(pptUrl));
        textDownBean.setClassImg(classImg);
        textDownBean.setClasstype(classtype);
        textDownBean.setChapterOrder(1);
        textDownBean.setMaxReadPageNum(-1);
        // The record's class id is the skuId argument, while the task's class id above comes from
        // the exam item.
        textDownBean.setClassId(skuId);

        textDownBeanDao.insert(textDownBean);
        // Adds the new record to the caller's map, keyed by the item id.
        textBeanCommon.put(new Long(mData.getId()), textDownBean);
        TextDownManager
                .addDownTaskInfo(task);
        if (downloadCallback!=null){
            downloadCallback.onSuccess();
        }
        // The added-to-cache toast appears only on Wi-Fi; on mobile data the dialog or pause toast
        // above has already informed the user.
        if (NetworkUtils.isWifiConnected(AppHelper.context())){
            SingleToastHelper.showShort("课件已添加到离线缓存");
        }
    }
    /**
     * Follows the same flow as the instance method, but for a subject file with type 6 and the
     * given context. It does not update any map of records.
     */
    public static void start2Down(Context context, TextDownBeanDao textDownBeanDao, int classId, int subjectId, String subjectName, String pptUrl, DownloadCallback downloadCallback) {
        if (!NetWorkUtils.hasNetWorkConection(context)) {
            SingleToastHelper.showLong("当前网络不可用");
        }
        if (TextUtils.isEmpty(pptUrl)) {
            SingleToastHelper.showLong("文件下载地址错误");
            return;
        }
        final TextDownTaskInfo task = new TextDownTaskInfo(); //初始化要下载的实体类
        task.setDownUrl(ToolUtils.getFileUrl(pptUrl));
        task.setDownType(6);
        //判断当前是哪种网络
        if (!NetworkUtils.isConnected()) {
            SingleToastHelper.showShort("暂无网络连接！");
            return;
        }
        if (NetworkUtils.isMobileData(AppHelper.context())) {
            boolean mAllowNet = DownSettings.getInstance().getBooleanData(context, "NET_ALLOW", false);
            if (!mAllowNet) {
                PreferenceHelper preferenceHelper = new PreferenceHelper(context, "TEXT_DOWN");
                int con = preferenceHelper.getInt("DOWN_WARN_K", 0);
                if (con == 0) {
                    task.setStateInte(2);
                    new AlertDialog.Builder(context)
                            .setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TextDownManager.getInstance().clickPuase(task);
                                }
                            })
                            .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DownSettings.getInstance().putBooleanData(context, "NET_ALLOW", true);
                                    TextDownManager.getInstance().clickStart(task);
                                }
                            })
                            .create()
                            .show();
                    preferenceHelper.putInt("DOWN_WARN_K", 1);
                } else {
                    SingleToastHelper.showShort("当前为非WiFi网络，已为您暂停缓存");
                    task.setStateInte(2);
                }
            } else {
                task.setStateInte(0);
            }
        } else if (NetworkUtils.isWifiConnected(AppHelper.context())) {
            task.setStateInte(0);
        } else {
            SingleToastHelper.showShort("当前为非WiFi网络，已为您暂停缓存");
        }
        task.setCourseName(subjectName);
        task.setClassId(classId);
        task.setCourseId(subjectId);
        String filepath = DownloadUtils.dowloadPath(classId + "", 6, 1,
               subjectId);
        task.setFilepath(filepath);
        if (textDownBeanDao == null) {
            textDownBeanDao = (DaoManager.getInstance().getDaoSession()).getTextDownBeanDao();
        }
        TextDownBean textDownBean = new TextDownBean();
        textDownBean.setCourseId(subjectId);
        textDownBean.setDownState(0);
        textDownBean.setTitle(subjectName);
        textDownBean.setFilepath(filepath);
        // Appends the digit 1 to the name, so "Math" is stored as "Math1".
        textDownBean.setClassname(subjectName+1);
        textDownBean.setCourseName(subjectName);
        textDownBean.setDownType(6);
        textDownBean.setChapterName(subjectName);
        textDownBean.setDownUrl(ToolUtils.getFileUrl(pptUrl));
        // Uses fixed values: no image, class type 1, chapter order 1 and a max read page number of
        // -1.
        textDownBean.setClassImg("");
        textDownBean.setClasstype(1);
        textDownBean.setChapterOrder(1);
        textDownBean.setMaxReadPageNum(-1);
        textDownBean.setClassId(classId);

        textDownBeanDao.insert(textDownBean);
        TextDownManager.getInstance()
                .addDownTaskInfo(task);
        if (downloadCallback!=null){
            downloadCallback.onSuccess();
        }
        if (NetworkUtils.isWifiConnected(AppHelper.context())){
            SingleToastHelper.showShort("课件已添加到离线缓存");
        }
    }
}
