/*
 * Base for course service entries. Each subclass gives a name, an alias that is matched against
 * hide keys, an icon and a click action, while this class holds the show and past flags.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.tool_core.helper.AppHelper;

/**
 * 服务基类
 *
 */
public abstract class AbsServiceNew {

    public String getString(int arrId) {
        return AppHelper.context().getString(arrId);
    }

    /*---------基本属性------------*/
    //服务名称
    public abstract String getName();

    //服务key
    public abstract String getAlias();

    //服务的点击事件
    public abstract void execute(Context context);

    public abstract int getDrawableRes();

    // 是否显示布局
    private boolean isShow = true;

    //服务是否已过期
    private boolean isPast = false;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isPast() {
        return isPast;
    }

    /**
     * Returns this, so calls can be chained when the default list is built.
     */
    public AbsServiceNew setPast(boolean past) {
        isPast = past;
        return this;
    }


}
