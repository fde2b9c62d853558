/*
 * Plain data holder for one string and one int, each read and written through its getter and
 * setter.
 */
package com.evdanix.bang.ui.me.bean;

/**
 * 勋章和打卡数实体
 */
public class MyScoreBean {
    private String medal;
    private int sunMon;

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public int getSunMon() {
        return sunMon;
    }

    public void setSunMon(int sunMon) {
        this.sunMon = sunMon;
    }

    @Override
    public String toString() {
        // The string is printed in single quotes and the int bare, for example
        // MyScoreBean{medal='x', sunMon=3}.
        return "MyScoreBean{" +
                "medal='" + medal + '\'' +
                ", sunMon=" + sunMon +
                '}';
    }

}
