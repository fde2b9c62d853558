/*
 * Turns network broadcasts into a single WIFI, MOBILE or NONE result for the registered
 * NetWorkStatusCallback. Wifi-state and wifi-connection broadcasts are only logged.
 * Connectivity-change broadcasts first classify the network type into the netStatus field, then
 * checkNetworkStatus combines that value with the connection state to choose what to report.
 * netStatus is kept between broadcasts, but each connectivity broadcast with network info
 * overwrites it before it is read.
 */
package duia.living.sdk.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.core.view.control.NetWorkStatusCallback;

public class StartServiceReceiver extends BroadcastReceiver {

    /**
     * Set through setCallBack after construction; until then, the available branch only logs
     * instead of reporting.
     */
    NetWorkStatusCallback netWorkStatusCallback;
    /**
     * Written only by the connectivity branch of onReceive and read by checkNetworkStatus.
     */
    int netStatus = 0;//0：未知，1：wifi，2：移动网络

    public void setCallBack(NetWorkStatusCallback netWorkStatusCallback) {
        this.netWorkStatusCallback = netWorkStatusCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //接受wifi状态的广播
        if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
            // Defaults to 0 when the extra is missing; 0 matches none of the four branches below,
            // so nothing is logged.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                Log.e("netstatus", "wifi已关闭");
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                Log.e("netstatus", "wifi已开启");
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLING) {
                Log.e("netstatus", "wifi开启中");
            } else if (wifiState == WifiManager.WIFI_STATE_DISABLING) {
                Log.e("netstatus", "wifi关闭中");
            }
        }

        // This wifi-connection branch only logs; it never changes netStatus or calls the callback.
        if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                Log.e("netstatus", "wifi parcelableExtra不为空");
                //获取联网状态的NetworkInfo对象
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                //获取的State对象则代表着连接成功与否等状态
                NetworkInfo.State state = networkInfo.getState();
                //判断网络是否已经连接
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                if (isConnected) {
                    Log.e("netstatus", "wifi 已连接网络");
                    if (networkInfo.isAvailable()) {
                        Log.e("netstatus", "wifi 已连接网络，并且可用");
                    } else {
                        Log.e("netstatus", "wifi 已连接网络，但不可用");
                    }
                } else {
                    Log.e("netstatus", "wifi 未连接网络");
                }
            } else {
                Log.e("netstatus", "wifi parcelableExtra为空");
            }
        }

        //接受网络状态变化的广播
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            Parcelable parcelableExtra = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
            // Without network info the type cannot be classified; checkNetworkStatus only logs for
            // null, so nothing is reported.
            if (networkInfo == null) {
                checkNetworkStatus(networkInfo);
                return;
            }
            Log.e("netstatus", "(onReceive:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> networkInfo.getType()=" + networkInfo.getType());
            // Example: a TYPE_MOBILE broadcast sets netStatus to 2, and if the network is
            // connected and available, the callback then gets MOBILE.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                Log.e("netstatus", "总网络 连接的是wifi网络");
                netStatus = 1;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                Log.e("netstatus", "总网络 连接的是移动网络");
                netStatus = 2;
            } else if (NetworkUtils.isWifiConnected()) {
                Log.e("netstatus", "(onReceive:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->isWifiConnected ");
                netStatus = 1;
            } else if (NetworkUtils.isMobileData(AppHelper.context())) {
                Log.e("netstatus", "(onReceive:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> isMobileData");
                netStatus = 2;
            } else {
                Log.e("netstatus", "(onReceive:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> null!!!!!");
                // When no check matches, wifi is assumed, so the callback reports WIFI rather than
                // nothing.
                netStatus = 1;
            }
            checkNetworkStatus(networkInfo);
        } else {
            // Reached for every action other than connectivity change, including the two wifi
            // actions handled above.
            Log.e("netstatus", "(onReceive:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> ！！！！！！网络判断是未连接！！！！！！");
        }
    }

    private void checkNetworkStatus(NetworkInfo networkInfo) {
        if (null != networkInfo) {
            Log.e("netstatus", "总网络 info非空");
            //连接上网络
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED || networkInfo.getState() == NetworkInfo.State.CONNECTING) {
                Log.e("netstatus", "总网络 已连接网络");
                if (networkInfo.isAvailable()) {
                    Log.e("netstatus", "总网络 已连接网络，并且可用");
                    if (netWorkStatusCallback != null) {
                        Log.e("netstatus", "(checkNetworkStatus:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> netWorkStatusCallback!=null " + " netStatus=" + netStatus);
                        switch (netStatus) {
                            case 1:
                                netWorkStatusCallback.netStatus(NetWorkStatusCallback.NetStatus.WIFI);
                                break;
                            case 2:
                                netWorkStatusCallback.netStatus(NetWorkStatusCallback.NetStatus.MOBILE);
                                break;
                            default:
                                Log.e("netstatus", "(checkNetworkStatus:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->netstatus != 1||2 !!!");
                                //此种情况为异常 用wifi处理
                                netWorkStatusCallback.netStatus(NetWorkStatusCallback.NetStatus.WIFI);
                        }
                    } else {
                        Log.e("netstatus", "(checkNetworkStatus:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> netWorkStatusCallback==null  !!!");
                    }
                } else {
                    Log.e("netstatus", "总网络 已连接网络，但不可用");
                    // A connected but unavailable network is reported as NONE regardless of
                    // netStatus.
                    netWorkStatusCallback.netStatus(NetWorkStatusCallback.NetStatus.NONE);
                }
            } else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED || networkInfo.getState() == NetworkInfo.State.DISCONNECTING) {
                // The broadcast may describe a network other than the active one; if NetworkUtils
                // still finds wifi or mobile data connected, the disconnect is not reported, so
                // the last reported status stands.
                if (NetworkUtils.isWifiConnected() || NetworkUtils.isMobileData(AppHelper.context())) {

                } else {
                    netWorkStatusCallback.netStatus(NetWorkStatusCallback.NetStatus.NONE);
                    Log.e("netstatus", "总网络 未连接网络");
                }
            } else {
                // States other than connected or disconnected, e.g. SUSPENDED or UNKNOWN, are
                // reported as WIFI.
                Log.e("netstatus", "(checkNetworkStatus:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->!!!! networkInfo.getState()=" + networkInfo.getState());
                //此处的极端状况用wifi处理
                netWorkStatusCallback.netStatus(NetWorkStatusCallback.NetStatus.WIFI);
            }
        } else {
            Log.e("netstatus", "总网络 info为空");
        }
    }
}
