/*
 * Static helpers that turn a server PDF-export result into a download task and show the dialogs
 * around it. parseExportPdfResult is the entry point. A null result shows the failure dialog, code
 * -1 shows the limit dialog, and code 1 builds a TextDownTaskInfo. That task is queued through
 * DownloadHelper, either directly or from the mobile-network dialog, and the add-to-cache dialog
 * follows each queued path. That dialog's button notifies other parts of the app through a
 * broadcast, EventBus and LiveEventBus. The allow-mobile-download flag kept in DownManager is read
 * here and written by the mobile-network dialog, so one export's choice steers later ones.
 */
package com.evdanix.qbank.utils;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.evdanix.duiadown.DownManager;
import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.bean.ChangeExportPdfStateEvent;
import com.evdanix.qbank.bean.ExportPdfVo;
import com.evdanix.qbank.view.CommonDialog;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import unnamed.BroadcastSender;
import unnamed.DownloadHelper;

public class ExportPdfHelper {

    /**
     * Shown by parseExportPdfResult when the result is null; its button listener is empty, so a
     * tap only does what CommonDialog itself does on click.
     */
    public static void showExportFaildDialog(final Activity activity){
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("导出失败")
                .setContent("错题导出失败，请再次尝试")
                .setBottomType(0)
                .setBottomText("知道了")
                .onCancelable(false)
                .onClickListener(new CommonDialog.BottomClickListener() {
                    @Override
                    public void onClick() {

                    }
                }).show();
    }

    /**
     * Shown by parseExportPdfResult for result code -1; like the failure dialog, its button
     * listener is empty.
     */
    public static void showExportBeyondMaxDialog(final Activity activity){
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("数量上限")
                .setContent("最多一次性可导出300道,本次导出已超过数量上限")
                .setBottomType(0)
                .setBottomText("知道了")
                .onCancelable(false)
                .onClickListener(new CommonDialog.BottomClickListener() {
                    @Override
                    public void onClick() {

                    }
                }).show();
    }

    /**
     * 加入缓存
     * @param activity 当前页面
     */
    public static void showExportAddCacheDialog(final Activity activity){
        // Follows every path in this file that hands a task to DownloadHelper, including both
        // buttons of the mobile-network dialog.
        new CommonDialog(activity)
                .setTitle("加入缓存")
                .setContent("点击【我的】页面，在资料下载中即可查看导出内容，30天后失效")
                .setBottomType(0)
                .setBottomText("去看看")
                .onCancelable(false)
                .onClickListener(new CommonDialog.BottomClickListener() {
                    @Override
                    public void onClick() {
                        // The action string is scoped to the app's package name, and the type
                        // extra 8 goes with it; the EventBus event and the LiveEventBus "success"
                        // post then tell other listeners the export step is done.
                        Intent intent=new Intent();
                        intent.setAction(AppContext.context().getPackageName()+".QBANK_ACTION");
                        intent.putExtra("QBANK_ACTION_TYPE",8);
                        BroadcastSender.getInstance(AppContext.context()).sendBroadcast(intent);
                        EventBus.getDefault().post(new ChangeExportPdfStateEvent(false));
                        LiveEventBus.get("LiveEventBus-pdfhomework-result").post("success");
                    }
                }).show();
    }

    public static String getPDFDownLodLocalAddress(String fileName){
        // Puts each export in its own folder named by the current time in ms, so two exports with
        // the same name never share a path: "A.pdf" at 123456 gives
        // <cacheDir>/qbank_pdf/123456/A.pdf. No folder is created here.
        return AppContext.context().getApplicationContext().getCacheDir()+File.separator+"qbank_pdf"+File.separator+System.currentTimeMillis()+ File.separator+fileName;
    }

    /**
     * 4G网络提示
     * @param activity 当前页面
     */
    public static void showDownPdfIn4GDialog(final Activity activity, final TextDownTaskInfo data) {
        // Called only when the network is not WiFi, mobile download is not allowed and DownManager
        // still wants the tip shown. Both buttons queue the task, so it is never dropped. They
        // differ in the state set on the task and the allow flag they store, which the next export
        // reads.
        new CommonDialog(activity)
                .setTitle("提示")
                .setContent("当前再2G/3G/4G网络下，系统已为您自动暂停下载，可点击【开启】按钮开启缓存")
                .setBottomType(1)
                .setLeftText("取消")
                .setRightText("开启")
                .onCancelable(false)
                .onClickListener(new CommonDialog.CommonDialogClickListener() {
                    @Override
                    public void onClickLeft() {

                        // Cancel queues the task with state 2 and stores false, so later
                        // mobile-network exports skip straight to the no-tip path.
                        data.setStateInte(2);
                        DownloadHelper.addDownload(data);
                        showExportAddCacheDialog(activity);
                        DownManager.getInstance().setAllow234GDown(activity,false);
                    }

                    @Override
                    public void onClickRight() {
                        // Open queues the task with state 0 and stores true, so later
                        // mobile-network exports queue directly with state 0.
                        data.setStateInte(0);
                        DownloadHelper.addDownload(data);
                        showExportAddCacheDialog(activity);
                        DownManager.getInstance().setAllow234GDown(activity,true);
                    }
                }).show();
    }

