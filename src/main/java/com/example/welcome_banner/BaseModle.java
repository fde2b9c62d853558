package com.example.welcome_banner;

import com.evdanix.tool_core.net.BaseModel;

/**
 * Envelope of the banner answers, the back end's BaseModel under the name the banner module uses: state 0 is
 * success, stateInfo the reason otherwise, resInfo the payload.
 */
public class BaseModle<T> extends BaseModel<T> {
    /** The state the start-page call answers when no start page is set for the subject. */
    public static final int STATE_WELCOME_BANNER_NO_INFO = 1;
}
