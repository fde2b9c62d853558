package com.evdanix.mock.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import okio.Buffer;

/** MK-5: the AI mock statistic request is a signed, Base64-wrapped track; an unknown SKU is sent as -1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiMockStatisticTest {

    @Test
    public void theTrackIsSignedAndCarriesTheClickPlace() throws Exception {
        AIMockStatisticRequestEntity entity = new AIMockStatisticRequestEntity();
        entity.skuCode = 0;
        entity.userId = "7";
        entity.activityUid = "act-1";
        entity.buryPosition = "2";
        Buffer body = new Buffer();
        AiMockStatistic.setData(entity).writeTo(body);
        String track = JSON.parseObject(body.readUtf8()).getString("track");
        JSONObject data = JSON.parseObject(new String(Base64.decode(track, Base64.NO_WRAP), StandardCharsets.UTF_8));

        assertEquals("-1", data.getString("skuCode"));
        assertEquals("7", data.getString("userId"));
        assertTrue(data.getString("signature").matches("[0-9a-fA-F]{32}"));
        JSONObject extend = data.getJSONObject("extendParam");
        assertEquals("2", extend.getString("c"));
        assertEquals("act-1", extend.getString("e"));
    }
}
