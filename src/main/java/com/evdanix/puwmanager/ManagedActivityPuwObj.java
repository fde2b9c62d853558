/*
 * Queues an activity as a popup; PuwManager launches the intent from this context.
 */
package com.evdanix.puwmanager;

import android.content.Context;
import android.content.Intent;

/**
 * Activity 弹窗一级管理对象
 */
public class ManagedActivityPuwObj extends DuiaManagedPuwObj {

    /**
     * - intent start 弹窗
     */
    public Intent intent;

    public Context context;

}
