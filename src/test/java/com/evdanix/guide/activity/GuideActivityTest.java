package com.evdanix.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.guide.GuideSdk;
import com.evdanix.guide.R;
import com.evdanix.guide.adapter.ChatAdapter;
import com.evdanix.guide.bean.ChatBean;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * GD-1: the first-launch guide plays the app type's script from the class back end as a chat, opens
 * its question popups, and puts each answer into the chat; the chosen SKU goes to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideActivityTest {

    @Test
    public void scriptPlaysAsChatAndAnswersGoOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what ApplicatonDelegate sets up at start
        Fresco.initialize(app);
        RetrofitUrlManager.getInstance().putDomain("KETANG_HEADER", "https://ketang.api.edu.example/");
        int[] chosenSku = {-1};
        GuideSdk.getInstance().init(app, 25, "release", new GuideSdk.GuideTalkingCallback() {
            @Override
            public void selectSkuId(int skuId) {
                chosenSku[0] = skuId;
            }

            @Override
            public void jumpToMain(Activity currentActivity) {
            }
        });

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        RecyclerView chat = activity.findViewById(R.id.recycler_view);

        waitFor(() -> lines(chat).contains("你好，我是你的学习助手小示"));
        answer(activity, 0);
        waitFor(() -> lines(chat).contains("我是学生"));
        answer(activity, 0);
        waitFor(() -> lines(chat).contains("我想考初级会计"));
        assertEquals(1, chosenSku[0]);
    }

    private static List<String> lines(RecyclerView chat) {
        List<String> out = new ArrayList<>();
        for (ChatBean bean : ((ChatAdapter) chat.getAdapter()).getData()) {
            out.add(bean.getMessages());
        }
        return out;
    }

    /** Waits for the popup the script opens next and taps its option at this index. */
    private static void answer(GuideActivity activity, int option) throws Exception {
        DialogFragment[] popup = {null};
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.isAdded() && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    popup[0] = (DialogFragment) f;
                    return true;
                }
            }
            return false;
        });
        RecyclerView options = popup[0].getDialog().findViewById(R.id.rv_category);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) options.getAdapter();
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = options.findViewHolderForAdapterPosition(option);
        assertTrue("the popup lists its options", holder != null);
        holder.itemView.performClick();
        idle();
    }

    /** Lets the main looper's clock run with real time (the chat's delays and the back end's answers) until done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
