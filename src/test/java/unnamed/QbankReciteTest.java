package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.evdanix.qbank.bean.OldQbankBaseModle;
import com.evdanix.qbank.bean.recite.AiCollectListVo;
import com.evdanix.qbank.bean.recite.AiExampointListVo;
import com.evdanix.qbank.bean.recite.ReciteDetailVo;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * QB-14: the AI exam points' recitation cards are listed for the points asked for, and a card marked remembered
 * shows in the remembered list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QbankReciteTest {

    /** The screen's lifecycle, created and never ended during the test. */
    private static final class Screen implements LifecycleProvider<ActivityEvent> {
        final BehaviorSubject<ActivityEvent> events = BehaviorSubject.createDefault(ActivityEvent.CREATE);

        @NonNull
        @Override
        public Observable<ActivityEvent> lifecycle() {
            return events.hide();
        }

        @NonNull
        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
            return RxLifecycle.bindUntilEvent(events, event);
        }

        @NonNull
        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            return RxLifecycleAndroid.bindActivity(events);
        }
    }

    private abstract static class Quiet implements LoadingView {
        public void showProgressDialog() {
        }

        public void dismissProgressDialog() {
        }

        public void noNetwork() {
        }

        public void showToast(String msg) {
        }
    }

    private static <T> T await(AtomicReference<T> got) throws InterruptedException {
        for (int i = 0; i < 200 && got.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return got.get();
    }

    @Test
    public void aCardMarkedRememberedIsListedAsRemembered() throws Exception {
        Screen screen = new Screen();
        AtomicReference<AiExampointListVo> list = new AtomicReference<>();
        AiExampointPresenter points = new AiExampointPresenter(new AiExampointListView(list));
        HashMap<String, Object> query = new HashMap<>();
        query.put("aiPointIds", "1,2");
        points.getAiExampointList((LifecycleProvider) screen, query);
        AiExampointListVo vo = await(list);
        assertNotNull(vo);
        assertEquals(2, vo.getReciteEntryList().size());
        ReciteDetailVo card = vo.getReciteEntryList().get(0).getReciteDetailList().get(0);
        assertEquals("资产是企业拥有或控制的资源", card.getEntryInfo());

        AtomicReference<Integer> marked = new AtomicReference<>();
        RememberPresenter remember = new RememberPresenter(new RememberedView(marked));
        HashMap<String, Object> mark = new HashMap<>();
        mark.put("lemmaId", card.getEntryId());
        mark.put("aiPointId", card.getExamPointId());
        mark.put("type", 1);
        remember.updataRemberState(screen, mark);
        assertEquals(Integer.valueOf(1), await(marked));

        AtomicReference<AiCollectListVo> remembered = new AtomicReference<>();
        new CollectListModel().getLammaByAppRember((LifecycleProvider) screen, query, new Observer<OldQbankBaseModle<AiCollectListVo>>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(OldQbankBaseModle<AiCollectListVo> t) {
                remembered.set(t.getData());
            }

            public void onError(Throwable e) {
            }

            public void onComplete() {
            }
        });
        AiCollectListVo rememberedList = await(remembered);
        assertEquals(1, rememberedList.getReciteCollectList().size());
        assertEquals(1, rememberedList.getReciteCollectList().get(0).getNum());
        assertEquals(1L, rememberedList.getReciteCollectList().get(0).getThreePointId());
    }

    private static final class AiExampointListView extends Quiet implements AiExampointContract.View2 {
        final AtomicReference<AiExampointListVo> got;

        AiExampointListView(AtomicReference<AiExampointListVo> got) {
            this.got = got;
        }

        @Override
        public void getAiExampointListSuceess(AiExampointListVo t) {
            got.set(t);
        }
    }

    private static final class RememberedView extends Quiet implements RememberContract.RememberView {
        final AtomicReference<Integer> got;

        RememberedView(AtomicReference<Integer> got) {
            this.got = got;
        }

        @Override
        public void updataRemberStateSuccess(int type) {
            got.set(type);
        }
    }
}
