package com.evdanix.duiabang.mainpage.mine.setting;

import static com.evdanix.bang.BangScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.bang.entity.bean.OutLoginSuccessBean;
import com.evdanix.bang.ui.me.MeTab;
import com.evdanix.duiabang.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import unnamed.RxBus;

/**
 * Settings (ME-2), reached from the mine tab of the app as it starts: the cache size shown goes to 0M once the cache is cleared (its files
 * are gone), and signing out goes through the back-end stand-in, leaves no user and tells the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Settings as a signed-in user opens them: Mine tab, 设置. */
    private static SettingActivity signedInSettings() {
        Intent opened = MeTab.tap(1, R.id.me_fragment_set_rl);
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
    }

    /** The row whose text is the given one, in the latest shown dialog that has one (the main screen's pop-ups may come later). */
    private static View dialogRow(String text) {
        List<View> found = LoginWalk.inShownDialogs(d -> {
            List<View> rows = new ArrayList<>();
            collect(d.getWindow().getDecorView(), text, rows);
            return rows.isEmpty() ? null : rows;
        });
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static void collect(View v, String text, List<View> found) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, found);
        }
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsZero() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pages/p1.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 512 * 1024]);
        }
        SettingActivity settings = signedInSettings();
        TextView size = settings.findViewById(R.id.activity_mine_setting_catch_tv);
        assertEquals("1.50M", size.getText().toString());

        settings.findViewById(R.id.activity_mine_setting_catch_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogRow("确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0M", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void signingOutLeavesNoUserAndTellsTheTabs() throws Exception {
        List<Object> told = new ArrayList<>();
        RxBus.getDefault().toObservable(OutLoginSuccessBean.class).subscribe(told::add);
        SettingActivity settings = signedInSettings();

        settings.findViewById(R.id.rl_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialogRow("是").performClick();

        await(() -> !told.isEmpty());
        assertFalse(LoginUserInfoHelper.getInstance().isLogin());
        await(settings::isFinishing);
    }

    /** Turning automatic caching off tells the video downloads so. */
    @Test
    public void theAutoCacheSwitchReachesTheVideoDownloads() {
        SettingActivity settings = signedInSettings();
        settings.setStartCache(true);

        settings.findViewById(R.id.activity_mine_setting_auto_catch_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("video_share", Context.MODE_PRIVATE)
                .getBoolean("cacheAuto", true));
    }
}
