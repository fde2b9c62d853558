/*
 * Declares two no-argument void methods, onStart and onStop.
 */
package unnamed;

public interface LifecycleListener {

    void onStart();

    void onStop();


}
