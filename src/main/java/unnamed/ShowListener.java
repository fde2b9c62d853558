/*
 * Notified with the dialog's view when a dialog is shown.
 */
package unnamed;

import android.view.View;

/**
 * dialog 显示监听
 */
public interface ShowListener {
    void onShow(View view);
}
