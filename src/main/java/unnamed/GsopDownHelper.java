/*
 * Drives replay video downloads through the VOD SDK and keeps DownInfoManager's records in step
 * with download events. initGSOPComp asks the SDK for a vod object. onVodObject then tags the
 * matching record with the vod id, starts the download and requests details, and onVodDetail
 * stores the storage size as the record's end and persists it. Download callbacks set status codes
 * (200 start, 300 stop, 400 finish, 500 error) and progress on the record found by
 * getDownloadInfo. A finished download also starts a chat-history download.
 */
package unnamed;

import android.content.Context;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.DownDataManager;
import com.evdanix.textdown.DownTaskEntity;
import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoader;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;
import com.tencent.mars.xlog.Log;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 处理gsop 下载
 */
public class GsopDownHelper {
    private Context context;
    // 下载组建
    private VodDownLoader downLoader;

    public VodDownLoader getDownLoader() {
        return downLoader;
    }

    private VodSite vodSite;

    public GsopDownHelper(Context context) {
        this.context = context;

        // downloadListener is an instance field initializer, which runs before this constructor
        // body, so the listener passed here is already set.
        downLoader = new VodDownLoaderFactory(context, downloadListener).getVodDownLoader();
    }

    /**
     * 初始化点播下载组建
     *
     * @param accountId 房间id
     */
    public void initGSOPComp(String accountId) {
        // All login values are fixed; only accountId, used as the live id, varies per call.
        InitParam param = new InitParam();
        param.setDomain("vod.example");
        param.setLiveId(accountId);
        param.setLoginAccount("account@host.example");
        param.setLoginPwd("YOUR_LOGIN_PASSWORD");
        param.setVodPwd("");
        param.setNickName("nick");
        param.setServiceType(ServiceType.ST_CASTLINE);

        // The site and its listener are created once and reused by later calls.
        if (vodSite == null) {
            vodSite = new VodSite(context);
            vodSite.setVodListener(vodListener);
        }
        param.setDownload(true);
        vodSite.getVodObject(param);
    }

    public void download(String vodId) {
        // Turns on the downloader's automatic next-download mode before starting this id.
        downLoader.setAutoDownloadNext(true);
        int download = downLoader.download(vodId);
        switch (download) {
            default:
                break;
        }
    }

    private VodSite.OnVodListener vodListener = new VodSite.OnVodListener() {

        @Override
        public void onChatHistory(String id, List<ChatMsg> chatMsgs, int index, boolean more) {
            Log.e("GenseeDownControl", "------OnVodListener-----onChatHistory:" + id);
        }

        @Override
        public void onQaHistory(String id, List<QAMsg> qaMsgs, int index, boolean more) {
            Log.e("GenseeDownControl", "------OnVodListener-----onQaHistory:" + id);

        }

        @Override
        public void onVodErr(int errCode) {
            Log.e("GenseeDownControl", "------OnVodListener-----onVodErr:" + getErrMsg(errCode));

        }

        @Override
        public void onVodObject(String vodId) {
            Log.e("GenseeDownControl", "------OnVodListener-----onVodObject:" + vodId);
            // The record may be absent, but the download starts either way.
            DownloadInfo downloadInfo = getDownloadInfo(vodId);
            if (downloadInfo != null) {
                downloadInfo.setVodId(vodId);
            }
            download(vodId);
            vodSite.getVodDetail(vodId);
        }

        @Override
        public void onVodDetail(VodObject vodObject) {
            Log.e("GenseeDownControl", "------OnVodListener-----onVodDetail:" + vodObject);
            String vodId = vodObject.getVodId();
            DownloadInfo downloadInfo = getDownloadInfo(vodId);
            if (downloadInfo != null) {
                // The storage size becomes the record's end, which onDLPosition uses to turn a
                // percent into a start value.
                downloadInfo.setEnd(vodObject.getStorage());
                DownDataManager.updateTask(downloadInfo);
            }
        }

    };

