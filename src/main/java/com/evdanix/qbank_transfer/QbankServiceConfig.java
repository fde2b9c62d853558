/*
 * Keeps four on/off question-bank flags in one SPUtils preference file, and each getter returns
 * false until its flag has been set. A single eagerly built instance is shared by all callers.
 * getInstance records the passed Context in a static field and returns that instance. Each setter
 * also returns it, so several flags can be set in one chained call.
 */
package com.evdanix.qbank_transfer;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

public class QbankServiceConfig {

    private static Context context;

    private static QbankServiceConfig instance = new QbankServiceConfig();

    /**
     * All four flags share this file name. Changing it would leave earlier stored values unread,
     * and every getter would fall back to false.
     */
    private final  String configName = "qbank_service_cofing";

    private final  String keyReportSharePicState = "key_report_share_pic_state";

    private final  String keyErrorExportPdfState = "key_error_export_pdf_state";

    private final String keyIsDuiaqbankAppState = "key_is_duiaqbank_app_state";

    private final String keyQbankZixunState = "key_qbank_zixun_state";


    private QbankServiceConfig() {
    }

    /**
     * Each call replaces the static context with the newest argument, so the last caller's Context
     * is the one held.
     */
    public static QbankServiceConfig getInstance(Context mcontext) {
        context = mcontext;
        return instance;
    }

    public QbankServiceConfig setReportSharePicState(boolean state) {
        SPUtils.getInstance(configName).put(keyReportSharePicState, state);
        return instance;
    }

    public boolean getReportSharePicState() {
        return SPUtils.getInstance(configName).getBoolean(keyReportSharePicState, false);
    }

    /**
     * This returns false both when the flag was stored as false and when it was never written.
     */
    public boolean getErrorExportPdfState() {
        return SPUtils.getInstance(configName).getBoolean(keyErrorExportPdfState, false);
    }

    public QbankServiceConfig setErrorExportPdfState(boolean state) {
        SPUtils.getInstance(configName).put(keyErrorExportPdfState, state);
        return instance;
    }

    public boolean getIsDuiaqbankAppState() {
        return SPUtils.getInstance(configName).getBoolean(keyIsDuiaqbankAppState, false);
    }

    public QbankServiceConfig setIsDuiaqbankAppState(boolean state) {
        SPUtils.getInstance(configName).put(keyIsDuiaqbankAppState, state);
        return instance;
    }

    public boolean getQbankZiXunState() {
        return SPUtils.getInstance(configName).getBoolean(keyQbankZixunState, false);
    }

    public QbankServiceConfig setQbankZiXunState(boolean state) {
        SPUtils.getInstance(configName).put(keyQbankZixunState, state);
        return instance;
    }
}
