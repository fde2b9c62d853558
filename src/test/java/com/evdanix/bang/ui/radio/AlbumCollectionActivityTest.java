package com.evdanix.bang.ui.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.frame.SkuInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The radio albums (RADIO-2): the subject's albums come from the back-end stand-in, most listened first, and an
 * album opens its episodes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BangScreens.App.class)
public class AlbumCollectionActivityTest {

    @Test
    public void albumsOfTheSubjectOpenTheirEpisodes() throws Exception {
        SkuInfoHelper.setSkuGroupId(RuntimeEnvironment.getApplication(), 1);
        AlbumCollectionActivity screen = Robolectric.buildActivity(AlbumCollectionActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_content);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        Intent episodes = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), episodes.getComponent().getClassName());
        CompilationBean album = (CompilationBean) episodes.getSerializableExtra("EXTRA_PARCELABLE_DATA");
        assertEquals("初级会计听书", album.getTitle());
        assertTrue(album.getListenNumStr().startsWith("2"));
    }
}
