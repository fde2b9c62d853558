/*
 * Supplies fixed app facts through the AppInfo interface from one lazily created shared instance:
 * the type code, environment code, version values and debug flag are constants, the channel is
 * read by WalleChannelReader from the app context with a fallback, the device id comes from
 * UniqueIdManager, and the share name is looked up from string resources.
 */
package com.evdanix.bang.app;

import android.text.TextUtils;

import com.evdanix.bang.R;
import com.evdanix.unique_id.UniqueIdManager;
import com.meituan.android.walle.WalleChannelReader;

import unnamed.AppContext2;
import unnamed.AppInfo;

public class DuiaAppInfoHelper implements AppInfo {

    /**
     * volatile means a thread that sees a non-null value also sees the fully built object, which
     * the double-checked locking in getInstance depends on.
     */
    private volatile static DuiaAppInfoHelper mInstance;

    public static DuiaAppInfoHelper getInstance() {
        if (mInstance == null) {
            synchronized (DuiaAppInfoHelper.class) {
                if (mInstance == null) {
                    mInstance = new DuiaAppInfoHelper();
                }
            }
        }
        return mInstance;
    }

    @Override
    public int getAppType() {
        return Integer.parseInt("25");
    }

    @Override
    public int getEnvironment() {
        int environmental;
        // build type is fixed at compile time
        switch ("release") {
            case "rdtest":
                environmental = 127474;
                break;
            case "test":
                environmental = 193010;
                break;
            case "release":
                environmental = 258546;
                break;
            default:
                environmental = 127474;
                break;
        }
        return environmental;
    }

    @Override
    public String getChannel() {
        String channel = WalleChannelReader.getChannel(AppContext2.getContext());
        // TextUtils.isEmpty treats null and "" alike, so either result becomes "debug".
        if (TextUtils.isEmpty(channel)) {
            channel = "debug";
        }
        return channel;
    }

    @Override
    public String getDeviceId() {
        return UniqueIdManager.Companion.getINSTANCE().getUniqueID();
    }

    @Override
    public String getAppShareName() {
        return AppContext2.getResouseString(R.string.bang_app_name);
    }

    @Override
    public int getAppShareIconRes() {
        return R.drawable.lt_kjb_ic_launcher;
    }

    @Override
    public String getCustomJson() {
        return "";
    }

    @Override
    public int getVersionCode() {
        return 49;
    }

    @Override
    public String getVersionName() {
        return "6.2.1.2";
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}
