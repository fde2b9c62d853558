/*
 * Covers the mock order page's AI statistic in two ways. One test opens the order page as user 42,
 * then polls the server's test endpoint of kept tracks until one appears, and checks its SKU code
 * and extend field. The other builds the request body directly from an entity and decodes it
 * without any network call. The body is JSON whose track field is Base64 of a second JSON object
 * holding the SKU, the user, a 32-hex-digit signature and an extendParam object.
 */
package com.evdanix.mock.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.mock.view.MockExamOrderActivity;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.ServiceGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;
import okhttp3.Response;

import java.nio.charset.StandardCharsets;

import okio.Buffer;

/**
 * MK-5: the order page of the next open mock (study tab, 押题预测) counts its view with a signed AI statistic that the
 * AI host of the back-end stand-in keeps; the request is a Base64-wrapped track, an unknown SKU sent as -1.
 */
@RunWith(RobolectricTestRunner.class)
public class AiMockStatisticTest {

    @Test
    public void theOrderPageViewReachesTheAiHostSigned() throws Exception {
        // Opening the page as user 42 is what sends the statistic. The call returns once the named
        // mock title shows on the page.
        QbankWalk.open(MockExamOrderActivity.class, QbankWalk.studyMenu(42, "押题预测"), "初级会计实务全国模考");
        // A one-element array lets the lambda below store the parsed list where the assertions can
        // reach it.
        JSONArray[] tracks = new JSONArray[1];
        Request kept = new Request.Builder().url(EnvironmentUrls.apiURL() + "__test/mock/tracks?userId=42").build();
        // waitFor repeats the check until it returns true. Each round closes its response through
        // try-with-resources and turns an IOException into an AssertionError, which ends the wait.
        ClassTestSupport.waitFor(() -> {
            try (Response response = ServiceGenerator.getClient().newCall(kept).execute()) {
                tracks[0] = JSON.parseObject(response.body().string()).getJSONArray("resInfo");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            return !tracks[0].isEmpty();
        });
        // The first kept track is the one the page view sent.
        JSONObject data = tracks[0].getJSONObject(0).getJSONObject("data");
        assertEquals("1", data.getString("skuCode"));
        assertEquals("901", data.getJSONObject("extendParam").getString("e"));
    }

    @Test
    public void theTrackIsSignedAndCarriesTheClickPlace() throws Exception {
        AIMockStatisticRequestEntity entity = new AIMockStatisticRequestEntity();
        // SKU code 0 is the case pinned here: it comes out as "-1" in the track.
        entity.skuCode = 0;
        entity.userId = "7";
        entity.activityUid = "act-1";
        entity.buryPosition = "2";
        Buffer body = new Buffer();
        // setData returns an okhttp request body, and writing it into an okio Buffer yields its
        // bytes directly.
        AiMockStatistic.setData(entity).writeTo(body);
        String track = JSON.parseObject(body.readUtf8()).getString("track");
        // The track is Base64 of UTF-8 JSON, decoded back into an object here.
        JSONObject data = JSON.parseObject(new String(Base64.decode(track, Base64.NO_WRAP), StandardCharsets.UTF_8));

        assertEquals("-1", data.getString("skuCode"));
        assertEquals("7", data.getString("userId"));
        // The signature is exactly 32 hex digits, in either letter case.
        assertTrue(data.getString("signature").matches("[0-9a-fA-F]{32}"));
        JSONObject extend = data.getJSONObject("extendParam");
        // buryPosition lands in extendParam.c and activityUid in extendParam.e.
        assertEquals("2", extend.getString("c"));
        assertEquals("act-1", extend.getString("e"));
    }
}
