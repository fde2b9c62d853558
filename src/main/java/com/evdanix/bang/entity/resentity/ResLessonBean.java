/*
 * Holds one lesson's counts, titles and URLs and implements Parcelable so it can travel in Bundles
 * and Intents. writeToParcel and the Parcel constructor must handle the eight fields in the same
 * order, and CREATOR is how the platform rebuilds instances.
 */
package com.evdanix.bang.entity.resentity;

import android.os.Parcel;
import android.os.Parcelable;

public class ResLessonBean implements Parcelable{

    private int sectionTotalNum;
    private int id;
    private String title;
    private String secondTitle;
    private String recommendUrl;
    private String detailUrl;
    private int joinNum;
    private int chapterNum;
    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getSectionTotalNum() {
        return sectionTotalNum;
    }

    public void setSectionTotalNum(int sectionTotalNum) {
        this.sectionTotalNum = sectionTotalNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public ResLessonBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sectionTotalNum);
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.secondTitle);
        dest.writeString(this.recommendUrl);
        dest.writeString(this.detailUrl);
        dest.writeInt(this.joinNum);
        dest.writeInt(this.chapterNum);
    }

    /**
     * Reads in exactly the write order above, and writeString and readString both carry null, so a
     * null title comes back null.
     */
    protected ResLessonBean(Parcel in) {
        this.sectionTotalNum = in.readInt();
        this.id = in.readInt();
        this.title = in.readString();
        this.secondTitle = in.readString();
        this.recommendUrl = in.readString();
        this.detailUrl = in.readString();
        this.joinNum = in.readInt();
        this.chapterNum = in.readInt();
    }

    /**
     * The platform finds this public static field by name when unparceling, and newArray only
     * allocates, leaving its slots null.
     */
    public static final Creator<ResLessonBean> CREATOR = new Creator<ResLessonBean>() {
        @Override
        public ResLessonBean createFromParcel(Parcel source) {
            return new ResLessonBean(source);
        }

        @Override
        public ResLessonBean[] newArray(int size) {
            return new ResLessonBean[size];
        }
    };
}
