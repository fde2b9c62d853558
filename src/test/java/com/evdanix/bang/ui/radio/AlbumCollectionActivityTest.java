package com.evdanix.bang.ui.radio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BangScreens;
import com.evdanix.bang.R;
import com.evdanix.bang.app.Injection;
import com.evdanix.bang.entity.resentity.ResRadioAlbumDetailBean;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayActivity;
import com.evdanix.duiabang.mainpage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The radio albums (RADIO-2), opened by 更多 of the radio tab's 精选专辑: the subject's albums come from the
 * back-end stand-in, most listened first, an album opens its episodes, and an episode the player, which plays its
 * audio and counts its listen, which the album's episode list then shows, and the album list and page the album's.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumCollectionActivityTest {

    @Test
    public void albumsOfTheSubjectOpenTheirEpisodes() throws Exception {
        MainActivity main = BangScreens.tab(1, com.evdanix.duiabang.R.id.rl_forum);
        RadioFragment radio = BangScreens.shown(main);
        AlbumCollectionActivity screen = BangScreens.click(
                BangScreens.row(radio.getBinding().mainView, "精选专辑").findViewById(R.id.iv_more), main, AlbumCollectionActivity.class);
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
        int albumListens = Integer.parseInt(album.getListenNumStr()); // below ten thousand: shown as it is, not as "万"

        int before = listens(album, "第二集 会计科目");
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, episodes).setup().get();
        VoicePlayActivity player = BangScreens.click(BangScreens.row(detail.findViewById(R.id.rv_content), "第二集 会计科目"),
                detail, VoicePlayActivity.class);
        assertEquals(AppUtils.getImageUrl() + "bang/t2.mp3", player.getIntent().getStringExtra("voiceurl"));
        BangScreens.await(() -> listens(album, "第二集 会计科目") == before + 1);
        // the album opened again lists the episode with its listens counted up
        AlbumDetailActivity again = Robolectric.buildActivity(AlbumDetailActivity.class, episodes).setup().get();
        TextView shown = BangScreens.row(again.findViewById(R.id.rv_content), "第二集 会计科目").findViewById(R.id.tv_listennum);
        assertEquals(String.valueOf(before + 1), shown.getText().toString());
        // and the album list opened again gives the album's own listens counted up too, which its page shows
        AlbumCollectionActivity albums = BangScreens.click(
                BangScreens.row(radio.getBinding().mainView, "精选专辑").findViewById(R.id.iv_more), main, AlbumCollectionActivity.class);
        AlbumDetailActivity page = BangScreens.click(BangScreens.row(albums.findViewById(R.id.rv_content), "初级会计听书"),
                albums, AlbumDetailActivity.class);
        assertEquals((albumListens + 1) + "人听过", page.getBinding().tvListennum.getText().toString());
    }

    /** The listens of an album's episode, as the server counts them. */
    private static int listens(CompilationBean album, String episode) {
        for (ResRadioAlbumDetailBean e : Injection.provideBangRepository().getRadioAlbumTopicList(album.getId(), 1, 10)
                .blockingFirst().getResInfo()) {
            if (episode.equals(e.getTitle())) return e.getListenNum();
        }
        throw new AssertionError(episode + " not listed");
    }
}
