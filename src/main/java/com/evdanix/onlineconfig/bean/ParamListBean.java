/*
 * Read-only key-value pair: there are no setters or constructor, so its fields are set only by
 * reflection.
 */
package com.evdanix.onlineconfig.bean;

/**
 * One online configuration parameter.
 */
public class ParamListBean {
    private String paramKey;
    private String paramValue;

    public String getParamKey() {
        return paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }
}
