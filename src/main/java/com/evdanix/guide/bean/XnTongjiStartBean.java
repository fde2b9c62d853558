package com.evdanix.guide.bean;

/**
 * The guide's answers, reported with the CRM start-up statistics after login; "-1" is an answer
 * not given.
 */
public class XnTongjiStartBean {

    public String gender;
    public String age_group;
    public String occupation;
    public String provinces;
    public String city;
    public String zone;
    public String is_first_examination;
    public String skuName;
}
