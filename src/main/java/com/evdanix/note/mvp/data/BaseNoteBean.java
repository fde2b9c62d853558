package com.evdanix.note.mvp.data;

import com.evdanix.tool_core.net.BaseModel;

/**
 * @Description：笔记接口的统一返回格式：state 为 0 表示成功，stateInfo 为提示，resInfo 为数据
 */
public class BaseNoteBean<T> extends BaseModel<T> {
}
