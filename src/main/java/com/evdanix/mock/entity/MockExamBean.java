/*
 * Carries two lists from one response: the exams and the user's attempts. Nothing here pairs an
 * attempt with its exam, and the getters return the stored lists themselves, which are null until
 * set.
 */
package com.evdanix.mock.entity;

import java.util.List;

/** A class's mock exams with the user's attempts. */
public class MockExamBean {
    private List<ClassMockExamsBean> classMockExams;
    private List<ClassMockExamRecordBean> classMockExamRecord;

    public List<ClassMockExamsBean> getClassMockExams() {
        return classMockExams;
    }

    public void setClassMockExams(List<ClassMockExamsBean> classMockExams) {
        this.classMockExams = classMockExams;
    }

    public List<ClassMockExamRecordBean> getClassMockExamRecord() {
        return classMockExamRecord;
    }

    public void setClassMockExamRecord(List<ClassMockExamRecordBean> classMockExamRecord) {
        this.classMockExamRecord = classMockExamRecord;
    }

}
