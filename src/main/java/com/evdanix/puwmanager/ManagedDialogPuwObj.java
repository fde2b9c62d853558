/*
 * Queues a plain Dialog, which PuwManager shows and then polls through isShowing.
 */
package com.evdanix.puwmanager;

import android.app.Dialog;

/**
 * Dialog 一级管理对象
 */
public class ManagedDialogPuwObj extends DuiaManagedPuwObj {
    public Dialog dialog;
}
