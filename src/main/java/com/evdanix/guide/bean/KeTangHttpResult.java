/*
 * Response body whose code, message and data fields are mapped onto the BaseHttpResult contract.
 * getResInfo and getData both return the same data.
 */
package com.evdanix.guide.bean;

import com.evdanix.guide.http.BaseHttpResult;

/**
 * 描述：HttpResult，含实体类型
 */
public class KeTangHttpResult<T> extends BaseHttpResult<T> {
    /**
     * 成功
     */
    public static int STATE_SUCCESS = 0;
    /**
     * 失败
     */
    public static int STATE_FAILURE = 1;
    /**
     * 异常
     */
    public static int STATE_EXCEPTION = -1;
    private T data;
    private String message;
    private int code;

    public T getResInfo() {
        return data;
    }

    public void setResInfo(T data) {
        this.data = data;
    }

    public int getState() {
        return code;
    }

    public void setState(int code) {
        this.code = code;
    }

    public String getStateInfo() {
        return message;
    }

    public void setStateInfo(String message) {
        this.message = message;
    }

    @Override
    public String responseCode() {
        // Only code 0 maps to success and 1 to error; any other value, including -1, yields
        // CODE_UNKNOWN.
        String responseCode = BaseHttpResult.CODE_UNKNOWN;
        if (STATE_SUCCESS == code) {
            responseCode = CODE_SUCCESS;
        } else if (STATE_FAILURE == code) {
            responseCode = CODE_ERROR;
        }
        return responseCode;
    }

    @Override
    public String getCode() {
        // Concatenation turns the int into its decimal string; for example, 1 becomes "1".
        return code + "";
    }

    @Override
    public String getMsg() {
        String msg;
        // The message is derived from the code alone and ignores the message field; for example,
        // code 5 gives 未知错误.
        if (STATE_SUCCESS == code) {
            msg = "成功";
        } else if (STATE_FAILURE == code) {
            msg = "失败";
        }else if (STATE_EXCEPTION == code) {
            msg = "异常";
        }else {
            msg = "未知错误";
        }

        return msg;
    }

    @Override
    public T getData() {
        return data;
    }
}
