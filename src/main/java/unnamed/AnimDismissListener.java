package unnamed;

import android.view.View;

/**
 * Takes over a dialog's dismissal: it gets the dialog's view to animate it away, and then clears
 * itself from the dialog and dismisses it.
 */
public interface AnimDismissListener {
    void onDismiss(View view);
}
