/*
 * Checked exception that carries a response code alongside its message.
 */
package com.evdanix.guide.http;

public class CustomHttpException extends Exception {
    private String mCode;
    /**
     * 构造一个异常
     *
     * @param code
     * @param detailMessage
     */
    public CustomHttpException(String code, String detailMessage) {
        super(detailMessage);
        this.mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public String getMessage() {
        //返回msg
        return super.getMessage();
    }

    /**
     * Returns the code instead of a localized message, so callers of getLocalizedMessage see the
     * code while getMessage keeps the text.
     */
    @Override
    public String getLocalizedMessage() {
        //返回code
        return mCode;
    }
}
