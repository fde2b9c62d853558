package com.evdanix.note.mvp.widget;

import android.content.Context;

/**
 * The notes' name for the bottom sheet of choices; the sheet itself (items with an icon on the left, then
 * "取消") is com.evdanix.duiba.duiabang_core.view.ActionSheetDialog.
 */
public class ActionSheetDialog extends com.evdanix.duiba.duiabang_core.view.ActionSheetDialog {

    /** The item colours of the full sheet, under this name (Kotlin callers don't see a superclass's nested types). */
    public static final class SheetItemColor {
        public static final com.evdanix.duiba.duiabang_core.view.ActionSheetDialog.SheetItemColor Blue =
                com.evdanix.duiba.duiabang_core.view.ActionSheetDialog.SheetItemColor.Blue;
        public static final com.evdanix.duiba.duiabang_core.view.ActionSheetDialog.SheetItemColor Red =
                com.evdanix.duiba.duiabang_core.view.ActionSheetDialog.SheetItemColor.Red;
        public static final com.evdanix.duiba.duiabang_core.view.ActionSheetDialog.SheetItemColor BLACK =
                com.evdanix.duiba.duiabang_core.view.ActionSheetDialog.SheetItemColor.BLACK;

        private SheetItemColor() {
        }
    }

    public interface OnItemClickListener extends OnSheetItemClickListener {
    }

    public ActionSheetDialog(Context context) {
        super(context);
    }
}
