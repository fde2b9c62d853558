/*
 * Declares two no-argument void methods, one for the on case and one for the off case.
 */
package unnamed;

public interface SwitchSpeakListener {
    void OnSwitchSpeakOn();

    void OnSwitchSpeakOff();
}
