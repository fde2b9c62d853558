/*
 * Carries the page values that WapJumpUtils.getWapUrl turns into query parameters, as plain
 * get/set pairs with no checks. The jump methods create one per page opened and set the page's
 * ids. open then adds appType and userId before the address is built. getWapUrl reads the getters
 * and leaves out the values that are unset.
 */
package pay.freelogin;

/**
 * The optional values of a login-free wap page address (WapJumpUtils.getWapUrl): the page type
 * (urlType), the app and subject, the user, and whatever the page shows (an order, a class, a paper,
 * a goods item...). Values left unset stay out of the address.
 */
public class WapLoginFree {

    /**
     * 0 by default, and getWapUrl treats 0 as unset; the same holds for xnNum and extType.
     */
    private int appType;
    private String urlType;
    private String sku;
    /**
     * uid is sent only when userId is null, and then under the parameter name userId.
     */
    private String uid;
    private String userId;
    private String deviceId;
    private String status;
    private String orderId;
    private String classId;
    private String comId;
    private String contestId;
    private String mockName;
    private String paperId;
    private String userPaperId;
    private String cid;
    private String feedback;
    private String msgId;
    private String saId;
    private int xnNum;
    private int extType;

    public int getAppType() { return appType; }
    public void setAppType(int appType) { this.appType = appType; }
    public String getUrlType() { return urlType; }
    public void setUrlType(String urlType) { this.urlType = urlType; }
    public String getSku() { return sku; }
    public void setSku(String sku) { this.sku = sku; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public String getComId() { return comId; }
    public void setComId(String comId) { this.comId = comId; }
    public String getContestId() { return contestId; }
    public void setContestId(String contestId) { this.contestId = contestId; }
    public String getMockName() { return mockName; }
    public void setMockName(String mockName) { this.mockName = mockName; }
    public String getPaperId() { return paperId; }
    public void setPaperId(String paperId) { this.paperId = paperId; }
    public String getUserPaperId() { return userPaperId; }
    public void setUserPaperId(String userPaperId) { this.userPaperId = userPaperId; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public String getFeedback() { return feedback; }
    /**
     * Stores the decimal text, so once set even 0 is kept as "0", unlike the int fields; left
     * unset it stays null.
     */
    public void setFeedback(int feedback) { this.feedback = String.valueOf(feedback); }
    public String getMsgId() { return msgId; }
    /**
     * Like setFeedback, an int id is stored as its decimal text, so 0 becomes "0".
     */
    public void setMsgId(int msgId) { this.msgId = String.valueOf(msgId); }
    public String getSaId() { return saId; }
    public void setSaId(String saId) { this.saId = saId; }
    public int getXnNum() { return xnNum; }
    public void setXnNum(int xnNum) { this.xnNum = xnNum; }
    public int getExtType() { return extType; }
    public void setExtType(int extType) { this.extType = extType; }
}
