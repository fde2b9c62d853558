/*
 * Starts a chat download for one replay, waits until the task writes the room's cache file, then
 * parses the file with Gson as a list of chat items and checks their count, order and relative
 * times. The wait alternates idling the Robolectric main looper with short real sleeps, so work
 * posted to the main thread and work on other threads can both move forward.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatMessageItem;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * OFF-5: when a Gensee replay has been downloaded, its chat is fetched from the message API and kept beside it,
 * with times relative to the replay's start and in time order, so that the replay shows it offline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatDownTaskTest {

    @Test
    public void aReplaysChatIsFetchedAndCachedInReplayTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file name is the room id given as the task's first argument, under
        // FileUtils.phoneDir; deleting it first means the later isFile check can only pass on a
        // file written by this run.
        File cache = new File(FileUtils.phoneDir + "duialiving/0/chatcache/gs-room-1.txt");
        cache.delete();

        new ChatDownTask(context, "gs-room-1", "vod-1").startDown();

        // Waits at most 20 seconds of real time; each round advances the main looper by 200 ms of
        // virtual time and then sleeps 50 ms.
        long until = System.currentTimeMillis() + 20000;
        while (!cache.isFile() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue(cache.isFile());
        List<VodChatMessageItem> items = new Gson().fromJson(FileUtils.readFile2String(cache.getPath(), "utf-8"),
                new TypeToken<List<VodChatMessageItem>>() {
                }.getType());
        assertEquals(3, items.size());
        // Times are millisecond strings counted from the replay's start: 5000, 65000 and 125000
        // are one minute apart and ascending, so the cached list is in time order.
        assertEquals("5000", items.get(0).getTime());
        assertEquals("<span>老师好</span>", items.get(0).getMsg());
        assertEquals("65000", items.get(1).getTime());
        assertEquals("125000", items.get(2).getTime());
    }
}
