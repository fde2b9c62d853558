package com.evdanix.qbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.bang.ui.learn.StudyFragment;
import com.evdanix.bang.ui.me.MeTab;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.home.QBankHomeSelectSubjectActivity;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;
import com.evdanix.tool_core.helper.ClassPreferences;

import duia.duiaapp.login.LoginWalk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * How a signed-in user walks into the question bank from the program's start: the main screen's study tab, a tap
 * on an entry of its function menu, the subject picker, the question bank home and its module grid.
 */
public final class QbankWalk {
    private QbankWalk() {
    }

    /** Signs in userId on sku 1 (as the guide sets it), opens the study tab and taps its function menu entry named name; answers what it starts. */
    public static Intent studyMenu(int userId, String name) throws InterruptedException {
        return studyMenu(study(userId), name);
    }

    /**
     * Signs in userId on sku 1 (as the guide sets it), having agreed on the privacy screen (else the app's privacy
     * guard sends every screen that opens back to the launcher), and opens the main screen's study tab.
     */
    public static MainActivity study(int userId) {
        SkuInfoHelper.setSkuId(RuntimeEnvironment.getApplication(), 1);
        SkuInfoHelper.setSkuGroupId(RuntimeEnvironment.getApplication(), 1);
        ClassPreferences.setPriacyGuideShow(true); // agreed on the privacy screen at the first launch
        return MeTab.tab(userId, com.evdanix.duiabang.R.id.rl_learn);
    }

