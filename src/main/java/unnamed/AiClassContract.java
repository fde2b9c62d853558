package unnamed;

import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/**
 * Pairs the data side and the screen side of the class home page; AiClassModelImpl implements the
 * model half.
 */
public interface AiClassContract {

    /**
     * Model half. Results come back through callbacks, not return values. The one exception is
     * getClassesByCache: it answers synchronously with true when it delivered a non-empty cached
     * list, and false when the caller must go to the network.
     */
    interface AiClassModel {
        /**
         * 从本地缓存获取班级列表
         *
         * @param callback
         * @return
         */
        boolean getClassesByCache(DataCallback callback);

        /**
         * 从网络获取班级列表
         *
         * @param callback
         */
        void getClassesByNet(DataCallback callback);

        /**
         * 打卡信息
         *
         * @param crmId
         * @param callback
         */
        void getDakaInfo(int crmId, MVPModelCallbacks<DakaInfoEntity> callback);

        /**
         * 删除已过期班级
         *
         * @param crmId
         * @param callback
         */
        void delPastClass(long crmId, MVPModelCallbacks<String> callback);

        /**
         * 获取打卡分享文案
         *
         * @param callback
         */
        void getDakaShareMsg(MVPModelCallbacks<DakaShareMsgEntity> callback);

        /**
         * 去打卡
         *
         * @param crmId
         * @param callback
         */
        void goDaka(int crmId, MVPModelCallbacks<String> callback);

        /**
         * 获取消息数
         *
         * @param callback
         */
        void getMessageNum(DataCallback callback);

        /**
         * 获取销售裂变调用延时
         *
         * @param crm
         */
        void getSaleFissionDelayByNet(long crm, DataCallback callback);

        /**
         * 获取置顶列表
         *
         * @param callback
         */
        void getClassTopList(DataCallback callback);
    }

    /**
     * View half. Its methods fall into data resets and empty states (nullClasses, nullBanner,
     * noNetClasses). Two separate spinners each need their own hide call: showWait/hideWait around
     * check-in and showLoading/hideLoading around refresh. The rest is navigation.
     */
    interface AiClassView {
        /**
         * 刷新截图icon
         *
         * @param isR
         */
        void resetTitleRightRed(boolean isR);

        /**
         * 重新设置bannerList
         *
         * @param list
         */
        void resetBanner(List<BannerEntity> list);

        /**
         * 重新设置classList
         *
         * @param list
         */
        void resetClasses(List<ClassListBean> list);

        /**
         * 重置置顶列表
         */
        void resetClassesTop();

        /**
         * 班级列表为空
         */
        void nullClasses();

        /**
         * banner列表为空
         */
        void nullBanner();

        /**
         * 网络请求失败班级无更新
         */
        void noNetClasses();

        /**
         * 重置模拟相关
         */
        void resetRefresh();

        /**
         * 显示打卡菊花等待
         */
        void showWait();

        /**
         * 隐藏打开菊花等待
         */
        void hideWait();

        /**
         * 显示刷新菊花等待
         */
        void showLoading();

        /**
         * 隐藏刷新菊花等待
         */
        void hideLoading();

        /**
         * 是否显示延时调用弹框
         *
         * @param isHidden
         */
        void showSaleDelayDialog(boolean isHidden);

        /**
         * 跳转视频界面
         *
         * @param classListBean
         * @param courseExtraInfoBean
         */
        void jumpVideo(ClassListBean classListBean, CourseExtraInfoBean courseExtraInfoBean);

        /**
         * 根据classId来删除班级
         *
         * @param classId
         * @param toastMsg
         */
        void delClass(long classId, String toastMsg);

        /**
         * 跳转模拟页面
         *
         * @param classListBean
         * @param mockExamBean
         */
        void jumpMockVideo(ClassListBean classListBean, MockExamBean mockExamBean);
    }
}
