/*
 * Queues a courseware PDF for offline download, for either of two exam bean types. Each start2Down
 * resolves the file URL and sets the task's starting state from the current network type, showing
 * a one-time dialog on mobile data. It then builds the local file path with dowloadPath, inserts a
 * TextDownBean row, puts that row into the caller's map, registers the task with TextDownManager
 * and calls back. The two overloads differ only in the bean type and in where the task's class id
 * comes from. The activity passed in serves as context for the dialog, the settings and the
 * cache-dir fallback.
 */
package com.evdanix.mock.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.duiadown.DownSettings;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.other.DownCallBack;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.PreferenceHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import java.io.File;
import java.util.Map;

import unnamed.TextDownManager;
import unnamed.DaoManager;

public class CourseDownloader {
    /**
     * Context for the mobile-data dialog, for DownSettings and PreferenceHelper, and for the cache
     * directory in dowloadPath.
     */
    Activity activity;

    public CourseDownloader(Activity activity) {
        this.activity = activity;
    }

    public void start2Down(final ClassMockExamsBean listBean, TextDownBeanDao textDownBeanDao, final String className, String netClassName, final String headImage, final int finalClasstype, final int classId, Map<Long, TextDownBean> mapModel, TextDownManager defaultManager, DownCallBack downCallBack) {
        // This check only shows a toast and carries on. The NetType check below is the one that
        // returns when there is no network.
        if (!ToolUtils.hasNetWorkConection()) {
            SingleToastHelper.showLong("当前网络不可用");
        }

        String url = listBean.getPptUrl();
        // A null or empty URL ends the call before anything is stored or queued.
        if (TextUtils.isEmpty(url)) {
            SingleToastHelper.showLong("文件下载地址错误");
            return;
        }
        final TextDownTaskInfo taskInfo = new TextDownTaskInfo();
        // A relative path becomes absolute against the pic host and is encoded. The same value
        // goes into both the task and the database row.
        url = UrlUtils.getFileUrl(url);
        taskInfo.setDownUrl(url);
        taskInfo.setDownType(2);
        // State 0 is set where the download may run, and state 2 where the toasts say caching is
        // paused.
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.NONE) {
            SingleToastHelper.showShort("暂无网络连接！");
            return;
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.MOBILE) {
            // Once NET_ALLOW has been stored as true, later mobile-data requests start with state
            // 0 and no prompt.
            if (!DownSettings.getInstance().getBooleanData(activity, "NET_ALLOW", false)) {
                PreferenceHelper sp = new PreferenceHelper(activity, "TEXT_DOWN");
                // DOWN_WARN_K makes the dialog appear only on the first mobile-data request. It is
                // set to 1 right after show(), not when a button is pressed, so closing the dialog
                // still counts. Later requests get the toast and state 2.
                if (sp.getInt("DOWN_WARN_K", 0) == 0) {
                    new AlertDialog.Builder(activity).setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // show() returns at once, so the code below runs and the task is queued
                        // before either button is pressed. The buttons then set the state on this
                        // same taskInfo object.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            taskInfo.setStateInte(2);
                        }
                    }).setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            DownSettings.getInstance().putBooleanData(activity, "NET_ALLOW", true);
                            taskInfo.setStateInte(0);
                        }
                    }).create().show();
                    sp.putInt("DOWN_WARN_K", 1);
                } else {
                    SingleToastHelper.showShort("当前为非WiFi网络，已为您暂停缓存");
                    taskInfo.setStateInte(2);
                }
            } else {
                taskInfo.setStateInte(0);
            }
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI) {
            taskInfo.setStateInte(0);
        } else {
            // Other network types get only the toast here; the state is left at whatever
            // TextDownTaskInfo starts with.
            SingleToastHelper.showShort("当前为非WiFi网络，已为您暂停缓存");
        }
        //下载ppt，直接通过url下载
        taskInfo.setCourseName(listBean.getName());
        taskInfo.setClassId(classId);
        taskInfo.setCourseId(listBean.getId());
        // The path uses listBean's class id, type 2 and price 1. For example, class 7 and id 42
        // give root + "7/2/1/42.pdf".
        String filepath = dowloadPath(listBean.getClassId() + "", 2, 1, listBean.getId());
        taskInfo.setFilepath(filepath);
        TextDownBeanDao dao;
        // Falls back to the shared DaoSession's dao when the caller passes none.
        if (textDownBeanDao == null) {
            dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        } else {
            dao = textDownBeanDao;
        }
        TextDownBean txbean = new TextDownBean();
        txbean.setCourseId(listBean.getId());
        txbean.setDownState(0);
        txbean.setTitle(listBean.getName());
        txbean.setFilepath(filepath);
        txbean.setClassname(className + netClassName);
        txbean.setCourseName(listBean.getName());
        txbean.setDownType(2);
        txbean.setChapterName(listBean.getName());
        txbean.setDownUrl(url);
        txbean.setClassImg(headImage);
        txbean.setClasstype(finalClasstype);
        txbean.setChapterOrder(1);
        txbean.setMaxReadPageNum(-1);
        txbean.setClassId(classId);
        // The row is inserted with downState 0 before the task is queued. mapModel is keyed by
        // course id, so a second call for the same course replaces the map entry.
        dao.insert(txbean);
        mapModel.put(new Long(listBean.getId()), txbean);
        TextDownManager.addDownTaskInfo(taskInfo);
        if (downCallBack != null) {
            downCallBack.onSuccess();
        }
        // The confirmation toast appears only on WiFi; on mobile data the user has already seen
        // the dialog or the pause toast.
        if(NetworkWatcher.getInstance().netType== NetworkWatcher.NetType.WIFI) {
            SingleToastHelper.showShort("课件已添加到离线缓存");
        }

    }

    /**
     * Builds root/votename/type/price/, creates that directory if it is missing, and returns the
     * path of id.pdf inside it. The root is the custom root when it is enabled and non-empty,
     * otherwise externalRoot.
     */
    public String dowloadPath(String votename, int type, int price, long id) {
        String rootPath = "";

        if (FileUtils.useCustomRoot && !TextUtils.isEmpty(FileUtils.customRoot)) {
            if (!TextUtils.isEmpty(FileUtils.customRoot)) {
                rootPath = FileUtils.customRoot + votename + File.separator + type + File.separator + price + File.separator;
            }
        } else {
            if (!TextUtils.isEmpty(FileUtils.externalRoot)) {
                rootPath = FileUtils.externalRoot + votename + File.separator + type + File.separator + price + File.separator;
            }
        }

        // This check runs after the choice above. An empty externalRoot replaces even a
        // custom-root path with the SD-card app directory, or with the cache directory when there
        // is no SD card.
        if (TextUtils.isEmpty(FileUtils.externalRoot)) {
            if (FileUtils.isSDCard()) {
                rootPath = FileUtils.getSDCardRoot() + File.separator + "Android/data/" + AppHelper.context().getPackageName() + File.separator + votename + File.separator + type + File.separator + price + File.separator;
            } else {
                rootPath = this.activity.getApplicationContext().getCacheDir() + File.separator + votename + File.separator + type + File.separator + price + File.separator;
            }
        }
        final File dir = new File(rootPath);
        if ((!dir.exists())) {
            // The mkdirs result is only logged; the path is returned even when creation fails.
            Log.e("MOCK_", "++mkdirs :" + dir.mkdirs());
        }
        rootPath = rootPath + (id) + ".pdf";
        return rootPath;
    }

    /**
     * Same flow as the ClassMockExamsBean overload, except that the task's class id is taken from
     * listBean, while the database row still uses the classId argument.
     */
    public void start2Down(final OpenMockExamBean listBean, TextDownBeanDao textDownBeanDao, final String className, String netClassName, final String headImage, final int finalClasstype, final int classId, Map<Long, TextDownBean> mapModel, TextDownManager defaultManager, final DownCallBack downCallBack) {
        if (!ToolUtils.hasNetWorkConection()) {
            SingleToastHelper.showLong("当前网络不可用");
        }

        String url = listBean.getPptUrl();
        if (TextUtils.isEmpty(url)) {
            SingleToastHelper.showLong("文件下载地址错误");
            return;
        }
        final TextDownTaskInfo taskInfo = new TextDownTaskInfo();
        url = UrlUtils.getFileUrl(url);
        taskInfo.setDownUrl(url);
        taskInfo.setDownType(2);
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.NONE) {
            SingleToastHelper.showShort("暂无网络连接！");
            return;
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.MOBILE) {
            if (!DownSettings.getInstance().getBooleanData(activity, "NET_ALLOW", false)) {
                PreferenceHelper sp = new PreferenceHelper(activity, "TEXT_DOWN");
                if (sp.getInt("DOWN_WARN_K", 0) == 0) {
                    new AlertDialog.Builder(activity).setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            taskInfo.setStateInte(2);
                        }
                    }).setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            DownSettings.getInstance().putBooleanData(activity, "NET_ALLOW", true);
                            taskInfo.setStateInte(0);
                        }
                    }).create().show();
                    sp.putInt("DOWN_WARN_K", 1);
                } else {
                    SingleToastHelper.showShort("当前为非WiFi网络，已为您暂停缓存");
                    taskInfo.setStateInte(2);
                }
            } else {
                taskInfo.setStateInte(0);
            }
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI) {
            taskInfo.setStateInte(0);
        } else {
            SingleToastHelper.showShort("当前为非WiFi网络，已为您暂停缓存");
        }
        //下载ppt，直接通过url下载
        taskInfo.setCourseName(listBean.getName());
        taskInfo.setClassId(listBean.getClassId());
        taskInfo.setCourseId(listBean.getId());
        String filepath = dowloadPath(listBean.getClassId() + "", 2, 1, listBean.getId());
        taskInfo.setFilepath(filepath);
        TextDownBeanDao dao;
        if (textDownBeanDao == null) {
            dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        } else {
            dao = textDownBeanDao;
        }
        TextDownBean txbean = new TextDownBean();
        txbean.setCourseId(listBean.getId());
        txbean.setDownState(0);
        txbean.setTitle(listBean.getName());
        txbean.setFilepath(filepath);
        txbean.setClassname(className + netClassName);
        txbean.setCourseName(listBean.getName());
        txbean.setDownType(2);
        txbean.setChapterName(listBean.getName());
        txbean.setDownUrl(url);
        txbean.setClassImg(headImage);
        txbean.setClasstype(finalClasstype);
        txbean.setChapterOrder(1);
        txbean.setMaxReadPageNum(-1);
        txbean.setClassId(classId);
        dao.insert(txbean);
        mapModel.put(new Long(listBean.getId()), txbean);
        TextDownManager.addDownTaskInfo(taskInfo);
        if (downCallBack != null) {
            downCallBack.onSuccess();
        }
        if(NetworkWatcher.getInstance().netType== NetworkWatcher.NetType.WIFI) {
            SingleToastHelper.showShort("课件已添加到离线缓存");
        }
    }
}
