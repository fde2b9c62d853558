package com.evdanix.library.share;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.evdanix.library.share.selfshare.SelfModuleShare;
import com.evdanix.library.share.selfshare.ShareActivity;
import com.evdanix.qbank.ui.report.QbankPractiseReportActivity;
import com.evdanix.tool_core.CoreWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.login.LoginWalk;

/**
 * SHR-1: the share panel as the question bank's report opens it, from the program's start: the report of a chapter
 * paper handed in has a share button, which sends the question bank's share broadcast; the app's receiver
 * (registered at the start) answers with the panel over the screen on top, with the share text that the question
 * bank got from the server. It lists the configured platforms; a platform whose app is missing says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSdkUtilTest {

    @Test
    public void theReportOpensTheSharePanelWithTheServersText() throws Exception {
        QbankPractiseReportActivity report = CoreWalk.practiseReport(44);
        LoginWalk.passStarted();
        report.findViewById(com.evdanix.qbank.R.id.qbank_ll_ptr_share).performClick();
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
                LoginWalk.started(ShareActivity.class)).setup().get();
        GridView grid = activity.findViewById(R.id.grid_content);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("蜡像馆", SelfModuleShare.getInstance().getTitle());

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("微信未安装，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
