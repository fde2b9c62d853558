package com.evdanix.guide.bean;

/**
 * A SKU of the app's main page, as /appSkuConfig/getAppMainPageForSku lists them.
 */
public class BigMainBean {

    private int skuId;
    private String skuName;

    public int getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }
}
