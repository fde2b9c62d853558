/*
 * Holds two long values, classAvg and myRateOfLearn, in a serializable record; both read 0 until
 * set, and nothing here scales or rounds them.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class ClassLearnReportBean implements Serializable {
    private long classAvg;
    private long myRateOfLearn;

    public long getClassAvg() {
        return classAvg;
    }

    public void setClassAvg(long classAvg) {
        this.classAvg = classAvg;
    }

    public long getMyRateOfLearn() {
        return myRateOfLearn;
    }

    public void setMyRateOfLearn(long myRateOfLearn) {
        this.myRateOfLearn = myRateOfLearn;
    }
}
