package com.evdanix.qbank.api;

import static org.junit.Assert.assertTrue;

import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.frame.SkuInfoHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * QB-16: the program's start (BangApplication from the manifest) sets up the question bank's router through
 * QbankInitHelper; a calling module's request for the exam infos of the current subject is answered with the
 * back-end stand-in's data as JSON. No module of the first commit posts these requests, so the test posts it.
 */
@RunWith(RobolectricTestRunner.class)
public class QbankInitializerTest {

    @Test
    public void aModulesRequestIsAnsweredWithTheServersData() throws Exception {
        SkuInfoHelper.setSkuId(RuntimeEnvironment.getApplication(), 1);
        QbankConfig.INSTANCE.setSubjectId(101);
        AtomicReference<Object> result = new AtomicReference<>();
        LiveEventBus.get("LiveEventBus-getExamInfos-result").observeForever(result::set);
        HashMap<String, Object> request = new HashMap<>();
        request.put("key", 1);
        LiveEventBus.get("LiveEventBus-request").post(request);
        ClassTestSupport.waitFor(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), String.valueOf(result.get()).contains("\"cityName\":\"全国\""));
    }
}
