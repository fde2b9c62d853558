/*
 * Queues a PopupWindow, which PuwManager shows centered over the anchor view.
 */
package com.evdanix.puwmanager;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow 一级管理对象
 */
public class ManagedPopupWindowPuwObj extends DuiaManagedPuwObj {

    public PopupWindow popupWindow;
    public View anchorView;

}
