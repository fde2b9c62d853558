/*
 * Notified with a download record once its download finishes.
 */
package unnamed;

import com.evdanix.videotransfer.entity.DownloadInfoBean;

/**
 * 下载完成后的回调
 *
 */
public interface FinishListener {
    void onFinish(DownloadInfoBean info);
}