    /**
     * downParams may be null; when present, its values decide the download type and the class
     * fields.
     */
    public static void parseExportPdfResult(Activity activity, ExportPdfVo resultBean, HashMap<String,Object> downParams){
        if(resultBean!=null){
            // Codes other than -1 and 1 lead to no dialog and no task.
            if(resultBean.getCode()==-1){
                showExportBeyondMaxDialog(activity);
            }else if(resultBean.getCode()==1){
                TextDownTaskInfo t=new TextDownTaskInfo();
                t.setDownUrl(resultBean.getUrl());

                // The file name is the result name plus ".pdf", placed under a fresh timestamped
                // folder.
                t.setFilepath(getPDFDownLodLocalAddress(resultBean.getName()+".pdf"));
                t.setTitle(resultBean.getName());
                t.setCourseName(resultBean.getName());
                t.setSkuId((long) QbankConfig.INSTANCE.getSkuCode());
                t.setSkuName(QbankConfig.INSTANCE.getSkuName());
                // The custom JSON holds only startDateTime, serialized by fastjson into a one-key
                // object.
                HashMap<String,Object> cusMap=new HashMap<>();
                cusMap.put("startDateTime",resultBean.getStartDateTime());
                t.setCustomJson(JSON.toJSONString(cusMap));

                // With downParams, the type is 5 and the four class fields are copied. Each value
                // is cast, so a value of another type throws ClassCastException here.
                if(downParams!=null){
                    t.setDownType(5);
                    t.setClassId((Integer) downParams.get("classId"));
                    t.setClasstype((Integer) downParams.get("classtype"));
                    t.setClassname((String) downParams.get("classname"));
                    t.setClassImg((String) downParams.get("classImg"));

                }else{
                    t.setDownType(4);
                }
                // On WiFi the task is queued with state 0 whatever the stored mobile flag is.
                if(NetworkUtils.getNetworkType()== NetworkUtils.NetworkType.NETWORK_WIFI){
                    t.setStateInte(0);
                    DownloadHelper.addDownload(t);
                    showExportAddCacheDialog(activity);
                }else{
                    if(DownManager.getInstance().getAllow234GDown(activity,false)){
                        t.setStateInte(0);
                        DownloadHelper.addDownload(t);
                        showExportAddCacheDialog(activity);
                    }else{
                        // The tip is shown at most once while DownManager reports it is needed;
                        // setNo234GDownTip right after keeps later exports off this branch.
                        // Queuing is then left to the dialog's buttons.
                        if(DownManager.getInstance().isNeed234GDownTip(activity)){
                            showDownPdfIn4GDialog(activity,t);
                            DownManager.getInstance().setNo234GDownTip(activity);
                        }else{
                            // Without the tip, the task is still queued, with state 2 instead of
                            // 0.
                            t.setStateInte(2);
                            DownloadHelper.addDownload(t);
                            showExportAddCacheDialog(activity);
                        }
                    }
                }
            }else{
                resultBean.getCode();
            }
        }else{
            showExportFaildDialog(activity);
        }
    }

    /**
     * 二维码账号错误
     */
    public static void showQrCodeUserErrorDialog(final Activity activity){
        // On confirm, posts an empty string on the QR-code pager channel so its observer can
        // react; no other action is taken.
        new CommonDialog(activity)
                .setContent("二维码账号信息不符\n请核对账号，重新下载试卷")
                .setBottomType(1)
                .setBottomText("确定")
                .onCancelable(false)
                .onClickListener(new CommonDialog.BottomClickListener() {
                    @Override
                    public void onClick() {
                        LiveEventBus.get("LiveEventBus-qrcodepager-result").post("");
                    }
                }).show();
    }

    /**
     * 二维码失效
     */
    public static void showQrCodeLoseDialog(final Activity activity){
        // Same button handling as the account-mismatch dialog; only the message differs.
        new CommonDialog(activity)
                .setContent("二维码信息已失效\n请重新下载试卷")
                .setBottomType(1)
                .setBottomText("确定")
                .onCancelable(false)
                .onClickListener(new CommonDialog.BottomClickListener() {
                    @Override
                    public void onClick() {
                        LiveEventBus.get("LiveEventBus-qrcodepager-result").post("");
                    }
                }).show();
    }
}
