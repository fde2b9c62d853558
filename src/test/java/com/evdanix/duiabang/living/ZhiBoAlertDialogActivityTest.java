/*
 * Builds the live-start dialog screen from a bundle extra and checks its message and its confirm
 * button. The message must contain the live's title. Confirming must start the live room with a
 * serializable bean that carries the live id and class id from the same bundle.
 */
package com.evdanix.duiabang.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evdanix.duiabang.R;
import com.evdanix.living_export.APPLivingVodBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.living.sdk.living.play.view.LivingActivity;

/**
 * The live-start dialog (LIVE-1): it names the live that starts, and confirming opens that live's room.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhiBoAlertDialogActivityTest {

    @Test
    public void confirmOpensTheLiveRoom() {
        Application app = RuntimeEnvironment.getApplication();
        // The dialog gets its data only from this bundle, passed as the bundle extra. The value 5
        // is given both as the url id string and as the course id int.
        Bundle live = new Bundle();
        live.putString("videoTitle", "会计实务直播");
        live.putString("zhiBoLiveId", "L100");
        live.putString("zhiBoUrlId", "5");
        live.putInt("zhiBoCourserId", 5);
        live.putInt("operatorCompany", 1);
        ZhiBoAlertDialogActivity dialog = Robolectric.buildActivity(ZhiBoAlertDialogActivity.class,
                new Intent(app, ZhiBoAlertDialogActivity.class).putExtra("bundle", live)).setup().get();
        String message = ((TextView) dialog.findViewById(R.id.bang_activity_dialog_title_tv)).getText().toString();
        assertTrue(message, message.contains("会计实务直播"));

        dialog.findViewById(R.id.bang_activity_dialog_confirm_tv).performClick();
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), room.getComponent().getClassName());
        // The bean's classID of 5 matches the bundle's zhiBoCourserId int, and its liveId matches
        // zhiBoLiveId.
        APPLivingVodBean bean = (APPLivingVodBean) room.getSerializableExtra(LivingActivity.EXTRA_BEAN);
        assertEquals("L100", bean.liveId);
        assertEquals(5, bean.classID);
    }
}
