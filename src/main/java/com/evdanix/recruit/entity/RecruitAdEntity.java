package com.evdanix.recruit.entity;

/**
 * A banner ad of the job-hunting home, handed to the host (RecruitCallback.handleAD) before it shows: its picture
 * (adImgUrl), what a tap opens (adType 0 a web page, 1 a company, 2 a job, 3 the cooperation form, 4 the resume,
 * 5 a video) and the address or id it opens (adLink).
 */
public class RecruitAdEntity {
    private int id;
    private String adImgUrl;
    private String adLink;
    private int adType;

    public int getId() {
        return id;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public String getAdLink() {
        return adLink;
    }

    public int getAdType() {
        return adType;
    }
}
