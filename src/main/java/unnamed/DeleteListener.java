/*
 * Receives the list of download records affected by a deletion.
 */
package unnamed;

import com.evdanix.videotransfer.entity.DownloadInfoBean;

import java.util.List;

/**
 * 删除后的回调
 *
 */
public interface DeleteListener {
    void onDel(List<DownloadInfoBean> list);
}
