package com.evdanix.bangcore.widget.statumanager;

/**
 * Lets a screen set up one of its status views (for example the retry button of the error view).
 */
public interface StatusViewConvertListener {

    void onConvert(ViewHolder viewHolder);
}
