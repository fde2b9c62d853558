/*
 * Drives the guide screen in Robolectric against a running back end. waitFor moves the main
 * looper's clock in step with real time, so the chat's delayed lines and the network replies both
 * arrive. lines() reads every message in the chat adapter, shownPopup() finds the dialog fragment
 * that is showing, and answer() taps an option in it. The first test follows the script through
 * profession, exam, a region guessed from a simulated location and an SMS-code login to the main
 * screen. The others cover closing the screen mid-talk, recreating it with a popup open, the chat
 * bubble's fallback colour and the older profession popup.
 */
package com.evdanix.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.guide.GuideSdk;
import com.evdanix.guide.R;
import com.evdanix.guide.adapter.ChatAdapter;
import com.evdanix.guide.bean.ChatBean;
import com.evdanix.guide.popwindow.PopWindowStyleAddress;
import com.evdanix.guide.popwindow.PopWindowStyleFirst;
import com.evdanix.guide.widget.ProfessionPopupWindow;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginMsgFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.LocalCacheStore;

/**
 * GD-1: on a first launch the guide plays the app type's script from the class back end as a chat: the
 * profession and exam questions (the exam becomes the app's SKU, with the name and consult group the subject list
 * gives it), the region (guessed from the phone's location), then the login screen; logging in there finishes the
 * guide and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /** A phone the back end doesn't know: its code login makes a new account. */
    private static final String NEW_PHONE = "13900000025";

    @Test
    public void onboardingAsksProfessionExamAndRegionThenLogsInToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassPreferences.setPriacyGuideShow(true); // agreed on the privacy screen (APP-2)
        // Location permissions and an enabled network provider are set up before the guide is
        // built; the location fix itself is only simulated at the region step.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location beijing = new Location(LocationManager.NETWORK_PROVIDER);
        beijing.setLongitude(116.41);
        beijing.setLatitude(39.91);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        RecyclerView chat = guide.findViewById(R.id.recycler_view);

        // Each answer is confirmed by waiting for the chosen option's text to appear in the chat
        // before the next popup is answered.
        waitFor(() -> lines(chat).contains("你好，我是你的学习助手小示"));
        answer(guide, 0);
        waitFor(() -> lines(chat).contains("我是学生"));
        answer(guide, 1);
        waitFor(() -> lines(chat).contains("我想考教师资格"));
        // The SKU id is already set when the exam answer shows, but the name arrives later from
        // the subject list, so the name is waited for.
        assertEquals(2, SkuHelper.SKU_ID_CURRENT);
        waitFor(() -> "教师资格".equals(SkuInfoHelper.getSkuName(app)));
        assertEquals("kf_9751_2", LocalCacheStore.getInstance().getString("SP_XN_SETTINGID"));

        DialogFragment[] region = {null};
        // The fix is simulated again on every poll, so a location listener the guide registers at
        // any point during the wait still receives one.
        waitFor(() -> {
            shadowOf(locations).simulateLocation(beijing);
            return (region[0] = shownPopup(guide)) instanceof PopWindowStyleAddress;
        });
        assertEquals("北京市", ((TextView) region[0].getDialog().findViewById(R.id.province)).getText().toString());
        region[0].getDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> lines(chat).contains("好的，登录后为你定制学习计划"));

        Intent[] login = {null};
        // getNextStartedActivity removes each intent it returns, so every started screen before
        // the login one is consumed and dropped by this poll.
        waitFor(() -> (login[0] = shadowOf(app).getNextStartedActivity()) != null
                && LoginActivity.class.getName().equals(login[0].getComponent().getClassName()));
        // Robolectric does not start activities from intents, so the login screen is built from
        // the captured intent.
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login[0]).setup().get();
        idle();
        View tab = null;
        // The code-login tab is the LoginMsgFragment among the login screen's fragments; if there
        // is none, tab stays null and the next line throws.
        for (Fragment f : loginScreen.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginMsgFragment) tab = f.getView();
        }
        ((EditText) tab.findViewById(duia.duiaapp.login.R.id.et_login_phone)).setText(NEW_PHONE);
        ((CheckBox) tab.findViewById(duia.duiaapp.login.R.id.cb_login_agreement)).setChecked(true);
        // The code request must be sent before smsCode runs, because smsCode polls the back end
        // until a code has been recorded for this phone.
        tab.findViewById(duia.duiaapp.login.R.id.tv_login_getcode).performClick();
        ((EditText) tab.findViewById(duia.duiaapp.login.R.id.et_login_code)).setText(smsCode(NEW_PHONE));
        tab.findViewById(duia.duiaapp.login.R.id.tv_login_msg_login).performClick();

        Intent[] main = {null};
        waitFor(() -> (main[0] = shadowOf(app).getNextStartedActivity()) != null
                && MainActivity.class.getName().equals(main[0].getComponent().getClassName()));
        // Logging in finishes the guide and marks it done in GuideSdk, and the SKU picked during
        // the guide is still 2 afterwards.
        waitFor(guide::isFinishing);
        assertTrue(GuideSdk.getInstance().isGuidingFinished(app));
        assertEquals(2, SkuHelper.SKU_ID_CURRENT);
    }

    /** GD-2: closing the guide while its first lines still play ends the talk: no later line or popup follows. */
    @Test
    public void closingTheGuideMidTalkEndsIt() throws Exception {
        ClassPreferences.setPriacyGuideShow(true);
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        RecyclerView chat = controller.get().findViewById(R.id.recycler_view);
        waitFor(() -> lines(chat).contains("你好，我是你的学习助手小示"));
        controller.pause().stop().destroy();

        // Real time runs for 3 s, idling the looper every 50 ms. The looper clock is then moved
        // another 3 s, so any delayed post from the closed screen would have run before the check.
        long end = System.currentTimeMillis() + 3_000; // the next line was due 2 s after the first
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        GuideActivity.allowShowLogin = false;
        // The RecyclerView keeps its adapter after the activity is destroyed, so this reads any
        // line added after the close.
        assertFalse("the talk goes on after the screen closed", lines(chat).contains("先告诉我你现在的身份吧"));
    }

    /** GD-1: the question popup shown again after the screen is recreated (a rotation) still lists its options. */
    @Test
    public void theQuestionPopupKeepsItsOptionsWhenTheScreenIsRecreated() throws Exception {
        ClassPreferences.setPriacyGuideShow(true);
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        waitFor(() -> shownPopup(controller.get()) instanceof PopWindowStyleFirst);
        // recreate destroys and rebuilds the activity while the fragment manager restores the open
        // popup; answer() then fails unless the restored popup still lists option 0.
        controller.recreate();
        idle();
        answer(controller.get(), 0);
    }

    /** GD-3: a chat line whose role comes without a box colour is shown on black. */
    @Test
    public void aLineWithoutABoxColourIsShownOnBlack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView chat = new RecyclerView(activity);
        chat.setLayoutManager(new LinearLayoutManager(activity));
        // The bean's third argument is null, and the bubble is expected to fall back to
        // Color.BLACK.
        chat.setAdapter(new ChatAdapter(new ArrayList<>(Arrays.asList(new ChatBean("2", "", null, "#ffffff", "我是学生", false)))));
        // A RecyclerView creates no rows until it is measured and laid out, so fixed bounds are
        // given to make getChildAt(0) exist.
        chat.measure(0, 0);
        chat.layout(0, 0, 1000, 2000);

        TextView message = chat.getChildAt(0).findViewById(R.id.tv_message);
        // The bubble background is cast to GradientDrawable, so another drawable type fails the
        // test here.
        assertEquals(Color.BLACK, ((GradientDrawable) message.getBackground()).getColor().getDefaultColor());
    }

    /** The older profession popup: a tapped option (work, the second) is handed to its listener with its place. */
    @Test
    public void theOlderProfessionPopupAnswersTheTappedOption() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProfessionPopupWindow popup = new ProfessionPopupWindow(activity);
        int[] answered = {-1};
        popup.setMyPopWindowOnClick((option, position) -> answered[0] = position);
        popup.getContentView().findViewById(R.id.image_work).performClick();
        // The looper clock is advanced 500 ms so a delayed delivery of the choice runs before the
        // position is checked; the work option is expected at position 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, answered[0]);
    }

    /** The code the back end's SMS stand-in sent to this phone. */
    private static String smsCode(String phone) throws Exception {
        Request request = new Request.Builder().url(EnvironmentUrls.apiURL() + "__test/sms?phone=" + phone).build();
        // Makes up to 400 attempts, 25 ms apart. Each attempt first idles the main looper so the
        // click's code request can go out. A response that is not successful means no code yet and
        // is retried. Each response is closed by the try-with-resources.
        for (int i = 0; i < 400; i++) {
            idle();
            try (Response response = ServiceGenerator.getClient().newCall(request).execute()) {
                if (response.isSuccessful()) return response.body().string();
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no SMS code was sent");
    }

    /**
     * Returns the message text of every adapter item in chat order, covering both the guide's
     * lines and the echoed answers.
     */
    private static List<String> lines(RecyclerView chat) {
        List<String> out = new ArrayList<>();
        for (ChatBean bean : ((ChatAdapter) chat.getAdapter()).getData()) {
            out.add(bean.getMessages());
        }
        return out;
    }

    /**
     * Returns the first added DialogFragment whose dialog is showing, in fragment-manager order,
     * or null if none is showing.
     */
    private static DialogFragment shownPopup(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded() && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** Waits for the popup the script opens next and taps its option at this index. */
    private static void answer(GuideActivity activity, int option) throws Exception {
        DialogFragment[] popup = {null};
        waitFor(() -> (popup[0] = shownPopup(activity)) != null);
        RecyclerView options = popup[0].getDialog().findViewById(R.id.rv_category);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) options.getAdapter();
        // The option list is laid out by hand, as in the colour test, so
        // findViewHolderForAdapterPosition can find a bound row.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = options.findViewHolderForAdapterPosition(option);
        // Fails if the holder is missing or the adapter has no item at that index, which is how a
        // popup that lost its options shows up.
        assertTrue("the popup lists its options", holder != null && adapter.getItemCount() > option);
        holder.itemView.performClick();
        idle();
    }

    /** Lets the main looper's clock run with real time (the chat's delays and the back end's answers) until done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 30 s. Each round sleeps 50 ms of real time and advances the looper's
        // clock by 50 ms, so postDelayed steps and network callbacks move forward together.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Runs only the tasks already due, without advancing the looper's clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
