package unnamed;

import com.evdanix.videotransfer.entity.DuiaSmallVideoBean;

import java.util.List;

/**
 * <p>获取小视频的回调</p>
 */
public abstract class SmallVideoCallback {

    /**
     * 获取数据成功回调
     *
     */
    public abstract void onSuccess(List<DuiaSmallVideoBean> data);

    /**
     * 获取数据失败回调
     * @param e 异常
     */
    public abstract void onFailure(Throwable e);

}
