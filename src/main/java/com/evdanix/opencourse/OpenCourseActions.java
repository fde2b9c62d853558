/*
 * Declares what an open-course screen asks its host to do: open a course entity as a recording or
 * a live session, report two message counts, and answer the sku and display checks.
 */
package com.evdanix.opencourse;

import com.evdanix.tool_core.entity.OpenClassesEntity;

public interface OpenCourseActions {

    void toOciRecord(OpenClassesEntity openClassesEntity);

    void toOciLiving(OpenClassesEntity openClassesEntity);

    void startXN();

    boolean isZxOrShare(long skuId);

    int getMsgNum();

    int getMqMsgNum();

    boolean isShowRecentShareOrZx();

    String getWhichZX();


}
