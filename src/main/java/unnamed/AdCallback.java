/*
 * Reports an ad request's outcome for an infoId: banner entities on success, no data, or a network
 * error.
 */
package unnamed;

import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

public interface AdCallback {
    /**
     * 成功回调
     */
    void successAdCallBack(long infoId, List<BannerEntity> data);

    /**
     * 无数据回调
     */
    void noDataAdCallBack(long infoId);

    /**
     * 网络访问错误
     */
    void noNetAdCallBack(long infoId);
}
