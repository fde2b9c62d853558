/*
 * Builds a six-module grid at four modules a page inside a bare activity, then checks through the
 * pager's own adapters how the modules split across pages, what the last page's cells show and
 * which overall index a tap reports.
 */
package com.prilania;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.evdanix.qbank.R;
import com.evdanix.qbank.bean.home.HomeModelInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The question bank home's module grid pages the modules: the last page holds the remainder, each cell shows its own
 * module (the VIP badge only for isVip 2), and a tap gives the module's index among all modules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridViewPagerTest {

    @Test
    public void theLastPageShowsTheRemainingModulesAndATapGivesTheirIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<HomeModelInfoEntity> models = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            HomeModelInfoEntity model = new HomeModelInfoEntity();
            model.setCode(i + 1);
            model.setModelName("模块" + i);
            // Only the sixth module, 模块5, gets isVip 2, so the badge check can tell it apart from
            // its page neighbour.
            model.setIsVip(i == 5 ? 2 : 1);
            models.add(model);
        }
        // A one-slot array lets the lambda record the reported index; -1 means no tap arrived.
        int[] tapped = {-1};
        GridViewPager pager = new GridViewPager(activity).setSinglePageNum(4)
                .setGridItemClickListener((pos, position, info) -> tapped[0] = position);
        pager.init(models);
        // Six modules at four a page make one full page plus a page of the remaining two.
        assertEquals(2, pager.getAdapter().getCount());

        // Index 1 is the second page; instantiating it into a throwaway container hands back its
        // grid without laying out the pager.
        GridView page = (GridView) pager.getAdapter().instantiateItem(new FrameLayout(activity), 1);
        assertEquals(2, page.getAdapter().getCount());
        View last = page.getAdapter().getView(1, null, page);
        assertEquals("模块5", ((TextView) last.findViewById(R.id.qbank_gv_tv)).getText().toString());
        assertEquals(View.VISIBLE, last.findViewById(R.id.qbank_gv_vip).getVisibility());
        View first = page.getAdapter().getView(0, null, page);
        assertEquals(View.GONE, first.findViewById(R.id.qbank_gv_vip).getVisibility());
        // Cell 0 of page 1 is module 4 overall (1 × 4 + 0), the index the listener must receive.
        page.performItemClick(first, 0, page.getAdapter().getItemId(0));
        assertEquals(4, tapped[0]);
    }
}
