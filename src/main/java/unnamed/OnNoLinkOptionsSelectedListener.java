/*
 * Callback for a non-linked options picker; it receives three selected indices and the view.
 */
package unnamed;

import android.view.View;

/**
 * 描述：选择框回调接口
 */
public interface OnNoLinkOptionsSelectedListener {
    void noLinkOptionsSelected(int option1, int option2, int option3, View v);
}
