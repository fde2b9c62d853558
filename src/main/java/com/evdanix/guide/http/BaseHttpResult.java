/*
 * Common shape of a server response: responseCode classifies it as one of the CODE_ constants,
 * while getCode, getMsg and getData expose the raw code, text and payload.
 */
package com.evdanix.guide.http;

/**
 * 描述：HttpResult，含实体类型
 */
public abstract class BaseHttpResult<T> {

    public static final String CODE_ERROR = "code_error";
    public static final String CODE_SUCCESS = "code_success";
    public static final String CODE_UNKNOWN = "code_unknown";
    public static final String CODE_DATA_ERROR = "code_data_error";

    public abstract String responseCode();

    public abstract String getCode();

    public abstract String getMsg();

    public abstract T getData();
}
