package com.evdanix.duiabang.bean.qbank;

/**
 * A subject of the question bank for the SKU: its code (0 for the "more" entry the home grid adds), name and picture.
 */
public class QbankSubject {
    private int subjectCode;
    private String subjectName;
    private String subjectPic;

    public int getSubjectCode() { return subjectCode; }
    public void setSubjectCode(int subjectCode) { this.subjectCode = subjectCode; }
    public String getSubjectName() { return subjectName; }
    public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
    public String getSubjectPic() { return subjectPic; }
    public void setSubjectPic(String subjectPic) { this.subjectPic = subjectPic; }
}
