/*
 * Builds the list of service entries for the course home. getDefaultService creates the fixed
 * entries in display order, all sharing one past flag. getServicesFromApi starts from that list
 * and turns entries off by SKU, by interview tag and by the API hide keys. It keeps only the
 * visible entries, in their original order, and copies open flags, reasons and statuses from the
 * API bean into the entries that carry a status.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的服务数据构造
 *
 */
public class MyServiceUtilsNew {

    private final String HIDE_TYPE_DROPOUT = "dropout"; // 休学申请
    private final String HIDE_TYPE_SWITCH = "change"; // 自主转班
    private final String HIDE_TYPE_RESTUDY = "rebuild"; // 自主重修
    private final String HIDE_TYPE_AUDIT = "audit";

    // 构造默认数据
    public static List<AbsServiceNew> getDefaultService(boolean isPast) {
        // The order here is the display order; CheckNew is added last and only when class check is
        // enabled, so the list has 8 or 9 entries.
        List<AbsServiceNew> list = new ArrayList<>();

        list.add(new ClassNoticeNew().setPast(isPast));
        list.add(new IntegralCenterNew().setPast(isPast));
        list.add(new SwitchClassNew().setPast(isPast));
        list.add(new RestudyNew().setPast(isPast));
        list.add(new QueryResultsNew().setPast(isPast));
        list.add(new DropoutNew().setPast(isPast));
        list.add(new CloseClassNew().setPast(isPast));
        list.add(new ConsultNew().setPast(isPast));

        if (AiClassFrameHelper.getInstance().isShowClassCheck())
            list.add(new CheckNew().setPast(isPast));

        return list;
    }


    // 接口数据构造
    public static List<AbsServiceNew> getServicesFromApi(ClassServiceAndStatusBean bean, ClassListBean listBean) {
        // The hide list may be null or empty, in which case only the points-centre and device-check
        // rules can hide anything. Class type 6 marks every default service as past.
        List<String> hideType = bean.getHide();

        // 获取默认的
        List<AbsServiceNew> list = getDefaultService(listBean.getType() == 6);

        // 根据接口隐藏的数据，去将默认的隐藏掉
        for (AbsServiceNew ser : list) {
            // Any of these rules can hide a service, and nothing in this loop sets show back to
            // true.
            if (ser instanceof IntegralCenterNew && !AiClassFrameHelper.getInstance().isSkuHasJF(listBean.getSkuId())) {
                ser.setShow(false);
            }
            // 面试标记不为2时不显示设备检测
            if (ser instanceof CheckNew && InterviewTagHelper.getInterviewTag(listBean) != 2) {
                ser.setShow(false);
            }
            if (hideType != null && hideType.size() > 0) {
                for (String key : hideType) {

                    // Keys are compared with aliases exactly and case-sensitively; for hide
                    // ["change","audit"] only SwitchClassNew is hidden, since no entry has the
                    // alias "audit".
                    if (ser.getAlias().equals(key)) {
                        ser.setShow(false);
                    }
                }
            }
        }

        List<AbsServiceNew> resultList = new ArrayList<>();

        // Filtering after the hide pass keeps the default order among the remaining entries.
        for (AbsServiceNew ser : list) {
            if (ser.isShow()) {
                resultList.add(ser);
            }
        }

        // 设置数据
        for (AbsServiceNew service : resultList) {
            // Only these four types receive API values, and hidden entries are skipped because the
            // loop runs over resultList. CloseClassNew gets a reason and open flag but no status,
            // and QueryResultsNew gets none.
            if (service instanceof DropoutNew) {
                DropoutNew dropoutNew = (DropoutNew) service;

                dropoutNew.setStatus(bean.getClassDropOutStatus());
                dropoutNew.setIsOpen(bean.getDropout());
                dropoutNew.setReason(bean.getDropoutReason());
            } else if (service instanceof SwitchClassNew) {
                SwitchClassNew switchClassNew = (SwitchClassNew) service;

                switchClassNew.setStatus(bean.getClassStudentChangeStatus());
                switchClassNew.setIsOpen(bean.getChange());
                switchClassNew.setReason(bean.getChangeReason());
            } else if (service instanceof RestudyNew) {
                RestudyNew restudyNew = (RestudyNew) service;

                restudyNew.setStatus(bean.getClassRebuildStatus());
                restudyNew.setIsOpen(bean.getRebuild());
                restudyNew.setReason(bean.getRebuildReason());
            } else if (service instanceof CloseClassNew) {
                CloseClassNew closeClassNew = (CloseClassNew) service;

                closeClassNew.setReason(bean.getCloseReason());
                closeClassNew.setIsOpen(bean.getClose());
            }
        }

        return resultList;
    }

}
