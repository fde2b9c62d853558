package unnamed;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * The data-binding adapter of a click command: a click on the view runs the command; with
 * isThrottleFirst, clicks within a second of the last one that ran are dropped.
 */
public class ClickCommandAdapter {

    public static void onClickCommand(View view, final ConditionalAction clickCommand, final boolean isThrottleFirst) {
        if (clickCommand == null) {
            view.setOnClickListener(null);
            return;
        }
        if (isThrottleFirst) {
            RxView.clicks(view)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(o -> clickCommand.execute());
        } else {
            view.setOnClickListener(v -> clickCommand.execute());
        }
    }
}
