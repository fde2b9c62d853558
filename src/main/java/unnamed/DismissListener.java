/*
 * Notified with the dialog's view when a dialog is dismissed.
 */
package unnamed;

import android.view.View;

/**
 * dialog dismiss回调
 */
public interface DismissListener {
    void onDismiss(View view);
}
