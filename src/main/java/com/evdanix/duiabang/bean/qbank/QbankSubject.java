package com.evdanix.duiabang.bean.qbank;

/**
 * A subject of the question bank for the SKU: its code (0 for the "more" entry the home grid adds) and name.
 */
public class QbankSubject {
    private int subjectCode;
    private String subjectName;

    public int getSubjectCode() { return subjectCode; }
    public void setSubjectCode(int subjectCode) { this.subjectCode = subjectCode; }
    public String getSubjectName() { return subjectName; }
    public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
}
