/*
 * Serializable result of a push template request, holding an error code, an error message and a
 * message id; a fresh instance reads errcode 0, so an unset result and a zero code look alike.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class OpenWeChatPushTemplateResult implements Serializable {
    private int errcode;
    private String errmsg;
    private long msgid;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public long getMsgid() {
        return msgid;
    }

    public void setMsgid(long msgid) {
        this.msgid = msgid;
    }
}
