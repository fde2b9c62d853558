/*
 * Two sign-in day counters carried as one Serializable value; both are ints that read 0 until set,
 * so an unset count looks like zero.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class DakaInfoEntity implements Serializable {
    private int signInDay;
    private int signInDayTotal;

    public int getSignInDay() {
        return signInDay;
    }

    public void setSignInDay(int signInDay) {
        this.signInDay = signInDay;
    }

    public int getSignInDayTotal() {
        return signInDayTotal;
    }

    public void setSignInDayTotal(int signInDayTotal) {
        this.signInDayTotal = signInDayTotal;
    }
}
