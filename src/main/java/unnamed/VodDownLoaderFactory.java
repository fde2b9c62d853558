/*
 * Initializes the VOD SDK and creates its downloader with the given listener, writing into
 * NetConfig.downloadDir; reading that field loads NetConfig and runs its directory choice. The
 * constructor does all the work, and getVodDownLoader returns the result.
 */
package unnamed;

import android.content.Context;

import com.gensee.download.VodDownLoader;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vod.VodSite;
import com.tencent.mars.xlog.Log;

public class VodDownLoaderFactory {

    public VodDownLoader getVodDownLoader() {
        return vodDownLoader;
    }
    private VodDownLoader vodDownLoader;

    public VodDownLoaderFactory(Context context, VodDownLoader.OnDownloadListener downloadListener) {
        init(context, downloadListener);
    }

    private void init(Context context, VodDownLoader.OnDownloadListener downloadListener) {
        // 初始化下载组件
        VodSite.init(context, new OnTaskRet() {

            // The empty body drops init's success flag and code; the downloader is created right
            // after, without waiting for this result.
            @Override
            public void onTaskRet(boolean success, int code, String msg) {

            }
        });
        // 设置相关监听
        vodDownLoader = VodDownLoader.instance(context, downloadListener, NetConfig.downloadDir);
        Log.e("VodDownLoad", "DOWNLOAD_DIR:" + NetConfig.downloadDir);
    }
}
