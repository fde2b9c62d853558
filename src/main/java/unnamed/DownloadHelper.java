/*
 * Static entry points that forward courseware download actions to TextDownManager, the download
 * database and the DAO session. The two query methods return nothing: they serialize the list with
 * Gson and post the JSON string on a named LiveEventBus channel, so callers must observe that
 * channel to get the results.
 */
package unnamed;

import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

/**
 * 数据共享工具类
 */

public class DownloadHelper {
    /**
     * 添加要下载的课件
     */
    public static void addDownload(TextDownTaskInfo info) {
        TextDownManager.addDownTaskInfo(info);
    }

    /**
     * 点击暂停or下载按钮
     */
    public static void pauseOrContinueDownload(TextDownTaskInfo info) {
        TextDownManager.getInstance().clickAction(info);
    }

    /**
     * 点击全部暂停or开始
     */
    public static void pauseOrContinueAll(boolean isStartAll) {
        if (isStartAll) {
            TextDownManager.getInstance().clickPauseAll();
        } else {
            TextDownManager.getInstance().clickStartAll();
        }

    }


    /**
     *
     * 获取正在下载的列表
     */
    public static void getDownlondingList(){
        List<TextDownTaskInfo> taskInfoList=DownloadDatabase.getInstance().queryDownAll();
        // The list is posted as a JSON string rather than as objects, so listeners must parse it
        // back; an empty list posts "[]".
        LiveEventBus.get("LiveEventBus-getDownlondingList-result").post(new Gson().toJson(taskInfoList));
    }

    /**
     *
     * 获取下载完成列表
     */
    public static void getDownlondList(){
        List<TextDownBean> downBeanList=DaoManager.getInstance().getDaoSession().getTextDownBeanDao().loadAll();
        LiveEventBus.get("LiveEventBus-getDownlondList-result").post(new Gson().toJson(downBeanList));
    }


    /**
     * 删除正在下载
     */
    public static void delDownlondingList(List<TextDownTaskInfo> delList){
        TextDownManager.coursewareManager.onClickDelete(delList);
    }


    /**
     * 删除已下载
     */
    public static void delDownlondList(List<TextDownBean> delList){
        // Deletes the given finished-download rows in one transaction through the generated DAO.
        DaoManager.getInstance().getDaoSession().getTextDownBeanDao().deleteInTx(delList);
    }
}
