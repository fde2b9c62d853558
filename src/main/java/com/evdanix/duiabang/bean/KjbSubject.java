package com.evdanix.duiabang.bean;

/**
 * A subject of the subject-choice grid: the question bank subject's code, name and picture, and whether it is the
 * chosen one (isSelect 1) or not (0).
 */
public class KjbSubject {
    private int isSelect;
    private int subjectCode;
    private String subjectName;
    private String subjectPic;

    public int getIsSelect() { return isSelect; }
    public void setIsSelect(int isSelect) { this.isSelect = isSelect; }
    public int getSubjectCode() { return subjectCode; }
    public void setSubjectCode(int subjectCode) { this.subjectCode = subjectCode; }
    public String getSubjectName() { return subjectName; }
    public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
    public String getSubjectPic() { return subjectPic; }
    public void setSubjectPic(String subjectPic) { this.subjectPic = subjectPic; }
}
