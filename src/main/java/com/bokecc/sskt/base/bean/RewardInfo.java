/*
 * Holds one reward as four strings: the pusher id, the reward id, and a user's id and name. Each
 * is set and read on its own, all are null until set, and nothing checks that the id and the name
 * match.
 */
package com.bokecc.sskt.base.bean;

public class RewardInfo {
    private String pusherId;
    private String rewardId;
    private String userId;
    private String userName;

    public String getPusherId() {
        return pusherId;
    }

    public void setPusherId(String pusherId) {
        this.pusherId = pusherId;
    }

    public String getRewardId() {
        return rewardId;
    }

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
