/*
 * Carries the signed-in user as one flat Serializable record with public fields, so code may read
 * a field directly or through its accessor and reach the same value. The copy constructor takes a
 * field-by-field snapshot of another record, and toString prints only the id, username and mobile.
 */
package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * The signed-in user as the account back end answers it and as the local user table
 * (usersLogin) stores it. An id of 0 means nobody is signed in.
 */
public class UserInfoEntity implements Serializable {

    public int id;
    public String username;
    public String password;
    public String mobile;
    public String email;
    public String picUrl;
    public String picUrlMin;
    public String picUrlMid;
    public String sex;
    public String birthday;
    public String userAddress;
    public int vip;
    public int type;
    public String qqNum;
    public int studentId;
    public String studentName;
    public String loginToken;
    public String sid;
    public UserVipEntity userVipEntity;

    public UserInfoEntity() {
    }

    /**
     * Copies every field of other one by one. The strings are immutable, but userVipEntity ends up
     * as the same object in both records, so a change made inside it shows through either one. A
     * null other throws NullPointerException at the first read.
     */
    public UserInfoEntity(UserInfoEntity other) {
        this.id = other.id;
        this.username = other.username;
        this.password = other.password;
        this.mobile = other.mobile;
        this.email = other.email;
        this.picUrl = other.picUrl;
        this.picUrlMin = other.picUrlMin;
        this.picUrlMid = other.picUrlMid;
        this.sex = other.sex;
        this.birthday = other.birthday;
        this.userAddress = other.userAddress;
        this.vip = other.vip;
        this.type = other.type;
        this.qqNum = other.qqNum;
        this.studentId = other.studentId;
        this.studentName = other.studentName;
        this.loginToken = other.loginToken;
        this.sid = other.sid;
        this.userVipEntity = other.userVipEntity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * picUrlMin and picUrlMid have setters but no getters here, so code that needs them reads the
     * public fields.
     */
    public void setPicUrlMin(String picUrlMin) {
        this.picUrlMin = picUrlMin;
    }

    public void setPicUrlMid(String picUrlMid) {
        this.picUrlMid = picUrlMid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * qqNum and sid have getters but no setters here; they are filled through the public fields,
     * the copy constructor or deserialisation.
     */
    public String getQqNum() {
        return qqNum;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getSid() {
        return sid;
    }

    /**
     * The copy constructor shares this object rather than copying it, so treat it as shared
     * between copies.
     */
    public UserVipEntity getUserVipEntity() {
        return userVipEntity;
    }

    public void setUserVipEntity(UserVipEntity userVipEntity) {
        this.userVipEntity = userVipEntity;
    }

    @Override
    public String toString() {
        // Leaves out password, loginToken and every other field. A null username or mobile prints
        // as "null".
        return "UserInfoEntity{id=" + id + ", username=" + username + ", mobile=" + mobile + "}";
    }
}
