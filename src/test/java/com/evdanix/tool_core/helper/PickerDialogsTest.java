package com.evdanix.tool_core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.view.wheelview.WheelView;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * TC-3: the resume pickers offer the server's option lists (fetched once as the map file) on a wheel
 * that starts at the current value; confirming hands back the chosen text, the placeholder as none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerDialogsTest {

    @Test
    public void degreePickerOffersTheServersListAndHandsBackTheChoice() throws Exception {
        ReuseCoreApi.getMapJson();
        for (int i = 0; i < 200 && !FileUtils.isFileExists(FileUtils.getMapJsonName()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        assertEquals(Arrays.asList("高中", "大专", "本科", "硕士", "博士"), MapJsonRepository.getInstance().getStrings(12033));

        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> chosen = new AtomicReference<>("unset");
        PickerDialogs.getInstance().showDegreeDialog(form, "本科", (data, type) -> chosen.set(data));
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.wheel_first);
        assertEquals("本科", wheel.getSelectedItem());
        dialog.findViewById(R.id.iv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本科", chosen.get());

        PickerDialogs.getInstance().showSexDialog(form, null, (data, type) -> chosen.set(data));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the placeholder is no choice", chosen.get());
    }
}
