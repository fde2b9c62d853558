/*
 * Records the view's calls as event strings and collects every message shown, while await waits
 * for a named event and consumes it. The test loads two pages, marks all messages read, and
 * reloads the first page to check each message's read flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.ai_class.ui.mynews.view.MyNewsView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The class messages (AI-class "my news"): pages of ten, newest first, and marking all read reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyNewsPresenterTest {
    /**
     * Events are "state" plus the loading state, "page", "read" or "deleted"; shown accumulates
     * across pages until it is cleared.
     */
    private final List<Object> events = new ArrayList<>();
    private final List<MyNewsBean> shown = new ArrayList<>();

    private final MyNewsView view = new MyNewsView() {
        public void setLoadingLayoutState(int state) { events.add("state" + state); }
        public void toNewsDetail(MyNewsBean news) { }
        public void showDelDialog() { }
        public void setNewsListData(List<MyNewsBean> list) { shown.addAll(list); events.add("page"); }
        public void MarkAllAsRead() { events.add("read"); }
        public void delAllNews() { events.add("deleted"); }
        public void cancelLoadMore() { }
    };

    /**
     * Polls up to 200 rounds of 25 ms. remove takes out one occurrence, so a second "page" can be
     * awaited; if the event never came, it returns false and the message lists the events seen.
     */
    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 200 && !events.contains(event); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(event + " in " + events, events.remove(event));
    }

    @Test
    public void pagesTheMessagesAndMarksThemRead() throws Exception {
        MyNewsPresenter presenter = new MyNewsPresenter(view);
        presenter.getAllMassage(1, 1);
        // Loading state 0 is reported synchronously, before any page arrives, so it is the first
        // event.
        assertEquals("state0", events.get(0));
        await("page");
        presenter.getAllMassage(2, 1);
        await("page");
        // Pages hold ten messages, so 12 in all means page 2 held two; the first shown is 班级通知12
        // and is dated later than the twelfth, which shows newest first.
        assertEquals(12, shown.size());
        assertEquals("班级通知12", shown.get(0).getNotice());
        assertTrue(shown.get(0).getDate() > shown.get(11).getDate());

        presenter.readAllMessage(1);
        await("read");
        // Cleared so that only the reloaded page is checked; every message on it must have read
        // sign 1.
        shown.clear();
        presenter.getAllMassage(1, 1);
        await("page");
        for (MyNewsBean bean : shown) assertEquals(1, bean.getReadSign());
    }
}
