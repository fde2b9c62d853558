/*
 * Keeps a single static CountDownTimer. Each start cancels the previous timer, so two screens
 * never count at once, and the listener hears whole seconds left.
 */
package duia.duiaapp.login.core.util;

import android.os.CountDownTimer;

/**
 * The one countdown before a new SMS code may be asked for, shared by the login screens.
 */
public class CountDownTimerUtil {

    public interface TickListener {
        void onTick(long secondsLeft);

        void onFinish();
    }

    private static CountDownTimer timer;

    public static void startTimer(int seconds, final TickListener listener) {
        stopTimer();
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value; for example, 59,400 ms left reports 59.
                listener.onTick(millisUntilFinished / 1000L);
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs. If onFinish calls startTimer, the new timer
                // stays stored; in the other order, this line would drop it and stopTimer could no
                // longer cancel it.
                timer = null;
                listener.onFinish();
            }
        };
        timer.start();
    }

    public static void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
