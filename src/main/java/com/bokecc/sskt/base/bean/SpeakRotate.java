/*
 * Holds three integers, amount, period and status, as a plain mutable bean with one getter and one
 * setter each; all three read zero until set.
 */
package com.bokecc.sskt.base.bean;

public class SpeakRotate {
    private int amount;
    private int period;
    private int status;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
