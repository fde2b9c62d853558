/*
 * Only CONNECTIVITY_ACTION broadcasts change anything: the wifi-state and wifi-network-state
 * branches read their extras into locals and stop there. Because of the ignoreFirst flag, the
 * first qualifying Wi-Fi event this instance sees only clears the flag. After that, each such
 * event starts all tasks, posts event type 6 and shows a toast.
 */
package com.evdanix.textdown.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.widget.Toast;

import com.evdanix.textdown.download.courseware.TextDownEvent;
import com.evdanix.textdown.ui.TransparentActivity;

import org.greenrobot.eventbus.EventBus;

import unnamed.TextDownManager;

/**
 * On mobile data it pauses all tasks and opens TransparentActivity. On wifi, or when mobile drops
 * while wifi is connected, it starts all tasks. Each case posts event type 6.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
	/**
	 * Cleared by the first Wi-Fi connect or mobile drop this instance handles. The mobile-connect
	 * path neither reads it nor clears it.
	 */
	private boolean ignoreFirst=true;
	public NetworkConnectChangedReceiver() {
	}

	private TextDownManager downloadApi;
	@Override
	public void onReceive(Context context, Intent intent) {
		downloadApi=TextDownManager.getInstance();
		//此处为wifi状态
		if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())){
			int wifiState=intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,0);
		}
		//此处为wifi网络状态
		if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())){
			Parcelable parcelableExtra=intent.
					getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

			if (null != parcelableExtra) {
				NetworkInfo.State state = ((NetworkInfo) parcelableExtra).getState();
				boolean wifiConnected = state == NetworkInfo.State.CONNECTED;
			}

		}
		//此处为3G 网络变换的状态监控
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if(networkInfo !=null){
				// Requires both CONNECTED and available. Any other state falls to the branch
				// below, which acts only when the info is of mobile type.
				if(NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()){
					if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
						//wifi连接
						if(!ignoreFirst){
							//判断为WIFI网络状态
							TextDownManager.getInstance().clickStartAll();
							TextDownEvent textDownEvent=new TextDownEvent();
							textDownEvent.setEventtype(6);
							EventBus.getDefault().post(textDownEvent);
							Toast.makeText(context, "已经切换到WIFI网络,"+"您的全部下载任务已开启", Toast.LENGTH_SHORT).show();
						}else {
							ignoreFirst=false;
						}
					}else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
						//判断为3G网络
						TextDownManager.getInstance().clickPauseAll();
						// Tasks are already paused at this point. The event signals a refresh, and
						// the activity then asks whether to go on using mobile data.
						TextDownEvent textDownEvent=new TextDownEvent();
						textDownEvent.setEventtype(6);
						EventBus.getDefault().post(textDownEvent);
						Intent intent1=new Intent(context,TransparentActivity.class);
						intent1.putExtra("ordertype",2);
						// NEW_TASK is set because the receiver's context may not be an activity.
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
					}
				}else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
					//3G网络断开，视为已切换到WIFI
					if(!ignoreFirst && isWifiConnected(context)){
						TextDownManager.getInstance().clickStartAll();
						TextDownEvent textDownEvent=new TextDownEvent();
						textDownEvent.setEventtype(6);
						EventBus.getDefault().post(textDownEvent);
						Toast.makeText(context, "已经切换到WIFI网络,"+"您的全部下载任务已开启", Toast.LENGTH_SHORT).show();
					}else {
						ignoreFirst=false;
					}
				}

			}

		}
	}

	/**
	 * Returns false when either the connectivity service or the active network is missing.
	 */
	private boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
		return active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Maps a connectivity type to a display label, with an empty string for any other type.
	 */
	private String getConnectionType(int type) {
		String connType = "";
		if (type == ConnectivityManager.TYPE_MOBILE) {
			connType = "3G网络数据";
		} else if (type == ConnectivityManager.TYPE_WIFI) {
			connType = "WIFI网络";
		}
		return connType;
	}
}