    private VodDownLoader.OnDownloadListener downloadListener = new VodDownLoader.OnDownloadListener() {

        @Override
        public void onRecordInfo(String id, long tVal, long count, long size) {
        }

        @Override
        public void onDLStop(String id) {
            // 停止下载回调 id:文件id
            Log.e("GenseeDownControl", "---OnDownloadListener---onDLStop>" + id);

            DownloadInfo downloadInfo = getDownloadInfo(id);
            if (downloadInfo != null) {
                // 300 marks the download as stopped and is persisted through DownDataManager.
                downloadInfo.setStatus(300);
                DownDataManager.updateTask(downloadInfo);
            }

        }

        @Override
        public void onDLStart(String id) {
            // 启动下载回调 id:文件id
            Log.e("GenseeDownControl", "---OnDownloadListener---onDLStart>" + id);
            DownloadInfo downloadInfo = getDownloadInfo(id);
            if (downloadInfo != null) {
                downloadInfo.setStatus(200);
                DownDataManager.updateTask(downloadInfo);
            }

        }

        @Override
        public void onDLPrepare(String id) {
            // 准备好下载回调 id:文件id
        }

        @Override
        public void onDLPosition(String id, int pos) {
            // 下载进度回调 id:文件id pos:下载进度
            Log.e("GenseeDownControl", "---OnDownloadListener---onDLPosition>" + id + ":" + pos);

            DownloadInfo downloadInfo = getDownloadInfo(id);
            if (downloadInfo != null) {
                downloadInfo.setProgress(pos);
                if (downloadInfo.getEnd() > 0) {
                    // pos is a percent: with end 2000 and pos 35, start is 2000*35/100 = 700.
                    // Multiplying first keeps the fraction that dividing first would drop (35/100
                    // is 0). Progress is kept only on the in-memory record.
                    long start = downloadInfo.getEnd() * pos / 100;
                    downloadInfo.setStart(start);
                }
            }
        }

        @Override
        public void onDLFinish(String id, String path) {
            DownloadInfo downloadInfo = getDownloadInfo(id);
            if (downloadInfo != null) {
                // 400 marks the download as finished; the chat download below still runs when no
                // record or task is found, using empty ids.
                downloadInfo.setStatus(400);
            }

            DownDataManager.updateTask(downloadInfo);

            // Any exception from the chat download step is swallowed, so it cannot affect the
            // finished video.
            try {
                // 下载聊天内容
                DownTaskEntity downTaskEntity = DownDataManager.getDownTask(downloadInfo);
                String webId = "";
                if (downTaskEntity != null) {
                    webId = downTaskEntity.getRoomId();
                }
                String reId = "";
                if (downloadInfo != null) {
                    reId = downloadInfo.getVodId();
                }
                ChatDownTask chatDownTask = new ChatDownTask(context, webId, reId);
                chatDownTask.startDown();
            } catch (Exception e) {

            }

        }

        @Override
        public void onDLError(String id, int reason) {
            // 下载错误回调 id:文件id, reason:出错原因
            DownloadInfo downloadInfo = getDownloadInfo(id);
            if (downloadInfo != null) {
                // 500 marks an error; this change is made only on the shared map entry and is not
                // passed to DownDataManager.updateTask.
                downloadInfo.setStatus(500);
            }

        }
    };

    /**
     * Scans the shared map and returns the first record whose vodId or downloadUrl equals id, or
     * null if none does. Records made by addDownloadInfo match by downloadUrl until onVodObject
     * sets their vodId.
     */
    private DownloadInfo getDownloadInfo(String id) {
        Map<String, DownloadInfo> downInfoMap = DownInfoManager.getDownInfoMap();
        if (downInfoMap != null) {
            Iterator<Map.Entry<String, DownloadInfo>> iterator = downInfoMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, DownloadInfo> next = iterator.next();
                DownloadInfo downloadInfo = next.getValue();
                if (id.equals(downloadInfo.getVodId()) || id.equals(downloadInfo.getDownloadUrl())) {
                    return downloadInfo;
                }
            }
        }
        return null;
    }

    /**
     * 释放下载组件
     */
    public void release() {
        // After this call, download, including the one triggered by onVodObject, would meet a null
        // downloader.
        downLoader.release();
        downLoader = null;
    }

    /**
     * 获取错误码对应的提示信息
     */
    public static String getErrMsg(int ret) {
        // Maps SDK error codes to messages for logging; unlisted codes give an empty message.
        String errMsg = "";
        switch (ret) {
            case -100: {
                errMsg = "domain 不正确";
            }
            break;
            case -101: {
                errMsg = "超时";
            }
            break;
            case -103: {
                errMsg = "站点不可用";
            }
            break;
            case -104: {
                errMsg = "无网络请检查网络连接";
            }
            break;
            case -105: {
                errMsg = "数据过期";
            }
            break;
            case -106: {
                errMsg = "请检查填写的serviceType";
            }
            break;
            case -107: {
                errMsg = "请检查参数";
            }
            break;
            case -201: {
                errMsg = "请先调用getVodObject";
            }
            break;
            case 14: {
                errMsg = "调用getVodObject失败";
            }
            break;
            case 15: {
                errMsg = "点播编号不存在或点播不存在";
            }
            break;
            case 16: {
                errMsg = "点播密码错误";
            }
            break;
            case 17: {
                errMsg = "登录帐号或登录密码错误";
            }
            break;
            case 18: {
                errMsg = "不支持移动设备";
            }
            break;
            default:
                break;
        }
        return errMsg;

    }

}
