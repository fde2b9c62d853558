package com.evdanix.qbank.bean;

import com.evdanix.tool_core.net.BaseModel;

/**
 * The question bank server's answer envelope, the back end's BaseModel under the name the question bank uses: state
 * 0 is success, and the result is in resInfo; any other state is a refusal described by stateInfo (resInfo may
 * still carry details, such as a maintenance window).
 */
public class BaseModle<T> extends BaseModel<T> {
}
