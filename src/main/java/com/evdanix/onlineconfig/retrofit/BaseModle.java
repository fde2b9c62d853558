package com.evdanix.onlineconfig.retrofit;

import com.evdanix.tool_core.net.BaseModel;

/**
 * Envelope of the online-config answers, the back end's BaseModel under the name the online-config module uses.
 */
public class BaseModle<T> extends BaseModel<T> {
}