    /** Taps the study tab's function menu entry named name; answers what it starts. */
    public static Intent studyMenu(MainActivity main, String name) throws InterruptedException {
        StudyFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyFragment) tab = (StudyFragment) f;
        }
        RecyclerView list = tab.getBinding().mainView;
        View[] entry = new View[1];
        ClassTestSupport.waitFor(() -> (entry[0] = find(laidOut(list), name)) != null);
        drain();
        ((View) entry[0].getParent()).findViewById(com.evdanix.duiabang.R.id.sdv_function_img).performClick();
        return next();
    }

    /** From the start to the question bank home of the subject named subject (picked in the subject picker). */
    public static QbankHomeNActivity home(int userId, String subject) throws InterruptedException {
        Intent pick = studyMenu(userId, "题库");
        assertEquals(QBankHomeSelectSubjectActivity.class.getName(), pick.getComponent().getClassName());
        QBankHomeSelectSubjectActivity picker = Robolectric.buildActivity(QBankHomeSelectSubjectActivity.class, pick).setup().get();
        RecyclerView subjects = picker.findViewById(R.id.qbank_home_select_subject_rv);
        View[] row = new View[1];
        ClassTestSupport.waitFor(() -> (row[0] = find(laidOut(subjects), subject)) != null);
        ((CheckBox) row[0]).performClick();
        Intent home = next();
        assertEquals(QbankHomeNActivity.class.getName(), home.getComponent().getClassName());
        QbankHomeNActivity activity = Robolectric.buildActivity(QbankHomeNActivity.class, home).setup().get();
        ClassTestSupport.waitFor(() -> module(activity, "章节练习") != null || module(activity, "历年真题") != null);
        return activity;
    }

    /** Taps the home grid's module named name; answers the screen it starts. */
    public static Intent tapModule(QbankHomeNActivity home, String name) throws InterruptedException {
        GridView grid = null;
        int at = -1;
        ViewGroup pager = home.findViewById(R.id.qbank_home_gv);
        for (int p = 0; p < pager.getChildCount() && at < 0; p++) {
            grid = (GridView) pager.getChildAt(p);
            for (int i = 0; i < grid.getAdapter().getCount() && at < 0; i++) {
                if (module(grid, i).equals(name)) at = i;
            }
        }
        assertNotNull(name, at < 0 ? null : grid);
        drain();
        grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, grid.getAdapter().getItemId(at));
        return next();
    }

    /** Launches what the app started and waits until the screen shows text. */
    public static <A extends Activity> A open(Class<A> type, Intent started, String text) throws InterruptedException {
        assertEquals(type.getName(), started.getComponent().getClassName());
        A activity = Robolectric.buildActivity(type, started).setup().get();
        ClassTestSupport.waitFor(() -> find(laidOut(activity.getWindow().getDecorView()), text) != null);
        return activity;
    }

    /** Waits until the screen shows text and taps it (its nearest clickable holder, as a finger would). */
    public static void tap(Activity screen, String text) throws InterruptedException {
        View[] found = new View[1];
        ClassTestSupport.waitFor(() -> (found[0] = find(laidOut(screen.getWindow().getDecorView()), text)) != null);
        View v = found[0];
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        drain();
        v.performClick();
    }

    /** Unfolds chapter on the home, starts its first paper and taps option `option` of its first question; answers the answer screen. */
    public static QbankAnswerActivity answerFirst(QbankHomeNActivity home, String chapter, int option) throws InterruptedException {
        tap(home, chapter);
        tap(home, "开始测试");
        Intent paper = next();
        assertEquals(2, paper.getIntExtra("QBANK_PAPER_SOURCE", -1));
        QbankAnswerActivity answer = Robolectric.buildActivity(QbankAnswerActivity.class, paper).setup().get();
        RecyclerView[] options = new RecyclerView[1];
        ClassTestSupport.waitFor(() -> (options[0] = answer.findViewById(R.id.qbank_rv_answer_options)) != null && options[0].getChildCount() > 0);
        options[0].getChildAt(option).findViewById(R.id.rl_select_bg).performClick();
        return answer;
    }

    /** Hands in the paper of the answer screen, confirming on its dialog's button buttonId (交卷); answers the screen started. */
    public static Intent handIn(Activity answer, int buttonId) throws InterruptedException {
        drain(); // the main screen behind may have opened something meanwhile
        answer.findViewById(R.id.qbank_title_tv_submit).performClick();
        View[] button = new View[1];
        ClassTestSupport.waitFor(() -> (button[0] = LoginWalk.inShownDialogs(d -> d.isShowing() ? d.findViewById(buttonId) : null)) != null);
        button[0].performClick();
        return next();
    }

    /** Taps the row rowId of the home's more menu; answers the screen it starts. */
    public static Intent moreMenu(QbankHomeNActivity home, int rowId) throws InterruptedException {
        home.findViewById(R.id.qbank_home_more_iv).performClick();
        drain();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(rowId).performClick();
        return next();
    }

    /** The next screen the app started, waiting for it. */
    public static Intent next() throws InterruptedException {
        ClassTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first shown text view under root whose text is text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the 题型精训 screen's question-type drawer, taps the type of that name and saves the choice. */
    public static void chooseType(Activity training, String name) {
        training.findViewById(R.id.qbank_training_topic_edit2).performClick();
        // the drawer slides in on drawing, which Robolectric does not do: its rows are tapped as laid out
        RecyclerView types = laidOut((RecyclerView) training.findViewById(R.id.qbank_training_drawer_rv));
        for (int i = 0; i < types.getChildCount(); i++) {
            TextView type = types.getChildAt(i).findViewById(R.id.qbank_training_gv_item_tv);
            if (type.getText().toString().equals(name)) types.getChildAt(i).performClick();
        }
        training.findViewById(R.id.qbank_training_drawer_save).performClick();
    }

    public static <V extends View> V laidOut(V v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return v;
    }

    private static String module(QbankHomeNActivity home, String name) {
        ViewGroup pager = home.findViewById(R.id.qbank_home_gv);
        for (int p = 0; pager != null && p < pager.getChildCount(); p++) {
            GridView grid = (GridView) pager.getChildAt(p);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (module(grid, i).equals(name)) return name;
            }
        }
        return null;
    }

    private static String module(GridView grid, int i) {
        return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.qbank_gv_tv)).getText().toString();
    }

    /** Drops the screens started so far. */
    public static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened before the tap
        }
    }
}
