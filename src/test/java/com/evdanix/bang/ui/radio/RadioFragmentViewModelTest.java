/*
 * Checks the radio tab's view model against the server. One test loads the subject's sections and
 * reads the newest, most-listened and album lists it publishes. The other points the API domain at
 * an unreachable address and expects the error event instead of completion. Both build the model
 * through radio(), which wires completion and error to flags that await() polls.
 */
package com.evdanix.bang.ui.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.entity.resentity.ResRadioBean;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.frame.SkuInfoHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * The radio tab's data (RADIO-1): banner, newest and most listened audio, albums and lessons of the subject come
 * from the back-end stand-in, ordered as it computes them; an unreachable server ends in the error state.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioFragmentViewModelTest {

    /** The screen whose lifecycle the view model's requests follow, as the radio tab's is. */
    public static class Screen extends RxAppCompatActivity {
    }

    /**
     * Sku id and group id are set to 1 before the model is created so its requests ask for that
     * subject; done flips on delegateAdapterComplete and failed on showErrorEvent.
     */
    private static RadioFragmentViewModel radio(AtomicBoolean done, AtomicBoolean failed) {
        Application app = RuntimeEnvironment.getApplication();
        SkuInfoHelper.setSkuId(app, 1);
        SkuInfoHelper.setSkuGroupId(app, 1);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        RadioFragmentViewModel vm = AppViewModelFactory.getInstance(app).create(RadioFragmentViewModel.class);
        vm.injectLifecycleProvider(screen);
        vm.mUIChangeOberable.delegateAdapterComplete.observe(screen, o -> done.set(true));
        vm.getUC().showErrorEvent.observe(screen, o -> failed.set(true));
        return vm;
    }

    /**
     * Bounded polling: up to 200 rounds of draining the main looper plus a 50 ms sleep, then the
     * condition is asserted.
     */
    private static void await(BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 200 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(until.getAsBoolean());
    }

    @Test
    public void sectionsOfTheSubjectComeFromTheServer() throws Exception {
        AtomicBoolean done = new AtomicBoolean(), failed = new AtomicBoolean();
        RadioFragmentViewModel vm = radio(done, failed);
        AtomicReference<List<ResRadioBean>> newest = new AtomicReference<>(), most = new AtomicReference<>();
        AtomicReference<List<CompilationBean>> albums = new AtomicReference<>();
        // observeForever needs no lifecycle owner, so each list is captured as soon as it is
        // posted.
        vm.mUIChangeOberable.topMonthOberable.observeForever(newest::set);
        vm.mUIChangeOberable.topThreeMonthOberable.observeForever(most::set);
        vm.mUIChangeOberable.album.observeForever(albums::set);
        vm.loadDataNew(false);
        await(done::get);

        assertEquals(3, newest.get().size());
        assertEquals("考前十天冲刺", newest.get().get(0).getTitle());
        assertEquals("会计基础第一讲", most.get().get(0).getTitle());
        assertEquals("1.3万", most.get().get(0).getListenNumStr());
        assertEquals("初级会计听书", albums.get().get(0).getTitle());
        assertTrue(!failed.get());
    }

    @Test
    public void unreachableServerEndsInTheErrorState() throws Exception {
        // Port 9 on the loopback address normally refuses connections, so requests under the
        // BANG_HEADER domain fail.
        RetrofitUrlManager.getInstance().putDomain("BANG_HEADER", "http://127.0.0.1:9/api/");
        try {
            AtomicBoolean done = new AtomicBoolean(), failed = new AtomicBoolean();
            radio(done, failed).loadDataNew(false);
            await(failed::get);
            assertTrue(!done.get());
        } finally {
            RetrofitUrlManager.getInstance().putDomain("BANG_HEADER", AppUtils.getBangBaseUrl());
        }
    }
}
