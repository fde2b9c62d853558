package com.evdanix.puwmanager.newuserwelfare.bean;

import com.evdanix.tool_core.net.BaseModel;

/**
 * Envelope of the popup-module answers, the back end's BaseModel under the name the popup module uses.
 */
public class BaseModle<T> extends BaseModel<T> {
}
