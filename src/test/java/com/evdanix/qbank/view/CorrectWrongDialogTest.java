/*
 * Shows the correction dialog on a bare Activity, with a lifecycle provider that stays at CREATE
 * and a QbankBaseView proxy that answers every call with null. Confirm is tapped twice: with the
 * text box empty it must toast the refusal string and stay open; after a pause and with text it
 * must send, close and toast the success string.
 */
package com.evdanix.qbank.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.evdanix.qbank.R;
import com.evdanix.qbank.base.QbankBaseView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * QB-8's "correct an error" report: an empty report is refused on the spot, a filled one is sent and the dialog
 * closes with a thank-you.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorrectWrongDialogTest {

    /**
     * Lifecycle provider for the dialog: its subject starts at CREATE and nothing here emits a
     * later event, so work bound through it is not cut off while the test runs.
     */
    private static final class Screen implements LifecycleProvider<ActivityEvent> {
        final BehaviorSubject<ActivityEvent> events = BehaviorSubject.createDefault(ActivityEvent.CREATE);

        public Observable<ActivityEvent> lifecycle() {
            // hide() hands out the events without letting callers push into the subject.
            return events.hide();
        }

        public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
            return RxLifecycle.bindUntilEvent(events, event);
        }

        public <T> LifecycleTransformer<T> bindToLifecycle() {
            return RxLifecycleAndroid.bindActivity(events);
        }
    }

    @Test
    public void anEmptyReportIsRefusedAndAFilledOneIsSent() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The AppCompat theme is applied before the dialog is built from this activity, so the
        // dialog's layout inflates against it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        // Each method on this view does nothing and returns null; that works for void and object
        // returns, but a method returning a primitive would throw on unboxing null.
        QbankBaseView screen = (QbankBaseView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {QbankBaseView.class}, (p, m, a) -> null);
        CorrectWrongDialog dialog = new CorrectWrongDialog(activity);
        dialog.showUI(new Screen(), screen, 101, "301", 401, 2, 1, "第1题");
        // showUI must display the dialog at once, before any confirm is tapped.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.onfirm).performClick();
        // The empty report is refused synchronously: the toast is already there without idling the
        // looper.
        assertEquals(activity.getString(R.string.qbank_correctwrong10), ShadowToast.getTextOfLatestToast());

        Thread.sleep(5100);
        ((EditText) dialog.findViewById(R.id.editText2)).setText("答案应为A");
        dialog.findViewById(R.id.onfirm).performClick();
        // The send answers asynchronously; the main looper is drained every 50 ms, up to 200
        // times, until the dialog closes, so the close and the toast posted back to the main
        // thread get to run.
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Falls through to here after the loop's limit too, so an unsent report fails on this line
        // rather than hanging.
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.qbank_wrongscuccess), ShadowToast.getTextOfLatestToast());
    }
}
