/*
 * The guide is built with with(), setLabel, addGuidePage and setShowCounts, then started with
 * show(). show reads how often the label was shown, stops when that reaches showCounts or there
 * are no pages, and otherwise counts this showing before adding the first page to the window's
 * decor view. Closing a page removes it and adds the next, so pages appear in order, one at a
 * time.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.duiba.duiabang_core.view.newGuide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays guide pages over an activity, one after the other. Each label is shown at most setShowCounts times
 * (kept in the "NewbieGuide" preferences); a page closes through its close ids, or anywhere when it allows.
 */
public class NewbieGuide {
    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    /**
     * The default "" makes guides that never set a label share one counter.
     */
    private String label = "";
    /**
     * With the default 1 a label's guide appears once until the app's preferences are cleared; 3
     * would allow three showings.
     */
    private int showCounts = 1;

    private NewbieGuide(Activity activity) {
        this.activity = activity;
    }

    public static NewbieGuide with(Activity activity) {
        return new NewbieGuide(activity);
    }

    public NewbieGuide setLabel(String label) {
        this.label = label;
        return this;
    }

    public NewbieGuide addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public NewbieGuide setShowCounts(int showCounts) {
        this.showCounts = showCounts;
        return this;
    }

    public void show() {
        SharedPreferences sp = activity.getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE);
        int shown = sp.getInt(label, 0);
        if (shown >= showCounts || pages.isEmpty()) {
            return;
        }
        // Counted before display, so a showing closed midway still counts; e.g. with showCounts 2
        // the third show() returns at once.
        sp.edit().putInt(label, shown + 1).apply();
        showPage(0);
    }

    private void showPage(int index) {
        if (index >= pages.size()) {
            return;
        }
        GuidePage page = pages.get(index);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // attachToRoot is false so the page gets layout params from decor but is added only at the
        // end, after its listeners are set.
        View view = LayoutInflater.from(activity).inflate(page.getLayoutRes(), decor, false);
        View.OnClickListener close = v -> {
            decor.removeView(view);
            // This chaining is what moves to the next page; after the last one the index reaches
            // size and showPage returns.
            showPage(index + 1);
        };
        if (page.isEverywhereCancelable()) {
            view.setOnClickListener(close);
        } else {
            // A clickable view with no listener takes the taps, so touches do not reach the
            // activity underneath.
            view.setClickable(true);
        }
        for (int id : page.getCloseIds()) {
            View target = view.findViewById(id);
            // Close ids that are not in the layout are skipped.
            if (target != null) target.setOnClickListener(close);
        }
        decor.addView(view);
    }
}
