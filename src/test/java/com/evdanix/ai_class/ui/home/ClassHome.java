package com.evdanix.ai_class.ui.home;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;
import com.evdanix.bang.ui.learn.MyClassActivity;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.tool_core.helper.ClassPreferences;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import unnamed.LocalCacheStore;

/**
 * The way a signed-in student reaches the AI class home from the start: the main screen, the study tab, its
 * "我的课程" menu, which shows the class home while the app's subject list is not known (README, AI classes).
 */
public final class ClassHome {

    private ClassHome() {
    }

    /** Signs in userId, opens "我的课程" from the study tab while no subject list is kept; answers the class home. */
    public static ClassListNewFragment open(int userId) throws InterruptedException {
        return (ClassListNewFragment) myClasses(userId, new HashSet<String>()).getSupportFragmentManager()
                .findFragmentById(com.evdanix.bang.R.id.fl_content);
    }

    /**
     * Signs in userId and opens "我的课程" from the study tab, the app's subject list being skus (empty: not known,
     * and the screen shows the class home; else the course host of those subjects).
     */
    public static MyClassActivity myClasses(int userId, Set<String> skus) throws InterruptedException {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        user.setStudentId(userId); // the student that the user is
        user.setUsername("学员" + userId);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        SkuInfoHelper.setSkuId(RuntimeEnvironment.getApplication(), 1); // the subject chosen at the first launch
        SkuInfoHelper.setSkuGroupId(RuntimeEnvironment.getApplication(), 1);
        ClassPreferences.setPriacyGuideShow(true); // agreed on the privacy screen at the first launch
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(com.evdanix.duiabang.R.id.rl_learn).performClick();
        idle();
        View menu = main.findViewById(com.evdanix.bang.R.id.main_view);
        View[] row = new View[1];
        waitFor(() -> { // the study tab's list, laid out tall enough for its menu
            menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            menu.layout(0, 0, 1080, 20000);
            return (row[0] = find(menu, "我的课程")) != null;
        });
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened by itself before the tap
        }
        ((View) row[0].getParent()).findViewById(com.evdanix.bang.R.id.sdv_function_img).performClick();
        idle();
        Intent myClasses = shadowOf(main).getNextStartedActivity();
        assertNotNull(myClasses);
        LocalCacheStore.getInstance().put("SP_SKU_LIST", skus); // the app's subject list as its fetch left it
        MyClassActivity host = Robolectric.buildActivity(MyClassActivity.class, myClasses).setup().get();
        idle();
        return host;
    }

    /** From the start to the home of userId's class named className: its card on the class home, tapped. */
    public static CourseHomeActivity classHome(int userId, String className) throws InterruptedException {
        Intent started = tap(open(userId).requireActivity(), className, View.NO_ID);
        assertEquals(CourseHomeActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CourseHomeActivity.class, started).setup().get();
    }

    /** Taps, once it shows, the view with id tile on a class's home; answers the screen it starts, if any. */
    public static Intent tile(CourseHomeActivity home, int tile) throws InterruptedException {
        View[] found = new View[1];
        waitFor(() -> (found[0] = home.findViewById(tile)) != null);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home opened by itself before the tap
        }
        found[0].performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** From the start to the lessons (主线课程, "课程" on the class's home) of userId's class, once its chapters show. */
    public static CourseActivity course(int userId, String className) throws InterruptedException {
        Intent started = tile(classHome(userId, className), R.id.v_main_course_bg);
        assertEquals(CourseActivity.class.getName(), started.getComponent().getClassName());
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, started).setup().get();
        ViewPager chapters = course.findViewById(R.id.moretab_viewPager);
        waitFor(() -> chapters.getAdapter() != null && chapters.getAdapter().getCount() > 0);
        idle();
        return course;
    }

    /** Scrolls a class's home to its last rows (the agreements) and taps 课程保险; answers the screen it starts. */
    public static Intent insuranceRow(CourseHomeActivity home) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.rlv_course_home);
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            return list.getAdapter().getItemCount() > 5;
        });
        return tap(home, "课程保险", View.NO_ID);
    }

    /** Waits for the tip that a class's home shows (TwoBtContentDialog), taps its action; answers the screen it starts. */
    public static Intent tipAction(CourseHomeActivity home) throws InterruptedException {
        com.evdanix.ai_class.dialog.TwoBtContentDialog[] tip = new com.evdanix.ai_class.dialog.TwoBtContentDialog[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.evdanix.ai_class.dialog.TwoBtContentDialog) tip[0] = (com.evdanix.ai_class.dialog.TwoBtContentDialog) f;
            }
            return tip[0] != null;
        });
        tip[0].getDialog().findViewById(R.id.tv_action_right).performClick();
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the class home's "more" icon, then the pop-up's row; answers the screen it starts. */
    public static Intent menu(ClassListNewFragment home, int row) {
        while (shadowOf(home.requireActivity()).getNextStartedActivity() != null) {
            // what the app opened by itself before the taps
        }
        home.requireView().findViewById(R.id.iv_list_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(row).performClick();
        idle();
        Intent started = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    /**
     * Taps, once text shows, the view beside it with id button, in the nearest parent that holds one (View.NO_ID:
     * the text or the item that holds it); answers the screen that starts.
     */
    public static Intent tap(Activity activity, String text, int button) throws InterruptedException {
        press(activity, text, button);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null); // some screens ask the server first
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps, once text shows, the view beside it with id button (as tap does), where the tap opens no screen. */
    public static void press(Activity activity, String text, int button) throws InterruptedException {
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the screen opened by itself before the tap
        }
        View target = found[0];
        if (button != View.NO_ID) {
            View holder = (View) target.getParent(); // the nearest of its parents that holds the button
            while (holder.findViewById(button) == null && holder.getParent() instanceof View) holder = (View) holder.getParent();
            target = holder.findViewById(button);
        } else {
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
        }
        target.performClick();
        idle();
    }

    /** The visible text view under root that shows text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
