/*
 * onTimer receives two long values, and onStop takes no arguments.
 */
package unnamed;

public interface TimerListener {
    void onTimer(long msg, long msgg);

    void onStop();
}
