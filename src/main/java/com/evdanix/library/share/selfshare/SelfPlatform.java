/*
 * Gives each platform shown in the share panel the drawable resource id of its icon, one constant
 * per platform, read from the share library's R class.
 */
package com.evdanix.library.share.selfshare;

import com.evdanix.library.share.R;

/**
 * The icons of the share panel's platforms.
 */
public class SelfPlatform {
    public static final int SELFPLATFORM_WX_ICON = R.drawable.duia_share_wx;
    public static final int SELFPLATFORM_WXMENT_ICON = R.drawable.duia_share_wxment;
    public static final int SELFPLATFORM_WXFAVORITE_ICON = R.drawable.duia_share_wxfavorite;
    public static final int SELFPLATFORM_QQ_ICON = R.drawable.duia_share_qq;
    public static final int SELFPLATFORM_QZONE_ICON = R.drawable.duia_share_qzone;
    public static final int SELFPLATFORM_SINAWEIBO_ICON = R.drawable.duia_share_sinaweibo;
}
