/*
 * Watches network broadcasts and restarts the forum voice player when a connection comes up while
 * a player instance exists. Playback decisions come only from CONNECTIVITY_ACTION. A connected,
 * available Wi-Fi network restarts playback at once. Mobile data first shows a two-choice dialog
 * over the resumed activity, and only its second callback restarts playback. DuiaVoicePlayer's
 * singleton is the state consulted in both cases.
 */
package com.evdanix.duiabang.receive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Parcelable
import com.evdanix.duiabang.R
import com.evdanix.bang.app.BangApplication
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.luntan.voiceplay.DuiaVoicePlayer
import unnamed.DialogUtils

class NetWorkChangeLister: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION == intent?.getAction()) {
            val wifiState = intent?.getIntExtra(
                WifiManager.EXTRA_WIFI_STATE,
                0
            )
        }

        if (WifiManager.NETWORK_STATE_CHANGED_ACTION == intent?.getAction()) {
            val parcelableExtra = intent?.getParcelableExtra<Parcelable>(WifiManager.EXTRA_NETWORK_INFO)
            if (null != parcelableExtra) {
                val state = (parcelableExtra as NetworkInfo).getState()
                val isConnected = state == NetworkInfo.State.CONNECTED
            }
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.getAction()) {
            // The NetworkInfo in EXTRA_NETWORK_INFO describes the network that changed; if the
            // extra is missing, handling ends here.
            val networkInfo: NetworkInfo? = intent?.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO)
            if (networkInfo != null) {
                // Both conditions must hold. For example, a network reported CONNECTED but not
                // available falls to the else branch instead.
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    // Network types other than Wi-Fi and mobile match neither branch and cause no
                    // playback change.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        //需要判断是否在播放音频，如果正在播放音频
                        if (DuiaVoicePlayer.getInstance().mediaplayer!=null){
                            startVoicePlay()
                        }
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        //需要判断是否在播放音频，如果正在播放音频
                        if (DuiaVoicePlayer.getInstance().mediaplayer!=null){
                            //提示用户是否选择流量更新音频
                            BangApplication.mResumedTopActivity?.get()?.let { activity ->
                                DialogUtils.showTwoChoseDialog(
                                    activity as Context,
                                    "是", "否",
                                    ApplicationHelper.mAppContext.getString(R.string.enalbe234gdownload),
                                    false,
                                    {},
                                    {
                                        //播放音频
                                        startVoicePlay()
                                    })
                            }

                        }


                    }


                } else if (NetworkInfo.State.CONNECTED != networkInfo.getState() || !networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                    }


                }
            }
        }
    }

    /**
     * Delegates to the player singleton's startPlay. It is called from the Wi-Fi branch directly
     * and from the mobile-data dialog's second callback.
     */
    fun startVoicePlay(){
        DuiaVoicePlayer.getInstance().startPlay()
    }

}
