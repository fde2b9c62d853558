package com.evdanix.xntongji;

/**
 * The customer-service version the app runs (set by XnSdk): 2 or 3 choose the chat's entry page.
 */
public class XnTongjiConstants {

    public static int versionCode;
}
