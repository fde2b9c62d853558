package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.tool_core.helper.AppHelper;

/**
 * The AI-class screens' small remembered states: how often a class's welcome dialog was shown, whether the
 * class home may show it, whether a user's roll card is filled in, whether a class's first dialog step passed, and whether its opening notice was confirmed.
 */
public class SharePreHelper {
    private static final String PREFS = "ai_class_prefs";

    private static SharedPreferences prefs() {
        return AppHelper.context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** How many times the class's dialog was shown. */
    public static int getClassShowDialog(int classStudentId) {
        return prefs().getInt("class_show_dialog_" + classStudentId, 0);
    }

    /** Counts one more showing of the class's dialog. */
    public static void setClassShowDialog(int classStudentId) {
        prefs().edit().putInt("class_show_dialog_" + classStudentId, getClassShowDialog(classStudentId) + 1).apply();
    }

    /** Whether the dialog may show at the next class home visit (set again each time a class is entered). */
    public static boolean getClassShowDialogHomeDimension() {
        return prefs().getBoolean("class_show_dialog_home", true);
    }

    public static void setClassShowDialogHomeDimension(boolean show) {
        prefs().edit().putBoolean("class_show_dialog_home", show).apply();
    }

    /** The roll-card state of the user (1 filled in, 0 not), or def when not known yet. */
    public static int getClassFillTip(long userId, int def) {
        return prefs().getInt("class_fill_tip_" + userId, def);
    }

    public static void setClassFillTip(long userId, int isRollFill) {
        prefs().edit().putInt("class_fill_tip_" + userId, isRollFill).apply();
    }

    /** Whether the class's first dialog step has passed. */
    public static boolean getClassDialogStep(int classStudentId) {
        return prefs().getBoolean("class_dialog_step_" + classStudentId, false);
    }

    /** Whether the student confirmed the class's opening notice. */
    public static boolean getClassOpenTip(int classStudentId) {
        return prefs().getBoolean("class_open_tip_" + classStudentId, false);
    }

    public static void setClassOpenTip(int classStudentId) {
        prefs().edit().putBoolean("class_open_tip_" + classStudentId, true).apply();
    }
}
