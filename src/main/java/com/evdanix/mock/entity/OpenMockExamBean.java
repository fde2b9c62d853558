/*
 * Extends a class mock exam with what only open exams have here: a cover picture, whether the user
 * booked it, how many booked, and a list of the user's attempts. All inherited fields, including
 * id and openMockExamId, stay available.
 */
package com.evdanix.mock.entity;

import java.util.List;

/** The next open mock exam with the user's booking: a mock exam with its cover, bookings and the user's records. */
public class OpenMockExamBean extends ClassMockExamsBean {
    /**
     * mockExamId is a third key beside the inherited id and openMockExamId, and nothing here ties
     * the three together.
     */
    private int mockExamId;
    private String coverUrl;
    private int isAppointment;
    private int appointmentNum;
    /**
     * This is a list of attempts, unlike the single record inherited from ClassMockExamsBean; both
     * can be set, and they are not kept in step.
     */
    private List<ClassMockExamRecordBean> classMockExamRecord;

    public int getMockExamId() {
        return mockExamId;
    }

    public void setMockExamId(int mockExamId) {
        this.mockExamId = mockExamId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getIsAppointment() {
        return isAppointment;
    }

    public void setIsAppointment(int isAppointment) {
        this.isAppointment = isAppointment;
    }

    public int getAppointmentNum() {
        return appointmentNum;
    }

    public void setAppointmentNum(int appointmentNum) {
        this.appointmentNum = appointmentNum;
    }

    public List<ClassMockExamRecordBean> getClassMockExamRecord() {
        return classMockExamRecord;
    }

    public void setClassMockExamRecord(List<ClassMockExamRecordBean> classMockExamRecord) {
        this.classMockExamRecord = classMockExamRecord;
    }
}
