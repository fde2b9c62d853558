/*
 * Bridges NetworkWatcher to the download managers. init registers one observer whose callback
 * drives onNetChange, and destroy unregisters it so that init can register again. Each network
 * type maps to starting or pausing all tasks. Every change, including unhandled types, ends by
 * posting a TextDownEvent of type 6.
 */
package com.evdanix.textdown.listener;

import android.content.Context;

import com.evdanix.duiadown.DownSettings;
import com.evdanix.textdown.download.courseware.CourseWareDownManager;
import com.evdanix.textdown.download.courseware.TextDownEvent;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;

import org.greenrobot.eventbus.EventBus;

import unnamed.TextDownManager;

/**
 * 网络变化交给下载做处理
 */
public class NetworkChangeManager {

    /**
     * Null until init is called. It also acts as the guard that keeps init from registering a
     * second observer.
     */
    NetworkWatcher.NetworkObserver observer;
    boolean netAllow;
    boolean netAuto;

    public void init() {
        if (observer == null) {
            observer = new NetworkWatcher.NetworkObserver(){
                @Override
                public void change(NetworkWatcher.NetType netType) {
                    onNetChange(netType);
                }
            };
            NetworkWatcher.getInstance().register(observer);
        }

    }
    public void destroy() {
        if (observer != null) {
            NetworkWatcher.getInstance().unregister(observer);
            observer = null;
        }

    }


    /**
     * 根据网络类型开启或暂停全部下载任务，并通知刷新
     */
    private void onNetChange(NetworkWatcher.NetType netType) {
        // Both settings are read again on every change, so a changed setting applies at the next
        // network switch. NET_AUTO defaults to true.
        boolean toast = DownSettings.getInstance().getBooleanData(AppHelper.context(),"NET_ALLOW",false);
        boolean auto = DownSettings.getInstance().getBooleanData(AppHelper.context(),"NET_AUTO",true);
        switch (netType) {
            case WIFI:
                // On Wi-Fi, tasks resume only if auto-start is on and the course-ware manager
                // reports at least one task; otherwise nothing is started.
                if(auto&&CourseWareDownManager.getInstance().getOnTaskNum()>0){
                    SingleToastHelper.showShort("已切换到WiFi网络，自动为您下载离线任务");
                    TextDownManager.getInstance().clickStartAll();
                }
                break;
            case MOBILE:
                // Mobile data pauses everything regardless of the settings. The toast appears only
                // when tasks exist.
                TextDownManager.getInstance().clickPauseAll();
                if(CourseWareDownManager.getInstance().getOnTaskNum()>0) {
                    SingleToastHelper.showShort("当前为非WiFi网络，已为您暂停缓存");
                }
                break;
            case NONE:
                TextDownManager.getInstance().clickPauseAll();
                break;
            default:
                break;
        }
        TextDownEvent textDownEvent=new TextDownEvent();
        textDownEvent.setEventtype(6);
        EventBus.getDefault().post(textDownEvent);

    }

    /**
     * Caches the same two settings into the fields, using the same defaults as onNetChange.
     */
    private void refreshConfig(Context context) {
        netAllow = DownSettings.getInstance().getBooleanData(context, "NET_ALLOW", false);
        netAuto = DownSettings.getInstance().getBooleanData(context, "NET_AUTO", true);
    }
}
