/*
 * Plain data for one class entry: fifty-one int, long, String and boolean fields plus a list of
 * TeacherInfoBean, with unchecked getters and setters and Parcelable support so the object can
 * travel in an Intent or Bundle. Parcelling works by the Parcel constructor reading back the exact
 * sequence writeToParcel writes, field by field with matching types, and CREATOR is the entry
 * point Android uses to reach that constructor. Booleans travel as single bytes and the teacher
 * list as a typed list whose elements are rebuilt by TeacherInfoBean.CREATOR. The no-arg
 * constructor is the other way objects are made.
 */
package com.evdanix.ai_class.frame;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * One AI class of the user, as the class list returns it; cached by ClassListDataHelper and handed between screens as the "classBean" extra.
 */
public class ClassListBean implements Parcelable {
    /**
     * The declaration order below is the same as the read order in the Parcel constructor and the
     * write order in writeToParcel, which helps keep the two in step when a field is added.
     */
    private int agreementStatus;
    private int agreementType;
    private int apStatus;
    private String baseScheduleUuid;
    private int classChat;
    private int classCourseType;
    private int classId;
    private String classNo;
    private int classOpenNoticeStatus;
    /**
     * Time-like fields are long and go through readLong and writeLong; reading one with readInt
     * would take only four of its eight bytes and misread every field after it.
     */
    private long classOpenNoticeTime;
    private int classScheduleId;
    private long classStartTime;
    private long classStopTime;
    private int classStudentId;
    private long classStudentStopTime;
    private String classTypeCoverAppUrl;
    private String classTypeCoverWebUrl;
    private int classTypeId;
    private String classTypeTitle;
    private String classroomType;
    private int courseType;
    private int cs;
    /**
     * dropOutEndDate is text while the other time fields are long values, so comparing it with
     * them needs parsing first.
     */
    private String dropOutEndDate;
    private int dropoutStatus;
    private int hasAllCourseStatus;
    private int hasService;
    private int insuranceId;
    private int isShow;
    private long nextCourseEndTime;
    private String nextCourseName;
    private long nextCourseStartTime;
    private int nextLiveType;
    /**
     * Here orderId is an int, while AudioAllBean keeps orderId as a String; moving one into the
     * other needs a conversion such as String.valueOf.
     */
    private int orderId;
    private long payTermsDate;
    private int payTermsStatus;
    private int process;
    private int redpackNotice;
    private int signStatus;
    private int skuId;
    private int suspend;
    /**
     * Null when never set or when a null list was parcelled: writeTypedList marks a null list with
     * a count of -1 and createTypedArrayList turns that back into null.
     */
    private List<TeacherInfoBean> teacherInfo;
    private int tempClass;
    private long todayCourseEndTime;
    private int todayCourseId;
    private String todayCourseName;
    private long todayCourseStartTime;
    private int todayCourseStatus;
    private int type;
    /**
     * These three are the only fields parcelled as bytes; top and the status fields are ints
     * despite their flag-like names.
     */
    private boolean hasNextCourseStartTime;
    private boolean hasTodayCourse;
    private boolean needPayNextTerms;
    /**
     * top is an int even though its getter is named isTop; the parcel carries it with writeInt,
     * not as a byte like the booleans.
     */
    private int top;

    /**
     * Leaves every field at its Java default: 0 for numbers, false for flags and null for the
     * strings and the teacher list.
     */
    public ClassListBean() {
    }

    public int getAgreementStatus() {
        return agreementStatus;
    }

    public void setAgreementStatus(int agreementStatus) {
        this.agreementStatus = agreementStatus;
    }

    public int getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public int getApStatus() {
        return apStatus;
    }

    public void setApStatus(int apStatus) {
        this.apStatus = apStatus;
    }

    public String getBaseScheduleUuid() {
        return baseScheduleUuid;
    }

    public void setBaseScheduleUuid(String baseScheduleUuid) {
        this.baseScheduleUuid = baseScheduleUuid;
    }

    public int getClassChat() {
        return classChat;
    }

    public void setClassChat(int classChat) {
        this.classChat = classChat;
    }

    public int getClassCourseType() {
        return classCourseType;
    }

