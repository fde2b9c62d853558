/*
 * Describes one class with product, schedule, type, display and enrollment data. It is returned by
 * OfflineCallback.findClassInfoById and kept in OfflineManager. Three constructors fill
 * progressively fewer fields, and each leaves the rest at Java defaults or at the fixed values it
 * sets. Six String getters (skuName, classNo, classImg, className, courseType, templateId) return
 * an empty string in place of null. The setters store values unchanged, null included.
 */
package com.evdanix.offline.frame;

public class ClassInfo {

        private int appType;
        private int classId;
        private String skuName;
        private int skuId;
        private int classScheduleId;
        private int classTypeId;
        private String classNo;
        private String classImg;
        private String className;
        private long startDate; //开班时间
        private boolean sitInOnLesson; //是否正在上课,
        private boolean vipSku;
        private int interviewTag;
        private int payTermsStatus;
        private int classStudentId;
        private String courseType;
        private String templateId;

    /**
     * Full constructor that sets all seventeen fields from its arguments in declaration order.
     */
    public ClassInfo(int appType, int classId, String skuName, int skuId, int classScheduleId,
                     int classTypeId, String classNo, String classImg, String className, long startDate,
                     boolean sitInOnLesson, boolean vipSku, int interviewTag, int payTermsStatus,
                     int classStudentId, String courseType, String templateId
                     ) {
        this.appType = appType;
        this.classId = classId;
        this.skuName = skuName;
        this.skuId = skuId;
        this.classScheduleId = classScheduleId;
        this.classTypeId = classTypeId;
        this.classNo = classNo;
        this.classImg = classImg;
        this.className = className;
        this.startDate = startDate;
                this.sitInOnLesson = sitInOnLesson;
                this.vipSku = vipSku;
                this. interviewTag = interviewTag;
                this.payTermsStatus = payTermsStatus;
                this.classStudentId = classStudentId;
                this.courseType = courseType;
                this.templateId = templateId;
    }

    /**
     * The ten-argument form fixes courseType to "0" and sitInOnLesson to false. vipSku stays false
     * and templateId stays null, so getTemplateId gives "".
     */
    public ClassInfo(int appType, int classId, String skuName, int skuId, int classScheduleId,
                     int classTypeId, String classNo, String classImg, String className, long startDate
                     ) {
        this.appType = appType;
        this.classId = classId;
        this.skuName = skuName;
        this.skuId = skuId;
        this.classScheduleId = classScheduleId;
        this.classTypeId = classTypeId;
        this.classNo = classNo;
        this.classImg = classImg;
        this.className = className;
        this.startDate = startDate;
        // Set to "0" here, while the six-argument constructor leaves it null, so getCourseType
        // returns "0" for one and "" for the other.
        this.courseType="0";
        this.sitInOnLesson = false;
        this.interviewTag =0;
        this.payTermsStatus=0;
        this.classStudentId =0;
    }

    /**
     * appType, classScheduleId, classTypeId, interviewTag, payTermsStatus and classStudentId stay
     * 0, startDate stays 0 and vipSku stays false.
     */
    public ClassInfo(int classId, String skuName, int skuId,String classImg, String className,boolean specialClass) {
        this.classId = classId;
        this.skuName = skuName;
        this.skuId = skuId;
        this.classImg = classImg;
        this.className = className;
        // The specialClass argument is stored in sitInOnLesson, which isSitInOnLesson then
        // reports.
        this.sitInOnLesson = specialClass;
        // An explicit empty string here; getClassNo would also return "" for null.
        this.classNo = "";
    }


    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getSkuName() {
        // Null becomes "" so callers can display it directly.
        if(skuName==null){
            return "";
        }else{
            return skuName;
        }

    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getClassNo() {
        if(classNo==null){
            return "";
        }else{
            return classNo;
        }

    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getClassImg() {
        if(classImg==null){
            return "";
        }else{
            return classImg;
        }

    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public String getClassName() {
        if(className==null){
            return "";
        }else{
            return className;
        }

    }

    public void setClassName(String className) {
        this.className = className;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    /**
     * Also carries the specialClass flag when the six-argument constructor was used.
     */
    public boolean isSitInOnLesson() {
        return sitInOnLesson;
    }

    public void setSitInOnLesson(boolean sitInOnLesson) {
        this.sitInOnLesson = sitInOnLesson;
    }

    public boolean isVipSku() {
        return vipSku;
    }

    public void setVipSku(boolean vipSku) {
        this.vipSku = vipSku;
    }

    public int getInterviewTag() {
        return interviewTag;
    }

    public void setInterviewTag(int interviewTag) {
        this.interviewTag = interviewTag;
    }

    public int getPayTermsStatus() {
        return payTermsStatus;
    }

    public void setPayTermsStatus(int payTermsStatus) {
        this.payTermsStatus = payTermsStatus;
    }

    public int getClassStudentId() {
        return classStudentId;
    }

    public void setClassStudentId(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    public String getCourseType() {
        if(courseType==null){
            return "";
        }else{
            return courseType;
        }

    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }
    public String getTemplateId() {
            // Null, the value left by the two shorter constructors, is returned as "".
            if(templateId==null){
            return "";
        }else{
            return templateId;
        }

    }
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
