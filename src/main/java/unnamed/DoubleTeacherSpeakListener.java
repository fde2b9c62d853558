/*
 * Declares a single no-argument void method, so any state it needs must come from the implementer.
 */
package unnamed;

public interface DoubleTeacherSpeakListener {
    void doubleTeacherSpeakDown();
}
