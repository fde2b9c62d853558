/*
 * Serializable pair of lists, mock exams and exam records, stored and returned as the exact
 * references passed in, so later changes to a caller's list show through here; each list is null
 * until set.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;
import java.util.List;

public class MockExamPackBean implements Serializable {
    private List<MockExamBean> classMockExams;
    private List<MockExamRecordBean> classMockExamRecord;

    public List<MockExamBean> getClassMockExams() {
        return classMockExams;
    }

    public void setClassMockExams(List<MockExamBean> classMockExams) {
        this.classMockExams = classMockExams;
    }

    public List<MockExamRecordBean> getClassMockExamRecord() {
        return classMockExamRecord;
    }

    public void setClassMockExamRecord(List<MockExamRecordBean> classMockExamRecord) {
        this.classMockExamRecord = classMockExamRecord;
    }
}
