package com.evdanix.ai_class.hepler;

import android.content.Context;

import com.example.duia_customerService.CustomerServiceConfig;

import unnamed.ShareView;

/**
 * The class's teaching-affairs service: opens the app's customer-service chat of a service group for the class's
 * sku, with the class schedule as the place it was asked from. The loading state shows while the chat is handed
 * its settings.
 */
public class SobotHelper {

    public static void serviceByNet(Context context, int groupId, int skuId, ShareView view, String classScheduleId) {
        if (view != null) view.showShareLoading();
        CustomerServiceConfig.INSTANCE.setSkuId(skuId);
        CustomerServiceConfig.INSTANCE.startCustomerServiceActivity(context, groupId, classScheduleId, "ai_class_service");
        if (view != null) view.hideShareLoading();
    }
}
