package com.evdanix.bang;

import android.app.Application;

import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bangcore.base.BaseApplication;
import com.facebook.drawee.backends.pipeline.Fresco;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import unnamed.AppContext2;
import unnamed.AppInfo;
import unnamed.AppInfoHolder;

/**
 * What the tests of the bang screens share: the app's start as far as the screens rest on it.
 */
public final class BangScreens {

    private BangScreens() {
    }

    /** The parts of the app's start (ApplicatonDelegate) that the bang tabs rest on: context, open activities, images, servers. */
    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            AppContext2.init(this);
            BaseApplication.setApplication(this);
            Fresco.initialize(this);
            AppInfoHolder.setCustomImpl(new AppInfo() {
                public int getAppType() { return 25; }
                public int getEnvironment() { return 258546; }
                public String getChannel() { return "test"; }
                public String getDeviceId() { return "device"; }
                public int getVersionCode() { return 49; }
                public String getAppShareName() { return "app"; }
                public int getAppShareIconRes() { return 0; }
                public String getVersionName() { return "6.2.1.2"; }
                public boolean isDebug() { return false; }
                public String getCustomJson() { return null; }
            }, true);
            RetrofitUrlManager.getInstance().putDomain("BANG_HEADER", AppUtils.getBangBaseUrl());
            RetrofitUrlManager.getInstance().putDomain("KETANG_HEADER", AppUtils.getKeTangBaseUrl());
            RetrofitUrlManager.getInstance().setGlobalDomain(AppUtils.getBangBaseUrl());
        }
    }
}
