/*
 * Sets up the question-bank module by applying the skin, firing a background sync request, and
 * registering a global event-bus listener. The listener maps an integer key to a routing or
 * download action. It listens on the "LiveEventBus-request" channel for a HashMap carrying "key"
 * and "value", and casts the value to whatever type that key's action needs. A static flag ensures
 * initQBank can run more than once while the listener is added only on the first call.
 */
package com.evdanix.qbank.api;

import android.widget.Toast;

import com.evdanix.qbank.net.ApiClientHolder;
import com.evdanix.qbank.net.ApiResponse;
import com.evdanix.qbank.net.ResponseCallback;
import com.evdanix.qbank.utils.AppContext;
import com.evdanix.qbank.utils.SkinManager;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import unnamed.DownloadHelper;

public class QbankInitializer {
    public static void initQBank() {
        SkinManager.getInstance(AppContext.context()).initSkin();
        // Here goes necessary network requests
        ApiClientHolder.INSTANCE.getService().getSyncData(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<String>() {
                    @Override
                    public void onResponse(ApiResponse<String> apiResponse) {
                        apiResponse.getStatus();
                    }
                });
        // Register the router listener only once
        if (!routerInitialized) {
            initRouter();
        }
    }

    /**
     * Becomes true inside initRouter and is never reset, so at most one observer is registered.
     */
    private static boolean routerInitialized = false;

    private static void initRouter(){
        // The flag is set before observing, so a nested call to initQBank made while registering
        // will not register a second observer.
        routerInitialized = true;
        // observeForever has no lifecycle owner, so this observer is not removed by any screen
        // being destroyed and stays active for the process lifetime.
        LiveEventBus.get("LiveEventBus-request", HashMap.class)
                .observeForever(o -> {
                    // The key is unboxed from an Integer. A missing "key" throws
                    // NullPointerException, and a non-Integer key throws ClassCastException.
                    int key = (int)((HashMap) o).get("key");
                    // The expected value type depends on the key: 2 and 7 take Integer, 5 takes
                    // Long, 8 and 9 take TextDownTaskInfo, 10 takes Boolean, and 13 and 14 take
                    // List. Keys 3 and 15–18 take HashMap, while 1, 4, 6, 11 and 12 ignore the
                    // value.
                    Object value = ((HashMap) o).get("value");
                    // Example: the map {"key": 5, "value": 12L} reaches case 5 and calls
                    // goLv2Chapter(12L). Sending an Integer 12 instead would fail the Long cast.
                    switch (key){
                        case 1:
                            QbankRouterHelper.getExamInfos();
                            break;
                        case 2:
                            QbankRouterHelper.getTestChapter((Integer) value);
                            break;
                        case 3:
                            QbankRouterHelper.getPapersList((HashMap) value);
                            break;
                        case 4:
                            QbankRouterHelper.goChapter();
                            break;
                        case 5:
                            QbankRouterHelper.goLv2Chapter((Long) value);
                            break;
                        case 6:
                            QbankRouterHelper.goHistory();
                            break;
                        case 7:
                            QbankRouterHelper.getSpecials((Integer) value);
                            break;
                        case 8:
                            DownloadHelper.addDownload((TextDownTaskInfo) value);
                            break;
                        case 9:
                            DownloadHelper.pauseOrContinueDownload((TextDownTaskInfo) value);
                            break;
                        case 10:
                            DownloadHelper.pauseOrContinueAll((Boolean) value);
                            break;
                        case 11:
                            DownloadHelper.getDownlondingList();
                            break;
                        case 12:
                            DownloadHelper.getDownlondList();
                            break;
                        case 13:
                            DownloadHelper.delDownlondingList((List) value);
                            break;
                        case 14:
                            DownloadHelper.delDownlondList((List) value);
                            break;
                        case 15:
                            QbankRouterHelper.pdfHomework((HashMap) value);
                            break;
                        case 16:
                            QbankRouterHelper.getQrCodePaper((HashMap) value);
                            break;
                        case 17:
                            QbankRouterHelper.goOpenPDF((HashMap) value);
                            break;
                        case 18:
                            QbankRouterHelper.goReciteActivity((HashMap) value);
                            break;
                        default:
                            // An unknown key shows a short toast instead of throwing.
                            Toast.makeText(AppContext.context(),"找不到消息类型",Toast.LENGTH_SHORT).show();
                            break;
                    }
                });
    }
}
