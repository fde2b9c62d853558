/*
 * Carries a teacher's name and picture URL, and implements Parcelable so the pair can be passed
 * through a Parcel.
 */
package com.evdanix.ai_class.frame;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherInfoBean implements Parcelable {
    private String teacherName;
    private String teacherPicUrl;

    public TeacherInfoBean() {
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPicUrl() {
        return teacherPicUrl;
    }

    public void setTeacherPicUrl(String teacherPicUrl) {
        this.teacherPicUrl = teacherPicUrl;
    }

    /**
     * Reads the strings in the order writeToParcel writes them; changing either order swaps the
     * name and the URL.
     */
    protected TeacherInfoBean(Parcel in) {
        teacherName = in.readString();
        teacherPicUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teacherName);
        dest.writeString(teacherPicUrl);
    }

    @Override
    public int describeContents() {
        // 0 because the bean holds no file descriptors.
        return 0;
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel, so it must be public, static
     * and named CREATOR.
     */
    public static final Creator<TeacherInfoBean> CREATOR = new Creator<TeacherInfoBean>() {
        @Override
        public TeacherInfoBean createFromParcel(Parcel in) {
            return new TeacherInfoBean(in);
        }

        @Override
        public TeacherInfoBean[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new TeacherInfoBean[size];
        }
    };
}
