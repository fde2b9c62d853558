package com.evdanix.bangcore.http;

import com.evdanix.tool_core.net.BaseModel;

/**
 * An answer of the bang servers: state 0 is success, stateInfo the server's message, resInfo the data.
 * Until an answer sets it, state is -1 (not ok).
 */
public class BaseResponse<T> extends BaseModel<T> {

    public BaseResponse() {
        setState(-1);
    }

    public boolean isOk() {
        return getState() == 0;
    }
}
