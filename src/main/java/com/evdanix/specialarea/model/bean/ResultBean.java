package com.evdanix.specialarea.model.bean;

import com.evdanix.tool_core.net.BaseModel;

/** The member zone server's answer envelope, the back end's BaseModel under the name the member zone uses. */
public class ResultBean<T> extends BaseModel<T> {
}
