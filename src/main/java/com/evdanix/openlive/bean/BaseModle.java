package com.evdanix.openlive.bean;

import com.evdanix.tool_core.net.BaseModel;

/**
 * Envelope of the live-class answers, the back end's BaseModel under the name the live-class module uses.
 */
public class BaseModle<T> extends BaseModel<T> {
}
