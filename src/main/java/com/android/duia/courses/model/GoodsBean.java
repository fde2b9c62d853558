package com.android.duia.courses.model;

import java.util.ArrayList;

/**
 * A course goods item (system class when courseType is 0, special class otherwise): prices in yuan, the next
 * class start (epoch ms), its teachers, the activity it is in (type 7 zero-price zone, 4 and 8 others; status 1
 * coming, 2 running), and whether the user already bought it. payResult is the client's last pay outcome.
 */
public class GoodsBean {
    private int id;
    private String name;
    private int courseType;
    private int classTypeId;
    private float costPrice;
    private float realPrice;
    private int charge;
    private int respStuNum;
    private int enrollNum;
    private long classStart;
    private long startDate;
    private int activityType;
    private int activityStatus;
    private boolean purchased;
    private boolean expired;
    private ArrayList<Teacher> teacherList;
    private transient PayResult payResult;

    public static class Teacher {
        private String nickName;
        private String smallImg;

        public String getNickName() {
            return nickName;
        }

        public String getSmallImg() {
            return smallImg;
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public float getCostPrice() {
        return costPrice;
    }

    public float getRealPrice() {
        return realPrice;
    }

    public int getCharge() {
        return charge;
    }

    public int getRespStuNum() {
        return respStuNum;
    }

    public int getEnrollNum() {
        return enrollNum;
    }

    public long getClassStart() {
        return classStart;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public boolean getPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean getExpired() {
        return expired;
    }

    public ArrayList<Teacher> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(ArrayList<Teacher> teacherList) {
        this.teacherList = teacherList;
    }

    public PayResult getPayResult() {
        return payResult;
    }

    public void setPayResult(PayResult payResult) {
        this.payResult = payResult;
    }
}
