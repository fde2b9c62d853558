/*
 * Results SpecialCourseFragment receives after passing itself to ClassCoursePresenter: class info,
 * privilege data, mock visibility and share-lock token, plus a call that requests class info
 * again.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;

public interface SpecialCourseView {

    /**
     * 设置班级相关信息
     * @param info
     */
    void setClassDateInfo(ClassShortInfo info);

    /**
     * 设置专属特权
     * @param ProUpParamBean
     */
    void setExclusivePrivilege(ProUpParamBean ProUpParamBean);

    /**
     * 设置模拟入口的可见性
     * @param visible
     */
    void setMockVisibility(boolean visible);

    /**
     * 设置分享锁信息
     */
    void setShareLockInfo(UserReceiveTokenEntity entity);

    /**
     * 重新请求班级信息
     */
    void getClassShortInfo();

}