    public void setClassCourseType(int classCourseType) {
        this.classCourseType = classCourseType;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public int getClassOpenNoticeStatus() {
        return classOpenNoticeStatus;
    }

    public void setClassOpenNoticeStatus(int classOpenNoticeStatus) {
        this.classOpenNoticeStatus = classOpenNoticeStatus;
    }

    public long getClassOpenNoticeTime() {
        return classOpenNoticeTime;
    }

    public void setClassOpenNoticeTime(long classOpenNoticeTime) {
        this.classOpenNoticeTime = classOpenNoticeTime;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public long getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(long classStartTime) {
        this.classStartTime = classStartTime;
    }

    public long getClassStopTime() {
        return classStopTime;
    }

    public void setClassStopTime(long classStopTime) {
        this.classStopTime = classStopTime;
    }

    public int getClassStudentId() {
        return classStudentId;
    }

    public void setClassStudentId(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    public long getClassStudentStopTime() {
        return classStudentStopTime;
    }

    public void setClassStudentStopTime(long classStudentStopTime) {
        this.classStudentStopTime = classStudentStopTime;
    }

    public String getClassTypeCoverAppUrl() {
        return classTypeCoverAppUrl;
    }

    public void setClassTypeCoverAppUrl(String classTypeCoverAppUrl) {
        this.classTypeCoverAppUrl = classTypeCoverAppUrl;
    }

    public String getClassTypeCoverWebUrl() {
        return classTypeCoverWebUrl;
    }

    public void setClassTypeCoverWebUrl(String classTypeCoverWebUrl) {
        this.classTypeCoverWebUrl = classTypeCoverWebUrl;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getClassTypeTitle() {
        return classTypeTitle;
    }

    public void setClassTypeTitle(String classTypeTitle) {
        this.classTypeTitle = classTypeTitle;
    }

    public String getClassroomType() {
        return classroomType;
    }

    public void setClassroomType(String classroomType) {
        this.classroomType = classroomType;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCs() {
        return cs;
    }

    public void setCs(int cs) {
        this.cs = cs;
    }

    public String getDropOutEndDate() {
        return dropOutEndDate;
    }

    public void setDropOutEndDate(String dropOutEndDate) {
        this.dropOutEndDate = dropOutEndDate;
    }

    public int getDropoutStatus() {
        return dropoutStatus;
    }

    public void setDropoutStatus(int dropoutStatus) {
        this.dropoutStatus = dropoutStatus;
    }

    public int getHasAllCourseStatus() {
        return hasAllCourseStatus;
    }

    public void setHasAllCourseStatus(int hasAllCourseStatus) {
        this.hasAllCourseStatus = hasAllCourseStatus;
    }

    public int getHasService() {
        return hasService;
    }

    public void setHasService(int hasService) {
        this.hasService = hasService;
    }

    public int getInsuranceId() {
        return insuranceId;
    }

    public void setInsuranceId(int insuranceId) {
        this.insuranceId = insuranceId;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public long getNextCourseEndTime() {
        return nextCourseEndTime;
    }

    public void setNextCourseEndTime(long nextCourseEndTime) {
        this.nextCourseEndTime = nextCourseEndTime;
    }

    public String getNextCourseName() {
        return nextCourseName;
    }

    public void setNextCourseName(String nextCourseName) {
        this.nextCourseName = nextCourseName;
    }

    public long getNextCourseStartTime() {
        return nextCourseStartTime;
    }

    public void setNextCourseStartTime(long nextCourseStartTime) {
        this.nextCourseStartTime = nextCourseStartTime;
    }

    public int getNextLiveType() {
        return nextLiveType;
    }

    public void setNextLiveType(int nextLiveType) {
        this.nextLiveType = nextLiveType;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public long getPayTermsDate() {
        return payTermsDate;
    }

    public void setPayTermsDate(long payTermsDate) {
        this.payTermsDate = payTermsDate;
    }

    public int getPayTermsStatus() {
        return payTermsStatus;
    }

    public void setPayTermsStatus(int payTermsStatus) {
        this.payTermsStatus = payTermsStatus;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public void setRedpackNotice(int redpackNotice) {
        this.redpackNotice = redpackNotice;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getSuspend() {
        return suspend;
    }

    public void setSuspend(int suspend) {
        this.suspend = suspend;
    }

    public List<TeacherInfoBean> getTeacherInfo() {
        return teacherInfo;
    }

    /**
     * Keeps the caller's list reference; writeToParcel sends whatever the list contains at the
     * moment of parcelling.
     */
    public void setTeacherInfo(List<TeacherInfoBean> teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public int getTempClass() {
        return tempClass;
    }

    public void setTempClass(int tempClass) {
        this.tempClass = tempClass;
    }

    public long getTodayCourseEndTime() {
        return todayCourseEndTime;
    }

    public void setTodayCourseEndTime(long todayCourseEndTime) {
        this.todayCourseEndTime = todayCourseEndTime;
    }

    public int getTodayCourseId() {
        return todayCourseId;
    }

    public void setTodayCourseId(int todayCourseId) {
        this.todayCourseId = todayCourseId;
    }

    public String getTodayCourseName() {
        return todayCourseName;
    }

    public void setTodayCourseName(String todayCourseName) {
        this.todayCourseName = todayCourseName;
    }

    public long getTodayCourseStartTime() {
        return todayCourseStartTime;
    }

    public void setTodayCourseStartTime(long todayCourseStartTime) {
        this.todayCourseStartTime = todayCourseStartTime;
    }

    public int getTodayCourseStatus() {
        return todayCourseStatus;
    }

    public void setTodayCourseStatus(int todayCourseStatus) {
        this.todayCourseStatus = todayCourseStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHasNextCourseStartTime() {
        return hasNextCourseStartTime;
    }

    public void setHasNextCourseStartTime(boolean hasNextCourseStartTime) {
        this.hasNextCourseStartTime = hasNextCourseStartTime;
    }

    public boolean isHasTodayCourse() {
        return hasTodayCourse;
    }

    public void setHasTodayCourse(boolean hasTodayCourse) {
        this.hasTodayCourse = hasTodayCourse;
    }

    public boolean isNeedPayNextTerms() {
        return needPayNextTerms;
    }

    public void setNeedPayNextTerms(boolean needPayNextTerms) {
        this.needPayNextTerms = needPayNextTerms;
    }

    /**
     * Returns the stored int unchanged, so callers compare it with a number rather than test it as
     * a boolean.
     */
    public int isTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    /**
     * Reads in the same order and with the same types as writeToParcel. Example: if one extra int
     * were written after classChat but not read here, classCourseType would receive that int,
     * classId would receive the classCourseType value, and every later field would be misread.
     * Protected, so other classes get instances through CREATOR or the no-arg constructor.
     */
    protected ClassListBean(Parcel in) {
        agreementStatus = in.readInt();
        agreementType = in.readInt();
        apStatus = in.readInt();
        // readString returns null where writeToParcel wrote a null string, so any String field may
        // come back null.
        baseScheduleUuid = in.readString();
        classChat = in.readInt();
        classCourseType = in.readInt();
        classId = in.readInt();
        classNo = in.readString();
        classOpenNoticeStatus = in.readInt();
        classOpenNoticeTime = in.readLong();
        classScheduleId = in.readInt();
        classStartTime = in.readLong();
        classStopTime = in.readLong();
        classStudentId = in.readInt();
        classStudentStopTime = in.readLong();
        classTypeCoverAppUrl = in.readString();
        classTypeCoverWebUrl = in.readString();
        classTypeId = in.readInt();
        classTypeTitle = in.readString();
        classroomType = in.readString();
        courseType = in.readInt();
        cs = in.readInt();
        dropOutEndDate = in.readString();
        dropoutStatus = in.readInt();
        hasAllCourseStatus = in.readInt();
        hasService = in.readInt();
        insuranceId = in.readInt();
        isShow = in.readInt();
        nextCourseEndTime = in.readLong();
        nextCourseName = in.readString();
        nextCourseStartTime = in.readLong();
        nextLiveType = in.readInt();
        // orderId is read as an int; changing its field type to String would need readString here
        // and writeString at the matching spot in writeToParcel.
        orderId = in.readInt();
        payTermsDate = in.readLong();
        payTermsStatus = in.readInt();
        process = in.readInt();
        redpackNotice = in.readInt();
        signStatus = in.readInt();
        skuId = in.readInt();
        suspend = in.readInt();
        // Reads the element count, then builds each TeacherInfoBean through its CREATOR, matching
        // the writeTypedList call at the same position in writeToParcel.
        teacherInfo = in.createTypedArrayList(TeacherInfoBean.CREATOR);
        tempClass = in.readInt();
        todayCourseEndTime = in.readLong();
        todayCourseId = in.readInt();
        todayCourseName = in.readString();
        todayCourseStartTime = in.readLong();
        todayCourseStatus = in.readInt();
        type = in.readInt();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        hasNextCourseStartTime = in.readByte() != 0;
        hasTodayCourse = in.readByte() != 0;
        needPayNextTerms = in.readByte() != 0;
        // top is read last, as an int, mirroring the final writeInt in writeToParcel.
        top = in.readInt();
    }

    /**
     * The flags argument is not consulted; every call writes the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay identical to the Parcel constructor's read order, so a new
        // field goes in at the same position in both.
        dest.writeInt(agreementStatus);
        dest.writeInt(agreementType);
        dest.writeInt(apStatus);
        dest.writeString(baseScheduleUuid);
        dest.writeInt(classChat);
        dest.writeInt(classCourseType);
        dest.writeInt(classId);
        dest.writeString(classNo);
        dest.writeInt(classOpenNoticeStatus);
        dest.writeLong(classOpenNoticeTime);
        dest.writeInt(classScheduleId);
        dest.writeLong(classStartTime);
        dest.writeLong(classStopTime);
        dest.writeInt(classStudentId);
        dest.writeLong(classStudentStopTime);
        dest.writeString(classTypeCoverAppUrl);
        dest.writeString(classTypeCoverWebUrl);
        dest.writeInt(classTypeId);
        dest.writeString(classTypeTitle);
        dest.writeString(classroomType);
        dest.writeInt(courseType);
        dest.writeInt(cs);
        dest.writeString(dropOutEndDate);
        dest.writeInt(dropoutStatus);
        dest.writeInt(hasAllCourseStatus);
        dest.writeInt(hasService);
        dest.writeInt(insuranceId);
        dest.writeInt(isShow);
        dest.writeLong(nextCourseEndTime);
        dest.writeString(nextCourseName);
        dest.writeLong(nextCourseStartTime);
        dest.writeInt(nextLiveType);
        dest.writeInt(orderId);
        dest.writeLong(payTermsDate);
        dest.writeInt(payTermsStatus);
        dest.writeInt(process);
        dest.writeInt(redpackNotice);
        dest.writeInt(signStatus);
        dest.writeInt(skuId);
        dest.writeInt(suspend);
        // Writes the size, or -1 for a null list, and then each TeacherInfoBean through its own
        // writeToParcel.
        dest.writeTypedList(teacherInfo);
        dest.writeInt(tempClass);
        dest.writeLong(todayCourseEndTime);
        dest.writeInt(todayCourseId);
        dest.writeString(todayCourseName);
        dest.writeLong(todayCourseStartTime);
        dest.writeInt(todayCourseStatus);
        dest.writeInt(type);
        // Three bytes in the order hasNextCourseStartTime, hasTodayCourse, needPayNextTerms;
        // swapping two of them here without swapping the reads would exchange their values.
        dest.writeByte((byte) (hasNextCourseStartTime ? 1 : 0));
        dest.writeByte((byte) (hasTodayCourse ? 1 : 0));
        dest.writeByte((byte) (needPayNextTerms ? 1 : 0));
        // The last value written; the reader stops at the same point, so anything written after it
        // must also be read at the end of the constructor.
        dest.writeInt(top);
    }

    /**
     * 0 means the parcel holds no file descriptors, and no field of this class holds one.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so renaming it
     * or making it non-public would stop ClassListBean from being read out of an Intent or Bundle.
     */
    public static final Creator<ClassListBean> CREATOR = new Creator<ClassListBean>() {
        @Override
        public ClassListBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes exactly the values writeToParcel
            // produced.
            return new ClassListBean(in);
        }

        @Override
        public ClassListBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Parcel to fill when
            // it reads arrays of this type.
            return new ClassListBean[size];
        }
    };
}
