package com.evdanix.nps_sdk.bean;

import com.evdanix.tool_core.net.BaseModel;

/**
 * The server's envelope, the back end's BaseModel under the name the NPS module uses: state 0 with the result in
 * resInfo.
 */
public class BaseModle<T> extends BaseModel<T> {
}
