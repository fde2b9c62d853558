/*
 * Hit-tests a screen coordinate against a view's on-screen bounds.
 */
package unnamed;

import android.view.View;

public class ViewTouchUtil {

    public static boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        // Edges are inclusive and use the measured size: a view at x 100 with width 50 accepts x
        // from 100 to 150.
        int rt = location[0] + view.getMeasuredWidth();
        int bm = location[1] + view.getMeasuredHeight();
        if (y >= location[1] && y <= bm && x >= location[0]
                && x <= rt) {
            return true;
        }
        return false;
    }
}
