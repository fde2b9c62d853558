package com.evdanix.mock.entity;

/** What an AI mock-exam click statistic reports: the SKU, the activity, where it was clicked and by whom. */
public class AIMockStatisticRequestEntity {
    public int skuCode;
    public String activityUid;
    public String buryPosition;
    public String userId;
}
