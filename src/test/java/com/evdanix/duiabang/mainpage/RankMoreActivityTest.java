package com.evdanix.duiabang.mainpage;

import static com.evdanix.bang.BangScreens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.ui.learn.StudyFragment;
import com.evdanix.duiabang.R;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * STUDY-5 rank: the ranking of the study tab's daily practice shows the signed-in user's place among those who handed in today's
 * paper, as the back-end stand-in ranks them (accuracy first, then the shorter time), with their accuracy and time.
 */
@RunWith(RobolectricTestRunner.class)
public class RankMoreActivityTest {

    private static JSONObject post(String path, long userId, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HttpUrlUtils.getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("userId", String.valueOf(userId));
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next()).getJSONObject("resInfo");
        }
    }

    /** A user opens today's practice paper (311, one question, key A) and hands it in. */
    private static void handIn(long userId, String answer, int seconds) throws Exception {
        String userPaperId = post("tk/paper/get", userId, "{\"id\":311}").getString("userPaperId");
        post("tk/paper/submit", userId, "{\"userPaperId\":\"" + userPaperId + "\",\"useTime\":" + seconds
                + ",\"examType\":3,\"titles\":[{\"titleId\":411,\"answers\":[\"" + answer + "\"]}]}");
    }

    /** The user, signed in, taps the ranking of today's practice on the study tab. */
    private static RankMoreActivity openAs(int userId) throws Exception {
        MainActivity main = BangScreens.tab(userId, R.id.rl_learn);
        StudyFragment study = BangScreens.shown(main);
        View practice = BangScreens.row(study.getBinding().mainView, "会计要素每日一练");
        return BangScreens.click(practice.findViewById(com.evdanix.bang.R.id.tx_today), main, RankMoreActivity.class);
    }

    @Test
    public void showsTheOwnPlaceFromTheServer() throws Exception {
        handIn(860001, "A", 95);
        handIn(860002, "B", 30);
        handIn(860003, "A", 40);

        RankMoreActivity screen = openAs(860001);
        View self = screen.findViewById(R.id.rankselfInfo);
        await(() -> self.getVisibility() == View.VISIBLE);
        assertEquals("2", ((TextView) screen.findViewById(R.id.ranktext_rankmmore)).getText().toString());
        assertEquals("学员860001", ((TextView) screen.findViewById(R.id.rankname_rankmmore)).getText().toString());
        assertEquals("正确率100% 用时1`35", ((TextView) screen.findViewById(R.id.ranktimeandrate_rankmmore)).getText().toString());
        assertEquals("会计要素每日一练", ((TextView) screen.findViewById(R.id.tv_everyprise_tip)).getText().toString());
    }

    /** A user who has not handed today's paper in has no place: the server refuses, and no own place shows. */
    @Test
    public void noPlaceWithoutAnAttempt() throws Exception {
        RankMoreActivity screen = openAs(860009);
        TextView tip = screen.findViewById(R.id.tv_everyprise_tip);
        await(() -> "会计要素每日一练".equals(tip.getText().toString()));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.GONE, screen.findViewById(R.id.rankselfInfo).getVisibility());
    }
}
