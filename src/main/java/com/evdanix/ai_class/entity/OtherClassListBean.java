/*
 * Serializable container of three OtherClassBean lists, classIn, classEnd and auditRecord, each
 * stored and returned as the reference given; nothing here stops one entry from appearing in more
 * than one list, and each list is null until set.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;
import java.util.List;

public class OtherClassListBean implements Serializable {
    private List<OtherClassBean> classIn;
    private List<OtherClassBean> classEnd;
    private List<OtherClassBean> auditRecord;

    public List<OtherClassBean> getClassIn() {
        return classIn;
    }

    public void setClassIn(List<OtherClassBean> classIn) {
        this.classIn = classIn;
    }

    public List<OtherClassBean> getClassEnd() {
        return classEnd;
    }

    public void setClassEnd(List<OtherClassBean> classEnd) {
        this.classEnd = classEnd;
    }

    public List<OtherClassBean> getAuditRecord() {
        return auditRecord;
    }

    public void setAuditRecord(List<OtherClassBean> auditRecord) {
        this.auditRecord = auditRecord;
    }
}
